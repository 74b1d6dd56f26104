package unnamed;

/** Marker that ThrowingConsumer reads before it throws. */
public final class j60 {
}
