/*
 * Binds the dialog_diary_list view tree to final fields for its header and RecyclerView, plus
 * dback, which is the LinearLayout root itself. inflate builds the tree and passes its root to
 * bind. bind finds the two children in order and constructs the binding only if both exist,
 * otherwise it logs and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for the {@code dialog_diary_list} layout.
 */
public final class DialogDiaryListBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view with ID {@code dback}.
     */
    @NonNull
    public final LinearLayout dback;

    /**
     * A view with ID {@code dlgHeader}.
     */
    @NonNull
    public final RelativeLayout dlgHeader;

    /**
     * A view with ID {@code lstResults}.
     */
    @NonNull
    public final RecyclerView lstResults;

    /**
     * Called only from bind, once both children are found.
     */
    private DialogDiaryListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dback,
            @NonNull RelativeLayout dlgHeader, @NonNull RecyclerView lstResults) {
        this.rootView = rootView;
        this.dback = dback;
        this.dlgHeader = dlgHeader;
        this.lstResults = lstResults;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is detached and has no parent to build layout params from.
     */
    public static DialogDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDiaryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_diary_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDiaryListBinding bind(@NonNull View rootView) {
        // Falls through to the report below with the ID of the first missing view.
        int id;
        // Unlike the lookups, dback is taken before the labeled block; a root that is not a
        // LinearLayout throws ClassCastException before any missing-view check.
        LinearLayout dback = (LinearLayout) rootView;

        missingId: {
            // The first statement in the block sets id, so it is definitely assigned at both
            // breaks; with both children missing, dlgHeader is the one reported.
            id = R.id.dlgHeader;
            RelativeLayout dlgHeader = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (dlgHeader == null) {
                break missingId;
            }

            id = R.id.lstResults;
            RecyclerView lstResults = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (lstResults == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the root fills both rootView and dback.
            return new DialogDiaryListBinding((LinearLayout) rootView, dback, dlgHeader, lstResults);
        }

        // Logs the first missing ID and throws NullPointerException.
        ErrorLogger.log("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
