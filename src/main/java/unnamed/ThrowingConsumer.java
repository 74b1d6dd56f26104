package unnamed;

import java.util.function.Consumer;

public final class ThrowingConsumer implements Consumer {

    public final int kind;

    public ThrowingConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Every branch throws: null gives NullPointerException, thrown or from getClass, and
        // any other value gives ClassCastException.
        switch (this.kind) {
            case 0:
                if (value == null) {
                    throw new NullPointerException();
                }
                throw new ClassCastException();
            default:
                value.getClass();
                throw new ClassCastException();
        }
    }

}
