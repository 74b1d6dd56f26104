package unnamed;

/** One of the references a PairHolder keeps. */
public final class fr0 {
}
