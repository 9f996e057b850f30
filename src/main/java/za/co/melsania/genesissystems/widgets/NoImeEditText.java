/*
 * Text field that can keep the system soft keyboard closed while still taking text, decided once
 * at construction. init sets activateOwnKeyboard from the value for SYSTEM_SETTINGS and 939 (Y
 * turns it on), unless the force_system_keyboard string resource is Y, then blocks or allows
 * showing the soft input on focus. The editor check, focus, selection and touch-up overrides each
 * call hideKeyboard, which asks InputMethodManager to hide the keyboard only while
 * activateOwnKeyboard is true, so in system-keyboard mode those overrides act like the base class.
 */
package za.co.melsania.genesissystems.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

public class NoImeEditText extends TextInputEditText {

    private static final String TAG = "NoImeEditText";

    private InputMethodManager imm;
    /**
     * Starts true; init replaces it from the setting, and it keeps true if init throws before that
     * assignment.
     */
    private boolean activateOwnKeyboard = true;

    public NoImeEditText(Context context) {
        this(context, null);
    }

    /**
     * Passes the editTextStyle attribute as the default style, so theme styling for edit texts
     * still applies to inflated instances.
     */
    public NoImeEditText(Context context, AttributeSet attrs) {
        // Default EditText style
        this(context, attrs, R.attr.editTextStyle);
    }

    public NoImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /* ================= INIT ================= */

    private void init() {
        try {
            imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            activateOwnKeyboard =
                    Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 939)
                            .equalsIgnoreCase("Y");

            // The resource wins over the setting: force_system_keyboard set to Y turns
            // own-keyboard mode off even when the setting is Y.
            if (getContext().getString(R.string.force_system_keyboard)
                    .equalsIgnoreCase("Y")) {
                activateOwnKeyboard = false;
            }

            if (activateOwnKeyboard) {
                setShowSoftInputOnFocus(false); // Hard block IME
            } else {
                // Focus and soft input are enabled explicitly for system-keyboard mode.
                setFocusableInTouchMode(true);
                setFocusable(true);
                setShowSoftInputOnFocus(true);
            }

        } catch (Throwable t) {
            Log.e(TAG, "Error during initialization", t);
        }
    }

    /* ================= INPUT CONTROL ================= */

    @Override
    public boolean onCheckIsTextEditor() {
        // Still reports itself as a text editor so the framework treats it as editable, while
        // closing any open keyboard each time it is asked.
        if (activateOwnKeyboard) {
            // Prevent Android from attempting to open IME
            hideKeyboard();
            return true;
        }
        return super.onCheckIsTextEditor();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                               Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Hides on gaining focus; hideKeyboard ignores this in system-keyboard mode.
        if (gainFocus) {
            hideKeyboard();
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Prevent selection tap from triggering IME
        hideKeyboard();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Base handling runs first, moving the cursor and taking focus, then the keyboard is
        // hidden on finger lift, after any keyboard request the tap made.
        boolean result = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideKeyboard();
        }

        return result;
    }

    /* ================= HELPERS ================= */

    private void hideKeyboard() {
        try {
            if (activateOwnKeyboard && imm != null) {
                // Flag 0 hides the keyboard however it was shown.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        } catch (Throwable t) {
            Log.e(TAG, "Failed to hide keyboard", t);
        }
    }
}
