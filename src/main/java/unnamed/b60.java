package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Makes daemon threads numbered from the given counter. */
public final class b60 implements ThreadFactory {
    public final AtomicLong a;

    public b60(AtomicLong a) {
        this.a = a;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "awaitEvenIfOnMainThread task continuation executor" + a.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
