package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for the {@code dialog_browser_options} layout.
 */
public final class DialogBrowserOptionsBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view with ID {@code StatusForm}.
     */
    @NonNull
    public final RelativeLayout StatusForm;

    /**
     * A view with ID {@code bTop}.
     */
    @NonNull
    public final RelativeLayout bTop;

    /**
     * A view with ID {@code btnCapture}.
     */
    @NonNull
    public final Button btnCapture;

    /**
     * A view with ID {@code btnSelect}.
     */
    @NonNull
    public final Button btnSelect;

    /**
     * Private so that instances come only from bind(), which passes each view only after it has
     * been found non-null.
     */
    private DialogBrowserOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout StatusForm, @NonNull RelativeLayout bTop,
            @NonNull Button btnCapture, @NonNull Button btnSelect) {
        this.rootView = rootView;
        this.StatusForm = StatusForm;
        this.bTop = bTop;
        this.btnCapture = btnCapture;
        this.btnSelect = btnSelect;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogBrowserOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBrowserOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching is done in
        // the next step, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_browser_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBrowserOptionsBinding bind(@NonNull View rootView) {
        // Falls through to the report below with the ID of the first missing view.
        int id;
        // The id is set before each lookup, so after a break it names the view that was not found.
        missingId: {
            id = R.id.StatusForm;
            // A view of another class under this ID fails the cast with ClassCastException and
            // never reaches the null check.
            RelativeLayout StatusForm = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (StatusForm == null) {
                break missingId;
            }

            id = R.id.bTop;
            RelativeLayout bTop = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (bTop == null) {
                break missingId;
            }

            id = R.id.btnCapture;
            Button btnCapture = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnCapture == null) {
                break missingId;
            }

            id = R.id.btnSelect;
            Button btnSelect = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnSelect == null) {
                break missingId;
            }

            return new DialogBrowserOptionsBinding((LinearLayout) rootView, StatusForm, bTop,
                    btnCapture, btnSelect);
        }

        // Throws NullPointerException when any required view is missing, so callers never get a
        // null binding.
        ErrorLogger.log("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
