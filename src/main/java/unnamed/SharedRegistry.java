package unnamed;

public abstract class SharedRegistry {

    public static final ok1 REGISTRY;

    static {
        ok1 registry;

        // Runs once at class initialization; the registry passes through holder.h before being
        // published.
        o4 holder = new o4(4);
        registry = new ok1();
        holder.h(registry);
        REGISTRY = registry;
    }

}
