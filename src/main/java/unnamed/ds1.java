package unnamed;

/** Context passed to a ta1 trigger. */
public final class ds1 {
}
