/*
 * Has no fields or methods, so it carries no data of its own.
 */
package unnamed;

public final class Resolution {
}
