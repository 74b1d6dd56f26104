package unnamed;

/** What a trigger returns; e is the one value OnceTrigger gives. */
public final class qa1 {
    public static final qa1 e = new qa1();
}
