/*
 * Collects the root RelativeLayout of R.layout.fragment_camera_settings and ten child views
 * (buttons, text inputs, a spinner, a switch and two containers) into final fields. Calls go from
 * either inflate overload into bind, or straight to bind with a tree inflated elsewhere. bind
 * resolves the ids one at a time in a fixed order, logs and throws on the first that is missing,
 * and builds the instance only when all ten are found. getRoot and getRootView return that same
 * root.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * A view binding class that holds references to views in a layout file, allowing for easy access
 * and manipulation of these views in the code.
 */
public final class FragmentCameraSettingsBinding {
    /**
     * The ten view fields are final and non-null. Only bind builds instances, and it throws
     * before construction if any view is missing. Unlike the list screens, there is no EmptyForm
     * here.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnOkImageParam;

    @NonNull
    public final Button btnReset;

    @NonNull
    public final TextInputEditText edtCompressQuality;

    @NonNull
    public final TextInputEditText edtImageHeight;

    @NonNull
    public final TextInputEditText edtImageWidth;

    @NonNull
    public final TextInputEditText edtMaxFileSize;

    @NonNull
    public final LinearLayout pageTop;

    @NonNull
    public final FlexboxLayout row1;

    @NonNull
    public final Spinner spCameraTypes;

    @NonNull
    public final Switch swtPhotoCompress;

    /**
     * Stores each argument in its field. The four TextInputEditText parameters and the two Button
     * parameters share types, so passing, say, edtImageWidth where edtImageHeight belongs would
     * compile. bind must keep exactly this argument order.
     */
    private FragmentCameraSettingsBinding(@NonNull RelativeLayout rootView,
                                          @NonNull Button btnOkImageParam, @NonNull Button btnReset,
                                          @NonNull TextInputEditText edtCompressQuality,
                                          @NonNull TextInputEditText edtImageHeight,
                                          @NonNull TextInputEditText edtImageWidth,
                                          @NonNull TextInputEditText edtMaxFileSize,
                                          @NonNull LinearLayout pageTop, @NonNull FlexboxLayout row1,
                                          @NonNull Spinner spCameraTypes, @NonNull Switch swtPhotoCompress) {
        this.rootView = rootView;
        this.btnOkImageParam = btnOkImageParam;
        this.btnReset = btnReset;
        this.edtCompressQuality = edtCompressQuality;
        this.edtImageHeight = edtImageHeight;
        this.edtImageWidth = edtImageWidth;
        this.edtMaxFileSize = edtMaxFileSize;
        this.pageTop = pageTop;
        this.row1 = row1;
        this.spCameraTypes = spCameraTypes;
        this.swtPhotoCompress = swtPhotoCompress;
    }
    /**
     * Binds the given {@code view} to a new instance of {@link FragmentCameraSettingsBinding}.
     *
     * @param view The view to bind.
     * @return A new instance of {@link FragmentCameraSettingsBinding} bound to the given {@code view},
     *         or throws NullPointerException if a required view is missing.
     */
    public static FragmentCameraSettingsBinding bind(@NonNull View view) {

        // The vars to be initialized
        Button btnOkImageParam;
        Button btnReset;
        TextInputEditText edtCompressQuality;
        TextInputEditText edtImageHeight;
        TextInputEditText edtImageWidth;
        TextInputEditText edtMaxFileSize;
        LinearLayout pageTop;
        FlexboxLayout row1;
        Spinner spCameraTypes;
        Switch swtPhotoCompress;

        // id is overwritten before each lookup so the error path names the one that failed. The
        // sequence stops early: if btnOkImageParam and btnReset exist but edtCompressQuality does
        // not, the exception names edtCompressQuality and the other seven ids are never looked up.
        int id = R.id.btnOkImageParam;
        // The result is stored and tested in one expression. Only a null from ViewFinder.find is
        // reported as missing. A view that is not a Button throws ClassCastException at the cast
        // instead, without reaching ErrorLogger.
        if ((btnOkImageParam = (Button) ViewFinder.find(id, view)) == null) {

            // The text comes from getResourceName for the failing id. It is logged through
            // ErrorLogger and then thrown as a NullPointerException, so it reaches the logger even
            // if a caller catches the exception.
            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btnReset;
        if ((btnReset = (Button) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.edtCompressQuality;
        if ((edtCompressQuality = (TextInputEditText) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.edtImageHeight;
        if ((edtImageHeight = (TextInputEditText) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.edtImageWidth;
        if ((edtImageWidth = (TextInputEditText) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.edtMaxFileSize;
        if ((edtMaxFileSize = (TextInputEditText) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pageTop;
        if ((pageTop = (LinearLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.row1;
        // row1 must be a com.google.android.flexbox FlexboxLayout or a subclass, or this cast
        // fails.
        if ((row1 = (FlexboxLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.spCameraTypes;
        if ((spCameraTypes = (Spinner) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.swtPhotoCompress;
        // The cast targets android.widget.Switch, so the view under this id must be that class or
        // a subclass of it.
        if ((swtPhotoCompress = (Switch) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is the view handed to bind, cast to RelativeLayout rather than located by id.
        // The cast throws ClassCastException if the layout root is another class, and it runs only
        // after all ten lookups pass.
        return new FragmentCameraSettingsBinding((RelativeLayout) view,
                btnOkImageParam,
                btnReset,
                edtCompressQuality,
                edtImageHeight,
                edtImageWidth,
                edtMaxFileSize,
                pageTop,
                row1,
                spCameraTypes,
                swtPhotoCompress);
    }

    /**
     * Inflates fragment_camera_settings and binds it. parent may be null only with attachToRoot
     * false. Otherwise parent.addView throws NullPointerException.
     */
    public static FragmentCameraSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Using false here makes the inflater return the layout's own root, with parent only
        // supplying its layout params. With true it would return parent, and bind would cast that
        // in place of the root.
        View view = inflater.inflate(R.layout.fragment_camera_settings, parent, false);
        // The view is added before bind, so it stays in parent even when binding fails with an
        // exception.
        if(attachToRoot){
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Same object as getRootView, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * Returns the view bind was given.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent and attaches nothing, leaving it to the caller to place getRoot into
     * a container.
     */
    public static FragmentCameraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
