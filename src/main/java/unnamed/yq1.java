package unnamed;

/** A provider's result wrapped around its upstream's result. */
public final class yq1 extends a00 {
    public final kq a;
    public final a00 b;

    public yq1(kq a, a00 b) {
        this.a = a;
        this.b = b;
    }
}
