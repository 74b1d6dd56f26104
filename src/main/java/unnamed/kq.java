package unnamed;

/** Provides an a00 for a model and a sender. */
public abstract class kq {
    public abstract a00 a(lq model, uj1 sender);
}
