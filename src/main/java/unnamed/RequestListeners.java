/*
 * Has no members; BaseRequest and RequestDelegate each keep one as a field.
 */
package unnamed;

public final class RequestListeners {
}
