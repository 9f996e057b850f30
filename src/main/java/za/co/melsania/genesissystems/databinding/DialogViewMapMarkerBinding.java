/*
 * Binds the map-marker dialog layout to typed fields: seven buttons, a message label and the root
 * LinearLayout. The root is held both privately as rootView and publicly as dback. Callers either
 * inflate R.layout.dialog_view_map_marker through an inflate overload, which ends in bind, or pass
 * an inflated root straight to bind. bind resolves every child before the private constructor
 * runs, so a returned instance has no null fields. A missing child ends in a logged exception
 * instead of a return.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogViewMapMarkerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final TextView lblMessage;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has checked
   * for null.
   */
  private DialogViewMapMarkerBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5,
      @NonNull Button btn6, @NonNull Button btn7, @NonNull LinearLayout dback,
      @NonNull TextView lblMessage) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.dback = dback;
    this.lblMessage = lblMessage;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static DialogViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static DialogViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here. The view is added manually afterwards, which fails with
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_view_map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Logs and throws NullPointerException when any required child is missing.
   */
  public static DialogViewMapMarkerBinding bind(@NonNull View rootView) {
    // Written before each lookup so the failure code after the labelled block knows which ID came
    // back null.
    int id;
    missingId: {
      id = R.id.btn1;
      Button btn1 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn7 == null) {
        break missingId;
      }

      // The cast runs only after all seven buttons are found. A root that is not a LinearLayout
      // then throws ClassCastException before lblMessage is checked.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.lblMessage;
      TextView lblMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblMessage == null) {
        break missingId;
      }

      // The root is cast again for rootView. It is the same object as dback, so both fields refer
      // to one view.
      return new DialogViewMapMarkerBinding((LinearLayout) rootView, btn1, btn2, btn3, btn4, btn5,
          btn6, btn7, dback, lblMessage);
    }
    // Reached only through a break. Example: if btn1 to btn4 are found but btn5 is null, the
    // message names btn5's resource, and btn6, btn7 and lblMessage are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
