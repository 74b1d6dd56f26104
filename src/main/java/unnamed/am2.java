package unnamed;

/** Deserializer handed to a ConfiguredRequest. */
public final class am2 {
}
