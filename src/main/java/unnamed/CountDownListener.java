/*
 * Acts as a task listener whose run does something only for kind 11; every other kind makes run a
 * no-op.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/** A task listener; kind 11 counts its latch down. */
public final class CountDownListener implements Runnable {
    public final int kind;
    public final Object target;

    public CountDownListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target is cast only when kind is 11, and a target that is not a latch then throws
        // ClassCastException.
        if (kind == 11) {
            ((CountDownLatch) target).countDown();
        }
    }
}
