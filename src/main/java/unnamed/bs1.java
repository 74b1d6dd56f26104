package unnamed;

/** Owner of a piece of work: f gives its executor, b is the work that u3 kind 9 runs. */
public final class bs1 {
    public final es1 f;
    public final Runnable b;

    public bs1(es1 f, Runnable b) {
        this.f = f;
        this.b = b;
    }
}
