package unnamed;

/** Options that fp1 carries. */
public final class bd {
}
