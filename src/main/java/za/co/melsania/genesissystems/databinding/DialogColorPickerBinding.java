/*
 * Binds the dialog_color_picker view tree to final fields for two buttons, a TextInputEditText,
 * three SeekBars and a preview view. inflate creates the tree from the layout and passes the root
 * to bind, which can also take a root created elsewhere. bind looks up the children in field
 * order, stops at the first one missing, and constructs the binding only when all seven are found.
 * dback is the LinearLayout root itself, so it is never looked up.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Binding for the {@code dialog_color_picker} layout.
 */
public final class DialogColorPickerBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view with ID {@code btnCancel}.
     */
    @NonNull
    public final Button btnCancel;

    /**
     * A view with ID {@code btnOk}.
     */
    @NonNull
    public final Button btnOk;

    /**
     * A view with ID {@code dback}.
     */
    @NonNull
    public final LinearLayout dback;

    /**
     * A view with ID {@code edtColorHex}.
     */
    @NonNull
    public final TextInputEditText edtColorHex;

    /**
     * A view with ID {@code sbHue}.
     */
    @NonNull
    public final SeekBar sbHue;

    /**
     * A view with ID {@code sbSaturation}.
     */
    @NonNull
    public final SeekBar sbSaturation;

    /**
     * A view with ID {@code sbValue}.
     */
    @NonNull
    public final SeekBar sbValue;

    /**
     * A view with ID {@code vwColorPreview}.
     */
    @NonNull
    public final View vwColorPreview;

    /**
     * Private; bind is the only caller and has already rejected null for every child.
     */
    private DialogColorPickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull LinearLayout dback,
            @NonNull TextInputEditText edtColorHex, @NonNull SeekBar sbHue,
            @NonNull SeekBar sbSaturation, @NonNull SeekBar sbValue, @NonNull View vwColorPreview) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.dback = dback;
        this.edtColorHex = edtColorHex;
        this.sbHue = sbHue;
        this.sbSaturation = sbSaturation;
        this.sbValue = sbValue;
        this.vwColorPreview = vwColorPreview;
    }

    /**
     * Same object as dback.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is detached and has no parent to build its layout params from.
     */
    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater parent while passing false keeps the root detached yet given layout
        // params for parent; it is added only if attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogColorPickerBinding bind(@NonNull View rootView) {
        // Falls through to the report below with the ID of the first missing view.
        int id;
        // Because id is set just before each lookup, a break leaves it naming the failing view;
        // with sbHue and sbValue both missing, only sbHue is reported.
        missingId: {
            id = R.id.btnCancel;
            Button btnCancel = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnOk == null) {
                break missingId;
            }

            // The root cast to LinearLayout; a root of another type throws ClassCastException
            // here.
            LinearLayout dback = (LinearLayout) rootView;

            id = R.id.edtColorHex;
            // A view found with this ID but of another class throws ClassCastException at the cast
            // instead of reaching the report.
            TextInputEditText edtColorHex = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
            if (edtColorHex == null) {
                break missingId;
            }

            id = R.id.sbHue;
            SeekBar sbHue = (SeekBar) ViewFinder.findChildViewById(id, rootView);
            if (sbHue == null) {
                break missingId;
            }

            id = R.id.sbSaturation;
            SeekBar sbSaturation = (SeekBar) ViewFinder.findChildViewById(id, rootView);
            if (sbSaturation == null) {
                break missingId;
            }

            id = R.id.sbValue;
            SeekBar sbValue = (SeekBar) ViewFinder.findChildViewById(id, rootView);
            if (sbValue == null) {
                break missingId;
            }

            id = R.id.vwColorPreview;
            // No cast here, so any View subclass with this ID is accepted and only its absence can
            // fail this check.
            View vwColorPreview = ViewFinder.findChildViewById(id, rootView);
            if (vwColorPreview == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new DialogColorPickerBinding((LinearLayout) rootView, btnCancel, btnOk, dback,
                    edtColorHex, sbHue, sbSaturation, sbValue, vwColorPreview);
        }

        // Logs the first missing ID, then throws NullPointerException.
        ErrorLogger.log("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        // getResourceName turns the numeric ID into its package:type/name form for the exception
        // text, as it did for the log line.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
