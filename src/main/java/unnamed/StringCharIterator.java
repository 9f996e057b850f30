/*
 * Both kinds share one cursor that moves forward by one on each next call and stops at the
 * string's length. That length is read from source.text again on every call.
 */
package unnamed;

import java.util.Iterator;

/** Iterates over a TextValue's string: kind 0 yields indices, other kinds yield characters, each as a TextValue. */
public final class StringCharIterator implements Iterator {
    public final TextValue source;
    public int index;
    public final byte kind;

    public StringCharIterator(TextValue source, byte kind) {
        this.kind = kind;
        this.source = source;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        switch (this.kind) {
            case 0: {
                String sourceString = this.source.text;
                int charSequenceLength = sourceString.length();
                return this.index < charSequenceLength;
            }
            case 1:
            default: {
                String sourceString = this.source.text;
                int charSequenceLength = sourceString.length();
                return this.index < charSequenceLength;
            }
        }
    }

    @Override
    public Object next() {

        switch (this.kind) {
            case 0: {
                String sourceString = this.source.text;
                int charSequenceLength = sourceString.length();
                if (this.index < charSequenceLength) {
                    // For text "abc", kind 0 yields "0", "1" and "2", and the index is converted
                    // after it is read but before it moves on.
                    return new TextValue(String.valueOf(this.index++));
                } else {
                    // When the cursor is at or past the length, the failure comes from
                    // Checks.throwNoSuchElement rather than an exception built here.
                    Checks.throwNoSuchElement();
                }
                break;
            }
            case 1:
            default: {
                String sourceString = this.source.text;
                int charSequenceLength = sourceString.length();
                if (this.index < charSequenceLength) {
                    // charAt works on UTF-16 units, so a character outside the basic plane comes
                    // out as two separate surrogate values. For "abc", this yields "a", "b" and
                    // "c".
                    char c = sourceString.charAt(this.index++);
                    return new TextValue(String.valueOf(c));
                } else {
                    Checks.throwNoSuchElement();
                }
            }
        }
        return null;
    }
}
