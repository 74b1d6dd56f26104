package unnamed;

/** A trigger, fired with a context. */
public abstract class ta1 {
    public abstract qa1 a(ds1 context);
}
