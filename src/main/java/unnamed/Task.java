/*
 * Result, exception and the completed flag are read and written under the task's monitor.
 * Listeners added before completion wait in a list and are dispatched by the completing call after
 * the lock has been released.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A task that its producer completes once, with a result, a failure or a cancel; each listener
 * then runs on the executor it was added with.
 */
public final class Task {
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    private boolean completed;
    private Object result;
    private Exception exception;
    public volatile boolean canceled;

    public final Task addListener(Executor executor, Runnable listener) {
        synchronized (this) {
            if (!completed) {
                listeners.add(() -> executor.execute(listener));
                return this;
            }
        }
        // The task is already complete, so the listener is dispatched at once, and the executor is
        // called without holding the task's lock.
        executor.execute(listener);
        return this;
    }

    public final synchronized boolean isComplete() {
        return completed;
    }

    public final synchronized boolean isSuccessful() {
        // A task completed with setResult(null) still counts as successful; a cancel or any
        // exception does not.
        return completed && !canceled && exception == null;
    }

    public final synchronized Object getResult() {
        return result;
    }

    public final synchronized Exception getException() {
        return exception;
    }

    public final void setResult(Object result) {
        complete(result, null, false);
    }

    public final void setException(Exception exception) {
        complete(null, exception, false);
    }

    public final void cancel() {
        complete(null, null, true);
    }

    private void complete(Object result, Exception exception, boolean canceled) {
        synchronized (this) {
            if (completed) {
                // A second completion of any kind throws; for example, cancel after setResult.
                throw new IllegalStateException("Task is already complete");
            }
            completed = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
        }
        // Once completed is set, addListener stops appending, so this loop reads a list that no
        // other call is still changing.
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
