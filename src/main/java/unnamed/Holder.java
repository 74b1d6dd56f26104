package unnamed;

/** Kind 4 holds the value handed to hold. */
public final class Holder {
    public final int kind;
    public Object value;

    public Holder(int kind) {
        this.kind = kind;
    }

    public final void hold(Object value) {
        if (kind == 4) {
            this.value = value;
        }
    }
}
