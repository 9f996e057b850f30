/*
 * Gives typed access to the views of the dialog_edit_user layout. inflate builds the tree from
 * R.layout.dialog_edit_user, optionally adds it to a parent, and hands the root to bind. bind
 * fetches each child by its R.id through ViewFinder in a fixed order and stops at the first one
 * that comes back null. When every child is found, bind passes all the references to the private
 * constructor, which stores them in final fields. The root is kept privately for getRoot and is
 * also published as dback, so both refer to the same LinearLayout. A missing view is logged
 * through ErrorLogger and then thrown as a NullPointerException that names its resource.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Holds direct references to every view in the dialog_edit_user layout. Instances come only from
 * bind, which either fills every field or throws, so a binding never holds a null
 * view.
 */
public final class DialogEditUserBinding {
    /**
     * The layout's top view, reachable only through getRoot; bind stores this same object in
     * dback.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnResetCard;

    @NonNull
    public final Button button;

    /**
     * Not looked up by ID: bind passes the root view itself here, so dback and getRoot() return
     * the same LinearLayout.
     */
    @NonNull
    public final LinearLayout dback;

    /**
     * FlexboxLayout comes from the Google flexbox library; bind casts the view under R.id.row1 to
     * it, so the layout must declare that class or a subclass.
     */
    @NonNull
    public final FlexboxLayout row1;

    /**
     * Each Spinner field from here through spUserGroup is found in bind by the R.id of the same
     * name.
     */
    @NonNull
    public final Spinner spDefSALEREP;

    @NonNull
    public final Spinner spDefTill;

    @NonNull
    public final Spinner spDefWH;

    @NonNull
    public final Spinner spStatus;

    @NonNull
    public final Spinner spTender1Type;

    @NonNull
    public final Spinner spTender2Type;

    @NonNull
    public final Spinner spTender3Type;

    @NonNull
    public final Spinner spTender4Type;

    @NonNull
    public final Spinner spUserGroup;

    /**
     * The Switch fields from here through swtSupervisor are each read from the R.id of the same
     * name and checked in declaration order.
     */
    @NonNull
    public final Switch swtAllowCardTender;

    @NonNull
    public final Switch swtAllowCashTender;

    @NonNull
    public final Switch swtAllowChequeTender;

    @NonNull
    public final Switch swtAllowTender1;

    @NonNull
    public final Switch swtAllowTender2;

    @NonNull
    public final Switch swtAllowTender3;

    @NonNull
    public final Switch swtAllowTender4;

    @NonNull
    public final Switch swtAllowTransferTender;

    @NonNull
    public final Switch swtAllowViewCost;

    @NonNull
    public final Switch swtAllowViewProfit;

    @NonNull
    public final Switch swtAllowVoucherTender;

    @NonNull
    public final Switch swtSupervisor;

    /**
     * These four are cast to NoImeEditText in bind, so the view under each ID must be of that
     * class or a subclass.
     */
    @NonNull
    public final NoImeEditText txtCode;

    @NonNull
    public final NoImeEditText txtDesc;

    @NonNull
    public final NoImeEditText txtEmail;

    @NonNull
    public final NoImeEditText txtPhone;

    /**
     * The container LinearLayouts are looked up last, so a missing one is reported only when every
     * earlier view was found.
     */
    @NonNull
    public final LinearLayout vwDefSALEREP;

    @NonNull
    public final LinearLayout vwDefTill;

    @NonNull
    public final LinearLayout vwDefWH;

    @NonNull
    public final LinearLayout vwStatus;

    @NonNull
    public final LinearLayout vwTenders;

    @NonNull
    public final LinearLayout vwUserGroup;

    /**
     * Only bind calls this, and only after every argument has passed its null check, so the
     * constructor stores each reference without checks of its own.
     */
    private DialogEditUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnResetCard,
            @NonNull Button button, @NonNull LinearLayout dback, @NonNull FlexboxLayout row1,
            @NonNull Spinner spDefSALEREP, @NonNull Spinner spDefTill, @NonNull Spinner spDefWH,
            @NonNull Spinner spStatus, @NonNull Spinner spTender1Type,
            @NonNull Spinner spTender2Type, @NonNull Spinner spTender3Type,
            @NonNull Spinner spTender4Type, @NonNull Spinner spUserGroup,
            @NonNull Switch swtAllowCardTender, @NonNull Switch swtAllowCashTender,
            @NonNull Switch swtAllowChequeTender, @NonNull Switch swtAllowTender1,
            @NonNull Switch swtAllowTender2, @NonNull Switch swtAllowTender3,
            @NonNull Switch swtAllowTender4, @NonNull Switch swtAllowTransferTender,
            @NonNull Switch swtAllowViewCost, @NonNull Switch swtAllowViewProfit,
            @NonNull Switch swtAllowVoucherTender, @NonNull Switch swtSupervisor,
            @NonNull NoImeEditText txtCode, @NonNull NoImeEditText txtDesc,
            @NonNull NoImeEditText txtEmail, @NonNull NoImeEditText txtPhone,
            @NonNull LinearLayout vwDefSALEREP, @NonNull LinearLayout vwDefTill,
            @NonNull LinearLayout vwDefWH, @NonNull LinearLayout vwStatus,
            @NonNull LinearLayout vwTenders, @NonNull LinearLayout vwUserGroup) {
        this.rootView = rootView;
        this.btnResetCard = btnResetCard;
        this.button = button;
        this.dback = dback;
        this.row1 = row1;
        this.spDefSALEREP = spDefSALEREP;
        this.spDefTill = spDefTill;
        this.spDefWH = spDefWH;
        this.spStatus = spStatus;
        this.spTender1Type = spTender1Type;
        this.spTender2Type = spTender2Type;
        this.spTender3Type = spTender3Type;
        this.spTender4Type = spTender4Type;
        this.spUserGroup = spUserGroup;
        this.swtAllowCardTender = swtAllowCardTender;
        this.swtAllowCashTender = swtAllowCashTender;
        this.swtAllowChequeTender = swtAllowChequeTender;
        this.swtAllowTender1 = swtAllowTender1;
        this.swtAllowTender2 = swtAllowTender2;
        this.swtAllowTender3 = swtAllowTender3;
        this.swtAllowTender4 = swtAllowTender4;
        this.swtAllowTransferTender = swtAllowTransferTender;
        this.swtAllowViewCost = swtAllowViewCost;
        this.swtAllowViewProfit = swtAllowViewProfit;
        this.swtAllowVoucherTender = swtAllowVoucherTender;
        this.swtSupervisor = swtSupervisor;
        this.txtCode = txtCode;
        this.txtDesc = txtDesc;
        this.txtEmail = txtEmail;
        this.txtPhone = txtPhone;
        this.vwDefSALEREP = vwDefSALEREP;
        this.vwDefTill = vwDefTill;
        this.vwDefWH = vwDefWH;
        this.vwStatus = vwStatus;
        this.vwTenders = vwTenders;
        this.vwUserGroup = vwUserGroup;
    }

    /**
     * Returns the top view built from the layout, the same object that is held in dback.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the new tree gets no layout parameters from a parent
     * and stays detached until a caller adds getRoot() somewhere.
     */
    public static DialogEditUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because LayoutInflater would otherwise return
        // the parent, while bind needs the layout's own root; passing parent still lets the
        // inflater derive layout parameters from it.
        View root = inflater.inflate(R.layout.dialog_edit_user, parent, false);
        // A true flag with a null parent makes the addView call throw NullPointerException, so
        // attaching needs a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The result is passed through unchecked, so this can also throw.
        return bind(root);
    }

    /**
     * Throws NullPointerException after logging when a required view is absent.
     * A view found under an expected ID but of another class throws ClassCastException instead of
     * taking the null path.
     */
    public static DialogEditUserBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Labelled block: a failed lookup breaks out to the reporting code after the block and
        // skips the return, while id still holds the ID whose lookup gave null.
        missingId: {
            // id is set before each lookup so that it names the view being sought when a break
            // happens; setting it afterwards would report the previous view.
            id = R.id.btnResetCard;
            // A null result is treated as missing; a view of another class under this ID fails the
            // cast before the null check is reached.
            Button btnResetCard = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnResetCard == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }

            // The root becomes dback with no lookup or null check; if the layout's top view is not
            // a LinearLayout, this cast throws ClassCastException after the two button lookups
            // have already passed.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.row1;
            FlexboxLayout row1 = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
            if (row1 == null) {
                break missingId;
            }

            // Because the lookups run in a fixed order, only the earliest missing view is
            // reported: with both spStatus and txtCode absent, the break at spStatus fires and
            // txtCode is never looked up.
            id = R.id.spDefSALEREP;
            Spinner spDefSALEREP = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spDefSALEREP == null) {
                break missingId;
            }

            id = R.id.spDefTill;
            Spinner spDefTill = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spDefTill == null) {
                break missingId;
            }

            id = R.id.spDefWH;
            Spinner spDefWH = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spDefWH == null) {
                break missingId;
            }

            id = R.id.spStatus;
            Spinner spStatus = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spStatus == null) {
                break missingId;
            }

            id = R.id.spTender1Type;
            Spinner spTender1Type = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spTender1Type == null) {
                break missingId;
            }

            id = R.id.spTender2Type;
            Spinner spTender2Type = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spTender2Type == null) {
                break missingId;
            }

            id = R.id.spTender3Type;
            Spinner spTender3Type = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spTender3Type == null) {
                break missingId;
            }

            id = R.id.spTender4Type;
            Spinner spTender4Type = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spTender4Type == null) {
                break missingId;
            }

            id = R.id.spUserGroup;
            Spinner spUserGroup = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spUserGroup == null) {
                break missingId;
            }

            // The Switch group follows the same pattern; moving a lookup changes which missing
            // view gets reported first, but not the result when all views are present.
            id = R.id.swtAllowCardTender;
            Switch swtAllowCardTender = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowCardTender == null) {
                break missingId;
            }

            id = R.id.swtAllowCashTender;
            Switch swtAllowCashTender = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowCashTender == null) {
                break missingId;
            }

            id = R.id.swtAllowChequeTender;
            Switch swtAllowChequeTender = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowChequeTender == null) {
                break missingId;
            }

            id = R.id.swtAllowTender1;
            Switch swtAllowTender1 = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowTender1 == null) {
                break missingId;
            }

            id = R.id.swtAllowTender2;
            Switch swtAllowTender2 = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowTender2 == null) {
                break missingId;
            }

            id = R.id.swtAllowTender3;
            Switch swtAllowTender3 = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowTender3 == null) {
                break missingId;
            }

            id = R.id.swtAllowTender4;
            Switch swtAllowTender4 = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowTender4 == null) {
                break missingId;
            }

            id = R.id.swtAllowTransferTender;
            Switch swtAllowTransferTender = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowTransferTender == null) {
                break missingId;
            }

            id = R.id.swtAllowViewCost;
            Switch swtAllowViewCost = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowViewCost == null) {
                break missingId;
            }

            id = R.id.swtAllowViewProfit;
            Switch swtAllowViewProfit = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowViewProfit == null) {
                break missingId;
            }

            id = R.id.swtAllowVoucherTender;
            Switch swtAllowVoucherTender = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtAllowVoucherTender == null) {
                break missingId;
            }

            id = R.id.swtSupervisor;
            Switch swtSupervisor = (Switch) ViewFinder.findChildViewById(id, rootView);
            if (swtSupervisor == null) {
                break missingId;
            }

            // Any view under these IDs whose class is not NoImeEditText or a subclass fails the
            // cast here.
            id = R.id.txtCode;
            NoImeEditText txtCode = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtCode == null) {
                break missingId;
            }

            id = R.id.txtDesc;
            NoImeEditText txtDesc = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtDesc == null) {
                break missingId;
            }

            id = R.id.txtEmail;
            NoImeEditText txtEmail = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtEmail == null) {
                break missingId;
            }

            id = R.id.txtPhone;
            NoImeEditText txtPhone = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtPhone == null) {
                break missingId;
            }

            // The containers come last; reaching the vwUserGroup check means every other required
            // view was found.
            id = R.id.vwDefSALEREP;
            LinearLayout vwDefSALEREP = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwDefSALEREP == null) {
                break missingId;
            }

            id = R.id.vwDefTill;
            LinearLayout vwDefTill = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwDefTill == null) {
                break missingId;
            }

            id = R.id.vwDefWH;
            LinearLayout vwDefWH = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwDefWH == null) {
                break missingId;
            }

            id = R.id.vwStatus;
            LinearLayout vwStatus = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwStatus == null) {
                break missingId;
            }

            id = R.id.vwTenders;
            LinearLayout vwTenders = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwTenders == null) {
                break missingId;
            }

            id = R.id.vwUserGroup;
            LinearLayout vwUserGroup = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwUserGroup == null) {
                break missingId;
            }

            // Reached only when no lookup broke out, so every argument is non-null; rootView and
            // root are the same object cast twice, filling both the private root and dback.
            return new DialogEditUserBinding((LinearLayout) rootView, btnResetCard, button, root,
                    row1, spDefSALEREP, spDefTill, spDefWH, spStatus, spTender1Type, spTender2Type,
                    spTender3Type, spTender4Type, spUserGroup, swtAllowCardTender,
                    swtAllowCashTender, swtAllowChequeTender, swtAllowTender1, swtAllowTender2,
                    swtAllowTender3, swtAllowTender4, swtAllowTransferTender, swtAllowViewCost,
                    swtAllowViewProfit, swtAllowVoucherTender, swtSupervisor, txtCode, txtDesc,
                    txtEmail, txtPhone, vwDefSALEREP, vwDefTill, vwDefWH, vwStatus, vwTenders,
                    vwUserGroup);
        }
        // id still holds the failed lookup's ID; getResourceName returns package:type/entry, so a
        // missing spStatus yields za.co.melsania.genesissystems:id/spStatus.
        String missingId = rootView.getResources().getResourceName(id);
        // The log entry is written before the throw, so it exists whether or not a caller catches
        // the exception.
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        // Throwing instead of returning null keeps the rule that a binding never holds a null
        // view; the message repeats the logged text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
