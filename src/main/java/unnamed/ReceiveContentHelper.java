/*
 * Inserts received content into a TextView's editable text. Payloads with source 2 are returned
 * untouched. Every other payload has each clip item coerced to text, plain or styled according to
 * flag bit 1. The first non-null item replaces the current selection, and later items are appended
 * after a newline at the selection end. Returning null tells the caller the content was fully
 * consumed, even when every item turned out null.
 */
package unnamed;

import android.widget.TextView;
import androidx.core.view.ContentInfoCompat;
import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;

public final class ReceiveContentHelper {
    public static ContentInfoCompat onReceive(TextView editText, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        if (payload.getSource() == 2) {
            return payload;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        // The cast assumes the view holds editable text.
        Editable editable = (Editable) editText.getText();
        Context context = editText.getContext();
        boolean replaced = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item itemAt = clip.getItemAt(i);
            CharSequence coerceToText;
            // Flag bit 1 asks for plain text without styling
            if ((flags & 1) != 0) {
                coerceToText = itemAt.coerceToText(context);
                if (coerceToText instanceof Spanned) {
                    coerceToText = coerceToText.toString();
                }
            } else {
                coerceToText = itemAt.coerceToStyledText(context);
            }
            if (coerceToText != null) {
                if (!replaced) {
                    // Taking the min and the max handles a reversed selection, and clamping to 0
                    // covers a missing selection of -1. A selection from 8 back to 3 is replaced
                    // over 3 to 8.
                    int max = Math.max(0, Math.min(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
                    int max2 = Math.max(0, Math.max(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, coerceToText);
                    replaced = true;
                } else {
                    // Each later item is separated from earlier ones by a newline inserted at the
                    // current selection end.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerceToText);
                }
            }
        }
        return null;
    }
}
