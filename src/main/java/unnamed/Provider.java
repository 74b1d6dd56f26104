package unnamed;

/** Provides a ProviderResult for a model and a sender. */
public abstract class Provider {
    public abstract ProviderResult provide(Model model, uj1 sender);
}
