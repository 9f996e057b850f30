/*
 * Turns a dialog_select_combo_object view tree into typed fields. inflate creates the tree from
 * the layout and hands its root to bind, which checks the views in a fixed order and stops at the
 * first one that is absent. The root is also cast to LinearLayout, so a root of another type fails
 * with ClassCastException rather than taking the missing-view path.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Holds the five required views of dialog_select_combo_object; bind throws rather than building a
 * partial binding when any of them is absent.
 */
@SuppressWarnings("all")
public final class DialogSelectComboObjectBinding {
  private final LinearLayout rootView;

  public final TextView lblValue;

  public final ListView lstResults;

  public final TextView message;

  public final Spinner spValue;

  public final LinearLayout vwValue;

  private DialogSelectComboObjectBinding(LinearLayout rootView,
      TextView lblValue, ListView lstResults, TextView message,
      Spinner spValue, LinearLayout vwValue) {
    this.rootView = rootView;
    this.lblValue = lblValue;
    this.lstResults = lstResults;
    this.message = message;
    this.spValue = spValue;
    this.vwValue = vwValue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the returned tree is not part of any view hierarchy
   * until the caller adds getRoot() somewhere.
   */
  public static DialogSelectComboObjectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSelectComboObjectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, which bind
    // needs because it casts that view. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_select_combo_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSelectComboObjectBinding bind(View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    // For example, if lblValue and lstResults resolve but message does not, the report names
    // message and spValue is never looked up.
    int id;
    missingId: {
      id = R.id.lblValue;
      TextView lblValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblValue == null) {
        break missingId;
      }

      id = R.id.lstResults;
      ListView lstResults = (ListView) ViewFinder.findChildViewById(id, rootView);
      if (lstResults == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.spValue;
      Spinner spValue = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spValue == null) {
        break missingId;
      }

      id = R.id.vwValue;
      LinearLayout vwValue = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwValue == null) {
        break missingId;
      }

      return new DialogSelectComboObjectBinding((LinearLayout) rootView, lblValue, lstResults,
          message, spValue, vwValue);
    }
    // Reached only through a break; callers get the exception thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
