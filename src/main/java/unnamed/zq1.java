package unnamed;

/** A provider's result built from the provider alone. */
public final class zq1 extends a00 {
    public final kq a;

    public zq1(kq a) {
        this.a = a;
    }
}
