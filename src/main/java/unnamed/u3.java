package unnamed;

/** Kind 9 runs its bs1 owner's work. */
public final class u3 implements Runnable {
    public final int a;
    public final Object b;

    public u3(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        if (a == 9) {
            ((bs1) b).b.run();
        }
    }
}
