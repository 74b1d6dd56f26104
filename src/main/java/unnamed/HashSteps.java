/*
 * Each step adds the value's hash to the accumulator and then multiplies, wrapping on int
 * overflow; for example, intStep(5, 1, 31) is (1 + 5) * 31 = 186.
 */
package unnamed;

/** Hash steps: (acc + hash(value)) * multiplier. */
public final class HashSteps {
    public static int intStep(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    public static int objectStep(int acc, Object value, int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }
}
