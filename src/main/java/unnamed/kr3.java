package unnamed;

/** Load state handed to a ConfiguredRequest. */
public final class kr3 {
}
