package unnamed;

/** Builds a parameter string: key=value pairs joined by '&', in the order added. */
public final class ParameterBuilder {
    public final StringBuilder text = new StringBuilder();

    public final ParameterBuilder add(String key, String value) {
        if (text.length() > 0) {
            text.append('&');
        }
        text.append(key).append('=').append(value);
        return this;
    }

    @Override
    public final String toString() {
        return text.toString();
    }
}
