/*
 * Gives typed references to the dialog_new_template views: the containers bTop and bFoot and the
 * buttons btnManual and btnSelectFile. inflate creates the tree from R.layout.dialog_new_template
 * and hands its root to bind. bind finds each view by ID in a fixed order and throws a logged
 * NullPointerException at the first miss. dback is the root itself, so dback and rootView are one
 * object.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for dialog_new_template, with manual entry and file selection buttons.
 */
public final class DialogNewTemplateBinding {

    private final RelativeLayout rootView;

    public final LinearLayout bFoot;

    public final RelativeLayout bTop;

    public final Button btnManual;

    public final Button btnSelectFile;

    /**
     * An alias of rootView set in bind; it is not found by ID.
     */
    public final RelativeLayout dback;

    private DialogNewTemplateBinding(RelativeLayout rootView,
            LinearLayout bFoot, RelativeLayout bTop, Button btnManual,
            Button btnSelectFile, RelativeLayout dback) {
        this.rootView = rootView;
        this.bFoot = bFoot;
        this.bTop = bTop;
        this.btnManual = btnManual;
        this.btnSelectFile = btnSelectFile;
        this.dback = dback;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public RelativeLayout getRootLayout() {
        return rootView;
    }

    public static DialogNewTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The root is added before bind runs, so a
     * failing bind leaves it attached.
     */
    public static DialogNewTemplateBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_new_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run bFoot, bTop, btnManual, btnSelectFile. The first missing one is logged by name
     * and NullPointerException is thrown.
     */
    public static DialogNewTemplateBinding bind(View rootView) {
        // Each lookup keeps its ID so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.bFoot;
            LinearLayout bFoot = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (bFoot == null) {
                break missingId;
            }

            id = R.id.bTop;
            RelativeLayout bTop = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (bTop == null) {
                break missingId;
            }

            id = R.id.btnManual;
            Button btnManual = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnManual == null) {
                break missingId;
            }

            id = R.id.btnSelectFile;
            Button btnSelectFile = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnSelectFile == null) {
                break missingId;
            }

            // Cast only after all four lookups pass, so a root that is not a RelativeLayout throws
            // ClassCastException at this point without being logged.
            RelativeLayout dback = (RelativeLayout) rootView;

            return new DialogNewTemplateBinding((RelativeLayout) rootView, bFoot, bTop, btnManual,
                    btnSelectFile, dback);
        }
        // Reached only by a break, so id is the first of bFoot, bTop, btnManual and btnSelectFile
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
