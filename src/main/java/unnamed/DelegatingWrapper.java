package unnamed;

import com.google.common.base.MoreObjects;

/**
 * Implementation of {@link d21} that forwards all of its methods to another d21.
 */
public abstract class DelegatingWrapper extends d21 {
    /** Constructor for use by subclasses. */
    public DelegatingWrapper() {
        super(0);
    }

    public abstract d21 getDelegate();

    /**
     * o, k and e return this rather than the delegate's result, so chained calls stay on the
     * wrapper; a returns the delegate's value.
     */
    @Override
    public d21 o() {
        getDelegate().o();
        return this;
    }

    @Override
    public sf1 a() {
        return getDelegate().a();
    }

    @Override
    public d21 k() {
        getDelegate().k();
        return this;
    }

    @Override
    public d21 e() {
        getDelegate().e();
        return this;
    }

    @Override public final String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("delegate", getDelegate());
        return helper.toString();
    }
}
