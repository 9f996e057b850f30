/*
 * Immutable value pairing four optional strings with a start and end offset. It uses
 * field-by-field equality and a matching hash, so instances can act as map or set keys.
 */
package unnamed;

import android.text.TextUtils;

public final class CompositeKey {
    public final int endOffset;
    public final String hint;
    public final String label;
    public final int startOffset;
    public final String subtitle;
    public final String title;

    public CompositeKey(String title, String subtitle, String label, String hint, int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This is an exact class match rather than instanceof. TextUtils.equals treats two nulls
        // as equal, so null string fields compare without throwing.
        if (obj != null && CompositeKey.class == obj.getClass()) {
            CompositeKey other = (CompositeKey) obj;
            return this.startOffset == other.startOffset && this.endOffset == other.endOffset && TextUtils.equals(this.title, other.title) && TextUtils.equals(this.subtitle, other.subtitle) && TextUtils.equals(this.label, other.label) && TextUtils.equals(this.hint, other.hint);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.title;
        int i = 0;

        // This is a 31-multiplier hash over the offsets, then title, subtitle, label and hint,
        // with a null string counting as 0 and int overflow wrapping silently. For example,
        // offsets 1 and 2 with all strings null give 33, then 1023, 31713, 983103 and finally
        // 30476193.
        int i2 = (((this.startOffset * 31) + this.endOffset) * 31) + (str != null ? str.hashCode() : 0);
        String str2 = this.subtitle;
        int i3 = i2 * 31;
        int i4;
        if (str2 != null) {
            i4 = str2.hashCode();
        } else {
            i4 = 0;
        }
        int i5 = i3 + i4;
        String str3 = this.label;
        int i6 = i5 * 31;
        int i7;
        if (str3 != null) {
            i7 = str3.hashCode();
        } else {
            i7 = 0;
        }
        int i8 = i6 + i7;
        String str4 = this.hint;
        int i9 = i8 * 31;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return i9 + i;
    }
}
