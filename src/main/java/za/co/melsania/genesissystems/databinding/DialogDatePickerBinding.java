/*
 * Binds the dialog_date_picker view tree to final fields for its button, DatePicker, message text,
 * scroll body and header. inflate builds the tree and passes its root to bind, and bind also works
 * on a root inflated elsewhere. bind resolves five children in field order and builds the binding
 * only when all are present. dback is simply the RelativeLayout root.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for the {@code dialog_date_picker} layout.
 */
public final class DialogDatePickerBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A view with ID {@code button}.
     */
    @NonNull
    public final Button button;

    /**
     * A view with ID {@code dateMain}.
     */
    @NonNull
    public final DatePicker dateMain;

    /**
     * A view with ID {@code dback}.
     */
    @NonNull
    public final RelativeLayout dback;

    /**
     * A view with ID {@code message}.
     */
    @NonNull
    public final TextView message;

    /**
     * A view with ID {@code vwBody}.
     */
    @NonNull
    public final ScrollView vwBody;

    /**
     * A view with ID {@code vwdlgHeader}.
     */
    @NonNull
    public final RelativeLayout vwdlgHeader;

    /**
     * Only bind constructs instances, after its null checks.
     */
    private DialogDatePickerBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
            @NonNull DatePicker dateMain, @NonNull RelativeLayout dback, @NonNull TextView message,
            @NonNull ScrollView vwBody, @NonNull RelativeLayout vwdlgHeader) {
        this.rootView = rootView;
        this.button = button;
        this.dateMain = dateMain;
        this.dback = dback;
        this.message = message;
        this.vwBody = vwBody;
        this.vwdlgHeader = vwdlgHeader;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false means the inflater never attaches; the optional addView below does, and it
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDatePickerBinding bind(@NonNull View rootView) {
        // Falls through to the report below with the ID of the first missing view.
        int id;
        // id is updated before every lookup, so a break leaves it holding the first ID not found;
        // if dateMain and vwBody were both missing, the report names dateMain.
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }

            id = R.id.dateMain;
            // A view with this ID that is not a DatePicker throws ClassCastException rather than
            // reaching the report.
            DatePicker dateMain = (DatePicker) ViewFinder.findChildViewById(id, rootView);
            if (dateMain == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException before the
            // remaining checks run.
            RelativeLayout dback = (RelativeLayout) rootView;

            id = R.id.message;
            TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (message == null) {
                break missingId;
            }

            id = R.id.vwBody;
            ScrollView vwBody = (ScrollView) ViewFinder.findChildViewById(id, rootView);
            if (vwBody == null) {
                break missingId;
            }

            id = R.id.vwdlgHeader;
            RelativeLayout vwdlgHeader = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwdlgHeader == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; rootView fills both the root field and
            // dback.
            return new DialogDatePickerBinding((RelativeLayout) rootView, button, dateMain, dback,
                    message, vwBody, vwdlgHeader);
        }

        // Only a break reaches here. The method throws rather than return null.
        ErrorLogger.log("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        // The ID is resolved to its resource name for the exception text, as for the log entry.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
