/*
 * Splits a CharSequence into lines at \n, \r or \r\n, returning each line without its delimiter.
 * hasNext finds the next delimiter from nextStart and caches the line end and delimiter length,
 * and next returns that slice and moves nextStart past the delimiter. Example: "a\r\nb" yields "a"
 * (end 1, delimiter 2, next start 3), then "b"; "a\n" yields "a" and then "", and empty text
 * yields one "".
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;

public final class LineIterator implements Iterator, KMappedMarker {
    public final CharSequence text;
    // 0: next line not computed yet, 1: next line ready, 2: done
    public byte state;
    public int nextStart;
    public int lineEnd;
    public int delimiterLength;

    public LineIterator(CharSequence source) {
        text = source;
    }

    @Override
    public boolean hasNext() {
        if (state != 0) {
            return state == 1;
        }
        // A negative length means the previous line ran to the end of the text without a
        // delimiter, so there is nothing left.
        if (delimiterLength < 0) {
            state = 2;
            return false;
        }
        CharSequence growingString = text;
        int sourceEnd = growingString.length();
        // Stays -1 when no delimiter is found, so the line runs to the end and iteration stops
        // after it.
        int delimiter = -1;

        for (int i = nextStart; i < growingString.length(); i++) {
            char chr = growingString.charAt(i);
            if (chr == '\n' || chr == '\r') {
                // A "\r\n" pair is one delimiter of length 2
                if (chr == '\r' && i + 1 < growingString.length() && growingString.charAt(i + 1) == '\n') {
                    delimiter = 2;
                } else {
                    delimiter = 1;
                }
                sourceEnd = i;
                break;
            }
        }
        state = 1;
        delimiterLength = delimiter;
        lineEnd = sourceEnd;
        return true;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            state = 0;
            int end = lineEnd;
            int start = nextStart;
            // For the last line this adds -1, but the value is never read again because hasNext
            // stops on the negative length first.
            nextStart = delimiterLength + end;
            return text.subSequence(start, end).toString();
        } else {
            Checks.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
