package unnamed;

/** Client a Resolver is given. */
public final class Client {
}
