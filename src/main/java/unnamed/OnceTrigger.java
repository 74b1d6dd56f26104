package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A trigger that can only fire once.
 */
public final class OnceTrigger extends Trigger {

    public final AtomicBoolean started;

    public final WorkOwner owner;

    public OnceTrigger(WorkOwner owner) {
        this.started = new AtomicBoolean(false);
        this.owner = owner;
    }

    @Override
    public final TriggerResult fire(TriggerContext context) {
        // compareAndSet lets only the first call, even across threads, schedule OwnerWork;
        // every call returns TriggerResult.e.
        if (started.compareAndSet(false, true)) {
            owner.executors.executor().execute(new OwnerWork(9, owner));
        }
        return TriggerResult.e;
    }
}
