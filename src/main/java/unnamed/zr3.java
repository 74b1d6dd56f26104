package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A task that its producer completes once, with k (result), l (failure) or m (cancel); each
 * listener then runs on the executor it was added with.
 */
public final class zr3 {
    private final ArrayList<Runnable> a = new ArrayList<>();
    private boolean b;
    private Object c;
    private Exception f;
    public volatile boolean d;

    public final zr3 e(Executor executor, Runnable listener) {
        synchronized (this) {
            if (!b) {
                a.add(() -> executor.execute(listener));
                return this;
            }
        }
        executor.execute(listener);
        return this;
    }

    public final synchronized boolean i() {
        return b;
    }

    public final synchronized boolean j() {
        return b && !d && f == null;
    }

    public final synchronized Object h() {
        return c;
    }

    public final synchronized Exception g() {
        return f;
    }

    public final void k(Object result) {
        n(result, null, false);
    }

    public final void l(Exception failure) {
        n(null, failure, false);
    }

    public final void m() {
        n(null, null, true);
    }

    private void n(Object result, Exception failure, boolean cancelled) {
        synchronized (this) {
            if (b) {
                throw new IllegalStateException("Task is already complete");
            }
            b = true;
            c = result;
            f = failure;
            d = cancelled;
        }
        for (Runnable listener : a) {
            listener.run();
        }
    }
}
