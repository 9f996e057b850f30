/*
 * Binds the dialog_loader_full layout with the same five views and the same lookup order as the
 * dialog_loader binding, but keeps no extra alias for the root. inflate builds the tree and calls
 * bind. bind stops at the first missing ID with a logged NullPointerException that names it;
 * otherwise it returns final references to all five views and the root.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Full Screen loader
 */
public final class DialogLoaderFullBinding {

    /**
     * The only reference to the root. Unlike the dialog_loader binding there is no vwBody alias,
     * so callers that need the ConstraintLayout use getRootLayout().
     */
    private final ConstraintLayout rootView;

    public final ImageButton btnClose;

    public final GifImageView imgGif;

    public final LinearLayout pro;

    public final ProgressBar progressBar;

    public final TextView tvStatusMessage;

    private DialogLoaderFullBinding(ConstraintLayout rootView,
            ImageButton btnClose, GifImageView imgGif,
            LinearLayout pro, ProgressBar progressBar,
            TextView tvStatusMessage) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.imgGif = imgGif;
        this.pro = pro;
        this.progressBar = progressBar;
        this.tvStatusMessage = tvStatusMessage;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static DialogLoaderFullBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used here only to build layout params. Attachment happens through addView when
     * attachToParent is true, and that case needs parent to be non-null.
     */
    public static DialogLoaderFullBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loader_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws after logging when any of btnClose, imgGif, pro, progressBar or tvStatusMessage
     * is missing, checked in that order.
     */
    public static DialogLoaderFullBinding bind(View rootView) {
        // Each lookup keeps its ID so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageButton btnClose = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.imgGif;
            GifImageView imgGif = (GifImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgGif == null) {
                break missingId;
            }

            id = R.id.pro;
            LinearLayout pro = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (pro == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvStatusMessage;
            TextView tvStatusMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvStatusMessage == null) {
                break missingId;
            }

            // The root is cast here, after every lookup. A root of another type throws
            // ClassCastException, which is not logged.
            return new DialogLoaderFullBinding((ConstraintLayout) rootView, btnClose, imgGif, pro,
                    progressBar, tvStatusMessage);
        }
        // Any break leaves id on the failing lookup, for example R.id.pro if btnClose and imgGif
        // were found but pro was not.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
