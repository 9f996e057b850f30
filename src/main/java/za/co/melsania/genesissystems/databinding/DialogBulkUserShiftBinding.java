/*
 * Wraps an inflated dialog_bulk_user_shift view tree in an object whose final fields hold its
 * button, label and six NoImeEditText inputs, so callers reach them without repeated lookups.
 * Callers either use inflate, which builds the tree and then delegates to bind, or call bind
 * directly on an existing root. bind looks up each required child in field order and constructs
 * the object only once every lookup succeeds; otherwise it logs and throws. The dback field is the
 * root LinearLayout itself, so dback and getRoot() return the same object.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Binding for the {@code dialog_bulk_user_shift} layout.
 */
public final class DialogBulkUserShiftBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view with ID {@code button}.
     */
    @NonNull
    public final Button button;

    /**
     * A view with ID {@code dback}.
     */
    @NonNull
    public final LinearLayout dback;

    /**
     * A view with ID {@code lblNotes}.
     */
    @NonNull
    public final TextView lblNotes;

    /**
     * A view with ID {@code txtDateEnd}.
     */
    @NonNull
    public final NoImeEditText txtDateEnd;

    /**
     * A view with ID {@code txtDateStart}.
     */
    @NonNull
    public final NoImeEditText txtDateStart;

    /**
     * A view with ID {@code txtRepeatCount}.
     */
    @NonNull
    public final NoImeEditText txtRepeatCount;

    /**
     * A view with ID {@code txtTimeEnd}.
     */
    @NonNull
    public final NoImeEditText txtTimeEnd;

    /**
     * A view with ID {@code txtTimeStart}.
     */
    @NonNull
    public final NoImeEditText txtTimeStart;

    /**
     * A view with ID {@code txtUserCode}.
     */
    @NonNull
    public final NoImeEditText txtUserCode;

    /**
     * Private, so instances come only from bind, which has already rejected null for every
     * argument.
     */
    private DialogBulkUserShiftBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull LinearLayout dback, @NonNull TextView lblNotes,
            @NonNull NoImeEditText txtDateEnd, @NonNull NoImeEditText txtDateStart,
            @NonNull NoImeEditText txtRepeatCount, @NonNull NoImeEditText txtTimeEnd,
            @NonNull NoImeEditText txtTimeStart, @NonNull NoImeEditText txtUserCode) {
        this.rootView = rootView;
        this.button = button;
        this.dback = dback;
        this.lblNotes = lblNotes;
        this.txtDateEnd = txtDateEnd;
        this.txtDateStart = txtDateStart;
        this.txtRepeatCount = txtRepeatCount;
        this.txtTimeEnd = txtTimeEnd;
        this.txtTimeStart = txtTimeStart;
        this.txtUserCode = txtUserCode;
    }

    /**
     * Returns the root that bind received, which is also the object held in dback.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is left detached and has no parent to build layout
     * params from.
     */
    public static DialogBulkUserShiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBulkUserShiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while giving false lets the inflater create layout params for the root
        // without attaching it; attaching happens separately below.
        View root = inflater.inflate(R.layout.dialog_bulk_user_shift, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBulkUserShiftBinding bind(@NonNull View rootView) {
        // Falls through to the report below with the ID of the first missing view.
        int id;
        // Each lookup sets id before calling the finder, so a break leaves id naming the view that
        // failed. If lblNotes and txtTimeEnd were both missing, only lblNotes is reported because
        // its check comes first.
        missingId: {
            id = R.id.button;
            // A null result takes the missing-view path; a view of another class with this ID
            // throws ClassCastException at this cast instead.
            Button button = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }

            // dback is not looked up: it is the root cast to LinearLayout, so it needs no null
            // check, but the root must be a LinearLayout.
            LinearLayout dback = (LinearLayout) rootView;

            id = R.id.lblNotes;
            TextView lblNotes = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (lblNotes == null) {
                break missingId;
            }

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

            id = R.id.txtRepeatCount;
            NoImeEditText txtRepeatCount = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtRepeatCount == null) {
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

            // Reached only when all eight lookups returned views; the root fills both the rootView
            // and dback fields.
            return new DialogBulkUserShiftBinding((LinearLayout) rootView, button, dback, lblNotes,
                    txtDateEnd, txtDateStart, txtRepeatCount, txtTimeEnd, txtTimeStart, txtUserCode);
        }

        // Reached only by a break. The method then throws rather than return null despite the
        // @NonNull fields.
        ErrorLogger.log("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
