package unnamed;

/** Schema of a ProtoDataStoreConfig. */
public final class Schema {
}
