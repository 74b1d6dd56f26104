package unnamed;

public final class ConfiguredRequest extends r {
  public static final jk SHARED_HELPER = new jk();

  /**
   * Created after super() but before the constructor body, so k42 sees this with every final field
   * still unset.
   */
  public final k42 listener = new k42(27, this);

  public boolean started = false;

  public final pe2 background;
  public final ak1 config;
  public final String name;
  public final String fullName;
  public final bd options;
  public final zo1 delegate;

  public ConfiguredRequest(
      ak1 config,
      uj1 context,
      hi0 callback,
      fp1 settings,
      kr3 loadState,
      Object tag,
      int loadId,
      int fadeMillis,
      String name,
      String fullName,
      pe2 request,
      am2 deserialize,
      im listeners) {
    super(new kw0(17), request, deserialize, context, listeners, false);
    this.background = request;
    this.config = config;
    this.name = name;
    this.fullName = fullName;
    this.options = settings.w;
    // Built last, so during zo1's constructor every field except delegate is already assigned.
    this.delegate = new zo1(this, loadId, request, tag, callback, loadState, settings, fadeMillis, listeners);
  }

}
