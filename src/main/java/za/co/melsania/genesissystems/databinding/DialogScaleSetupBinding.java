/*
 * Wraps the dialog_scale_setup layout in a binding that holds its button and its root. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up the button. If
 * the button is absent, bind reports it through ErrorLogger and throws NullPointerException.
 * Otherwise it returns a binding whose dback field is the root itself, cast to LinearLayout.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

@SuppressWarnings("all")
public final class DialogScaleSetupBinding {
  private final LinearLayout rootView;

  public final Button button;

  public final LinearLayout dback;

  private DialogScaleSetupBinding(LinearLayout rootView, Button button,
      LinearLayout dback) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogScaleSetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogScaleSetupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scale_setup, parent, false);
    // A true flag needs a non-null parent, because addView is called on it; the one-argument
    // overload passes false and never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScaleSetupBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      LinearLayout dback = (LinearLayout) rootView;

      return new DialogScaleSetupBinding((LinearLayout) rootView, button, dback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
