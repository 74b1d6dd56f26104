/*
 * Has no members; RequestDelegate only keeps a reference to one.
 */
package unnamed;

public final class LoadState {
}
