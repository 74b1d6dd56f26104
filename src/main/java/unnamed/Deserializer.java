/*
 * Has no members; BaseRequest only keeps a reference to one.
 */
package unnamed;

public final class Deserializer {
}
