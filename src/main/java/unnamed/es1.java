package unnamed;

import java.util.concurrent.Executor;

/** Gives the executor that a bs1 owner's work runs on. */
public interface es1 {
    Executor g();
}
