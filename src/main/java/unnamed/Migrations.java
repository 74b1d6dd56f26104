/*
 * Declares nothing, so its instances differ only by identity.
 */
package unnamed;

public final class Migrations {
}
