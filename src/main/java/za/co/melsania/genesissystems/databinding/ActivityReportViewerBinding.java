/*
 * Gives typed access to the report viewer layout: its RelativeLayout root plus two floating action
 * buttons, a top LinearLayout and a SortableTableView. Both inflate overloads inflate the layout
 * and pass its root to bind, the only caller of the private constructor. bind resolves each child
 * id in turn and, at the first null, logs and throws, so a returned binding has all four children
 * set.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.componets.tableview.SortableTableView;

public final class ActivityReportViewerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnSave;

  @NonNull
  public final FloatingActionButton btnShare;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final SortableTableView tblBody;

  /**
   * Private, so every instance comes from bind after all four lookups returned non-null views.
   */
  private ActivityReportViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnSave, @NonNull FloatingActionButton btnShare,
      @NonNull LinearLayout pageTop, @NonNull SortableTableView tblBody) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.pageTop = pageTop;
    this.tblBody = tblBody;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout root itself; with true it would
    // return parent, and bind would search the wrong view. parent is still passed so the root's
    // layout params are built for that container.
    View root = inflater.inflate(R.layout.activity_report_viewer, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If a required child is missing, this logs it and throws. Only the first missing view in
   * lookup order is reported. The root must be a RelativeLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityReportViewerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.btnSave;
      FloatingActionButton btnSave = (FloatingActionButton) ViewFinder.find(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      FloatingActionButton btnShare = (FloatingActionButton) ViewFinder.find(id, rootView);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.tblBody;
      SortableTableView tblBody = (SortableTableView) ViewFinder.find(id, rootView);
      if (tblBody == null) {
        break missingId;
      }

      return new ActivityReportViewerBinding((RelativeLayout) rootView, btnSave, btnShare, pageTop,
          tblBody);
    }
    // Turns the failing id into its full resource name of the form package:id/entry, so a missing
    // btnShare gives a message ending in :id/btnShare.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
