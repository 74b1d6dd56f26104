package unnamed;

/** The variant config; DEFAULT is the one every ProtoDataStoreConfig uses. */
public final class VariantConfig {
    public static final VariantConfig DEFAULT = new VariantConfig();
}
