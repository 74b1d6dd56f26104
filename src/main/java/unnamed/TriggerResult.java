package unnamed;

/** What a trigger returns; e is the one value OnceTrigger gives. */
public final class TriggerResult {
    public static final TriggerResult e = new TriggerResult();
}
