/*
 * Wraps the report_field layout: a LinearLayout root with two TextView children, btnDelete and
 * txtField. inflate creates the tree and passes its root to bind. bind finds both children through
 * ViewFinder.find and builds the binding only when neither is null; otherwise it logs the missing
 * resource name and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ReportFieldBinding {

  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the layout element with this id may be a TextView or a subclass such as
   * Button; any other type fails the cast in bind with ClassCastException.
   */
  public final TextView btnDelete;

  public final TextView txtField;

  private ReportFieldBinding(LinearLayout rootView, TextView btnDelete, TextView txtField) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.txtField = txtField;
  }

  /**
   * Logs and throws if btnDelete or txtField is absent. btnDelete is checked first, so it is
   * the one named when both are missing.
   */
  public static ReportFieldBinding bind(View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = (TextView) ViewFinder.find(id, view);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.txtField;
      TextView txtField = (TextView) ViewFinder.find(id, view);
      if (txtField == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both lookups
      // have passed.
      return new ReportFieldBinding((LinearLayout) view, btnDelete, txtField);
    }
    String missingId = view.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ReportFieldBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportFieldBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
