/*
 * Binds the activity_select_debcontact layout to a set of typed view fields, so calling code works
 * with fields rather than repeated id searches. The flow is inflate to bind to the private
 * constructor. inflate produces the view tree, and bind finds each required child in a fixed
 * order, constructing the holder only after all of them are present. When a child is missing, bind
 * logs its resource name and throws a NullPointerException, so no holder with unset fields is
 * handed out. The root appears both as the private rootView and as the public main field.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Construction is private, so bind is the only source of instances. Each field is final, so a
 * holder never changes which views it refers to.
 */
public final class ActivitySelectDebcontactBinding {
  /**
   * The root view of this binding.
   */
  private final RelativeLayout rootView;

  /**
   * Generated from id EmptyForm.
   */
  public final RelativeLayout EmptyForm;

  /**
   * Generated from id btnPower.
   */
  public final ImageView btnPower;

  /**
   * Generated from id btnReset.
   */
  public final Button btnReset;

  /**
   * Generated from id btnUseMain.
   */
  public final Button btnUseMain;

  /**
   * Generated from id edtWords.
   */
  public final NoImeEditText edtWords;

  /**
   * Generated from id imgEmpty.
   */
  public final ImageView imgEmpty;

  /**
   * Generated from id lblNotes.
   */
  public final TextView lblNotes;

  /**
   * Generated from id lstEvents.
   */
  public final RecyclerView lstEvents;

  /**
   * Generated from id main.
   */
  public final RelativeLayout main;

  /**
   * Generated from id pageBottom.
   */
  public final RelativeLayout pageBottom;

  /**
   * Generated from id pagePager.
   */
  public final LinearLayout pagePager;

  /**
   * Generated from id pageSearch.
   */
  public final LinearLayout pageSearch;

  /**
   * Generated from id swiperefresh.
   */
  public final SwipeRefreshLayout swiperefresh;

  /**
   * Generated from id txtEmpty.
   */
  public final TextView txtEmpty;

  /**
   * Generated from id txtFooter.
   */
  public final TextView txtFooter;

  /**
   * Generated from id txtHeader.
   */
  public final TextView txtHeader;

  /**
   * Accepts views bind has already found and checked, with no searching of its own. Adding a view
   * touches the fields, this parameter list, bind's lookups and bind's constructor call, which
   * must stay in step.
   */
  private ActivitySelectDebcontactBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageView btnPower, @NonNull Button btnReset,
      @NonNull Button btnUseMain, @NonNull NoImeEditText edtWords, @NonNull ImageView imgEmpty,
      @NonNull TextView lblNotes, @NonNull RecyclerView lstEvents, @NonNull RelativeLayout main,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull LinearLayout pageSearch, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView txtEmpty, @NonNull TextView txtFooter, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnPower = btnPower;
    this.btnReset = btnReset;
    this.btnUseMain = btnUseMain;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lblNotes = lblNotes;
    this.lstEvents = lstEvents;
    // Set to the same object as rootView, because bind produces main by casting the root, not by
    // finding an id.
    this.main = main;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.txtHeader = txtHeader;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    // Returns the getRootLayout object typed as View, for code that needs no RelativeLayout
    // methods.
    return getRootLayout();
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container. Like bind, it
   * can throw NullPointerException.
   */
  public static ActivitySelectDebcontactBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and no attaching, so parent.addView in the three-argument form is
    // never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called without a
   * check. A null parent throws NullPointerException before bind starts.
   */
  public static ActivitySelectDebcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot fixed at false, the inflater returns the layout's own root, which bind
    // requires. A non-null parent still contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_select_debcontact, parent, false);
    // Adding the view here instead of inside inflate keeps the returned root the same whichever
    // way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers get an exception, never null, for a missing view. rootView must be a
   * RelativeLayout, or the casts below throw ClassCastException.
   */
  public static ActivitySelectDebcontactBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported and an exception is thrown.
    int id;
    // Every failed lookup breaks out of this labelled block to the error handling below. Since the
    // block finishes with a return, that code runs only after a break.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = ViewFinder.findChildViewById(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = ViewFinder.findChildViewById(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewFinder.findChildViewById(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      // id is updated before each search so a failure reports the view that was not found. For
      // example, with btnReset present and btnUseMain absent, id equals R.id.btnUseMain at the
      // break, and edtWords onward is never searched.
      id = R.id.btnUseMain;
      Button btnUseMain = ViewFinder.findChildViewById(id, rootView);
      if (btnUseMain == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = ViewFinder.findChildViewById(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewFinder.findChildViewById(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      TextView lblNotes = ViewFinder.findChildViewById(id, rootView);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = ViewFinder.findChildViewById(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      // Taken from the root by a cast, so no null check follows. A root that is not a
      // RelativeLayout fails here only if all earlier lookups succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pageBottom;
      RelativeLayout pageBottom = ViewFinder.findChildViewById(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = ViewFinder.findChildViewById(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      LinearLayout pageSearch = ViewFinder.findChildViewById(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewFinder.findChildViewById(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewFinder.findChildViewById(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = ViewFinder.findChildViewById(id, rootView);
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewFinder.findChildViewById(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      // Reached only once all lookups succeed. The second cast of the root fills rootView, so
      // rootView and main refer to one object.
      return new ActivitySelectDebcontactBinding((RelativeLayout) rootView, EmptyForm, btnPower,
          btnReset, btnUseMain, edtWords, imgEmpty, lblNotes, lstEvents, main, pageBottom,
          pagePager, pageSearch, swiperefresh, txtEmpty, txtFooter, txtHeader);
    }
    // getResourceName turns the failed integer id into a name of the form package:type/entry, and
    // the log and the exception receive the same text.
    ErrorLogger.logError("Missing required view with ID: "+rootView.getResources().getResourceName(id));
    // Because logging comes first, the message is recorded even when a caller catches this
    // exception.
    throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
  }
}
