package unnamed;

/** A pair of values. */
public final class gr1<A, B> {
    public final A a;
    public final B b;

    public gr1(A a, B b) {
        this.a = a;
        this.b = b;
    }
}
