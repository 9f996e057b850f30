package za.co.melsania.genesissystems.views.ui.generalsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.databinding.FragmentGeneralSettingsBinding;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * General and integration settings: network, dialogs, RabbitMQ, MQTT, mail, Ecentric, PayCloud,
 * genChat, Yoyo, Shop2Shop and DisplayDeck. Each OK button saves its group. A positive number is an
 * app setting (SYS/SYS app param, read through GENESIS.SYSTEM_SETTINGS), a negative one a system
 * parameter of the SYS module of the current branch (GENESIS.SYS_Param). Switches are stored as "Y"
 * or "N"; a spinner lists the ';'-separated FieldDetails of its app param.
 */
public class GeneralSettingsFragment extends CoreFragment {

    /** {OK button, view, parameter} */
    private static final int[][] FIELDS = {
            {R.id.btnOk_Network, R.id.swtContinuousCheckConnection, 70}, {R.id.btnOk_Network, R.id.edtTriggerIntervals, 16},
            {R.id.btnOk_Network, R.id.edtServerCheck, 18}, {R.id.btnOk_Network, R.id.edtNetTimeout, 725},
            {R.id.btnOk_Network, R.id.edtCardResponseWait, 726},
            {R.id.btnOk_General, R.id.edtDialogTimeout, 71}, {R.id.btnOk_General, R.id.edtDeviceRecordAge, 250},
            {R.id.btnOk_Rabbit, R.id.edtRabbitHOST, 80}, {R.id.btnOk_Rabbit, R.id.edtRabbitPortalPort, 81},
            {R.id.btnOk_Rabbit, R.id.edtRabbitPWD, 82}, {R.id.btnOk_Rabbit, R.id.edtRabbitUser, 83},
            {R.id.btnOk_Rabbit, R.id.edtRabbitVirtual, 84}, {R.id.btnOk_Rabbit, R.id.edtRabbitPort, 85},
            {R.id.btnOk_Rabbit, R.id.swtEnableRabbit, 89},
            {R.id.btnOk_MQTT, R.id.edtMQTTHOST, 200}, {R.id.btnOk_MQTT, R.id.edtMQTTPort, 201},
            {R.id.btnOk_MQTT, R.id.edtMQTTUser, 202}, {R.id.btnOk_MQTT, R.id.edtMQTTPwd, 203},
            {R.id.btnOk_MQTT, R.id.edtMQTTTopic, 204}, {R.id.btnOk_MQTT, R.id.swtEnableMQTT, 205},
            {R.id.btnOk_MAIL, R.id.swtActivateEmail, 400}, {R.id.btnOk_MAIL, R.id.edtSMTPHost, 401},
            {R.id.btnOk_MAIL, R.id.edtSMTPPort, 402}, {R.id.btnOk_MAIL, R.id.edtSMTPUser, 403},
            {R.id.btnOk_MAIL, R.id.edtSMTPPwd, 404}, {R.id.btnOk_MAIL, R.id.edtSMTPSendingEmail, 405},
            {R.id.btnOk_Ecentric, R.id.swtActivateEcentric, 700}, {R.id.btnOk_Ecentric, R.id.edtEcentricMerchantID, 701},
            {R.id.btnOk_Ecentric, R.id.edtEcentricSecretKey, 702}, {R.id.btnOk_Ecentric, R.id.edtEcentricAccessKey, 703},
            {R.id.btnOk_PayCloud, R.id.swtActivatePayCloud, 705}, {R.id.btnOk_PayCloud, R.id.edtPayCloudAppID, 706},
            {R.id.btnOk_PayCloud, R.id.edtPayCloudMerchantID, 707}, {R.id.btnOk_PayCloud, R.id.edtPayCloudStoreNo, 708},
            {R.id.btnOk_PayCloud, R.id.spPayCloudCurrency, 709}, {R.id.btnOk_PayCloud, R.id.edtPayCloudGatewayBaseURL, 710},
            {R.id.btnOk_PayCloud, R.id.spPayCloudPayMethod, 711}, {R.id.btnOk_PayCloud, R.id.edtPayCloudExpiryTime, 713},
            {R.id.btnOk_PayCloud, R.id.edtPayCloudInstitutionNo, 714},
            {R.id.btnOk_DisplayDeck, R.id.edtDisplayDeckURL, 752},
            {R.id.btnOk_genChat, R.id.edtGenChatURL, -186}, {R.id.btnOk_genChat, R.id.edtGenChatCO, -187},
            {R.id.btnOk_genChat, R.id.edtGenChatToken, -189}, {R.id.btnOk_genChat, R.id.edtGenChatVersion, -190},
            {R.id.btnOk_genChat, R.id.swtActivateGenChat, -197},
            {R.id.btnOk_Shop2Shop, R.id.swtPrintOnCardDevice, -724}, {R.id.btnOk_Shop2Shop, R.id.swtShowTips, -727},
            {R.id.btnOk_yoyo, R.id.edtYOYOEarnGatewayURL, -264}, {R.id.btnOk_yoyo, R.id.edtYOYOVOUCHERURL, -265},
            {R.id.btnOk_yoyo, R.id.edtYOYOWalletURL, -266}, {R.id.btnOk_yoyo, R.id.edtYOYOApiURL, -267},
            {R.id.btnOk_yoyo, R.id.edtYOYOApiVersion, -268}, {R.id.btnOk_yoyo, R.id.edtYOYOApiPassword, -269},
            {R.id.btnOk_yoyo, R.id.edtYOYOApiID, -270}, {R.id.btnOk_yoyo, R.id.edtYOYOAPIKEY, -271},
            {R.id.btnOk_yoyo, R.id.edtYOYOCONSUMERID, -272}, {R.id.btnOk_yoyo, R.id.edtYOYOStoreID, -273}};

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentGeneralSettingsBinding binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        curActivity = (MyAppActivity) getActivity();
        if (curActivity == null) return root;
        curActivity.setTitle("General Settings");
        curActivity.dlg = new DialogUtils(curActivity);
        myDB = hubDB.getInstance(curActivity);
        loadHeader_Controls(root);
        // No setting of the app reads the BEES, cashback, SMS, Wizzit or dimension values: those groups stay hidden.
        for (View v : new View[]{binding.vwBEES, binding.vwCashback, binding.vwSMS, binding.vwWizzit, binding.btnOkBEES,
                binding.btnOkCashback, binding.btnOkSMS, binding.btnOkWizzit, binding.btnOkDimension, binding.spDimensionLength,
                binding.spDimensionWeight}) {
            v.setVisibility(View.GONE);
        }
        for (int[] f : FIELDS) root.findViewById(f[0]).setOnClickListener(v -> save(v.getId()));
        binding.btnReset.setOnClickListener(v -> reset());
        reset();
        return root;
    }

    /** Fills every control from the stored values. */
    public void reset() {
        for (int[] f : FIELDS) {
            View view = root.findViewById(f[1]);
            String value = "";
            if (f[2] > 0) {
                AppParam p = myDB.getAppParam("SYS", "SYS", f[2]);
                if (p == null) continue;
                value = p.ParamValue;
                if (view instanceof Spinner) {
                    String[] items = String.valueOf(p.FieldDetails).split(";");
                    Utils.SetInputType(curActivity, (Spinner) view, items);
                    ((Spinner) view).setSelection(Utils.getIndex(items, value));
                } else if (view instanceof TextInputEditText) {
                    Utils.SetInputType((TextInputEditText) view, p.FieldDetails);
                }
            } else if (GENESIS.CurrentProfile != null) {
                SysParameter p = myDB.getSysParameter(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "SYS", -f[2]);
                if (p != null) value = p.paramValue;
            }
            if (view instanceof CompoundButton) ((CompoundButton) view).setChecked("Y".equalsIgnoreCase(value));
            else if (view instanceof TextView) ((TextView) view).setText(value);
        }
    }

    /** Saves the group of one OK button, records a trigger per value for the server and reloads the settings. */
    private void save(int button) {
        try {
            String co = GENESIS.CurrentProfile == null ? "" : GENESIS.CurrentProfile.CO;
            String branch = GENESIS.CurrentProfile == null ? "" : GENESIS.CurrentProfile.BRANCH;
            for (int[] f : FIELDS) {
                if (f[0] != button) continue;
                View view = root.findViewById(f[1]);
                String value = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "Y" : "N")
                        : view instanceof Spinner ? Utils.StripCode(String.valueOf(((Spinner) view).getSelectedItem()))
                        : String.valueOf(((TextView) view).getText()).trim();
                boolean saved = f[2] > 0 ? myDB.updateAppParam("SYS", "SYS", f[2], value)
                        : myDB.updateSysParameter(co, branch, "SYS", -f[2], value);
                if (!saved) {
                    curActivity.dlg.ErrorDialog("Couldn't save parameter " + Math.abs(f[2]) + ". Please try again.");
                    return;
                }
                myDB.createAppTrigger(co, branch, f[2] > 0 ? "APP_PARAM" : "SYS_PARAM", "UPDATE", f[2] > 0 ? "" : "SYS", "", "", "",
                        "", String.valueOf(Math.abs(f[2])), "");
            }
            GENESIS.ReLoadLocalParameters(myDB, session);
            curActivity.dlg.SuccessDialog("Settings saved.");
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
}
