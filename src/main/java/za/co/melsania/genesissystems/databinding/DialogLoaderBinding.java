/*
 * Binds the dialog_loader layout, whose ConstraintLayout root is expected to hold five views found
 * by ID: a close button, a GIF view, a LinearLayout named pro, a progress bar and a status text.
 * inflate creates the tree and calls bind. bind looks the five up in a fixed order and builds the
 * binding only if all are found; otherwise it logs the missing ID and throws. vwBody is the root
 * itself, so vwBody, rootView and getRootLayout() share one object.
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

public final class DialogLoaderBinding {

    private final ConstraintLayout rootView;

    public final ImageButton btnClose;

    public final GifImageView imgGif;

    public final LinearLayout pro;

    public final ProgressBar progressBar;

    public final TextView tvStatusMessage;

    /**
     * Same object as rootView; bind casts the root rather than looking it up.
     */
    public final ConstraintLayout vwBody;

    private DialogLoaderBinding(ConstraintLayout rootView, ImageButton btnClose,
            GifImageView imgGif, LinearLayout pro,
            ProgressBar progressBar, TextView tvStatusMessage,
            ConstraintLayout vwBody) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.imgGif = imgGif;
        this.pro = pro;
        this.progressBar = progressBar;
        this.tvStatusMessage = tvStatusMessage;
        this.vwBody = vwBody;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static DialogLoaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLoaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind needs. Any
        // attachment is done by the addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go btnClose, imgGif, pro, progressBar, tvStatusMessage. The first one missing is the
     * ID logged, and NullPointerException is thrown.
     */
    public static DialogLoaderBinding bind(View rootView) {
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

            // Taken only after all lookups succeed. A root that is not a ConstraintLayout
            // therefore throws ClassCastException only once every child was found, and nothing is
            // logged.
            ConstraintLayout vwBody = (ConstraintLayout) rootView;

            return new DialogLoaderBinding((ConstraintLayout) rootView, btnClose, imgGif, pro,
                    progressBar, tvStatusMessage, vwBody);
        }
        // id holds whichever of the five IDs first came back null, for example R.id.progressBar if
        // btnClose, imgGif and pro were all found.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
