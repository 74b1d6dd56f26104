/*
 * Only kind 9 does anything: run treats the target as a WorkOwner and runs its work directly on
 * the calling thread, without using the owner's executor source.
 */
package unnamed;

/** Kind 9 runs its WorkOwner's work. */
public final class OwnerWork implements Runnable {
    public final int kind;
    public final Object target;

    public OwnerWork(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 9) {
            ((WorkOwner) target).work.run();
        }
    }
}
