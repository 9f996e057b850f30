package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for the {@code dialog_checklist} layout.
 */
public final class DialogChecklistBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view with ID {@code btnOk}.
     */
    @NonNull
    public final Button btnOk;

    /**
     * A view with ID {@code btnSelectAll}.
     */
    @NonNull
    public final Button btnSelectAll;

    /**
     * A view with ID {@code dback}.
     */
    @NonNull
    public final LinearLayout dback;

    /**
     * A view with ID {@code listViewChecklist}.
     */
    @NonNull
    public final ListView listViewChecklist;

    /**
     * Private; only bind() creates instances, once every required view is non-null.
     */
    private DialogChecklistBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
            @NonNull Button btnSelectAll, @NonNull LinearLayout dback,
            @NonNull ListView listViewChecklist) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.btnSelectAll = btnSelectAll;
        this.dback = dback;
        this.listViewChecklist = listViewChecklist;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogChecklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and then added by hand, so the binding always wraps the
     * inflated root. Attaching requires a non-null parent.
     */
    public static DialogChecklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_checklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogChecklistBinding bind(@NonNull View rootView) {
        // Falls through to the report below with the ID of the first missing view.
        int id;
        // The ID of each lookup is kept so that a break reports the view that was missing.
        missingId: {
            id = R.id.btnOk;
            Button btnOk = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btnSelectAll;
            Button btnSelectAll = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnSelectAll == null) {
                break missingId;
            }

            // dback is the root itself, so it is only cast and never looked up. A root of another
            // class throws ClassCastException.
            LinearLayout dback = (LinearLayout) rootView;

            id = R.id.listViewChecklist;
            ListView listViewChecklist = (ListView) ViewFinder.findChildViewById(id, rootView);
            if (listViewChecklist == null) {
                break missingId;
            }

            return new DialogChecklistBinding((LinearLayout) rootView, btnOk, btnSelectAll, dback,
                    listViewChecklist);
        }

        // Any missing view ends here with a log entry and a NullPointerException.
        ErrorLogger.log("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
