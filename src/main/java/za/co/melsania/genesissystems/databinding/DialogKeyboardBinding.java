/*
 * Builds a typed holder for the views of the dialog_keyboard layout, so callers reach each key and
 * the input field through a field instead of looking it up by id. The inflate overloads inflate
 * that layout, optionally add it to a parent, and then pass the inflated view to bind. bind
 * resolves every required id under that view in a fixed order and passes all results to the
 * private constructor in one call. If any lookup comes back null, bind logs the resource name of
 * the id that failed and throws, so callers never receive a partly filled instance.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Holds typed references to the views of the dialog_keyboard layout. Every field is non-null
 * because only bind creates instances. When any required view is absent, bind throws instead
 * of constructing one.
 */
public final class DialogKeyboardBinding {
  /**
   * The view handed to bind, cast to LinearLayout. It is kept private and exposed through getRoot,
   * and it is the same object that dback holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnA;

  @NonNull
  public final Button btnAt;

  @NonNull
  public final Button btnB;

  /**
   * This key, and the caps, clear, paste and special keys, are typed ImageButton rather than
   * Button. bind casts the looked-up view to that type, so the layout must declare an ImageButton
   * or a subclass for those ids.
   */
  @NonNull
  public final ImageButton btnBackspace;

  @NonNull
  public final Button btnC;

  @NonNull
  public final ImageButton btnCaps;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final Button btnComma;

  @NonNull
  public final Button btnD;

  @NonNull
  public final Button btnDash;

  @NonNull
  public final Button btnDot;

  @NonNull
  public final Button btnE;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final Button btnF;

  @NonNull
  public final Button btnG;

  @NonNull
  public final Button btnH;

  @NonNull
  public final Button btnI;

  @NonNull
  public final Button btnJ;

  @NonNull
  public final Button btnK;

  @NonNull
  public final Button btnL;

  @NonNull
  public final Button btnM;

  @NonNull
  public final Button btnN;

  @NonNull
  public final Button btnO;

  @NonNull
  public final Button btnP;

  @NonNull
  public final ImageButton btnPaste;

  @NonNull
  public final Button btnQ;

  @NonNull
  public final Button btnR;

  @NonNull
  public final Button btnS;

  @NonNull
  public final Button btnSpacebar;

  @NonNull
  public final ImageButton btnSpecial;

  @NonNull
  public final Button btnT;

  @NonNull
  public final Button btnU;

  @NonNull
  public final Button btnV;

  @NonNull
  public final Button btnW;

  @NonNull
  public final Button btnX;

  @NonNull
  public final Button btnY;

  @NonNull
  public final Button btnZ;

  /**
   * Not looked up by id: bind stores the root view itself here, so dback and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout dback;

  /**
   * Typed as the project's NoImeEditText widget. bind casts to this class, so a plain EditText
   * under the txtInput id would fail with ClassCastException.
   */
  @NonNull
  public final NoImeEditText txtInput;

  /**
   * Material TextInputLayout found under the vwInput id. It is looked up separately from txtInput,
   * and the binding does not check that it contains that field.
   */
  @NonNull
  public final TextInputLayout vwInput;

  /**
   * Private, so bind is the only caller. Arguments are positional, and many share the Button type.
   * Swapping two of them in the call from bind would still compile but would wire the wrong key to
   * a field.
   */
  private DialogKeyboardBinding(@NonNull LinearLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnA, @NonNull Button btnAt, @NonNull Button btnB,
      @NonNull ImageButton btnBackspace, @NonNull Button btnC, @NonNull ImageButton btnCaps,
      @NonNull ImageButton btnClear, @NonNull Button btnComma, @NonNull Button btnD,
      @NonNull Button btnDash, @NonNull Button btnDot, @NonNull Button btnE,
      @NonNull Button btnEnter, @NonNull Button btnF, @NonNull Button btnG, @NonNull Button btnH,
      @NonNull Button btnI, @NonNull Button btnJ, @NonNull Button btnK, @NonNull Button btnL,
      @NonNull Button btnM, @NonNull Button btnN, @NonNull Button btnO, @NonNull Button btnP,
      @NonNull ImageButton btnPaste, @NonNull Button btnQ, @NonNull Button btnR,
      @NonNull Button btnS, @NonNull Button btnSpacebar, @NonNull ImageButton btnSpecial,
      @NonNull Button btnT, @NonNull Button btnU, @NonNull Button btnV, @NonNull Button btnW,
      @NonNull Button btnX, @NonNull Button btnY, @NonNull Button btnZ,
      @NonNull LinearLayout dback, @NonNull NoImeEditText txtInput,
      @NonNull TextInputLayout vwInput) {
    // Assignments only, with no checks here. Non-null values are guaranteed because bind reaches
    // this constructor only after every lookup succeeded.
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnA = btnA;
    this.btnAt = btnAt;
    this.btnB = btnB;
    this.btnBackspace = btnBackspace;
    this.btnC = btnC;
    this.btnCaps = btnCaps;
    this.btnClear = btnClear;
    this.btnComma = btnComma;
    this.btnD = btnD;
    this.btnDash = btnDash;
    this.btnDot = btnDot;
    this.btnE = btnE;
    this.btnEnter = btnEnter;
    this.btnF = btnF;
    this.btnG = btnG;
    this.btnH = btnH;
    this.btnI = btnI;
    this.btnJ = btnJ;
    this.btnK = btnK;
    this.btnL = btnL;
    this.btnM = btnM;
    this.btnN = btnN;
    this.btnO = btnO;
    this.btnP = btnP;
    this.btnPaste = btnPaste;
    this.btnQ = btnQ;
    this.btnR = btnR;
    this.btnS = btnS;
    this.btnSpacebar = btnSpacebar;
    this.btnSpecial = btnSpecial;
    this.btnT = btnT;
    this.btnU = btnU;
    this.btnV = btnV;
    this.btnW = btnW;
    this.btnX = btnX;
    this.btnY = btnY;
    this.btnZ = btnZ;
    this.dback = dback;
    this.txtInput = txtInput;
    this.vwInput = vwInput;
  }

  /**
   * Returns the inflated or bound root, which is what a dialog or parent should receive as its
   * content view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root element's layout_ attributes are not resolved against any
   * container, and nothing is attached.
   */
  public static DialogKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When root is given, it is used during inflation so the top element's layout parameters are
   * generated for that parent type. attachToRoot decides whether the view is then added to it.
   */
  public static DialogKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // false is always passed here because LayoutInflater returns the parent, not the inflated
    // view, when it attaches. bind needs the inflated view, so attaching is done by hand below.
    View view = inflater.inflate(R.layout.dialog_keyboard, root, false);
    // The view is added before bind runs. If bind then throws for a missing id, the view has
    // already been placed in root.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Looks up every required view under rootView and throws, after logging, if any is
   * missing. rootView must be a LinearLayout, and each found view must have its declared class. A
   * mismatch throws ClassCastException instead of taking the null path.
   */
  public static DialogKeyboardBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved. When a lookup fails, this is the value turned into
    // the resource name in the error message.
    int id;
    // Labeled block: each break leaves it and falls through to the error path below. The block
    // ends normally only through its return statement.
    missingId: {
      // Lookups run in this fixed order, and the first null wins. For example, if btn_c and btn_z
      // were both absent, btn_c is checked first and is the only id reported.
      id = R.id.btn_0;
      Button btn0 = (Button) ViewFinder.find(id, rootView);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      Button btn1 = (Button) ViewFinder.find(id, rootView);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = (Button) ViewFinder.find(id, rootView);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = (Button) ViewFinder.find(id, rootView);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      Button btn4 = (Button) ViewFinder.find(id, rootView);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      Button btn5 = (Button) ViewFinder.find(id, rootView);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      Button btn6 = (Button) ViewFinder.find(id, rootView);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      Button btn7 = (Button) ViewFinder.find(id, rootView);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      Button btn8 = (Button) ViewFinder.find(id, rootView);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      Button btn9 = (Button) ViewFinder.find(id, rootView);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_a;
      Button btnA = (Button) ViewFinder.find(id, rootView);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btn_at;
      Button btnAt = (Button) ViewFinder.find(id, rootView);
      if (btnAt == null) {
        break missingId;
      }

      id = R.id.btn_b;
      Button btnB = (Button) ViewFinder.find(id, rootView);
      if (btnB == null) {
        break missingId;
      }

      // Cast to ImageButton. A view of another class under this id raises ClassCastException here
      // instead of taking the null path.
      id = R.id.btn_backspace;
      ImageButton btnBackspace = (ImageButton) ViewFinder.find(id, rootView);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btn_c;
      Button btnC = (Button) ViewFinder.find(id, rootView);
      if (btnC == null) {
        break missingId;
      }

      id = R.id.btn_caps;
      ImageButton btnCaps = (ImageButton) ViewFinder.find(id, rootView);
      if (btnCaps == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = (ImageButton) ViewFinder.find(id, rootView);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_comma;
      Button btnComma = (Button) ViewFinder.find(id, rootView);
      if (btnComma == null) {
        break missingId;
      }

      id = R.id.btn_d;
      Button btnD = (Button) ViewFinder.find(id, rootView);
      if (btnD == null) {
        break missingId;
      }

      id = R.id.btn_dash;
      Button btnDash = (Button) ViewFinder.find(id, rootView);
      if (btnDash == null) {
        break missingId;
      }

      id = R.id.btn_dot;
      Button btnDot = (Button) ViewFinder.find(id, rootView);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.btn_e;
      Button btnE = (Button) ViewFinder.find(id, rootView);
      if (btnE == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      Button btnEnter = (Button) ViewFinder.find(id, rootView);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_f;
      Button btnF = (Button) ViewFinder.find(id, rootView);
      if (btnF == null) {
        break missingId;
      }

      id = R.id.btn_g;
      Button btnG = (Button) ViewFinder.find(id, rootView);
      if (btnG == null) {
        break missingId;
      }

      id = R.id.btn_h;
      Button btnH = (Button) ViewFinder.find(id, rootView);
      if (btnH == null) {
        break missingId;
      }

      id = R.id.btn_i;
      Button btnI = (Button) ViewFinder.find(id, rootView);
      if (btnI == null) {
        break missingId;
      }

      id = R.id.btn_j;
      Button btnJ = (Button) ViewFinder.find(id, rootView);
      if (btnJ == null) {
        break missingId;
      }

      id = R.id.btn_k;
      Button btnK = (Button) ViewFinder.find(id, rootView);
      if (btnK == null) {
        break missingId;
      }

      id = R.id.btn_l;
      Button btnL = (Button) ViewFinder.find(id, rootView);
      if (btnL == null) {
        break missingId;
      }

      id = R.id.btn_m;
      Button btnM = (Button) ViewFinder.find(id, rootView);
      if (btnM == null) {
        break missingId;
      }

      id = R.id.btn_n;
      Button btnN = (Button) ViewFinder.find(id, rootView);
      if (btnN == null) {
        break missingId;
      }

      id = R.id.btn_o;
      Button btnO = (Button) ViewFinder.find(id, rootView);
      if (btnO == null) {
        break missingId;
      }

      id = R.id.btn_p;
      Button btnP = (Button) ViewFinder.find(id, rootView);
      if (btnP == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      ImageButton btnPaste = (ImageButton) ViewFinder.find(id, rootView);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btn_q;
      Button btnQ = (Button) ViewFinder.find(id, rootView);
      if (btnQ == null) {
        break missingId;
      }

      id = R.id.btn_r;
      Button btnR = (Button) ViewFinder.find(id, rootView);
      if (btnR == null) {
        break missingId;
      }

      id = R.id.btn_s;
      Button btnS = (Button) ViewFinder.find(id, rootView);
      if (btnS == null) {
        break missingId;
      }

      id = R.id.btn_spacebar;
      Button btnSpacebar = (Button) ViewFinder.find(id, rootView);
      if (btnSpacebar == null) {
        break missingId;
      }

      id = R.id.btn_special;
      ImageButton btnSpecial = (ImageButton) ViewFinder.find(id, rootView);
      if (btnSpecial == null) {
        break missingId;
      }

      id = R.id.btn_t;
      Button btnT = (Button) ViewFinder.find(id, rootView);
      if (btnT == null) {
        break missingId;
      }

      id = R.id.btn_u;
      Button btnU = (Button) ViewFinder.find(id, rootView);
      if (btnU == null) {
        break missingId;
      }

      id = R.id.btn_v;
      Button btnV = (Button) ViewFinder.find(id, rootView);
      if (btnV == null) {
        break missingId;
      }

      id = R.id.btn_w;
      Button btnW = (Button) ViewFinder.find(id, rootView);
      if (btnW == null) {
        break missingId;
      }

      id = R.id.btn_x;
      Button btnX = (Button) ViewFinder.find(id, rootView);
      if (btnX == null) {
        break missingId;
      }

      id = R.id.btn_y;
      Button btnY = (Button) ViewFinder.find(id, rootView);
      if (btnY == null) {
        break missingId;
      }

      id = R.id.btn_z;
      Button btnZ = (Button) ViewFinder.find(id, rootView);
      if (btnZ == null) {
        break missingId;
      }

      // The root is reused rather than searched for. If rootView is not a LinearLayout, this cast
      // throws after all the key lookups have succeeded but before txtInput and vwInput are
      // checked.
      LinearLayout dback = (LinearLayout) rootView;

      // NoImeEditText cast. A null result still leads to the logged missing-id error.
      id = R.id.txtInput;
      NoImeEditText txtInput = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtInput == null) {
        break missingId;
      }

      id = R.id.vwInput;
      TextInputLayout vwInput = (TextInputLayout) ViewFinder.find(id, rootView);
      if (vwInput == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so the same object fills both rootView
      // and dback.
      return new DialogKeyboardBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3, btn4, btn5,
          btn6, btn7, btn8, btn9, btnA, btnAt, btnB, btnBackspace, btnC, btnCaps, btnClear, btnComma,
          btnD, btnDash, btnDot, btnE, btnEnter, btnF, btnG, btnH, btnI, btnJ, btnK, btnL, btnM,
          btnN, btnO, btnP, btnPaste, btnQ, btnR, btnS, btnSpacebar, btnSpecial, btnT, btnU, btnV,
          btnW, btnX, btnY, btnZ, dback, txtInput, vwInput);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // form, so the message names the missing view, such as za.co.melsania.genesissystems:id/btn_c.
    String missingId = rootView.getResources().getResourceName(id);
    // The name is logged before the throw, so the failure is recorded even if a caller catches the
    // exception.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Callers get an exception, not null, when the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
