package unnamed;

/** A provider's result; see yq1 and zq1. */
public abstract class a00 {
}
