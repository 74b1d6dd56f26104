package unnamed;

/** A request's config; b is its name. */
public final class ak1 {
    public final String b;

    public ak1(String b) {
        this.b = b;
    }
}
