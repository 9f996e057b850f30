/*
 * Gives typed access to the views of the dialog_edit_user_shift layout. inflate builds the tree,
 * optionally adds it to a parent, and passes the root to bind. bind fetches each child by ID
 * through ViewFinder in order, stops at the first null, and otherwise hands all the references to
 * the private constructor. The root is both the private rootView behind getRoot and the public
 * dback. A missing view is logged and then thrown as a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Holds the views of the dialog_edit_user_shift layout. Instances come only from bind, which fills
 * every field or throws.
 */
public final class DialogEditUserShiftBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    /**
     * Same object as rootView: bind passes the root itself here, not a child found by ID.
     */
    @NonNull
    public final LinearLayout dback;

    /**
     * The date, time and user-code fields are all cast to NoImeEditText in bind, so each view
     * under these IDs must be of that class or a subclass.
     */
    @NonNull
    public final NoImeEditText txtDateEnd;

    @NonNull
    public final NoImeEditText txtDateStart;

    @NonNull
    public final NoImeEditText txtTimeEnd;

    @NonNull
    public final NoImeEditText txtTimeStart;

    @NonNull
    public final NoImeEditText txtUserCode;

    private DialogEditUserShiftBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull LinearLayout dback, @NonNull NoImeEditText txtDateEnd,
            @NonNull NoImeEditText txtDateStart, @NonNull NoImeEditText txtTimeEnd,
            @NonNull NoImeEditText txtTimeStart, @NonNull NoImeEditText txtUserCode) {
        this.rootView = rootView;
        this.button = button;
        this.dback = dback;
        this.txtDateEnd = txtDateEnd;
        this.txtDateStart = txtDateStart;
        this.txtTimeEnd = txtTimeEnd;
        this.txtTimeStart = txtTimeStart;
        this.txtUserCode = txtUserCode;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogEditUserShiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditUserShiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root for bind;
        // attaching with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_edit_user_shift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException after logging when a required view is missing.
     */
    public static DialogEditUserShiftBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // A break jumps past the return to the reporting lines below, leaving id at the ID whose
        // lookup returned null.
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so dback needs no null check; a root that is
            // not a LinearLayout throws ClassCastException here, after button was found.
            LinearLayout root = (LinearLayout) rootView;

            // For example, if txtDateEnd and txtUserCode are both missing, the break at txtDateEnd
            // fires first and only id/txtDateEnd is named.
            id = R.id.txtDateEnd;
            NoImeEditText txtDateEnd = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtDateEnd == null) {
                break missingId;
            }

            id = R.id.txtDateStart;
            NoImeEditText txtDateStart = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtDateStart == null) {
                break missingId;
            }

            id = R.id.txtTimeEnd;
            NoImeEditText txtTimeEnd = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtTimeEnd == null) {
                break missingId;
            }

            id = R.id.txtTimeStart;
            NoImeEditText txtTimeStart = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtTimeStart == null) {
                break missingId;
            }

            id = R.id.txtUserCode;
            NoImeEditText txtUserCode = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtUserCode == null) {
                break missingId;
            }

            // Every lookup has succeeded at this point; rootView fills both the private root and
            // dback.
            return new DialogEditUserShiftBinding((LinearLayout) rootView, button, root,
                    txtDateEnd, txtDateStart, txtTimeEnd, txtTimeStart, txtUserCode);
        }
        // getResourceName returns package:type/entry text, such as
        // za.co.melsania.genesissystems:id/txtUserCode when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
