package unnamed;

/** Entry a Resolver is given. */
public final class Entry {
}
