package unnamed;

/** Owner of a piece of work: executors gives its executor; OwnerWork kind 9 runs the work. */
public final class WorkOwner {
    public final ExecutorSource executors;
    public final Runnable work;

    public WorkOwner(ExecutorSource executors, Runnable work) {
        this.executors = executors;
        this.work = work;
    }
}
