package unnamed;

import java.util.concurrent.ExecutorService;

/** Kind 1 shuts its executor down. */
public final class zi0 implements Runnable {
    public final int a;
    public final Object b;

    public zi0(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        if (a == 1) {
            ((ExecutorService) b).shutdown();
        }
    }
}
