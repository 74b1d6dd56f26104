package unnamed;

public final class v53 {
    /** A toString helper named after the object's class. */
    public static v90 D(Object self) {
        return new v90(self.getClass().getSimpleName());
    }
}
