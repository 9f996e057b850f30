/*
 * Collects the views of the activity_select_user layout into one object. inflate turns the layout
 * into a view tree, can add the root to a parent, and passes it to bind. bind retrieves fourteen
 * children by ID in a fixed order and creates the instance through the private constructor only
 * when every retrieval succeeds. The root has to be a RelativeLayout and is held both as rootView
 * and as main. On the first ID that yields null, bind reports the problem and throws a
 * NullPointerException naming that ID.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Holds the views of activity_select_user. Every public field is non-null when built through bind,
 * because bind throws rather than returning a partly filled binding.
 */
public final class ActivitySelectUserBinding {
  /**
   * Same object as main; handed out by getRoot.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout EmptyForm;

  public final ImageView btnPower;

  public final Button btnReset;

  public final NoImeEditText edtWords;

  public final ImageView imgEmpty;

  public final TextView lblNotes;

  public final RecyclerView lstEvents;

  /**
   * bind takes this from the root view directly instead of looking up an ID, so it always matches
   * getRoot().
   */
  public final RelativeLayout main;

  public final RelativeLayout pageBottom;

  public final LinearLayout pagePager;

  public final LinearLayout pageSearch;

  public final SwipeRefreshLayout swiperefresh;

  public final TextView txtEmpty;

  public final TextView txtFooter;

  public final TextView txtHeader;

  /**
   * Private; only bind calls it, once all fourteen views are found, and it stores each argument
   * without checking it.
   */
  private ActivitySelectUserBinding(RelativeLayout rootView,
      RelativeLayout EmptyForm, ImageView btnPower, Button btnReset,
      NoImeEditText edtWords, ImageView imgEmpty, TextView lblNotes,
      RecyclerView lstEvents, RelativeLayout main,
      RelativeLayout pageBottom, LinearLayout pagePager,
      LinearLayout pageSearch, SwipeRefreshLayout swiperefresh,
      TextView txtEmpty, TextView txtFooter, TextView txtHeader) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnPower = btnPower;
    this.btnReset = btnReset;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lblNotes = lblNotes;
    this.lstEvents = lstEvents;
    this.main = main;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.txtHeader = txtHeader;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and attachToParent false, so the root comes back detached and without
   * layout params from a parent.
   */
  public static ActivitySelectUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySelectUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to generate layout params for the root. Passing false keeps it
    // from attaching, so the returned root is the layout root and the attach is done below.
    View root = inflater.inflate(R.layout.activity_select_user, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this line throw a NullPointerException, so
      // callers must pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws, parent already contains root.
    return bind(root);
  }

  public static ActivitySelectUserBinding bind(View rootView) {
    // Reassigned before each lookup so that a break leaves it holding the ID that was not found.
    int id;
    // Breaking out of this labeled block on any null lookup skips the return and leads to the
    // throw. Lookups stop at the first miss. For example, if EmptyForm through edtWords are found
    // but imgEmpty is missing, id is R.id.imgEmpty, lblNotes and the later views are never looked
    // up, and the message names imgEmpty.
    missingId: {
      id = R.id.EmptyForm;
      // A view of another type under this ID makes the cast throw ClassCastException, not the
      // missing-view exception; every cast in bind behaves this way.
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      TextView lblNotes = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      // The root is cast with no lookup, and id is not updated. A root that is not a
      // RelativeLayout throws ClassCastException at this point rather than the missing-view
      // exception.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pageBottom;
      RelativeLayout pageBottom = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      LinearLayout pageSearch = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups returned views.
      return new ActivitySelectUserBinding((RelativeLayout) rootView, EmptyForm, btnPower, btnReset,
          edtWords, imgEmpty, lblNotes, lstEvents, main, pageBottom, pagePager, pageSearch,
          swiperefresh, txtEmpty, txtFooter, txtHeader);
    }
    // Reached only through a break. Callers of bind and inflate get the exception thrown
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the same message that the exception below carries, before the throw.
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
