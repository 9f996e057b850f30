/*
 * Collects the views of the print jobs layout into final fields: RelativeLayouts, LinearLayouts,
 * ImageViews, a NoImeEditText, a RecyclerView, a SwipeRefreshLayout, three TextViews, and a
 * FloatingActionMenu with three FloatingActionButtons from the com.github.clans.fab library.
 * inflate builds R.layout.activity_print_jobs and hands the root to bind, which looks up sixteen
 * views by ID in a fixed order. Only when all are found does bind call the private constructor;
 * otherwise it logs the first missing ID and throws. The RelativeLayout root is stored both as
 * rootView and as main.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityPrintJobsBinding {
  /**
   * Same RelativeLayout as main; getRoot is the only way to reach it under this name.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The capitalised name is kept as it stands, matching the layout ID R.id.EmptyForm.
   */
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageView btnPower;

  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final ImageView imgEmpty;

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

  /**
   * These three and vwActions use the com.github.clans.fab types, not the Material floating button
   * used in the PDF viewer binding.
   */
  @NonNull
  public final FloatingActionButton subClear;

  @NonNull
  public final FloatingActionButton subResetJobs;

  @NonNull
  public final FloatingActionButton subWorker;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final FloatingActionMenu vwActions;

  /**
   * Called only from bind once all sixteen looked-up views are found; several neighbours share a
   * type, such as the three TextViews and the three sub buttons, so the argument order must match
   * bind's call.
   */
  private ActivityPrintJobsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageView btnPower,
      @NonNull NoImeEditText edtWords, @NonNull ImageView imgEmpty,
      @NonNull RecyclerView lstEvents, @NonNull RelativeLayout main,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull LinearLayout pageSearch, @NonNull FloatingActionButton subClear,
      @NonNull FloatingActionButton subResetJobs, @NonNull FloatingActionButton subWorker,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty,
      @NonNull TextView txtFooter, @NonNull TextView txtHeader,
      @NonNull FloatingActionMenu vwActions) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnPower = btnPower;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lstEvents = lstEvents;
    this.main = main;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.subClear = subClear;
    this.subResetJobs = subResetJobs;
    this.subWorker = subWorker;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.txtHeader = txtHeader;
    this.vwActions = vwActions;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent and leaves the root unattached.
   */
  public static ActivityPrintJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPrintJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; attaching happens below, so it is done
    // only once.
    View root = inflater.inflate(R.layout.activity_print_jobs, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first view that is not found, logs its resource name and throws
   * NullPointerException. A found view of the wrong class throws ClassCastException at its cast.
   */
  public static ActivityPrintJobsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.EmptyForm;
      // Each step sets id before its lookup, so the code after the block reports the right view; a
      // null passes the cast and is caught by the check below.
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = (ImageView) ViewFinder.findRequiredView(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = (NoImeEditText) ViewFinder.findRequiredView(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = (ImageView) ViewFinder.findRequiredView(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      // main is the root, not a child lookup, and id still holds R.id.lstEvents here; this does no
      // harm, because every later step sets id again before its own lookup.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pageBottom;
      RelativeLayout pageBottom = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      LinearLayout pageSearch = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.subClear;
      // Example: if subClear was found but subResetJobs is absent, the block exits with id set to
      // R.id.subResetJobs, and subWorker is never looked up.
      FloatingActionButton subClear = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
      if (subClear == null) {
        break missingId;
      }

      id = R.id.subResetJobs;
      FloatingActionButton subResetJobs = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
      if (subResetJobs == null) {
        break missingId;
      }

      id = R.id.subWorker;
      FloatingActionButton subWorker = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
      if (subWorker == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewFinder.findRequiredView(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findRequiredView(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = (TextView) ViewFinder.findRequiredView(id, rootView);
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findRequiredView(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwActions;
      FloatingActionMenu vwActions = (FloatingActionMenu) ViewFinder.findRequiredView(id, rootView);
      if (vwActions == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object already held as main.
      return new ActivityPrintJobsBinding((RelativeLayout) rootView, EmptyForm, btnPower, edtWords,
          imgEmpty, lstEvents, main, pageBottom, pagePager, pageSearch, subClear, subResetJobs,
          subWorker, swiperefresh, txtEmpty, txtFooter, txtHeader, vwActions);
    }
    // getResourceName yields the full name in package:id/entry form, which is what both the log
    // and the exception show.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
