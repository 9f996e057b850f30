/*
 * Gives typed access to the dialog_list layout. inflate creates the tree, and bind checks for the
 * header and the results list, then wraps them together with the root. The root also serves as
 * dback, so getRoot, getRootLayout and dback all return one object.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for the list dialog layout.
 */
public final class DialogListBinding {

    private final LinearLayout rootView;

    /**
     * Not a separate child: bind assigns the root, cast to LinearLayout, to this field.
     */
    public final LinearLayout dback;

    public final RelativeLayout dlgHeader;

    public final ListView lstResults;

    private DialogListBinding(LinearLayout rootView, LinearLayout dback,
            RelativeLayout dlgHeader, ListView lstResults) {
        this.rootView = rootView;
        this.dback = dback;
        this.dlgHeader = dlgHeader;
        this.lstResults = lstResults;
    }

    /**
     * Delegates to getRootLayout, so both methods return rootView.
     */
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    public static DialogListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root only when attachToParent is true; that case
     * needs a non-null parent.
     */
    public static DialogListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws and logs when dlgHeader or lstResults is missing. dlgHeader is checked first,
     * so it is the one reported if both are absent.
     */
    public static DialogListBinding bind(View rootView) {
        // Each lookup keeps its ID so that a missing view can be reported by name.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException with nothing logged.
            LinearLayout dback = (LinearLayout) rootView;

            id = R.id.dlgHeader;
            RelativeLayout dlgHeader = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (dlgHeader == null) {
                break missingId;
            }

            id = R.id.lstResults;
            ListView lstResults = (ListView) ViewFinder.findChildViewById(id, rootView);
            if (lstResults == null) {
                break missingId;
            }

            return new DialogListBinding((LinearLayout) rootView, dback, dlgHeader, lstResults);
        }
        // Reached only through a break, so id is R.id.dlgHeader or R.id.lstResults, whichever
        // failed first.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
