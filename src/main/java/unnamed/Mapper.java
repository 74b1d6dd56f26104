package unnamed;

/** Mapper of a ChainedProvider. */
public final class Mapper {
}
