/*
 * Binds dialog_spinner, holding the button and buttonMore buttons, the lblValue and message
 * TextViews, a Spinner and the vwValue LinearLayout. inflate creates the layout and passes its
 * root to bind. bind looks up six child views in a fixed order and throws after reporting the
 * first one that is absent. dback is the root cast to LinearLayout rather than a looked-up child.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

@SuppressWarnings("all")
public final class DialogSpinnerBinding {
  private final LinearLayout rootView;

  public final Button button;

  public final Button buttonMore;

  public final LinearLayout dback;

  public final TextView lblValue;

  public final TextView message;

  public final Spinner spValue;

  public final LinearLayout vwValue;

  private DialogSpinnerBinding(LinearLayout rootView, Button button,
      Button buttonMore, LinearLayout dback, TextView lblValue,
      TextView message, Spinner spValue, LinearLayout vwValue) {
    this.rootView = rootView;
    this.button = button;
    this.buttonMore = buttonMore;
    this.dback = dback;
    this.lblValue = lblValue;
    this.message = message;
    this.spValue = spValue;
    this.vwValue = vwValue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSpinnerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSpinnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts; the optional
    // attach is done separately by addView.
    View root = inflater.inflate(R.layout.dialog_spinner, parent, false);
    // A true flag with a null parent fails at addView, so the single-argument overload passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSpinnerBinding bind(View rootView) {
    // id holds the lookup in progress. For example, when button and buttonMore are found but
    // lblValue is not, the error names lblValue, and spValue and vwValue are never sought.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      Button buttonMore = (Button) ViewFinder.findChildViewById(id, rootView);
      if (buttonMore == null) {
        break missingId;
      }

      // This cast sits between the buttonMore and lblValue lookups, so a root of another type
      // raises ClassCastException here instead of a missing-view error for the later views.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.lblValue;
      TextView lblValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblValue == null) {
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

      return new DialogSpinnerBinding((LinearLayout) rootView, button, buttonMore, dback, lblValue,
          message, spValue, vwValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
