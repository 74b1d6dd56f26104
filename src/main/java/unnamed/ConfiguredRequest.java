package unnamed;

public final class ConfiguredRequest extends BaseRequest {
  public static final jk SHARED_HELPER = new jk();

  /**
   * Created after super() but before the constructor body, so RequestListener sees this with every
   * final field still unset.
   */
  public final RequestListener listener = new RequestListener(27, this);

  public boolean started = false;

  public final pe2 background;
  public final RequestConfig config;
  public final String name;
  public final String fullName;
  public final RequestOptions options;
  public final RequestDelegate delegate;

  public ConfiguredRequest(
      RequestConfig config,
      uj1 context,
      RequestCallback callback,
      RequestSettings settings,
      LoadState loadState,
      Object tag,
      int loadId,
      int fadeMillis,
      String name,
      String fullName,
      pe2 request,
      Deserializer deserialize,
      RequestListeners listeners) {
    super(new kw0(17), request, deserialize, context, listeners, false);
    this.background = request;
    this.config = config;
    this.name = name;
    this.fullName = fullName;
    this.options = settings.options;
    // Built last, so during RequestDelegate's constructor every field except delegate is already
    // assigned.
    this.delegate = new RequestDelegate(this, loadId, request, tag, callback, loadState, settings, fadeMillis, listeners);
  }

}
