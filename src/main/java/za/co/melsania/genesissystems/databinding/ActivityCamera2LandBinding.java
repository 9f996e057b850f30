/*
 * Binds the activity_camera2_land layout to typed final fields. The layout is expected to carry
 * the same five ids and view classes that ActivityCamera2Binding reads from activity_camera2. Both
 * inflate methods end in bind, which resolves the ids in a fixed order and either returns a fully
 * filled binding or logs the missing id and throws NullPointerException.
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
 * A separate class from ActivityCamera2Binding, so code holding this type reads the same five
 * field names from the landscape layout.
 */
public final class ActivityCamera2LandBinding {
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

    private ActivityCamera2LandBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageButton btnCapture, @NonNull ToggleButton btnFlash,
                                       @NonNull ToggleButton btnSwitchCamera,
                                       @NonNull TextureView textureView,
                                       @NonNull SeekBar zoomSeekBar) {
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
    public static ActivityCamera2LandBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and attaches nothing; the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamera2LandBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates activity_camera2_land, not activity_camera2; a parent here only lends layout
        // params, and attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_camera2_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCamera2LandBinding bind(@NonNull View rootView) {
        // Set before every lookup so the failure path reports the id that failed and not an
        // earlier one.
        int id;
        missingId: {
            // Lookups stop at the first null, so at most one missing id is ever reported per call.
            id = R.id.btnCapture;
            ImageButton btnCapture = (ImageButton) ViewFinder.findRequiredView(id, rootView);
            if (btnCapture == null) {
                break missingId;
            }

            id = R.id.btnFlash;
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

            // The root cast throws ClassCastException if the landscape layout's top element is not
            // a RelativeLayout.
            return new ActivityCamera2LandBinding((RelativeLayout) rootView, btnCapture, btnFlash,
                    btnSwitchCamera, textureView, zoomSeekBar);
        }
        // Failure path: logs the resource name of the missing view and throws instead of giving a
        // binding.
        ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
