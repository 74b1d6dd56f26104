package unnamed;

/** Model that a kq provider is asked for. */
public final class lq {
}
