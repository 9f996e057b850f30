/*
 * Binds the stub_cash_denominations layout, whose root is a TableLayout, to eleven NoImeEditText
 * fields and eleven TextInputLayout fields that pair up by name suffix (edt100Rands with
 * vw100Rands, and so on). Both inflate overloads end in bind, which resolves all twenty-two child
 * IDs in a fixed order and only then calls the private constructor. A returned binding therefore
 * never holds a null view. A single missing ID aborts binding with a logged message and a
 * NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class StubCashDenominationsBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * The NoImeEditText fields are declared in the same order that bind looks them up and the
   * constructor takes them. These orders must stay aligned, because the constructor's parameters
   * share one type and a swapped argument would still compile.
   */
  @NonNull
  public final NoImeEditText edt100Rands;

  @NonNull
  public final NoImeEditText edt10Cents;

  @NonNull
  public final NoImeEditText edt10Rands;

  @NonNull
  public final NoImeEditText edt1Rand;

  @NonNull
  public final NoImeEditText edt200Rands;

  @NonNull
  public final NoImeEditText edt20Cents;

  @NonNull
  public final NoImeEditText edt20Rands;

  @NonNull
  public final NoImeEditText edt2Rands;

  @NonNull
  public final NoImeEditText edt50Cents;

  @NonNull
  public final NoImeEditText edt50Rands;

  @NonNull
  public final NoImeEditText edt5Rands;

  /**
   * Each TextInputLayout field shares its suffix with one NoImeEditText field above. bind looks
   * these up only after all eleven NoImeEditText views have been found.
   */
  @NonNull
  public final TextInputLayout vw100Rands;

  @NonNull
  public final TextInputLayout vw10Cents;

  @NonNull
  public final TextInputLayout vw10Rands;

  @NonNull
  public final TextInputLayout vw1Rand;

  @NonNull
  public final TextInputLayout vw200Rands;

  @NonNull
  public final TextInputLayout vw20Cents;

  @NonNull
  public final TextInputLayout vw20Rands;

  @NonNull
  public final TextInputLayout vw2Rands;

  @NonNull
  public final TextInputLayout vw50Cents;

  @NonNull
  public final TextInputLayout vw50Rands;

  @NonNull
  public final TextInputLayout vw5Rands;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private StubCashDenominationsBinding(@NonNull TableLayout rootView,
      @NonNull NoImeEditText edt100Rands, @NonNull NoImeEditText edt10Cents,
      @NonNull NoImeEditText edt10Rands, @NonNull NoImeEditText edt1Rand,
      @NonNull NoImeEditText edt200Rands, @NonNull NoImeEditText edt20Cents,
      @NonNull NoImeEditText edt20Rands, @NonNull NoImeEditText edt2Rands,
      @NonNull NoImeEditText edt50Cents, @NonNull NoImeEditText edt50Rands,
      @NonNull NoImeEditText edt5Rands, @NonNull TextInputLayout vw100Rands,
      @NonNull TextInputLayout vw10Cents, @NonNull TextInputLayout vw10Rands,
      @NonNull TextInputLayout vw1Rand, @NonNull TextInputLayout vw200Rands,
      @NonNull TextInputLayout vw20Cents, @NonNull TextInputLayout vw20Rands,
      @NonNull TextInputLayout vw2Rands, @NonNull TextInputLayout vw50Cents,
      @NonNull TextInputLayout vw50Rands, @NonNull TextInputLayout vw5Rands) {
    this.rootView = rootView;
    this.edt100Rands = edt100Rands;
    this.edt10Cents = edt10Cents;
    this.edt10Rands = edt10Rands;
    this.edt1Rand = edt1Rand;
    this.edt200Rands = edt200Rands;
    this.edt20Cents = edt20Cents;
    this.edt20Rands = edt20Rands;
    this.edt2Rands = edt2Rands;
    this.edt50Cents = edt50Cents;
    this.edt50Rands = edt50Rands;
    this.edt5Rands = edt5Rands;
    this.vw100Rands = vw100Rands;
    this.vw10Cents = vw10Cents;
    this.vw10Rands = vw10Rands;
    this.vw1Rand = vw1Rand;
    this.vw200Rands = vw200Rands;
    this.vw20Cents = vw20Cents;
    this.vw20Rands = vw20Rands;
    this.vw2Rands = vw2Rands;
    this.vw50Cents = vw50Cents;
    this.vw50Rands = vw50Rands;
    this.vw5Rands = vw5Rands;
  }

  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubCashDenominationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-supplied LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubCashDenominationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to LayoutInflater, so the inflated root, not parent, is what
    // bind receives. The root is attached with addView instead, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.stub_cash_denominations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubCashDenominationsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // keeps the ID that failed. Control cannot fall out of the block normally, because the block
    // ends in a return.
    missingId: {
      id = R.id.edt100Rands;
      // If a view is found under this ID but has another class, the cast throws ClassCastException
      // instead of reaching the missing-ID path.
      NoImeEditText edt100Rands = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt100Rands == null) {
        break missingId;
      }

      id = R.id.edt10Cents;
      NoImeEditText edt10Cents = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt10Cents == null) {
        break missingId;
      }

      id = R.id.edt10Rands;
      NoImeEditText edt10Rands = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt10Rands == null) {
        break missingId;
      }

      id = R.id.edt1Rand;
      NoImeEditText edt1Rand = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt1Rand == null) {
        break missingId;
      }

      id = R.id.edt200Rands;
      NoImeEditText edt200Rands = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt200Rands == null) {
        break missingId;
      }

      id = R.id.edt20Cents;
      NoImeEditText edt20Cents = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt20Cents == null) {
        break missingId;
      }

      id = R.id.edt20Rands;
      NoImeEditText edt20Rands = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt20Rands == null) {
        break missingId;
      }

      id = R.id.edt2Rands;
      NoImeEditText edt2Rands = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt2Rands == null) {
        break missingId;
      }

      id = R.id.edt50Cents;
      NoImeEditText edt50Cents = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt50Cents == null) {
        break missingId;
      }

      id = R.id.edt50Rands;
      NoImeEditText edt50Rands = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt50Rands == null) {
        break missingId;
      }

      id = R.id.edt5Rands;
      NoImeEditText edt5Rands = (NoImeEditText) ViewFinder.findChildView(id, rootView);
      if (edt5Rands == null) {
        break missingId;
      }

      // The TextInputLayout lookups start only here, so when an edit field and a layout are both
      // missing, the edit field is reported. For example, with edt5Rands and vw1Rand both absent,
      // the message names edt5Rands.
      id = R.id.vw100Rands;
      TextInputLayout vw100Rands = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw100Rands == null) {
        break missingId;
      }

      id = R.id.vw10Cents;
      TextInputLayout vw10Cents = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw10Cents == null) {
        break missingId;
      }

      id = R.id.vw10Rands;
      TextInputLayout vw10Rands = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw10Rands == null) {
        break missingId;
      }

      id = R.id.vw1Rand;
      TextInputLayout vw1Rand = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw1Rand == null) {
        break missingId;
      }

      id = R.id.vw200Rands;
      TextInputLayout vw200Rands = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw200Rands == null) {
        break missingId;
      }

      id = R.id.vw20Cents;
      TextInputLayout vw20Cents = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw20Cents == null) {
        break missingId;
      }

      id = R.id.vw20Rands;
      TextInputLayout vw20Rands = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw20Rands == null) {
        break missingId;
      }

      id = R.id.vw2Rands;
      TextInputLayout vw2Rands = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw2Rands == null) {
        break missingId;
      }

      id = R.id.vw50Cents;
      TextInputLayout vw50Cents = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw50Cents == null) {
        break missingId;
      }

      id = R.id.vw50Rands;
      TextInputLayout vw50Rands = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw50Rands == null) {
        break missingId;
      }

      id = R.id.vw5Rands;
      TextInputLayout vw5Rands = (TextInputLayout) ViewFinder.findChildView(id, rootView);
      if (vw5Rands == null) {
        break missingId;
      }

      // The TableLayout cast on rootView comes after all twenty-two lookups, so a root of the
      // wrong class is detected only once every child has been found.
      return new StubCashDenominationsBinding((TableLayout) rootView, edt100Rands, edt10Cents,
          edt10Rands, edt1Rand, edt200Rands, edt20Cents, edt20Rands, edt2Rands, edt50Cents,
          edt50Rands, edt5Rands, vw100Rands, vw10Cents, vw10Rands, vw1Rand, vw200Rands,
          vw20Cents, vw20Rands, vw2Rands, vw50Cents, vw50Rands, vw5Rands);
    }
    // getResourceName turns id into a package:type/entry string. An ID these resources do not know
    // would throw Resources.NotFoundException here rather than the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // The same text goes to ErrorLogger.logError and then into the thrown exception, so callers
    // see which view was absent.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
