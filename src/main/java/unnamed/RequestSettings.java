package unnamed;

/** A request's settings, holding its options. */
public final class RequestSettings {
    public final RequestOptions options;

    public RequestSettings(RequestOptions options) {
        this.options = options;
    }
}
