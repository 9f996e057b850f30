package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for the message dialog layout.
 */
public final class DialogMsgBinding {

    private final LinearLayout rootView;

    public final GifImageView imgGif;

    public final TextView message;

    private DialogMsgBinding(LinearLayout rootView, GifImageView imgGif,
            TextView message) {
        this.rootView = rootView;
        this.imgGif = imgGif;
        this.message = message;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    public static DialogMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because it receives addView.
     */
    public static DialogMsgBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs both imgGif and message. imgGif is checked first, so it is the ID logged if both are
     * missing, and NullPointerException is thrown.
     */
    public static DialogMsgBinding bind(View rootView) {
        // Each lookup keeps its ID so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.imgGif;
            GifImageView imgGif = (GifImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgGif == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (message == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new DialogMsgBinding((LinearLayout) rootView, imgGif, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
