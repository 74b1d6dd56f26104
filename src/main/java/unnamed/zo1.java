package unnamed;

/** The delegate of a ConfiguredRequest: keeps its owner and the parts the owner hands on, as given. */
public final class zo1 {
    public final ConfiguredRequest a;
    public final int b;
    public final pe2 c;
    public final Object d;
    public final hi0 e;
    public final kr3 f;
    public final fp1 g;
    public final int h;
    public final im i;

    public zo1(ConfiguredRequest a, int b, pe2 c, Object d, hi0 e, kr3 f, fp1 g, int h, im i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
