/*
 * Has no members; Provider.provide receives one together with the sender.
 */
package unnamed;

public final class Model {
}
