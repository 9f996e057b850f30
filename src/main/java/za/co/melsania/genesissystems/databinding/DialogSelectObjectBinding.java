/*
 * Gives typed access to the list and message views of dialog_select_object. inflate builds the
 * tree from the layout and optionally adds it to a parent. bind then looks up lstResults and then
 * message, and returns a binding only when both exist. Otherwise it reports the first absent view
 * through ErrorLogger before throwing NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

@SuppressWarnings("all")
public final class DialogSelectObjectBinding {
  private final LinearLayout rootView;

  public final ListView lstResults;

  public final TextView message;

  private DialogSelectObjectBinding(LinearLayout rootView, ListView lstResults,
      TextView message) {
    this.rootView = rootView;
    this.lstResults = lstResults;
    this.message = message;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSelectObjectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSelectObjectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSelectObjectBinding bind(View rootView) {
    // Holds the id of the lookup in progress. If lstResults is missing, the error text uses the
    // lstResults name and message is never searched for.
    int id;
    missingId: {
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

      // The root must be a LinearLayout; any other root type raises ClassCastException here.
      return new DialogSelectObjectBinding((LinearLayout) rootView, lstResults, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
