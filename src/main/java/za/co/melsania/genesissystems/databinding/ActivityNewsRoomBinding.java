/*
 * Binds the activity_news_room layout to typed references for its event list, spinners, search and
 * paging views, empty-state views and buttons. inflate creates the tree and passes the root to
 * bind. bind looks up nineteen children by ID in a fixed order and runs the private constructor
 * only after all of them are found. The main field is not looked up: it is the root itself, so
 * main and getRoot() return the same object. A missing child ends in a logged NullPointerException
 * that names the resource.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityNewsRoomBinding implements ViewBinding {
  /**
   * Holds the same reference as main; getRoot returns this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is assigned once in the constructor from a view bind has checked, so none
   * of them is null in a built binding.
   */
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageView btnPower;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView lblCategory;

  @NonNull
  public final TextView lblType;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout pageBottom;

  @NonNull
  public final LinearLayout pagePager;

  @NonNull
  public final LinearLayout pageSearch;

  @NonNull
  public final Spinner spCategory;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final LinearLayout vwCategory;

  @NonNull
  public final LinearLayout vwType;

  /**
   * Private so that bind is the only way to build an instance; the arguments are stored in field
   * order with no checks.
   */
  private ActivityNewsRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageView btnPower, @NonNull Button btnReset,
      @NonNull NoImeEditText edtWords, @NonNull ImageView imgEmpty, @NonNull TextView lblCategory,
      @NonNull TextView lblType, @NonNull RecyclerView lstEvents, @NonNull RelativeLayout main,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull LinearLayout pageSearch, @NonNull Spinner spCategory, @NonNull Spinner spType,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty,
      @NonNull TextView txtFooter, @NonNull TextView txtHeader, @NonNull LinearLayout vwCategory,
      @NonNull LinearLayout vwType) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnPower = btnPower;
    this.btnReset = btnReset;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lblCategory = lblCategory;
    this.lblType = lblType;
    this.lstEvents = lstEvents;
    this.main = main;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.spCategory = spCategory;
    this.spType = spType;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.txtHeader = txtHeader;
    this.vwCategory = vwCategory;
    this.vwType = vwType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root itself, while parent still
    // supplies layout params; bind needs that root as its search base.
    View root = inflater.inflate(R.layout.activity_news_room, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs and throws when any of the nineteen looked-up children is missing. A wrong view
   * class under an ID throws ClassCastException at its cast instead. A non-RelativeLayout root
   * throws at the cast for main.
   */
  @NonNull
  public static ActivityNewsRoomBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported.
    int id;
    // A break leaves this block and skips the return, and id keeps the ID of the failed lookup.
    // For example, if the first seven views are found but lstEvents is not, id equals
    // R.id.lstEvents at the error path.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.find(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = (ImageView) ViewFinder.find(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) ViewFinder.find(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = (NoImeEditText) ViewFinder.find(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = (ImageView) ViewFinder.find(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.lblCategory;
      TextView lblCategory = (TextView) ViewFinder.find(id, rootView);
      if (lblCategory == null) {
        break missingId;
      }

      id = R.id.lblType;
      TextView lblType = (TextView) ViewFinder.find(id, rootView);
      if (lblType == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.find(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      // The "main" view is the root layout itself.
      RelativeLayout main = (RelativeLayout) rootView;

      // This lookup and every one after it runs only if the root cast for main just above
      // succeeded; a non-RelativeLayout root throws ClassCastException before pageBottom is
      // checked.
      id = R.id.pageBottom;
      RelativeLayout pageBottom = (RelativeLayout) ViewFinder.find(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = (LinearLayout) ViewFinder.find(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      // In this layout pageSearch is cast to LinearLayout, while the my-store binding casts the
      // same ID to ScrollView; each binding casts to the class its own layout uses.
      id = R.id.pageSearch;
      LinearLayout pageSearch = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.spCategory;
      Spinner spCategory = (Spinner) ViewFinder.find(id, rootView);
      if (spCategory == null) {
        break missingId;
      }

      id = R.id.spType;
      Spinner spType = (Spinner) ViewFinder.find(id, rootView);
      if (spType == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewFinder.find(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.find(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = (TextView) ViewFinder.find(id, rootView);
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.find(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwCategory;
      LinearLayout vwCategory = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwCategory == null) {
        break missingId;
      }

      // This is the nineteenth and last lookup; passing it means all the required children exist.
      id = R.id.vwType;
      LinearLayout vwType = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwType == null) {
        break missingId;
      }

      // This cast repeats the one already done for main on the same object, so it cannot fail at
      // this point.
      return new ActivityNewsRoomBinding((RelativeLayout) rootView, EmptyForm, btnPower, btnReset,
          edtWords, imgEmpty, lblCategory, lblType, lstEvents, main, pageBottom, pagePager,
          pageSearch, spCategory, spType, swiperefresh, txtEmpty, txtFooter, txtHeader, vwCategory,
          vwType);
    }
    // Produces the full resource name, e.g. "za.co.melsania.genesissystems:id/EmptyForm", so
    // the log names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reaches ErrorLogger.log before the exception is thrown, so the call happens even
    // if a caller catches the exception.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
