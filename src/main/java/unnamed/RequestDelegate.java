/*
 * A plain holder with nine public final fields and no methods, so nothing here validates or
 * changes the values the ConfiguredRequest passes in.
 */
package unnamed;

/** The delegate of a ConfiguredRequest: keeps its owner and the parts the owner hands on, as given. */
public final class RequestDelegate {
    public final ConfiguredRequest owner;
    public final int loadId;
    public final pe2 request;
    /**
     * tag is typed Object, so any value, including null, is accepted.
     */
    public final Object tag;
    public final RequestCallback callback;
    public final LoadState loadState;
    public final RequestSettings settings;
    /**
     * fadeMillis is stored without a range check, so zero or negative values pass through
     * unchanged.
     */
    public final int fadeMillis;
    public final RequestListeners listeners;

    public RequestDelegate(ConfiguredRequest owner, int loadId, pe2 request, Object tag, RequestCallback callback,
            LoadState loadState, RequestSettings settings, int fadeMillis, RequestListeners listeners) {
        this.owner = owner;
        this.loadId = loadId;
        this.request = request;
        this.tag = tag;
        this.callback = callback;
        this.loadState = loadState;
        this.settings = settings;
        this.fadeMillis = fadeMillis;
        this.listeners = listeners;
    }
}
