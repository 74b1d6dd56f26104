package unnamed;

/** Background request of a ConfiguredRequest. */
public final class pe2 {
}
