package unnamed;

/** A request's settings; w holds its options. */
public final class fp1 {
    public final bd w;

    public fp1(bd w) {
        this.w = w;
    }
}
