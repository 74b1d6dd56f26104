package unnamed;

/** The variant config; G is the one every ProtoDataStoreConfig uses. */
public final class vh2 {
    public static final vh2 G = new vh2();
}
