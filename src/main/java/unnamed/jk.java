package unnamed;

/** Helper that all ConfiguredRequests share. */
public final class jk {
}
