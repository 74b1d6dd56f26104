package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A trigger that can only fire once.
 */
public final class OnceTrigger extends ta1 {

    public final AtomicBoolean started;

    public final bs1 owner;

    public OnceTrigger(bs1 owner) {
        this.started = new AtomicBoolean(false);
        this.owner = owner;
    }

    @Override
    public final qa1 a(ds1 context) {
        // compareAndSet lets only the first call, even across threads, schedule u3; every call
        // returns qa1.e.
        if (started.compareAndSet(false, true)) {
            owner.f.g().execute(new u3(9, owner));
        }
        return qa1.e;
    }
}
