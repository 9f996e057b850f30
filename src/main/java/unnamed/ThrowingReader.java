package unnamed;

import java.io.Reader;

/**
 * Every read or close throws AssertionError.
 */
public final class ThrowingReader extends Reader {
    @Override
    public final void close() {
        throw new AssertionError();
    }

    @Override
    public final int read(char[] cbuf, int off, int len) {
        throw new AssertionError();
    }
}
