/*
 * Gives typed access to the views of the dialog_fullscreen layout. inflate builds the tree,
 * optionally adds it to a parent, and hands the root to bind. bind fetches the top RelativeLayout,
 * the Material input pair, two text labels, the ScrollView and the action container by ID in that
 * order. It stops at the first null, and otherwise passes every reference to the private
 * constructor. The root doubles as dback and getRoot's value. A missing view is logged and then
 * thrown as a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Holds the views of the dialog_fullscreen layout. Instances come only from bind, which fills
 * every field or throws.
 */
public final class DialogFullscreenBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout bTop;

    /**
     * Same object as rootView: bind fills it with the root itself, not with a child found by ID.
     */
    @NonNull
    public final LinearLayout dback;

    /**
     * edtInput is a Material TextInputEditText, and bind's cast requires that class or a subclass
     * under R.id.edtInput.
     */
    @NonNull
    public final TextInputEditText edtInput;

    @NonNull
    public final TextView lblBody;

    @NonNull
    public final TextView lblInfo;

    /**
     * The view under R.id.pageSearch must be a ScrollView or a subclass, because bind casts it to
     * that class.
     */
    @NonNull
    public final ScrollView pageSearch;

    @NonNull
    public final LinearLayout vwActions;

    @NonNull
    public final TextInputLayout vwInput;

    private DialogFullscreenBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bTop,
            @NonNull LinearLayout dback, @NonNull TextInputEditText edtInput,
            @NonNull TextView lblBody, @NonNull TextView lblInfo, @NonNull ScrollView pageSearch,
            @NonNull LinearLayout vwActions, @NonNull TextInputLayout vwInput) {
        this.rootView = rootView;
        this.bTop = bTop;
        this.dback = dback;
        this.edtInput = edtInput;
        this.lblBody = lblBody;
        this.lblInfo = lblInfo;
        this.pageSearch = pageSearch;
        this.vwActions = vwActions;
        this.vwInput = vwInput;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root for bind;
        // attaching with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException after logging when a required view is absent.
     */
    public static DialogFullscreenBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // A break skips the return and reaches the reporting lines below, with id left at the ID
        // that produced null.
        missingId: {
            id = R.id.bTop;
            RelativeLayout bTop = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (bTop == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a top view that is not a LinearLayout
            // throws ClassCastException here, after bTop was found.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.edtInput;
            TextInputEditText edtInput = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
            if (edtInput == null) {
                break missingId;
            }

            // Only the earliest missing view is reported: with both lblBody and vwActions absent,
            // the break at lblBody fires and vwActions is never looked up.
            id = R.id.lblBody;
            TextView lblBody = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (lblBody == null) {
                break missingId;
            }

            id = R.id.lblInfo;
            TextView lblInfo = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (lblInfo == null) {
                break missingId;
            }

            id = R.id.pageSearch;
            ScrollView pageSearch = (ScrollView) ViewFinder.findChildViewById(id, rootView);
            if (pageSearch == null) {
                break missingId;
            }

            id = R.id.vwActions;
            LinearLayout vwActions = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwActions == null) {
                break missingId;
            }

            id = R.id.vwInput;
            TextInputLayout vwInput = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwInput == null) {
                break missingId;
            }

            // All lookups returned views; rootView and root are the same object, filling both the
            // private root and dback.
            return new DialogFullscreenBinding((LinearLayout) rootView, bTop, root, edtInput,
                    lblBody, lblInfo, pageSearch, vwActions, vwInput);
        }
        // getResourceName returns package:type/entry text, such as
        // za.co.melsania.genesissystems:id/vwActions when that container is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The log entry is written before the throw, so it exists even if a caller catches the
        // exception.
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
