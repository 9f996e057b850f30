/*
 * Holds typed references to the views of the post pickup layout in twenty-nine public final
 * fields: two Buttons, sixteen NoImeEditText inputs, a TextView, two LinearLayouts, a
 * FlexboxLayout, a ViewStub and five TextInputLayouts, plus the ConstraintLayout root. inflate
 * builds R.layout.activity_post_pickup and hands the root to bind, and bind can also be called on
 * a tree inflated elsewhere. bind walks the IDs in a fixed order and stops at the first one not
 * found. It calls the private constructor only on a full set, so every field of a returned binding
 * is non-null. The root is kept as both rootView and main.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * All fields are final and set once in the constructor; the binding keeps no other state.
 */
public final class ActivityPostPickupBinding {
  /**
   * Same object as main; both come from the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnResetCounts;

  @NonNull
  public final NoImeEditText edtCardsCount;

  @NonNull
  public final NoImeEditText edtCashCount;

  @NonNull
  public final NoImeEditText edtCashupNo;

  @NonNull
  public final NoImeEditText edtChequesCount;

  @NonNull
  public final NoImeEditText edtName;

  @NonNull
  public final NoImeEditText edtPickDate;

  @NonNull
  public final NoImeEditText edtPickTime;

  @NonNull
  public final NoImeEditText edtRef;

  @NonNull
  public final NoImeEditText edtTender1Count;

  @NonNull
  public final NoImeEditText edtTender2Count;

  @NonNull
  public final NoImeEditText edtTender3Count;

  @NonNull
  public final NoImeEditText edtTender4Count;

  @NonNull
  public final NoImeEditText edtTillNo;

  @NonNull
  public final NoImeEditText edtTransferCount;

  @NonNull
  public final NoImeEditText edtVoucherCount;

  @NonNull
  public final NoImeEditText edtWalletCount;

  @NonNull
  public final TextView lblTotalCount;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout pageDone;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final FlexboxLayout row1;

  /**
   * Holds the stub as found at bind time. ViewStub.inflate replaces the stub in its parent and
   * returns the new view, so content inflated from it has to be read from that return value, not
   * through this field.
   */
  @NonNull
  public final ViewStub stubDenominations;

  @NonNull
  public final TextInputLayout vwCashCount;

  @NonNull
  public final TextInputLayout vwTender1Count;

  @NonNull
  public final TextInputLayout vwTender2Count;

  @NonNull
  public final TextInputLayout vwTender3Count;

  @NonNull
  public final TextInputLayout vwTender4Count;

  /**
   * Takes thirty arguments, sixteen of them NoImeEditText in a row; swapping two of the same type
   * still compiles, so the order here must match the call in bind field for field.
   */
  private ActivityPostPickupBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnResetCounts, @NonNull NoImeEditText edtCardsCount,
      @NonNull NoImeEditText edtCashCount, @NonNull NoImeEditText edtCashupNo,
      @NonNull NoImeEditText edtChequesCount, @NonNull NoImeEditText edtName,
      @NonNull NoImeEditText edtPickDate, @NonNull NoImeEditText edtPickTime,
      @NonNull NoImeEditText edtRef, @NonNull NoImeEditText edtTender1Count,
      @NonNull NoImeEditText edtTender2Count, @NonNull NoImeEditText edtTender3Count,
      @NonNull NoImeEditText edtTender4Count, @NonNull NoImeEditText edtTillNo,
      @NonNull NoImeEditText edtTransferCount, @NonNull NoImeEditText edtVoucherCount,
      @NonNull NoImeEditText edtWalletCount, @NonNull TextView lblTotalCount,
      @NonNull ConstraintLayout main, @NonNull LinearLayout pageDone, @NonNull LinearLayout pageTop,
      @NonNull FlexboxLayout row1, @NonNull ViewStub stubDenominations,
      @NonNull TextInputLayout vwCashCount, @NonNull TextInputLayout vwTender1Count,
      @NonNull TextInputLayout vwTender2Count, @NonNull TextInputLayout vwTender3Count,
      @NonNull TextInputLayout vwTender4Count) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnResetCounts = btnResetCounts;
    this.edtCardsCount = edtCardsCount;
    this.edtCashCount = edtCashCount;
    this.edtCashupNo = edtCashupNo;
    this.edtChequesCount = edtChequesCount;
    this.edtName = edtName;
    this.edtPickDate = edtPickDate;
    this.edtPickTime = edtPickTime;
    this.edtRef = edtRef;
    this.edtTender1Count = edtTender1Count;
    this.edtTender2Count = edtTender2Count;
    this.edtTender3Count = edtTender3Count;
    this.edtTender4Count = edtTender4Count;
    this.edtTillNo = edtTillNo;
    this.edtTransferCount = edtTransferCount;
    this.edtVoucherCount = edtVoucherCount;
    this.edtWalletCount = edtWalletCount;
    this.lblTotalCount = lblTotalCount;
    this.main = main;
    this.pageDone = pageDone;
    this.pageTop = pageTop;
    this.row1 = row1;
    this.stubDenominations = stubDenominations;
    this.vwCashCount = vwCashCount;
    this.vwTender1Count = vwTender1Count;
    this.vwTender2Count = vwTender2Count;
    this.vwTender3Count = vwTender3Count;
    this.vwTender4Count = vwTender4Count;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPostPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * On return the root is already a child of parent when attachToParent is true, and unattached
   * otherwise.
   */
  public static ActivityPostPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attaching here and again through addView
    // below would throw IllegalStateException, because the child would already have a parent.
    View root = inflater.inflate(R.layout.activity_post_pickup, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so after a break id names the view that was missing.
   * Checking stops at the first miss, and the remaining views are never looked up. The method logs
   * that one name and throws NullPointerException.
   */
  public static ActivityPostPickupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that was not found.
    int id;
    missingId: {
      // Lookup order decides what gets reported: with both btnOk and pageDone missing, the break
      // happens at btnOk and pageDone is never checked.
      id = R.id.btnOk;
      // A null result passes the cast and reaches the check below; a found view of another class
      // throws ClassCastException here instead.
      Button btnOk = (Button) ViewFinder.findRequiredView(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      // Every step follows the same pattern: set id, look up, break on null. A new view must set
      // id before its lookup, or a miss would report the name of the view before it.
      id = R.id.btnResetCounts;
      Button btnResetCounts = (Button) ViewFinder.findRequiredView(id, rootView);
      if (btnResetCounts == null) {
        break missingId;
      }

      id = R.id.edtCardsCount;
      NoImeEditText edtCardsCount = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtCardsCount == null) {
        break missingId;
      }

      id = R.id.edtCashCount;
      NoImeEditText edtCashCount = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtCashCount == null) {
        break missingId;
      }

      id = R.id.edtCashupNo;
      NoImeEditText edtCashupNo = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtCashupNo == null) {
        break missingId;
      }

      id = R.id.edtChequesCount;
      NoImeEditText edtChequesCount = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtChequesCount == null) {
        break missingId;
      }

      id = R.id.edtName;
      NoImeEditText edtName = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPickDate;
      NoImeEditText edtPickDate = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtPickDate == null) {
        break missingId;
      }

      id = R.id.edtPickTime;
      NoImeEditText edtPickTime = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtPickTime == null) {
        break missingId;
      }

      id = R.id.edtRef;
      NoImeEditText edtRef = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtRef == null) {
        break missingId;
      }

      id = R.id.edtTender1Count;
      NoImeEditText edtTender1Count = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtTender1Count == null) {
        break missingId;
      }

      id = R.id.edtTender2Count;
      NoImeEditText edtTender2Count = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtTender2Count == null) {
        break missingId;
      }

      id = R.id.edtTender3Count;
      NoImeEditText edtTender3Count = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtTender3Count == null) {
        break missingId;
      }

      id = R.id.edtTender4Count;
      NoImeEditText edtTender4Count = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtTender4Count == null) {
        break missingId;
      }

      id = R.id.edtTillNo;
      NoImeEditText edtTillNo = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtTillNo == null) {
        break missingId;
      }

      id = R.id.edtTransferCount;
      NoImeEditText edtTransferCount = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtTransferCount == null) {
        break missingId;
      }

      id = R.id.edtVoucherCount;
      NoImeEditText edtVoucherCount = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtVoucherCount == null) {
        break missingId;
      }

      id = R.id.edtWalletCount;
      NoImeEditText edtWalletCount = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtWalletCount == null) {
        break missingId;
      }

      id = R.id.lblTotalCount;
      TextView lblTotalCount = (TextView) ViewFinder.findRequiredView(id, rootView);
      if (lblTotalCount == null) {
        break missingId;
      }

      // main needs no lookup and sets no id, so a miss after it still reports the view being
      // looked up; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pageDone;
      LinearLayout pageDone = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
      if (pageDone == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.row1;
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.findRequiredView(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.stubDenominations;
      // This lookup only succeeds while the stub is still in the tree. Binding a root whose stub
      // was already inflated can land here and throw NullPointerException.
      ViewStub stubDenominations = (ViewStub) ViewFinder.findRequiredView(id, rootView);
      if (stubDenominations == null) {
        break missingId;
      }

      // The five TextInputLayout views are checked last, so a missing one is reported only if
      // every earlier view, the stub included, was found.
      id = R.id.vwCashCount;
      TextInputLayout vwCashCount = (TextInputLayout) ViewFinder.findRequiredView(id, rootView);
      if (vwCashCount == null) {
        break missingId;
      }

      id = R.id.vwTender1Count;
      TextInputLayout vwTender1Count = (TextInputLayout) ViewFinder.findRequiredView(id, rootView);
      if (vwTender1Count == null) {
        break missingId;
      }

      id = R.id.vwTender2Count;
      TextInputLayout vwTender2Count = (TextInputLayout) ViewFinder.findRequiredView(id, rootView);
      if (vwTender2Count == null) {
        break missingId;
      }

      id = R.id.vwTender3Count;
      TextInputLayout vwTender3Count = (TextInputLayout) ViewFinder.findRequiredView(id, rootView);
      if (vwTender3Count == null) {
        break missingId;
      }

      // This is the last check; passing it means all twenty-eight looked-up views were found.
      id = R.id.vwTender4Count;
      TextInputLayout vwTender4Count = (TextInputLayout) ViewFinder.findRequiredView(id, rootView);
      if (vwTender4Count == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; main and the cast root are the same object,
      // passed twice.
      return new ActivityPostPickupBinding((ConstraintLayout) rootView, btnOk, btnResetCounts,
          edtCardsCount, edtCashCount, edtCashupNo, edtChequesCount, edtName, edtPickDate,
          edtPickTime, edtRef, edtTender1Count, edtTender2Count, edtTender3Count, edtTender4Count,
          edtTillNo, edtTransferCount, edtVoucherCount, edtWalletCount, lblTotalCount, main,
          pageDone, pageTop, row1, stubDenominations, vwCashCount, vwTender1Count, vwTender2Count,
          vwTender3Count, vwTender4Count);
    }
    // Example: if everything through row1 is found but the stub has already been inflated, id is
    // R.id.stubDenominations and the message names that stub's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The log entry and the exception carry the same text.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
