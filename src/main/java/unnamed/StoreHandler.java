package unnamed;

/** Handler of a ProtoDataStoreConfig. */
public final class StoreHandler {
}
