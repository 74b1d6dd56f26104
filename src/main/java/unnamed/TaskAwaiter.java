/*
 * Blocks the caller until a Task settles or a timeout passes, then turns the Task's state into a
 * normal return or an exception. Completion is signalled through a latch listener that runs on one
 * shared single-thread executor. The executor is built at class load, wrapped so callers cannot
 * reconfigure it, and has a shutdown hook registered for it.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/** Utility class for awaiting Tasks. */
public abstract class TaskAwaiter {

    public static final ExecutorService EXECUTOR;

    static {
        final AtomicLong threadCount = new AtomicLong(1);
        final ContinuationThreadFactory threadFactory =
                new ContinuationThreadFactory(threadCount);
        // One core and maximum thread with an unbounded queue, so listeners run one at a time in
        // submission order; DiscardPolicy drops work rejected after shutdown instead of throwing.
        final ExecutorService eagerExecutorService =
                new ThreadPoolExecutor(
                        1,
                        1,
                        0,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        threadFactory,
                        new ThreadPoolExecutor.DiscardPolicy());
        final ExecutorService executorService =
                Executors.unconfigurableExecutorService(eagerExecutorService);
        Runtime.getRuntime()
                .addShutdownHook(
                        new Thread(
                                new ShutdownHook(1, executorService),
                                "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
        EXECUTOR = executorService;
    }

    /**
     * Await for a Task in a special way that does not throw ExecutionException.
     */
    public static void awaitTask(Task task) throws InterruptedException, TimeoutException {
        final CountDownLatch latch = new CountDownLatch(1);
        task.addListener(EXECUTOR, new CountDownListener(11, latch));
        Looper looper = Looper.getMainLooper();
        if (looper == Looper.myLooper()) {
            latch.await(3000, TimeUnit.MILLISECONDS); // 3 seconds timeout for Tasks on main thread
        } else {
            latch.await(4000, TimeUnit.MILLISECONDS); // 4 seconds timeout for Tasks on background thread
        }
        // The latch's own result is ignored and the outcome is read from the Task, so a timed-out
        // wait still returns normally if the Task succeeded just after it.
        if (task.isSuccessful()) {
            // Called only to read the result, which is discarded.
            task.getResult();
        } else {
            if (task.canceled) {
                throw new CancellationException("Task is already canceled");
            }
            if (task.isComplete()) {
                throw new IllegalStateException(task.getException());
            }
            // Reached when the Task is still running after the wait.
            throw new TimeoutException();
        }
    }

}
