package unnamed;

import java.util.concurrent.Executor;

/** Gives the executor that a WorkOwner's work runs on. */
public interface ExecutorSource {
    Executor executor();
}
