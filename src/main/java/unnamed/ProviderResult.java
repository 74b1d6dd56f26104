package unnamed;

/** A provider's result; see WrappedResult and OwnResult. */
public abstract class ProviderResult {
}
