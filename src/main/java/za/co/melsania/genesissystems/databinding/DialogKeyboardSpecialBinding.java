/*
 * Holds typed references to the views of the dialog_keyboard_special layout, so callers can wire
 * key handlers without repeated lookups. The inflate overloads create the view tree from
 * R.layout.dialog_keyboard_special and pass its root to bind. bind looks up each child by ID,
 * casts it to its widget type and hands all of them to the private constructor. Because only bind
 * constructs, a binding exists only when every lookup succeeded. All view fields are final and set
 * once, and the binding sets no properties on the views itself.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Special keyboard with common specials: / \ ! ? , " ' # @ $ % & etc.
 */
public final class DialogKeyboardSpecialBinding {

    /**
     * Every view field is non-null once a binding exists, because bind throws instead of
     * building one when any lookup fails.
     */
    public final Button btnAmp;

    public final Button btnAt;

    public final Button btnBackslash;

    /**
     * The backspace and clear keys are ImageButtons, not Buttons, so their lookups cast to
     * ImageButton. Changing either in the layout to a plain Button needs the field, the
     * constructor parameter and the cast changed together, or the cast in bind throws
     * ClassCastException.
     */
    public final ImageButton btnBackspace;

    public final ImageButton btnClear;

    public final Button btnCloseBracket;

    public final Button btnComma;

    public final Button btnDollar;

    public final Button btnEnter;

    public final Button btnEqual;

    public final Button btnExcl;

    public final Button btnHashtag;

    public final Button btnLeftAngle;

    public final Button btnLeftDoubleQuote;

    public final Button btnMinus;

    public final Button btnOpenBracket;

    public final Button btnPerc;

    public final Button btnPlus;

    public final Button btnQuestion;

    public final Button btnRightAngle;

    public final Button btnRightDoubleQuote;

    public final Button btnSingleQuote;

    public final Button btnSlash;

    public final Button btnStop;

    public final Button btnTimes;

    public final Button btnUnderscore;

    /**
     * dback is not looked up by ID: bind sets it to the root view itself, so it is the same object
     * as rootView and as what getRootLayout() returns.
     */
    public final LinearLayout dback;

    public final NoImeEditText txtInput;

    public final TextInputLayout vwInput;

    /**
     * The parameter order must match the argument list in bind exactly. Most parameters are
     * Button, so swapping two of them still compiles and silently binds the wrong key, for example
     * btnComma ending up in the btnDollar field.
     */
    private DialogKeyboardSpecialBinding(LinearLayout rootView, Button btnAmp,
            Button btnAt, Button btnBackslash, ImageButton btnBackspace,
            ImageButton btnClear, Button btnCloseBracket,
            Button btnComma, Button btnDollar, Button btnEnter,
            Button btnEqual, Button btnExcl, Button btnHashtag,
            Button btnLeftAngle, Button btnLeftDoubleQuote,
            Button btnMinus, Button btnOpenBracket, Button btnPerc,
            Button btnPlus, Button btnQuestion, Button btnRightAngle,
            Button btnRightDoubleQuote, Button btnSingleQuote,
            Button btnSlash, Button btnStop, Button btnTimes,
            Button btnUnderscore, LinearLayout dback,
            NoImeEditText txtInput, TextInputLayout vwInput) {
        this.rootView = rootView;
        this.btnAmp = btnAmp;
        this.btnAt = btnAt;
        this.btnBackslash = btnBackslash;
        this.btnBackspace = btnBackspace;
        this.btnClear = btnClear;
        this.btnCloseBracket = btnCloseBracket;
        this.btnComma = btnComma;
        this.btnDollar = btnDollar;
        this.btnEnter = btnEnter;
        this.btnEqual = btnEqual;
        this.btnExcl = btnExcl;
        this.btnHashtag = btnHashtag;
        this.btnLeftAngle = btnLeftAngle;
        this.btnLeftDoubleQuote = btnLeftDoubleQuote;
        this.btnMinus = btnMinus;
        this.btnOpenBracket = btnOpenBracket;
        this.btnPerc = btnPerc;
        this.btnPlus = btnPlus;
        this.btnQuestion = btnQuestion;
        this.btnRightAngle = btnRightAngle;
        this.btnRightDoubleQuote = btnRightDoubleQuote;
        this.btnSingleQuote = btnSingleQuote;
        this.btnSlash = btnSlash;
        this.btnStop = btnStop;
        this.btnTimes = btnTimes;
        this.btnUnderscore = btnUnderscore;
        this.dback = dback;
        this.txtInput = txtInput;
        this.vwInput = vwInput;
    }

    /**
     * Returns the same object as getRoot, typed as LinearLayout so callers can use LinearLayout
     * methods without casting.
     */
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Exposes the root as a plain View for APIs that accept any View; it is the same object as
     * getRootLayout().
     */
    public View getRoot() {
        return rootView;
    }

    /**
     * Set once in the constructor. bind always passes the view it was given, so this is the
     * inflated root, and the cast in bind means it must be a LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Inflates with attachToRoot false even when attachToParent is true, then adds the root
     * itself. Passing parent still lets the inflater build layout params for the root from it.
     * attachToParent true needs a non-null parent, because parent.addView is called on it.
     */
    public static DialogKeyboardSpecialBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, and
        // that root is what bind needs.
        View root = inflater.inflate(R.layout.dialog_keyboard_special, parent, false);
        // The root joins parent before bind runs, so if bind throws, the root stays attached to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Passes a null parent, so the root gets no layout params from a parent and is attached
     * nowhere; the caller adds it to a window or container afterwards.
     */
    public static DialogKeyboardSpecialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Throws, after logging the resource name, when any required child is absent, so callers
     * never get null. Lookups run in a fixed order and stop at the first miss, so only one ID
     * is reported even if several are missing. A view found under an expected ID but of another
     * type throws ClassCastException from the cast instead of being logged.
     */
    public static DialogKeyboardSpecialBinding bind(View rootView) {
        // Each lookup keeps its ID so that a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // failed. The only way to leave the block without a break is the return, so the code after
        // it runs only on a miss. Every break follows an assignment to id, which keeps id
        // definitely assigned where it is read.
        missingId: {
            id = R.id.btn_amp;
            // A null from ViewFinder counts as missing, while a non-null view of another type
            // fails the cast first. For example, if btn_amp exists but btn_at does not, id ends as
            // R.id.btn_at and none of the later keys are checked.
            Button btnAmp = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnAmp == null) {
                break missingId;
            }

            id = R.id.btn_at;
            Button btnAt = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnAt == null) {
                break missingId;
            }

            id = R.id.btn_backslash;
            Button btnBackslash = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnBackslash == null) {
                break missingId;
            }

            id = R.id.btn_backspace;
            ImageButton btnBackspace = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (btnBackspace == null) {
                break missingId;
            }

            id = R.id.btn_clear;
            ImageButton btnClear = (ImageButton) ViewFinder.findChildViewById(id, rootView);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_close_bracket;
            Button btnCloseBracket = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnCloseBracket == null) {
                break missingId;
            }

            id = R.id.btn_comma;
            Button btnComma = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnComma == null) {
                break missingId;
            }

            id = R.id.btn_dollar;
            Button btnDollar = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnDollar == null) {
                break missingId;
            }

            id = R.id.btn_enter;
            Button btnEnter = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnEnter == null) {
                break missingId;
            }

            id = R.id.btn_equal;
            Button btnEqual = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnEqual == null) {
                break missingId;
            }

            id = R.id.btn_excl;
            Button btnExcl = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnExcl == null) {
                break missingId;
            }

            id = R.id.btn_hashtag;
            Button btnHashtag = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnHashtag == null) {
                break missingId;
            }

            id = R.id.btn_left_angle;
            Button btnLeftAngle = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnLeftAngle == null) {
                break missingId;
            }

            id = R.id.btn_left_double_quote;
            Button btnLeftDoubleQuote = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnLeftDoubleQuote == null) {
                break missingId;
            }

            id = R.id.btn_minus;
            Button btnMinus = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnMinus == null) {
                break missingId;
            }

            id = R.id.btn_open_bracket;
            Button btnOpenBracket = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnOpenBracket == null) {
                break missingId;
            }

            id = R.id.btn_perc;
            Button btnPerc = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnPerc == null) {
                break missingId;
            }

            id = R.id.btn_plus;
            Button btnPlus = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnPlus == null) {
                break missingId;
            }

            id = R.id.btn_question;
            Button btnQuestion = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnQuestion == null) {
                break missingId;
            }

            id = R.id.btn_right_angle;
            Button btnRightAngle = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnRightAngle == null) {
                break missingId;
            }

            id = R.id.btn_right_double_quote;
            Button btnRightDoubleQuote = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnRightDoubleQuote == null) {
                break missingId;
            }

            id = R.id.btn_single_quote;
            Button btnSingleQuote = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnSingleQuote == null) {
                break missingId;
            }

            id = R.id.btn_slash;
            Button btnSlash = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnSlash == null) {
                break missingId;
            }

            id = R.id.btn_stop;
            Button btnStop = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.btn_times;
            Button btnTimes = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnTimes == null) {
                break missingId;
            }

            id = R.id.btn_underscore;
            Button btnUnderscore = (Button) ViewFinder.findChildViewById(id, rootView);
            if (btnUnderscore == null) {
                break missingId;
            }

            // The root is cast here, between the key lookups and the input lookups. A root that is
            // not a LinearLayout therefore throws ClassCastException before txtInput and vwInput
            // are checked, and nothing is logged.
            LinearLayout dback = (LinearLayout) rootView;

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

            // Each variable passed here has been null-checked, except dback, which is the cast
            // root. rootView and dback are passed as the same object.
            return new DialogKeyboardSpecialBinding((LinearLayout) rootView, btnAmp, btnAt,
                    btnBackslash, btnBackspace, btnClear, btnCloseBracket, btnComma, btnDollar,
                    btnEnter, btnEqual, btnExcl, btnHashtag, btnLeftAngle, btnLeftDoubleQuote,
                    btnMinus, btnOpenBracket, btnPerc, btnPlus, btnQuestion, btnRightAngle,
                    btnRightDoubleQuote, btnSingleQuote, btnSlash, btnStop, btnTimes, btnUnderscore,
                    dback, txtInput, vwInput);
        }
        // id names the first lookup that failed, and getResourceName turns it into text of the
        // form package:type/entry. An ID with no resource entry would make getResourceName throw
        // Resources.NotFoundException before anything is logged.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is logged before the throw, so it is recorded even if a caller catches the
        // exception.
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        // A missing view is signalled by this exception, never by a null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
