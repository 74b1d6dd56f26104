package unnamed;

/**
 * Defines no state or behavior; only its type and identity set it apart.
 */
public final class StoreHandler {
}
