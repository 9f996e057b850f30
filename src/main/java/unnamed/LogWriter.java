/*
 * A Writer that gathers characters into lines and logs each finished line at debug level under the
 * tag "FragmentManager". Flushing or closing logs any partial line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    /**
     * Skips an empty buffer, so runs of consecutive newlines produce no blank log entries.
     */
    public final void flushLine() {
        if (this.buffer.length() > 0) {
            Log.d("FragmentManager", this.buffer.toString());
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        flushLine();
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        flushLine();
    }

    /**
     * Newlines are never logged themselves. For example, writing "ab\ncd" logs "ab" and keeps "cd"
     * buffered until the next newline, flush or close.
     */
    @Override // java.io.Writer
    public final void write(char[] cArr, int i, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
