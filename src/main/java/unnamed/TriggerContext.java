package unnamed;

/** Context passed to a Trigger. */
public final class TriggerContext {
}
