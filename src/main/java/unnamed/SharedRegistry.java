package unnamed;

public abstract class SharedRegistry {

    public static final Registry REGISTRY;

    static {
        // Runs once at class initialization; the registry passes through holder.hold before being
        // published.
        Holder holder = new Holder(4);
        Registry registry = new Registry();
        holder.hold(registry);
        REGISTRY = registry;
    }

}
