package unnamed;

/** Kind 4 holds the value handed to h. */
public final class o4 {
    public final int a;
    public Object b;

    public o4(int a) {
        this.a = a;
    }

    public final void h(Object value) {
        if (a == 4) {
            b = value;
        }
    }
}
