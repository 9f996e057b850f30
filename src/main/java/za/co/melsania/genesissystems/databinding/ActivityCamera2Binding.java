/*
 * Gives typed access to the five child views of the activity_camera2 layout: a TextureView, an
 * ImageButton, two ToggleButtons and a SeekBar. Callers inflate through either inflate method or
 * hand an existing root to bind. bind resolves the ids in a fixed order and returns a binding only
 * when all five are found; otherwise it logs the missing id and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Has the same five fields and view ids as ActivityCamera2LandBinding but inflates
 * activity_camera2. Code typed for one class cannot take the other, even though their shapes
 * match.
 */
public final class ActivityCamera2Binding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnCapture;

    @NonNull
    public final ToggleButton btnFlash;

    @NonNull
    public final ToggleButton btnSwitchCamera;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final SeekBar zoomSeekBar;

    private ActivityCamera2Binding(@NonNull RelativeLayout rootView,
                                   @NonNull ImageButton btnCapture, @NonNull ToggleButton btnFlash,
                                   @NonNull ToggleButton btnSwitchCamera,
                                   @NonNull TextureView textureView, @NonNull SeekBar zoomSeekBar) {
        this.rootView = rootView;
        this.btnCapture = btnCapture;
        this.btnFlash = btnFlash;
        this.btnSwitchCamera = btnSwitchCamera;
        this.textureView = textureView;
        this.zoomSeekBar = zoomSeekBar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the returned root is still detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamera2Binding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent given, only its layout params are used; when attachToParent is true the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_camera2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCamera2Binding bind(@NonNull View rootView) {
        // Records the current lookup so the failure message names the one view that was not found.
        int id;
        missingId: {
            id = R.id.btnCapture;
            ImageButton btnCapture = (ImageButton) ViewFinder.findRequiredView(id, rootView);
            if (btnCapture == null) {
                break missingId;
            }

            id = R.id.btnFlash;
            // Both toggles must be ToggleButton in the layout; a plain Button or a Switch under
            // these ids fails the cast with ClassCastException.
            ToggleButton btnFlash = (ToggleButton) ViewFinder.findRequiredView(id, rootView);
            if (btnFlash == null) {
                break missingId;
            }

            id = R.id.btnSwitchCamera;
            ToggleButton btnSwitchCamera = (ToggleButton) ViewFinder.findRequiredView(id, rootView);
            if (btnSwitchCamera == null) {
                break missingId;
            }

            id = R.id.textureView;
            TextureView textureView = (TextureView) ViewFinder.findRequiredView(id, rootView);
            if (textureView == null) {
                break missingId;
            }

            id = R.id.zoomSeekBar;
            SeekBar zoomSeekBar = (SeekBar) ViewFinder.findRequiredView(id, rootView);
            if (zoomSeekBar == null) {
                break missingId;
            }

            // All five lookups succeeded; the root must be a RelativeLayout, or this cast throws.
            return new ActivityCamera2Binding((RelativeLayout) rootView, btnCapture, btnFlash,
                    btnSwitchCamera, textureView, zoomSeekBar);
        }
        // Reached only via break. Logs the missing view and throws NullPointerException.
        ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
