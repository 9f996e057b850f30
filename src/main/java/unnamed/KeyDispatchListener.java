/*
 * One key listener class serves many screens: the kind code given at construction picks which type
 * the target is cast to and how the key is handled. Most kinds pass the view, key code and event
 * to the target's own handler and return its answer. Kinds 5, 6, 8, 14, 24 and 25 act inline. On
 * key-down of Enter, numpad Enter or Search, they read, trim and store a search field and reload a
 * list, click a button, or start sign-in or sign-up, and return true. Every other key or action
 * returns false.
 */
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
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;

public final class KeyDispatchListener implements View.OnKeyListener {
    /**
     * Chooses the switch branch; codes with no case, such as 7 or 10, make onKey return false for
     * every key.
     */
    public final byte kind;
    /**
     * Must be of the type the kind's case casts to; a mismatch throws ClassCastException on the
     * first key event, not at construction.
     */
    public final Object target;

    public KeyDispatchListener(Object t, byte k) {
        kind = k;
        target = t;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Stays false unless an inline branch matches, so unmatched keys fall through to the
        // view's default key handling.
        boolean handled = false;
        switch (kind) {
            case 1:
                // Delegating kinds return the target's own result, so whether the key is consumed
                // is decided there.
                return ((BlueLabelMetersFragment) target).onSearchKey(v, keyCode, event);
            case 2:
                return ((BranchesFragment) target).onSearchKey(v, keyCode, event);
            case 3:
                return ((CardDevicesFragment) target).handleSearchKey(v, keyCode, event);
            case 4:
                return ((CodeMastersFragment) target).onSearchKeyPressed(v, keyCode, event);
            case 5:
                DevicesActivity instance = (DevicesActivity) target;

                // Only key-down is consumed; the matching key-up returns false, so the reload runs
                // once per press.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        Editable searchText = instance.searchInput.getText();
                        // A null Editable throws NullPointerException here instead of storing a
                        // search word.
                        Objects.requireNonNull(searchText);
                        // Trimming turns " pump " into "pump", and a query of only spaces into an
                        // empty word.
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
                        // Kind 6 lets Enter or Search act as a click on the given button: Enter
                        // down calls performClick and returns true, and Enter up returns false.
                        button.performClick();
                        handled = true;
                    }
                }
                return handled;
            case 8:
                MainActivity instanceMAIN = (MainActivity) target;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        // Same flow as kind 5, using the searchBox and word fields and
                        // RefreshRecords(false).
                        Editable searchText = instanceMAIN.searchBox.getText();
                        Objects.requireNonNull(searchText);
                        instanceMAIN.word = searchText.toString().trim();
                        instanceMAIN.RefreshRecords(false);
                        handled = true;
                    }
                }
                return handled;
            case 9:
                return ((NewsRoomActivity) target).handleSearchKey(v, keyCode, event);
            case 11:
                return ((PrinterListFragment) target).searchKeyClick(v, keyCode, event);
            case 12:
                return ((ReportTemplatesFragment) target).onSearchKey(v, keyCode, event);
            case 14:
                SelectAppActivity instanceSAA = (SelectAppActivity) target;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        String temp;
                        Editable _searchWord = instanceSAA.searchInput.getText();
                        Objects.requireNonNull(_searchWord);
                        temp = _searchWord.toString().trim();
                        instanceSAA.searchWord = temp;
                        // Same flow as kind 5, but the reload goes through RefreshMethod with 1
                        // and false.
                        instanceSAA.RefreshMethod(1, false);
                        handled = true;
                    }
                }
                return handled;
            case 16:
                return ((SelectCreditorActivity) target).searchKeyPressed(v, keyCode, event);
            case 17:
                return ((SelectDEBAddressActivity) target).onSearchKey(v, keyCode, event);
            case 18:
                return ((SelectDEBContactActivity) target).handleSearchKey(v, keyCode, event);
            case 20:
                return ((SelectReportActivity) target).handleSearchKey(v, keyCode, event);
            case 21:
                return ((SelectTillActivity) target).handleSearchKey(v, keyCode, event);
            case 22:
                return ((SelectUserActivity) target).handleSearchKey(v, keyCode, event);
            case 23:
                return ((SetupActivity) target).onEnterKeyBody(v, keyCode, event);
            case 24:
                SignInActivity instanceSIGIN = (SignInActivity) target;
                int defaultResult = SignInActivity.defaultResult;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        // Submits the sign-in form from the keyboard; kind 25 does the same with
                        // signUp.
                        instanceSIGIN.signIn();
                        handled = true;
                    }
                }
                return handled;
            case 25:
                SignUpActivity instanceSIGNUPa = (SignUpActivity) target;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        instanceSIGNUPa.signUp();
                        handled = true;
                    }
                }
                return handled;
            case 26:
                return ((TenderTypesFragment) target).handleSearchKey(v, keyCode, event);
            case 27:
                return ((TillMastersFragment) target).searchKeyAction(v, keyCode, event);
            case 28:
                return ((TxtpFragment) target).onSearchKey(v, keyCode, event);
            default:
                return false;
        }

    }
}
