/*
 * Wraps a delegate that must implement both TextWatcher and SpanWatcher and forwards every
 * callback to it. While suppressCount is above zero, span add, change and remove callbacks for
 * EmojiSpan objects are dropped. Below API level 28, span ranges whose start lies past their end
 * are clamped before they are forwarded.
 */
package unnamed;

import androidx.emoji2.text.EmojiSpan;
import android.os.Build;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextWatcher;

import java.util.concurrent.atomic.AtomicInteger;

public final class EditableWatcher implements TextWatcher, SpanWatcher {
    /**
     * Cast to TextWatcher or SpanWatcher on each call, so a delegate lacking the interface being
     * called fails with ClassCastException.
     */
    public final Object delegate;
    /**
     * Atomic, so it can be raised and lowered from any thread. Only EmojiSpan events are filtered
     * by it; other spans always pass through.
     */
    public final AtomicInteger suppressCount = new AtomicInteger(0);

    public EditableWatcher(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ((TextWatcher) this.delegate).afterTextChanged(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ((TextWatcher) this.delegate).beforeTextChanged(charSequence, i, i2, i3);
    }

    @Override
    public final void onSpanAdded(Spannable spannable, Object obj, int i, int i2) {
        if (this.suppressCount.get() > 0 && (obj instanceof EmojiSpan)) {
            return;
        }
        ((SpanWatcher) this.delegate).onSpanAdded(spannable, obj, i, i2);
    }

    @Override
    public final void onSpanChanged(Spannable spannable, Object obj, int i, int i2, int i3, int i4) {
        if (this.suppressCount.get() > 0 && (obj instanceof EmojiSpan)) {
            return;
        }
        // Example: an old range of 5..3 reaches the delegate as 0..3. Each pair is clamped on its
        // own, so a well-formed new range is left as it is.
        if (Build.VERSION.SDK_INT < 28) {
            if (i > i2) {
                i = 0;
            }
            if (i3 > i4) {
                i3 = 0;
            }
        }
        ((SpanWatcher) this.delegate).onSpanChanged(spannable, obj, i, i2, i3, i4);
    }

    @Override
    public final void onSpanRemoved(Spannable spannable, Object obj, int i, int i2) {
        if (this.suppressCount.get() > 0 && (obj instanceof EmojiSpan)) {
            return;
        }
        ((SpanWatcher) this.delegate).onSpanRemoved(spannable, obj, i, i2);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ((TextWatcher) this.delegate).onTextChanged(charSequence, i, i2, i3);
    }
}
