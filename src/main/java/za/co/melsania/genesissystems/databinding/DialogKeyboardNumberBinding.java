/*
 * Gives typed access to the views of the dialog_keyboard_number layout: digits, arithmetic and
 * percent keys, clear, backspace, enter and the input field. inflate inflates that layout,
 * optionally adds it to a parent, and hands the view to bind. bind resolves each id in a fixed
 * order and constructs the holder only when every lookup is non-null. On the first null it logs
 * the id's resource name and throws, so no instance ever carries a null field.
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
 * Instances come only from bind, through the private constructor, so every public field is filled.
 */
public final class DialogKeyboardNumberBinding {
  /**
   * The view passed to bind, cast to LinearLayout. It is the same object later stored in dback and
   * returned by getRoot.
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

  /**
   * Backspace and clear are ImageButtons. bind casts to that type, so the layout must match or a
   * ClassCastException is thrown.
   */
  @NonNull
  public final ImageButton btnBackspace;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final Button btnDiv;

  @NonNull
  public final Button btnDot;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnPerc;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final Button btnTimes;

  /**
   * Set from the root view itself, not from an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final NoImeEditText txtInput;

  @NonNull
  public final TextInputLayout vwInput;

  /**
   * Positional arguments of mostly the same type. The call in bind must keep this order, or a key
   * would be bound to the wrong field without any compile error.
   */
  private DialogKeyboardNumberBinding(@NonNull LinearLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull ImageButton btnBackspace, @NonNull ImageButton btnClear,
      @NonNull Button btnDiv, @NonNull Button btnDot, @NonNull Button btnEnter,
      @NonNull Button btnMinus, @NonNull Button btnPerc, @NonNull Button btnPlus,
      @NonNull Button btnTimes, @NonNull LinearLayout dback, @NonNull NoImeEditText txtInput,
      @NonNull TextInputLayout vwInput) {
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
    this.btnBackspace = btnBackspace;
    this.btnClear = btnClear;
    this.btnDiv = btnDiv;
    this.btnDot = btnDot;
    this.btnEnter = btnEnter;
    this.btnMinus = btnMinus;
    this.btnPerc = btnPerc;
    this.btnPlus = btnPlus;
    this.btnTimes = btnTimes;
    this.dback = dback;
    this.txtInput = txtInput;
    this.vwInput = vwInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied against a container and
   * the view is left detached.
   */
  public static DialogKeyboardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogKeyboardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attachment is always refused here so that inflate returns the new view rather than the
    // parent. addView then attaches it by hand before bind runs, so a bind failure leaves the view
    // already in root.
    View view = inflater.inflate(R.layout.dialog_keyboard_number, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Throws after logging the first missing id. rootView must be a LinearLayout, and each
   * view must match its declared class. Otherwise a ClassCastException is thrown rather than null
   * returned.
   */
  public static DialogKeyboardNumberBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup. After a break, it identifies which view was missing.
    int id;
    // Any break skips the return and lands on the error path after the block.
    missingId: {
      // Ids are checked top to bottom, and only the first null is reported. For example, with both
      // btn_div and btn_times absent, the message names btn_div.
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

      id = R.id.btn_backspace;
      ImageButton btnBackspace = (ImageButton) ViewFinder.find(id, rootView);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = (ImageButton) ViewFinder.find(id, rootView);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_div;
      Button btnDiv = (Button) ViewFinder.find(id, rootView);
      if (btnDiv == null) {
        break missingId;
      }

      id = R.id.btn_dot;
      Button btnDot = (Button) ViewFinder.find(id, rootView);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      Button btnEnter = (Button) ViewFinder.find(id, rootView);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      Button btnMinus = (Button) ViewFinder.find(id, rootView);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_perc;
      Button btnPerc = (Button) ViewFinder.find(id, rootView);
      if (btnPerc == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      Button btnPlus = (Button) ViewFinder.find(id, rootView);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_times;
      Button btnTimes = (Button) ViewFinder.find(id, rootView);
      if (btnTimes == null) {
        break missingId;
      }

      // No lookup: the root is cast and reused. A non-LinearLayout root throws ClassCastException
      // here, once every key has been found.
      LinearLayout dback = (LinearLayout) rootView;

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

      return new DialogKeyboardNumberBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnBackspace, btnClear, btnDiv, btnDot, btnEnter, btnMinus,
          btnPerc, btnPlus, btnTimes, dback, txtInput, vwInput);
    }
    // Only a break reaches here. The numeric id becomes its package:type/entry name, which is
    // logged and then thrown as a NullPointerException instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
