package unnamed;

/** Sender or context that providers and requests are given. */
public final class uj1 {
}
