/*
 * Binds the activity_nfcreader layout, exposing only the pageMain scroll view and the pageTop
 * linear layout besides the root. inflate creates the tree and passes the root to bind. bind
 * requires both children; otherwise it logs and throws a NullPointerException that names the
 * missing ID.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ActivityNfcreaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView pageMain;

  @NonNull
  public final LinearLayout pageTop;

  /**
   * Private, so every instance comes from bind with both children already checked for null.
   */
  private ActivityNfcreaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView pageMain, @NonNull LinearLayout pageTop) {
    this.rootView = rootView;
    this.pageMain = pageMain;
    this.pageTop = pageTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcreaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcreaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root itself, which bind searches;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_nfcreader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs and throws if either child is missing. pageMain is checked first, so it is the one
   * reported when both are absent.
   */
  @NonNull
  public static ActivityNfcreaderBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported.
    int id;
    // A break exits to the error path with id holding the failed lookup. If pageMain is found but
    // pageTop is not, id equals R.id.pageTop.
    missingId: {
      id = R.id.pageMain;
      ScrollView pageMain = (ScrollView) ViewFinder.find(id, rootView);
      if (pageMain == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      return new ActivityNfcreaderBinding((RelativeLayout) rootView, pageMain, pageTop);
    }
    // For the pageTop case above, this gives "za.co.melsania.genesissystems:id/pageTop" for both
    // the log and the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
