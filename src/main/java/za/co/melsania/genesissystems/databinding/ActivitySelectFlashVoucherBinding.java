/*
 * Wraps the views of the activity_select_flash_voucher layout in one object. inflate builds the
 * view tree from the layout, can add it to a parent, and hands the root to bind. bind looks up
 * each required child by ID in a fixed order and passes them all to the private constructor, so
 * bind is the only way to get an instance. The root itself must be a RelativeLayout, and it serves
 * as both rootView and main. A lookup that yields null stops bind at once and ends in a reported
 * NullPointerException that names that ID.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Holds the views of activity_select_flash_voucher. Every public field is non-null when built
 * through bind, because bind throws rather than returning a partly filled binding.
 */
public final class ActivitySelectFlashVoucherBinding {
  /**
   * Same object as main; kept private and exposed through getRoot.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout EmptyForm;

  public final ImageButton btnMenu;

  public final NoImeEditText edtWords;

  public final ImageView imgEmpty;

  public final GridView lstEvents;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is always the object
   * getRoot returns.
   */
  public final RelativeLayout main;

  public final LinearLayout pageActions;

  public final RelativeLayout pageBottom;

  public final LinearLayout pagePager;

  public final RelativeLayout pageSearch;

  public final LinearLayout pageTop;

  public final SwipeRefreshLayout swiperefresh;

  public final TextView txtEmpty;

  public final TextView txtFooter;

  /**
   * Private, so bind is the only caller; it stores the arguments as given and checks none of them.
   */
  private ActivitySelectFlashVoucherBinding(RelativeLayout rootView,
      RelativeLayout EmptyForm, ImageButton btnMenu,
      NoImeEditText edtWords, ImageView imgEmpty, GridView lstEvents,
      RelativeLayout main, LinearLayout pageActions,
      RelativeLayout pageBottom, LinearLayout pagePager,
      RelativeLayout pageSearch, LinearLayout pageTop,
      SwipeRefreshLayout swiperefresh, TextView txtEmpty,
      TextView txtFooter) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lstEvents = lstEvents;
    this.main = main;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  public static ActivitySelectFlashVoucherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySelectFlashVoucherBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate layout params for the root.
    // Attachment is false here and done by hand below, so root is the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_select_flash_voucher, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes this call
      // throw a NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so if bind throws, root has already been added to parent.
    return bind(root);
  }

  public static ActivitySelectFlashVoucherBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. After a break it names the view that was missing,
    // and the message below reports that name.
    int id;
    // Each null lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw. Lookups run in order and stop at the first miss. For example, if EmptyForm is
    // found but btnMenu is not, id holds R.id.btnMenu, edtWords and the later views are never
    // looked up, and the message names btnMenu.
    missingId: {
      id = R.id.EmptyForm;
      // If the view found under this ID has another type, this cast throws ClassCastException
      // instead of taking the missing-view path; the same holds for every cast below.
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = (ImageButton) ViewFinder.findChildViewById(id, rootView);
      if (btnMenu == null) {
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

      id = R.id.lstEvents;
      GridView lstEvents = (GridView) ViewFinder.findChildViewById(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      // No lookup and no change to id. The root is cast directly, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pageActions;
      LinearLayout pageActions = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageActions == null) {
        break missingId;
      }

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
      RelativeLayout pageSearch = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageTop == null) {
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

      // Reached only when all thirteen lookups returned non-null.
      return new ActivitySelectFlashVoucherBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
          edtWords, imgEmpty, lstEvents, main, pageActions, pageBottom, pagePager, pageSearch,
          pageTop, swiperefresh, txtEmpty, txtFooter);
    }
    // Reached only through a break. Callers of bind and inflate get the exception thrown
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the same text that the exception carries, before the throw.
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
