package unnamed;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.util.Objects;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesisauthenticatornative.views.SelectAppActivity;
import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.NewsRoomActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.selects.SelectTillActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;

public final class KeyDispatchListener implements View.OnKeyListener {
    public final byte kind;
    public final Object target;

    public KeyDispatchListener(Object t, byte k) {
        kind = k;
        target = t;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (kind) {
            case 0:
                return BlueLabelLogsFragment.handleKey((BlueLabelLogsFragment) target, v, keyCode, event);
            case 1:
                return BlueLabelMetersFragment.handleKey((BlueLabelMetersFragment) target, v, keyCode, event);
            case 2:
                return BranchesFragment.handleKey((BranchesFragment) target, v, keyCode, event);
            case 3:
                return CardDevicesFragment.handleKey((CardDevicesFragment) target, v, keyCode, event);
            case 4:
                return CodeMastersFragment.handleKey((CodeMastersFragment) target, v, keyCode, event);
            case 5:
                DevicesActivity instance = (DevicesActivity) target;
                int unsetValue = DevicesActivity.UNSET_VALUE;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        Editable searchText = instance.searchInput.getText();
                        Objects.requireNonNull(searchText);
                        instance.searchWord = searchText.toString().trim();
                        instance.loadDevices(false);
                        handled = true;
                    }
                }
                return handled;
            case 6:
                Button button = (Button) target;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        button.performClick();
                        handled = true;
                    }
                }
                return handled;
            case 7:
                return LiveChatActivity.handleKey((LiveChatActivity) target, v, keyCode, event);
            case 8:
                MainActivity instanceMAIN = (MainActivity) target;
                int defaultMode = MainActivity.DEFAULT_MODE;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        Editable searchText = instanceMAIN.searchBox.getText();
                        Objects.requireNonNull(searchText);
                        instanceMAIN.word = searchText.toString().trim();
                        instanceMAIN.RefreshRecords(false);
                        handled = true;
                    }
                }
                return handled;
            case 9:
                return NewsRoomActivity.handleKey((NewsRoomActivity) target, v, keyCode, event);
            case 10:
                return ParametersFragment.handleKey((ParametersFragment) target, v, keyCode, event);
            case 11:
                return PrinterListFragment.handleKey((PrinterListFragment) target, v, keyCode, event);
            case 12:
                return ReportTemplatesFragment.handleKey((ReportTemplatesFragment) target, v, keyCode, event);
            case 13:
                return SalesRepFragment.handleKey((SalesRepFragment) target, v, keyCode, event);
            case 14:
                SelectAppActivity instanceSAA = (SelectAppActivity) target;
                int defaultModeSAA = SelectAppActivity.DEFAULT_MODE;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        String temp;
                        Editable _searchWord = instanceSAA.searchInput.getText();
                        Objects.requireNonNull(_searchWord);
                        temp = _searchWord.toString().trim();
                        instanceSAA.searchWord = temp;
                        instanceSAA.RefreshMethod(1, false);
                        handled = true;
                    }
                }
                return handled;
            case 15:
                return SelectCRDContactActivity.handleKey((SelectCRDContactActivity) target, v, keyCode, event);
            case 16:
                return SelectCreditorActivity.handleKey((SelectCreditorActivity) target, v, keyCode, event);
            case 17:
                return SelectDEBAddressActivity.handleKey((SelectDEBAddressActivity) target, v, keyCode, event);
            case 18:
                return SelectDEBContactActivity.handleKey((SelectDEBContactActivity) target, v, keyCode, event);
            case 19:
                return SelectDebtorActivity.handleKey((SelectDebtorActivity) target, v, keyCode, event);
            case 20:
                return SelectReportActivity.handleKey((SelectReportActivity) target, v, keyCode, event);
            case 21:
                return SelectTillActivity.handleKey((SelectTillActivity) target, v, keyCode, event);
            case 22:
                return SelectUserActivity.handleKey((SelectUserActivity) target, v, keyCode, event);
            case 23:
                return SetupActivity.handleKey((SetupActivity) target, v, keyCode, event);
            case 24:
                SignInActivity instanceSIGIN = (SignInActivity) target;
                int defaultResult = SignInActivity.defaultResult;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        instanceSIGIN.signIn();
                        handled = true;
                    }
                }
                return handled;
            case 25:
                SignUpActivity instanceSIGNUPa = (SignUpActivity) target;
                int defaultResulta = SignUpActivity.defaultResult;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        instanceSIGNUPa.signUp();
                        handled = true;
                    }
                }
                return handled;
            case 26:
                return TenderTypesFragment.handleKey((TenderTypesFragment) target, v, keyCode, event);
            case 27:
                return TillMastersFragment.handleKey((TillMastersFragment) target, v, keyCode, event);
            case 28:
                return TxtpFragment.handleKey((TxtpFragment) target, v, keyCode, event);
            default:
                return UserShiftsFragment.handleKey((UserShiftsFragment) target, v, keyCode, event);
        }

    }
}
