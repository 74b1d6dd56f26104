/*
 * Creates daemon threads, so they never keep the JVM from exiting, and names each one with the
 * next value of a counter the caller supplies.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Makes daemon threads numbered from the given counter. */
public final class ContinuationThreadFactory implements ThreadFactory {
    public final AtomicLong count;

    public ContinuationThreadFactory(AtomicLong count) {
        this.count = count;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // getAndIncrement yields the old value: a counter starting at 0 gives names ending in
        // executor0, then executor1, and a counter shared between factories keeps the suffixes
        // unique.
        Thread thread = new Thread(r, "awaitEvenIfOnMainThread task continuation executor" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
