/*
 * Carries no state; RequestDelegate stores one in a final field.
 */
package unnamed;

public final class RequestCallback {
}
