package unnamed;

public final class ChainedProvider extends Provider {
  public final Mapper mapper;
  public final Provider upstream;

  public ChainedProvider(Mapper mapper, Provider upstream) {
    this.mapper = mapper;
    this.upstream = upstream;
  }

  @Override
  public final ProviderResult provide(Model model, uj1 sender) {
    // With an upstream, its result for the same arguments is wrapped; otherwise OwnResult is built
    // from this provider alone.
    if (upstream != null) {
      return new WrappedResult(this, upstream.provide(model, sender));
    }
    return new OwnResult(this);
  }
}
