package unnamed;

/** A chainable object whose o, k and e return a d21, and a gives an sf1. */
public abstract class d21 {
    public final int f;

    public d21(int f) {
        this.f = f;
    }

    public abstract d21 o();

    public abstract sf1 a();

    public abstract d21 k();

    public abstract d21 e();
}
