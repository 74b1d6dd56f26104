package unnamed;

/** Base of a request: keeps the parts its subclass hands to super, as given. */
public abstract class BaseRequest {
    public final kw0 a;
    public final pe2 request;
    public final Deserializer deserializer;
    public final uj1 context;
    public final RequestListeners listeners;
    public final boolean f;

    public BaseRequest(kw0 a, pe2 request, Deserializer deserializer, uj1 context, RequestListeners listeners, boolean f) {
        this.a = a;
        this.request = request;
        this.deserializer = deserializer;
        this.context = context;
        this.listeners = listeners;
        this.f = f;
    }
}
