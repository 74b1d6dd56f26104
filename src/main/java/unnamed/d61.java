package unnamed;

/** Builds a parameter string: key=value pairs joined by '&', in the order added. */
public final class d61 {
    public final StringBuilder a = new StringBuilder();

    public final d61 e(String key, String value) {
        if (a.length() > 0) {
            a.append('&');
        }
        a.append(key).append('=').append(value);
        return this;
    }

    @Override
    public final String toString() {
        return a.toString();
    }
}
