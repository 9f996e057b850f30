/*
 * Routes a long press on a view to one of three Utils handlers, chosen by a byte kind fixed at
 * construction. The context, text input, label, limit and item list captured at construction are
 * passed along. Kind 0 uses onInputLongClick, 1 uses onListLongClick, and any other value uses
 * onLookupLongClick. The handler's boolean result becomes the long-click result, telling Android
 * whether the press was consumed.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import za.co.melsania.genesissystems.control.Utils;

public final class InputLongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final TextInputEditText input;
    public final Context context;
    public final List items;
    public final int limit;
    public final String label;

    /**
     * Parameter order differs from field order: the string is the label, the int the limit, the
     * list the items and the byte the kind.
     */
    public InputLongClickListener(Context context, TextInputEditText textInputEditText, String str, int i, List list, byte b) {
        this.kind = b;
        this.context = context;
        this.input = textInputEditText;
        this.label = str;
        this.limit = i;
        this.items = list;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                return Utils.onInputLongClick(this.context, this.input, this.label, this.limit, this.items, view);
            case 1:
                return Utils.onListLongClick(this.context, this.input, this.label, this.limit, this.items, view);
            default:
                return Utils.onLookupLongClick(this.context, this.input, this.label, this.limit, this.items, view);
        }
    }
}
