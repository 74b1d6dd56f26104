package unnamed;

public final class bs3 {
    public static final j60 s = new j60();
}
