package unnamed;

/** Hash steps: (acc + hash(value)) * multiplier. */
public final class b21 {
    public static int f(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    public static int i(int acc, Object value, int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }
}
