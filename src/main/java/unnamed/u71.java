package unnamed;

/** The value of a ConfigAnnotation. */
public enum u71 {
    a
}
