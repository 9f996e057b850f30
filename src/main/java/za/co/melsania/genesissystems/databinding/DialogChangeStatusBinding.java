/*
 * Binds the dialog_change_status view tree to final fields for its button, two text views, a
 * spinner, a scroll body, a profiles container and a header. inflate builds the tree from the
 * layout and hands the root to bind, and bind can also be called on a root inflated elsewhere.
 * bind resolves the children in field order and constructs the binding only when all seven are
 * found. dback is not looked up; it is the RelativeLayout root itself.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for the {@code dialog_change_status} layout.
 */
public final class DialogChangeStatusBinding {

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
     * A view with ID {@code dback}.
     */
    @NonNull
    public final RelativeLayout dback;

    /**
     * A view with ID {@code lblStatus}.
     */
    @NonNull
    public final TextView lblStatus;

    /**
     * A view with ID {@code message}.
     */
    @NonNull
    public final TextView message;

    /**
     * A view with ID {@code spStatus}.
     */
    @NonNull
    public final Spinner spStatus;

    /**
     * A view with ID {@code vwBody}.
     */
    @NonNull
    public final ScrollView vwBody;

    /**
     * A view with ID {@code vwProfiles}.
     */
    @NonNull
    public final LinearLayout vwProfiles;

    /**
     * A view with ID {@code vwdlgHeader}.
     */
    @NonNull
    public final RelativeLayout vwdlgHeader;

    /**
     * Only bind calls this, after checking that each argument is non-null.
     */
    private DialogChangeStatusBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
            @NonNull RelativeLayout dback, @NonNull TextView lblStatus, @NonNull TextView message,
            @NonNull Spinner spStatus, @NonNull ScrollView vwBody,
            @NonNull LinearLayout vwProfiles, @NonNull RelativeLayout vwdlgHeader) {
        this.rootView = rootView;
        this.button = button;
        this.dback = dback;
        this.lblStatus = lblStatus;
        this.message = message;
        this.spStatus = spStatus;
        this.vwBody = vwBody;
        this.vwProfiles = vwProfiles;
        this.vwdlgHeader = vwdlgHeader;
    }

    /**
     * Returns the RelativeLayout that bind received, the same object stored in dback.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root stays detached and no parent supplies its layout params.
     */
    public static DialogChangeStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogChangeStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attachToParent is honoured by the explicit addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_change_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogChangeStatusBinding bind(@NonNull View rootView) {
        // Falls through to the report below with the ID of the first missing view.
        int id;
        // id is reassigned before each lookup, so on a break it holds the ID of the check that
        // failed, and views found earlier are discarded.
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException
            // rather than reaching the missing-view report.
            RelativeLayout dback = (RelativeLayout) rootView;

            id = R.id.lblStatus;
            TextView lblStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (lblStatus == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (message == null) {
                break missingId;
            }

            id = R.id.spStatus;
            // A view with this ID that is not a Spinner throws ClassCastException rather than
            // taking the missing-view path.
            Spinner spStatus = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spStatus == null) {
                break missingId;
            }

            id = R.id.vwBody;
            ScrollView vwBody = (ScrollView) ViewFinder.findChildViewById(id, rootView);
            if (vwBody == null) {
                break missingId;
            }

            id = R.id.vwProfiles;
            LinearLayout vwProfiles = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwProfiles == null) {
                break missingId;
            }

            id = R.id.vwdlgHeader;
            RelativeLayout vwdlgHeader = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwdlgHeader == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root is passed both as rootView
            // and as dback.
            return new DialogChangeStatusBinding((RelativeLayout) rootView, button, dback, lblStatus,
                    message, spStatus, vwBody, vwProfiles, vwdlgHeader);
        }

        // Logs the first missing ID, then throws NullPointerException, so callers never get a null
        // binding.
        ErrorLogger.log("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        // The resource name is looked up twice, once for the log entry and once for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
