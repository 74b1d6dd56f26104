package unnamed;

/** Listeners of a ConfiguredRequest. */
public final class im {
}
