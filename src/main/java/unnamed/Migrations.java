package unnamed;

/** Migrations of a ProtoDataStoreConfig. */
public final class Migrations {
}
