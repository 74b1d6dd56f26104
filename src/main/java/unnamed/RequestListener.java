package unnamed;

/** A listener of a kind on its target; ConfiguredRequest makes kind 27 on itself. */
public final class RequestListener {
    public final int kind;
    public final Object target;

    public RequestListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
