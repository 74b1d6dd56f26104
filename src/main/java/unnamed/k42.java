package unnamed;

/** A listener of kind a on its target b; ConfiguredRequest makes kind 27 on itself. */
public final class k42 {
    public final int a;
    public final Object b;

    public k42(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
