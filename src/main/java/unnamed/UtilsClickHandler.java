/*
 * Click listener that sends a click to one of the Utils select-field handlers, chosen by the
 * actionType byte fixed at construction. The context, index, item list and text field are stored
 * once and passed unchanged, together with the clicked view, to whichever handler runs. The
 * listener reads none of them itself, so any checks on those values happen inside Utils.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import za.co.melsania.genesissystems.control.Utils;

public final class UtilsClickHandler implements View.OnClickListener {

    /**
     * Selects the handler: values 0 to 28 pick the Utils method with the same number, and any
     * other byte, negative ones included, picks the default handler.
     */
    public final byte actionType;
    public final Context context;
    public final int index;
    /**
     * Raw list passed as is to the handler; this class never reads or changes it.
     */
    public final ArrayList items;
    public final TextInputEditText textField;

    /**
     * All values are kept as given with no null checks; a null field is only seen by the Utils
     * method that receives it.
     */
    public UtilsClickHandler(
            Context context,
            int index,
            ArrayList items,
            TextInputEditText textField,
            byte actionType
    ) {
        this.actionType = actionType;
        this.context = context;
        this.index = index;
        this.items = items;
        this.textField = textField;
    }

    @Override
    public void onClick(View view) {
        // Fields are copied into locals once, so every branch passes the same five arguments.
        TextInputEditText textField = this.textField;
        ArrayList items = this.items;
        int index = this.index;
        Context context = this.context;
        // Each case returns right after its call, so exactly one handler runs per click.
        switch (this.actionType) {
            case 0:
                Utils.onSelectFieldClick0(context, index, items, textField, view);
                return;
            case 1:
                Utils.onSelectFieldClick1(context, index, items, textField, view);
                return;
            case 2:
                Utils.onSelectFieldClick2(context, index, items, textField, view);
                return;
            case 3:
                Utils.onSelectFieldClick3(context, index, items, textField, view);
                return;
            case 4:
                Utils.onSelectFieldClick4(context, index, items, textField, view);
                return;
            case 5:
                Utils.onSelectFieldClick5(context, index, items, textField, view);
                return;
            case 6:
                Utils.onSelectFieldClick6(context, index, items, textField, view);
                return;
            case 7:
                Utils.onSelectFieldClick7(context, index, items, textField, view);
                return;
            case 8:
                Utils.onSelectFieldClick8(context, index, items, textField, view);
                return;
            case 9:
                Utils.onSelectFieldClick9(context, index, items, textField, view);
                return;
            case 10:
                Utils.onSelectFieldClick10(context, index, items, textField, view);
                return;
            case 11:
                Utils.onSelectFieldClick11(context, index, items, textField, view);
                return;
            case 12:
                Utils.onSelectFieldClick12(context, index, items, textField, view);
                return;
            case 13:
                Utils.onSelectFieldClick13(context, index, items, textField, view);
                return;
            case 14:
                Utils.onSelectFieldClick14(context, index, items, textField, view);
                return;
            case 15:
                Utils.onSelectFieldClick15(context, index, items, textField, view);
                return;
            case 16:
                Utils.onSelectFieldClick16(context, index, items, textField, view);
                return;
            case 17:
                Utils.onSelectFieldClick17(context, index, items, textField, view);
                return;
            case 18:
                Utils.onSelectFieldClick18(context, index, items, textField, view);
                return;
            case 19:
                Utils.onSelectFieldClick19(context, index, items, textField, view);
                return;
            case 20:
                Utils.onSelectFieldClick20(context, index, items, textField, view);
                return;
            case 21:
                Utils.onSelectFieldClick21(context, index, items, textField, view);
                return;
            case 22:
                Utils.onSelectFieldClick22(context, index, items, textField, view);
                return;
            case 23:
                Utils.onSelectFieldClick23(context, index, items, textField, view);
                return;
            case 24:
                Utils.onSelectFieldClick24(context, index, items, textField, view);
                return;
            case 25:
                Utils.onSelectFieldClick25(context, index, items, textField, view);
                return;
            case 26:
                Utils.onSelectFieldClick26(context, index, items, textField, view);
                return;
            case 27:
                Utils.onSelectFieldClick27(context, index, items, textField, view);
                return;
            case 28:
                Utils.onSelectFieldClick28(context, index, items, textField, view);
                return;
            // Reached for bytes 29 to 127 and -128 to -1, so an unexpected actionType still
            // triggers a handler instead of being ignored.
            default:
                Utils.onSelectFieldClickDefault(context, index, items, textField, view);
                return;
        }
    }
}
