/*
 * Immutable holder of an enabled flag and two fr0 values, all set once at construction.
 */
package unnamed;

public final class PairHolder {
    public final boolean enabled;
    public final fr0 first;
    public final fr0 second;

    public PairHolder(boolean enabled, fr0 first, fr0 second) {
        this.enabled = enabled;
        this.first = first;
        this.second = second;
    }
}
