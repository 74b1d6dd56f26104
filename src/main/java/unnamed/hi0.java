package unnamed;

/** Callback handed to a ConfiguredRequest. */
public final class hi0 {
}
