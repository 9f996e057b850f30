/*
 * Wraps the inflated activity_mail_jobs layout and gives typed references to its views as fields,
 * so callers do not look each one up. Both inflate overloads end in bind, which does every lookup
 * once and either returns an instance with all fields set or throws, so there is no partly bound
 * instance. The root is stored twice: as the private rootView that getRoot returns and as the
 * public main field. Both refer to the same RelativeLayout, and all fields are final.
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

public final class ActivityMailJobsBinding {
  /**
   * Holds the same object as main, because bind passes the cast root for both parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Not looked up by ID: it is the root view itself, cast in bind, so the layout's top element
   * must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout pageBottom;

  @NonNull
  public final LinearLayout pagePager;

  @NonNull
  public final LinearLayout pageSearch;

  @NonNull
  public final FloatingActionButton subClear;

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
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ActivityMailJobsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageView btnPower,
      @NonNull NoImeEditText edtWords, @NonNull ImageView imgEmpty, @NonNull RecyclerView lstEvents,
      @NonNull RelativeLayout main, @NonNull RelativeLayout pageBottom,
      @NonNull LinearLayout pagePager, @NonNull LinearLayout pageSearch,
      @NonNull FloatingActionButton subClear, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView txtEmpty, @NonNull TextView txtFooter, @NonNull TextView txtHeader,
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

  @NonNull
  public static ActivityMailJobsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params while inflate returns the layout's own root, which bind needs; with true it would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_mail_jobs, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with null this call throws
      // NullPointerException after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws after logging when a required view is absent, and only the first missing view in
   * lookup order is reported. A found view of another class throws ClassCastException instead of
   * reaching a null check.
   */
  public static ActivityMailJobsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error report.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming exactly the missing
    // view; for example, if pagePager is absent, EmptyForm through pageBottom are found and the
    // error names pagePager.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = ((RelativeLayout) ViewFinder.findView(id, rootView));
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = ((ImageView) ViewFinder.findView(id, rootView));
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = ((NoImeEditText) ViewFinder.findView(id, rootView));
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = ((ImageView) ViewFinder.findView(id, rootView));
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = ((RecyclerView) ViewFinder.findView(id, rootView));
      if (lstEvents == null) {
        break missingId;
      }

      // The root cast runs only after the first five lookups succeed, so a missing EmptyForm is
      // reported even when the root is not a RelativeLayout; otherwise a wrong root type surfaces
      // here as ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pageBottom;
      RelativeLayout pageBottom = ((RelativeLayout) ViewFinder.findView(id, rootView));
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = ((LinearLayout) ViewFinder.findView(id, rootView));
      if (pagePager == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      LinearLayout pageSearch = ((LinearLayout) ViewFinder.findView(id, rootView));
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.subClear;
      FloatingActionButton subClear = ((FloatingActionButton) ViewFinder.findView(id, rootView));
      if (subClear == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ((SwipeRefreshLayout) ViewFinder.findView(id, rootView));
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ((TextView) ViewFinder.findView(id, rootView));
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = ((TextView) ViewFinder.findView(id, rootView));
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ((TextView) ViewFinder.findView(id, rootView));
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwActions;
      FloatingActionMenu vwActions = ((FloatingActionMenu) ViewFinder.findView(id, rootView));
      if (vwActions == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list, not the lookup order; main goes
      // in first as rootView and again seventh as main.
      return new ActivityMailJobsBinding(main, EmptyForm, btnPower, edtWords,
          imgEmpty, lstEvents, main, pageBottom, pagePager, pageSearch, subClear, swiperefresh,
          txtEmpty, txtFooter, txtHeader, vwActions);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package-qualified
    // resource name, and the same text is built again for the exception.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Throwing instead of returning null makes a broken layout fail at bind time rather than later
    // on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
