package unnamed;

/** A trigger, fired with a context. */
public abstract class Trigger {
    public abstract TriggerResult fire(TriggerContext context);
}
