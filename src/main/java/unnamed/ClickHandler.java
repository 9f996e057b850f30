/*
 * A single View.OnClickListener serves three screens, and the constructor used sets the action
 * byte that onClick switches on. The same generic fields hold different widget types for each
 * action, and onClick casts them back to the types that constructor stored. Action 0 forwards
 * twelve values to EditReportTemplateActivity.openFilterValueKeyboard, and action 1 forwards
 * eleven values plus the clicked view to PrinterListFragment.saveDeviceClick. Action 2 calls one
 * SettingsDashFragment method, picked by the kind byte kept in source.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class ClickHandler implements View.OnClickListener {
    // action 0 — EditReportTemplate, action 1 — PrinterList, action 2 — SettingsDashFragment
    public final byte action;
    /**
     * The activity or fragment that receives the click. Its type must match the action, or the
     * cast in onClick throws ClassCastException.
     */
    public final Object host;
    /**
     * Holds the filter-id field for action 0, the DevPeripheral for action 1 and a boxed Byte kind
     * for action 2.
     */
    public final Object source;
    public final TextInputEditText firstField, secondField, thirdField, fourthField;
    public final View anchorView;
    public final ViewGroup container, groupA, groupB, groupC, groupD;
    /**
     * Holds a JSONObject for action 0, a GenesisDialog for action 1 and null for action 2.
     */
    public final Object payload;

    // EditReportTemplate
    public ClickHandler(final EditReportTemplateActivity activity, final TextInputEditText etFillerVariableId,
                 final TextInputEditText etOpenFillerId, final TextInputEditText etCloseFillerId, final TextInputEditText etFillerHorizID,
                 final TextInputEditText etFilterId, final TextInputEditText etFillerPlSetId,
                 final TextInputLayout variableValueInput, final JSONObject clickListener, final TextInputLayout variableKeyInput,
                 final TextInputLayout directionInput, final TextInputLayout stretchInput,
                 final TextInputLayout padInput) {
        // Field order differs from parameter order: etFilterId goes to source and etFillerPlSetId
        // to anchorView. onClick reads them back in that same order after the four fields.
        this.action = 0;
        this.host = activity;
        this.firstField = etFillerVariableId;
        this.secondField = etOpenFillerId;
        this.thirdField = etCloseFillerId;
        this.fourthField = etFillerHorizID;
        this.source = etFilterId;
        this.anchorView = etFillerPlSetId;
        this.container = variableValueInput;
        this.payload = clickListener;

        this.groupA = variableKeyInput;
        this.groupB = directionInput;
        this.groupC = stretchInput;
        this.groupD = padInput;

    }

    // SettingsDashFragment: source holds the kind (0 logo taps, 1 and 2 the Blue Label voucher
    // and meter pages, 3 power, 4 menu, 5 parameter upload).
    public ClickHandler(SettingsDashFragment fragment, byte kind) {
        action = 2;
        host = fragment;
        source = kind;
        // Every widget field is null for action 2. The settings branch of onClick returns before
        // any of them is read.
        firstField = secondField = thirdField = fourthField = null;
        anchorView = null;
        container = groupA = groupB = groupC = groupD = null;
        payload = null;
    }

    @Override
    public final void onClick(View view) {
        if (action == 2) {
            SettingsDashFragment fragment = (SettingsDashFragment) host;
            // The byte is unboxed from source. Kinds 0 to 4 have their own cases, and any other
            // kind, such as 5 or 9, falls to uploadParams.
            switch ((Byte) source) {
                case 0: fragment.handleTapCounter(view); return;
                case 1: fragment.navToBlueLabelVoucher(view); return;
                case 2: fragment.navToBlueLabelMeter(view); return;
                case 3: fragment.closeWithResult(view); return;
                case 4: fragment.showMainMenu(view); return;
                default: fragment.uploadParams(view); return;
            }
        }
        // Only the constructors set action, and they use only 0, 1 or 2. Action 2 has already
        // returned, so the else branch is always action 1.
        if (action == 0) {
            ((EditReportTemplateActivity) host).openFilterValueKeyboard(firstField, secondField, thirdField, fourthField, (TextInputEditText) source,
                    (TextInputEditText) anchorView, (TextInputLayout) container, (JSONObject) payload, (TextInputLayout) groupA, (TextInputLayout) groupB,
                    (TextInputLayout) groupC, (TextInputLayout) groupD);
        } else {
            ((PrinterListFragment) host).saveDeviceClick((DevPeripheral) source, (Spinner) anchorView, firstField, secondField, (Spinner) container,
                    thirdField, fourthField, (Spinner) groupA, (Spinner) groupB, (Spinner) groupC,
                    (Spinner) groupD, (GenesisDialog) payload, view);
        }
    }

    public ClickHandler(PrinterListFragment printerListFragment, DevPeripheral device, Spinner spinner_ip, TextInputEditText ip_value, TextInputEditText port_value, Spinner spinner,
                        TextInputEditText ethernet_network_value, TextInputEditText wifi_network_value, Spinner spinner_network_1, Spinner spinner_network_1_values,
                        Spinner spinner_network_2, Spinner spinner_network_2_values, GenesisDialog genesisDialog) {
        // Stores the printer widgets in the slots that the else branch of onClick reads.
        // spinner_ip goes to anchorView and spinner goes to container.
        action = 1;
        host = printerListFragment;
        source = device;
        anchorView = spinner_ip;
        firstField = ip_value;
        secondField = port_value;
        container = spinner;
        thirdField = ethernet_network_value;
        fourthField = wifi_network_value;
        groupA = spinner_network_1;
        groupB = spinner_network_1_values;
        groupC = spinner_network_2;
        groupD = spinner_network_2_values;
        payload = genesisDialog;
    }
}
