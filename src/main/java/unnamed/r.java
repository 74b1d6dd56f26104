package unnamed;

/** Base of a request: keeps the parts its subclass hands to super, as given. */
public abstract class r {
    public final kw0 a;
    public final pe2 b;
    public final am2 c;
    public final uj1 d;
    public final im e;
    public final boolean f;

    public r(kw0 a, pe2 b, am2 c, uj1 d, im e, boolean f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
