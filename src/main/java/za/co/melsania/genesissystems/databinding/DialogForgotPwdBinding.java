/*
 * Gives typed access to the views of the dialog_forgot_pwd layout. inflate builds the tree,
 * optionally attaches it, and passes the root to bind. bind fetches the three buttons, the message
 * text, the input field and its Material TextInputLayout by ID in that order. It stops at the
 * first null, and otherwise builds the binding through the private constructor. The root serves as
 * both getRoot's value and dback. A missing view is logged and then thrown as a
 * NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Holds the views of the dialog_forgot_pwd layout. Instances come only from bind, which fills
 * every field or throws.
 */
public final class DialogForgotPwdBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAct1;

    @NonNull
    public final Button btnGenAuth;

    @NonNull
    public final Button button;

    /**
     * Same object as rootView; bind sets it from the root itself without any lookup.
     */
    @NonNull
    public final LinearLayout dback;

    @NonNull
    public final TextView message;

    @NonNull
    public final NoImeEditText txtInput;

    /**
     * vwInput is a Material TextInputLayout and txtInput a NoImeEditText; bind casts each one, so
     * the layout must use those classes or subclasses.
     */
    @NonNull
    public final TextInputLayout vwInput;

    private DialogForgotPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnAct1,
            @NonNull Button btnGenAuth, @NonNull Button button, @NonNull LinearLayout dback,
            @NonNull TextView message, @NonNull NoImeEditText txtInput,
            @NonNull TextInputLayout vwInput) {
        this.rootView = rootView;
        this.btnAct1 = btnAct1;
        this.btnGenAuth = btnGenAuth;
        this.button = button;
        this.dback = dback;
        this.message = message;
        this.txtInput = txtInput;
        this.vwInput = vwInput;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout's root rather than the parent;
        // a true flag needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_forgot_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException after logging when a required view is absent.
     */
    public static DialogForgotPwdBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // A break leaves this block with id still set to the ID whose lookup returned null,
        // skipping the return and reaching the reporting lines below.
        missingId: {
            id = R.id.btnAct1;
            Button btnAct1 = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnAct1 == null) {
                break missingId;
            }

            id = R.id.btnGenAuth;
            Button btnGenAuth = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnGenAuth == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = (Button) ViewFinder.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }

            // The root is cast, not looked up; a top view that is not a LinearLayout throws
            // ClassCastException here, once all three buttons have been found.
            LinearLayout root = (LinearLayout) rootView;

            // Lookups run in order, so if message and vwInput are both absent, only id/message is
            // reported and vwInput is never looked up.
            id = R.id.message;
            TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (message == null) {
                break missingId;
            }

            id = R.id.txtInput;
            NoImeEditText txtInput = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
            if (txtInput == null) {
                break missingId;
            }

            id = R.id.vwInput;
            TextInputLayout vwInput = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
            if (vwInput == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root fills both the private field and
            // dback.
            return new DialogForgotPwdBinding((LinearLayout) rootView, btnAct1, btnGenAuth, button,
                    root, message, txtInput, vwInput);
        }
        // getResourceName gives package:type/entry text, for example
        // za.co.melsania.genesissystems:id/btnGenAuth when that button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
