package unnamed;

/** Model that a Provider is asked for. */
public final class Model {
}
