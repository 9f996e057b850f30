/*
 * Routes a view click to one of seven static dialog handlers, picked by the mode byte fixed at
 * construction. It passes along up to six objects captured when the listener was built, plus the
 * clicked view. Two typed constructors fix modes 1 and 2, and the eight-argument constructor takes
 * the mode directly for the rest. Each mode puts its values into fixed slots, and onClick casts
 * each slot back to the type its handler expects. A value stored in the wrong slot therefore fails
 * with ClassCastException only when the view is clicked, not when the listener is built.
 */
package unnamed;

import android.view.View;
import android.widget.Spinner;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Date;

import org.json.JSONObject;

import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class DialogClickDispatcher implements View.OnClickListener {

    // Selects which handler receives the click.
    public final byte mode;

    /**
     * Receiver of the handler call, cast in onClick to the activity or fragment class that the
     * mode selects.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Usually the GenesisDialog being handled, but in mode 1 this slot carries the sale printer
     * String instead.
     */
    public final Object dialog;

    public DialogClickDispatcher(AuthActivity owner,
                          POSTillMaster masterTill,
                          AppProfile currentUser,
                          SysBranch branch,
                          String startBalance,
                          String displayUrl,
                          String salePrinter) {
        // Mode 1 stores masterTill in fourth and currentUser in first, and puts the sale printer
        // String in the dialog slot. Case 0b1 in onClick reads each one back from those same
        // slots.
        this.mode = 0b1;
        this.owner = owner;
        this.first = currentUser;
        this.second = branch;
        this.third = startBalance;
        this.fourth = masterTill;
        this.fifth = displayUrl;
        this.dialog = salePrinter;
    }

    public DialogClickDispatcher(AuthActivity owner,
                          NoImeEditText termIPEdit,
                          NoImeEditText termNoEdit,
                          POSTillMaster masterTill,
                          SysBranch branch,
                          ActionListenerCallback toastCallback,
                          GenesisDialog dialog) {
        // Mode 2 stores branch in third and masterTill in fourth. Case 0b10 reads them back from
        // these slots and passes masterTill before branch.
        this.mode = 0b10;
        this.owner = owner;
        this.first = termIPEdit;
        this.second = termNoEdit;
        this.third = branch;
        this.fourth = masterTill;
        this.fifth = toastCallback;
        this.dialog = dialog;
    }

    /**
     * Generic constructor used for modes 0 and 3 to 5, and for the default branch. The mode is a
     * raw byte, so any value outside 0 to 5 ends up at the pickup handler.
     */
    public DialogClickDispatcher(Object owner,
                          Object first,
                          Object second,
                          Object third,
                          Object fourth,
                          Object fifth,
                          GenesisDialog dialog,
                          byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each case returns right after its handler call, so exactly one handler runs per click.
        switch (mode) {
            // Mode 0 has no typed constructor, so its three edit fields, till and callback arrive
            // only through the generic constructor.
            case 0b0:
                AuthActivity.onTillDetailsDialogClick((AuthActivity) owner,
                                (NoImeEditText) first,
                                (NoImeEditText) second,
                                (NoImeEditText) third,
                                (POSTillMaster) fourth,
                                (ActionListenerCallback) fifth,
                                (GenesisDialog) dialog,
                                v);
                return;
            case 0b1:
                AuthActivity.onTillSetupClick((AuthActivity) owner,
                                (POSTillMaster) fourth,
                                (AppProfile) first,
                                (SysBranch) second,
                                (String) third,
                                (String) fifth,
                                (String) dialog,
                                v);
                return;
            case 0b10:
                AuthActivity.onTillBranchDialogClick((AuthActivity) owner,
                                (NoImeEditText) first,
                                (NoImeEditText) second,
                                (POSTillMaster) fourth,
                                (SysBranch) third,
                                (ActionListenerCallback) fifth,
                                (GenesisDialog) dialog,
                                v);
                return;
            case 0b11:
                BranchesFragment.onBranchDialogClick((BranchesFragment) owner,
                                (NoImeEditText) first,
                                (NoImeEditText) second,
                                (NoImeEditText) third,
                                (SysBranch) fourth,
                                (Date) fifth,
                                (GenesisDialog) dialog,
                                v);
                return;
            case 0b100:
                DisplaysFragment.onDisplayDialogClick((DisplaysFragment) owner,
                                (SystemDisplay) first,
                                (TextInputEditText) second,
                                (TextInputEditText) third,
                                (Spinner) fourth,
                                (Spinner) fifth,
                                (GenesisDialog) dialog,
                                v);
                return;
            case 0b101:
                EditReportTemplateActivity.onMappingDialogClick((EditReportTemplateActivity) owner,
                                (Spinner) first,
                                (JSONObject) second,
                                (TextInputEditText) third,
                                (TextInputEditText) fourth,
                                (FlexboxLayout) fifth,
                                (GenesisDialog) dialog,
                                v);
                return;
            // Every mode outside 0 to 5, negative bytes included, lands here. The click is treated
            // as a pickup dialog and fails with ClassCastException if owner is not a
            // PostPickupActivity.
            default:
                PostPickupActivity.onPickupDialogClick((PostPickupActivity) owner,
                                (NoImeEditText) first,
                                (NoImeEditText) second,
                                (POSTillPickup) third,
                                (SysBranch) fourth,
                                (ActionListenerCallback) fifth,
                                (GenesisDialog) dialog,
                                v);
                return;
        }
    }

}
