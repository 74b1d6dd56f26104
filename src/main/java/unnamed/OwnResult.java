package unnamed;

/** A provider's result built from the provider alone. */
public final class OwnResult extends ProviderResult {
    public final Provider provider;

    public OwnResult(Provider provider) {
        this.provider = provider;
    }
}
