/*
 * Serves as one click listener for three screens, chosen by which constructor runs. Each
 * constructor stores its arguments into the same shared slots in its own order and records a kind.
 * onClick switches on that kind, casts the slots back to the types that constructor stored, and
 * passes them, with the dialog and the clicked view, to the matching save routine. Kind 0 goes to
 * the templates fragment's saveTemplate and kind 1 to Utils.onDialogSaveClick.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final TextInputEditText firstText;
    public final TextInputEditText secondText;
    public final View thirdText;
    public final View fourthText;
    public final View fifthText;
    public final Object target;
    /**
     * The constructor sets this and it never changes afterwards, so the casts in onClick always
     * see the layout that constructor wrote.
     */
    public final byte kind;
    public final Object data;
    /**
     * Holds a different type per kind: the callback for kind 1 and a spinner for kinds 0 and 2.
     * The same holds for target, data, host and the three View slots.
     */
    public final Object listener;
    public final KeyEvent.Callback host;
    public final GenesisDialog dialog;

    /**
     * Kind 1 layout: the five text fields fill the text slots in order, with the switch in target,
     * the database in data, the callback in listener and the activity in host.
     */
    public ActionClickListener(TextInputEditText firstText, TextInputEditText secondText, TextInputEditText thirdText, TextInputEditText fourthText, TextInputEditText fifthText, Switch switchOpenDrawer, hubDB iDatabase, ActionListenerCallback clickListener, MyAppActivity mainActivity, GenesisDialog genesisDialog) {
        this.kind = (byte) 1;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.target = switchOpenDrawer;
        this.data = iDatabase;
        this.listener = clickListener;
        this.host = mainActivity;
        this.dialog = genesisDialog;
    }

    /**
     * Kind 0 layout: the fragment goes in target and the template in data, with the first spinner
     * in listener, the second in host, and the five text fields in the text slots in order.
     */
    public ActionClickListener(TemplatesFragment templatesFragment, SysPrintTemplate sysPrintTemplate, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, Spinner spinner, Spinner spinner2, TextInputEditText textInputEditText4, TextInputEditText textInputEditText5, GenesisDialog genesisDialog) {
        this.kind = (byte) 0;
        this.target = templatesFragment;
        this.data = sysPrintTemplate;
        this.firstText = textInputEditText;
        this.secondText = textInputEditText2;
        this.thirdText = textInputEditText3;
        this.listener = spinner;
        this.host = spinner2;
        this.fourthText = textInputEditText4;
        this.fifthText = textInputEditText5;
        this.dialog = genesisDialog;
    }

    /**
     * Kind 2 layout: six spinners spread over listener, host, data, thirdText, fourthText and
     * fifthText, with the two text fields in firstText and secondText.
     */
    public ActionClickListener(WeighProductActivity weighProductActivity, Spinner spinner, Spinner spinner2, Spinner spinner3, Spinner spinner4, Spinner spinner5, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, Spinner spinner6, GenesisDialog genesisDialog) {
        this.kind = (byte) 2;
        this.target = weighProductActivity;
        this.listener = spinner;
        this.host = spinner2;
        this.data = spinner3;
        this.thirdText = spinner4;
        this.fourthText = spinner5;
        this.firstText = textInputEditText;
        this.secondText = textInputEditText2;
        this.fifthText = spinner6;
        this.dialog = genesisDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // These casts undo the kind 0 constructor's placement. Moving an argument there
                // without changing the matching cast here causes a ClassCastException on click.
                TemplatesFragment templatesFragment = (TemplatesFragment) this.target;
                SysPrintTemplate sysPrintTemplate = (SysPrintTemplate) this.data;
                TextInputEditText textInputEditText3 = (TextInputEditText) this.thirdText;
                Spinner spinner3 = (Spinner) this.listener;
                Spinner spinner4 = (Spinner) this.host;
                TextInputEditText textInputEditText4 = (TextInputEditText) this.fourthText;
                TextInputEditText lastText = (TextInputEditText) this.fifthText;
                (templatesFragment).saveTemplate(sysPrintTemplate, this.firstText, this.secondText, textInputEditText3, spinner3, spinner4, textInputEditText4, lastText, this.dialog, view);
                return;
            case 1:
                // Kind 1 works the same way: the text slots are cast back to text fields, and the
                // other slots to the switch, database, callback and activity.
                TextInputEditText textInputEditText7 = (TextInputEditText) this.thirdText;
                TextInputEditText textInputEditText8 = (TextInputEditText) this.fourthText;
                TextInputEditText fifthText = (TextInputEditText) this.fifthText;
                Switch switchView = (Switch) this.target;
                hubDB iDatabase = (hubDB) this.data;
                ActionListenerCallback clickListener = (ActionListenerCallback) this.listener;
                MyAppActivity mainActivity = (MyAppActivity) this.host;
                // Arguments follow the kind 1 constructor's order, then the dialog and the clicked
                // view.
                Utils.onDialogSaveClick(this.firstText, this.secondText, textInputEditText7, textInputEditText8, fifthText, switchView, iDatabase, clickListener, mainActivity, this.dialog, view);
                return;
            // Kind 2 (WeighProductActivity's scale settings save, onScaleSettingsSave) has no branch:
            // the screen has no scale settings dialog.
        }
    }
}
