/*
 * Binds the dialog_edit_card_device view tree to final fields for its two buttons, an issuer
 * spinner and four NoImeEditText inputs. inflate builds the tree from the layout and hands the
 * root to bind, which can also wrap a root created elsewhere. bind checks seven children in field
 * order, stops at the first one absent, and constructs the binding only when all are found. dback
 * is the LinearLayout root itself.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Binding for the {@code dialog_edit_card_device} layout.
 */
public final class DialogEditCardDeviceBinding {

    /**
     * The root view of the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view with ID {@code btnMe}.
     */
    @NonNull
    public final Button btnMe;

    /**
     * A view with ID {@code button}.
     */
    @NonNull
    public final Button button;

    /**
     * A view with ID {@code dback}.
     */
    @NonNull
    public final LinearLayout dback;

    /**
     * A view with ID {@code spIssuer}.
     */
    @NonNull
    public final Spinner spIssuer;

    /**
     * A view with ID {@code txtCode}.
     */
    @NonNull
    public final NoImeEditText txtCode;

    /**
     * A view with ID {@code txtDesc}.
     */
    @NonNull
    public final NoImeEditText txtDesc;

    /**
     * A view with ID {@code txtHostAddress}.
     */
    @NonNull
    public final NoImeEditText txtHostAddress;

    /**
     * A view with ID {@code txtMacID}.
     */
    @NonNull
    public final NoImeEditText txtMacID;

    /**
     * Private; bind has already ensured every argument is non-null.
     */
    private DialogEditCardDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnMe,
            @NonNull Button button, @NonNull LinearLayout dback, @NonNull Spinner spIssuer,
            @NonNull NoImeEditText txtCode, @NonNull NoImeEditText txtDesc,
            @NonNull NoImeEditText txtHostAddress, @NonNull NoImeEditText txtMacID) {
        this.rootView = rootView;
        this.btnMe = btnMe;
        this.button = button;
        this.dback = dback;
        this.spIssuer = spIssuer;
        this.txtCode = txtCode;
        this.txtDesc = txtDesc;
        this.txtHostAddress = txtHostAddress;
        this.txtMacID = txtMacID;
    }

    /**
     * Same object that dback holds.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to supply layout params to the root.
     */
    public static DialogEditCardDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditCardDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but false lets the inflater build layout params for parent without
        // attaching; attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_edit_card_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEditCardDeviceBinding bind(@NonNull View rootView) {
        // Falls through to the report below with the ID of the first missing view.
        int id;
        // id is set just before each lookup, so on a break it names the failing view; if txtCode
        // and txtMacID were both missing, only txtCode is reported.
        missingId: {
            id = R.id.btnMe;
            Button btnMe = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnMe == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }

            // Taken from the root rather than looked up; a root that is not a LinearLayout throws
            // ClassCastException here instead of reaching the report.
            LinearLayout dback = (LinearLayout) rootView;

            id = R.id.spIssuer;
            // A view with this ID that is not a Spinner throws ClassCastException at this cast
            // rather than breaking out.
            Spinner spIssuer = (Spinner) ViewFinder.findChildViewById(id, rootView);
            if (spIssuer == null) {
                break missingId;
            }

            id = R.id.txtCode;
            NoImeEditText txtCode = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtCode == null) {
                break missingId;
            }

            id = R.id.txtDesc;
            NoImeEditText txtDesc = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtDesc == null) {
                break missingId;
            }

            id = R.id.txtHostAddress;
            NoImeEditText txtHostAddress = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtHostAddress == null) {
                break missingId;
            }

            id = R.id.txtMacID;
            NoImeEditText txtMacID = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtMacID == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views; the root fills both rootView and
            // dback.
            return new DialogEditCardDeviceBinding((LinearLayout) rootView, btnMe, button, dback,
                    spIssuer, txtCode, txtDesc, txtHostAddress, txtMacID);
        }

        // Reached only through a break. The method throws NullPointerException rather than
        // returning null.
        ErrorLogger.log("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        // getResourceName converts the numeric ID to its resource name for the exception message,
        // as it did for the log.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
