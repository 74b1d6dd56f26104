package unnamed;

/** The registry that SharedRegistry publishes. */
public final class Registry {
}
