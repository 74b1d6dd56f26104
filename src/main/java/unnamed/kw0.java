package unnamed;

/** A kind of request; ConfiguredRequest passes kind 17. */
public final class kw0 {
    public final int a;

    public kw0(int a) {
        this.a = a;
    }
}
