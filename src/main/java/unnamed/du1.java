package unnamed;

/** Corruption handler of a ProtoDataStoreConfig. */
public final class du1 {
}
