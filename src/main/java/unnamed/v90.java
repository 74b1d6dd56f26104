package unnamed;

/** Builds "Name{key=value, key=value}". */
public final class v90 {
    public final StringBuilder a;
    public String b = "";

    public v90(String name) {
        a = new StringBuilder(name).append('{');
    }

    public final v90 c(String name, Object value) {
        a.append(b).append(name).append('=').append(value);
        b = ", ";
        return this;
    }

    @Override
    public final String toString() {
        return a + "}";
    }
}
