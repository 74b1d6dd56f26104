package unnamed;

/** Value that d21.a gives. */
public final class sf1 {
}
