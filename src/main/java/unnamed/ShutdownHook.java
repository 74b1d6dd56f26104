/*
 * Only kind 1 acts: run calls shutdown on the ExecutorService target, which lets tasks already
 * submitted finish but refuses new ones; every other kind does nothing.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/** Kind 1 shuts its executor down. */
public final class ShutdownHook implements Runnable {
    public final int kind;
    public final Object target;

    public ShutdownHook(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((ExecutorService) target).shutdown();
        }
    }
}
