/*
 * Binds the activity_my_store layout to typed references for its buttons, pages and text inputs.
 * inflate builds the view tree from that layout and hands the root to bind. bind resolves each
 * required child by ID and calls the private constructor only after all of them are found, so a
 * binding object exists only when every child is present. A missing child is logged and raised as
 * a NullPointerException instead. The root must be a RelativeLayout, and getRoot returns the same
 * object that was passed to bind.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityMyStoreBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, as the ViewBinding interface expects; it is
   * the object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is assigned once by the constructor from a view that bind
   * has already checked for null, so readers of a built binding need no null check.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnMapLocation;

  @NonNull
  public final Button btnMyLocation;

  @NonNull
  public final LinearLayout pageDone;

  @NonNull
  public final ScrollView pageSearch;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final NoImeEditText txtAddress1;

  @NonNull
  public final NoImeEditText txtAddress2;

  @NonNull
  public final NoImeEditText txtAddress3;

  @NonNull
  public final NoImeEditText txtAddress4;

  @NonNull
  public final NoImeEditText txtEmail;

  @NonNull
  public final NoImeEditText txtGenChatCo;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final NoImeEditText txtLatitude;

  @NonNull
  public final NoImeEditText txtLongitude;

  @NonNull
  public final NoImeEditText txtName;

  @NonNull
  public final NoImeEditText txtPhone;

  @NonNull
  public final NoImeEditText txtRegNo;

  @NonNull
  public final NoImeEditText txtShortname;

  @NonNull
  public final NoImeEditText txtVATNo;

  /**
   * Private so that bind is the only way to build an instance; the arguments follow the field
   * order and are stored without further checks.
   */
  private ActivityMyStoreBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnDone, @NonNull Button btnMapLocation, @NonNull Button btnMyLocation,
      @NonNull LinearLayout pageDone, @NonNull ScrollView pageSearch,
      @NonNull LinearLayout pageTop, @NonNull NoImeEditText txtAddress1,
      @NonNull NoImeEditText txtAddress2, @NonNull NoImeEditText txtAddress3,
      @NonNull NoImeEditText txtAddress4, @NonNull NoImeEditText txtEmail,
      @NonNull NoImeEditText txtGenChatCo, @NonNull TextView txtHeader,
      @NonNull NoImeEditText txtLatitude, @NonNull NoImeEditText txtLongitude,
      @NonNull NoImeEditText txtName, @NonNull NoImeEditText txtPhone,
      @NonNull NoImeEditText txtRegNo, @NonNull NoImeEditText txtShortname,
      @NonNull NoImeEditText txtVATNo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnMapLocation = btnMapLocation;
    this.btnMyLocation = btnMyLocation;
    this.pageDone = pageDone;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.txtAddress1 = txtAddress1;
    this.txtAddress2 = txtAddress2;
    this.txtAddress3 = txtAddress3;
    this.txtAddress4 = txtAddress4;
    this.txtEmail = txtEmail;
    this.txtGenChatCo = txtGenChatCo;
    this.txtHeader = txtHeader;
    this.txtLatitude = txtLatitude;
    this.txtLongitude = txtLongitude;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
    this.txtRegNo = txtRegNo;
    this.txtShortname = txtShortname;
    this.txtVATNo = txtVATNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a parent and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while still returning the inflated root itself rather than parent, which is the view bind
    // must search from.
    View root = inflater.inflate(R.layout.activity_my_store, parent, false);
    // Attachment is done by hand after inflation; when attachToParent is true the parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Logs and throws when any required child is missing. A view found under an ID but of
   * another class makes its cast throw ClassCastException instead of returning null. A root that
   * is not a RelativeLayout fails the same way at the final cast.
   */
  @NonNull
  public static ActivityMyStoreBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the error path
    // below, with id still holding the ID of the lookup that failed. For example, if btnBack is
    // found but btnDone is not, id equals R.id.btnDone when the block is left.
    missingId: {
      id = R.id.btnBack;
      // A null result from ViewFinder.find counts as missing. The cast runs before the null check,
      // and casting null succeeds, so only a view that is present but of another class throws
      // here.
      Button btnBack = (Button) ViewFinder.find(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = (Button) ViewFinder.find(id, rootView);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnMapLocation;
      Button btnMapLocation = (Button) ViewFinder.find(id, rootView);
      if (btnMapLocation == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      Button btnMyLocation = (Button) ViewFinder.find(id, rootView);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.pageDone;
      LinearLayout pageDone = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageDone == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      ScrollView pageSearch = (ScrollView) ViewFinder.find(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.txtAddress1;
      NoImeEditText txtAddress1 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAddress1 == null) {
        break missingId;
      }

      id = R.id.txtAddress2;
      NoImeEditText txtAddress2 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAddress2 == null) {
        break missingId;
      }

      id = R.id.txtAddress3;
      NoImeEditText txtAddress3 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAddress3 == null) {
        break missingId;
      }

      id = R.id.txtAddress4;
      NoImeEditText txtAddress4 = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtAddress4 == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      NoImeEditText txtEmail = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtGenChatCo;
      NoImeEditText txtGenChatCo = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtGenChatCo == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.find(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtLatitude;
      NoImeEditText txtLatitude = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtLatitude == null) {
        break missingId;
      }

      id = R.id.txtLongitude;
      NoImeEditText txtLongitude = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtLongitude == null) {
        break missingId;
      }

      id = R.id.txtName;
      NoImeEditText txtName = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      NoImeEditText txtPhone = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtRegNo;
      NoImeEditText txtRegNo = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtRegNo == null) {
        break missingId;
      }

      id = R.id.txtShortname;
      NoImeEditText txtShortname = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtShortname == null) {
        break missingId;
      }

      // This is the last of twenty-one lookups; reaching the return below means every child was
      // found.
      id = R.id.txtVATNo;
      NoImeEditText txtVATNo = (NoImeEditText) ViewFinder.find(id, rootView);
      if (txtVATNo == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would be noticed.
      return new ActivityMyStoreBinding((RelativeLayout) rootView, btnBack, btnDone, btnMapLocation,
          btnMyLocation, pageDone, pageSearch, pageTop, txtAddress1, txtAddress2, txtAddress3,
          txtAddress4, txtEmail, txtGenChatCo, txtHeader, txtLatitude, txtLongitude, txtName,
          txtPhone, txtRegNo, txtShortname, txtVATNo);
    }
    // Turns the numeric ID into its package:type/entry name, e.g.
    // "za.co.melsania.genesissystems:id/btnBack", so the log names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // ErrorLogger.log is called before the throw, so it runs even if a caller catches the
    // exception.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Callers of bind() and inflate() receive this exception, never a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
