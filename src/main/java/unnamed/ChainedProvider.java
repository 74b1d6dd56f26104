package unnamed;

public final class ChainedProvider extends kq {
  public final sq1 mapper;
  public final kq upstream;

  public ChainedProvider(sq1 mapper, kq upstream) {
    this.mapper = mapper;
    this.upstream = upstream;
  }

  @Override
  public final a00 a(lq model, uj1 sender) {
    // With an upstream, its result for the same arguments is wrapped; otherwise zq1 is built from
    // this provider alone.
    if (upstream != null) {
      return new yq1(this, upstream.a(model, sender));
    }
    return new zq1(this);
  }
}
