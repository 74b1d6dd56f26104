package unnamed;

import java.util.concurrent.CountDownLatch;

/** A task listener; kind 11 counts its latch down. */
public final class ln implements Runnable {
    public final int a;
    public final Object b;

    public ln(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        if (a == 11) {
            ((CountDownLatch) b).countDown();
        }
    }
}
