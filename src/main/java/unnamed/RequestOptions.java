/*
 * An empty final class; RequestSettings wraps one in its only field.
 */
package unnamed;

public final class RequestOptions {
}
