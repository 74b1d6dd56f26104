/*
 * Declares no fields or methods, so an instance can only be created and compared by identity.
 */
package unnamed;

public final class RequestConfig {
}
