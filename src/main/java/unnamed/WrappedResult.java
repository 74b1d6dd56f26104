package unnamed;

/** A provider's result wrapped around its upstream's result. */
public final class WrappedResult extends ProviderResult {
    public final Provider provider;
    public final ProviderResult upstreamResult;

    public WrappedResult(Provider provider, ProviderResult upstreamResult) {
        this.provider = provider;
        this.upstreamResult = upstreamResult;
    }
}
