package unnamed;

/** What a Resolver produces. */
public final class Resolution {
}
