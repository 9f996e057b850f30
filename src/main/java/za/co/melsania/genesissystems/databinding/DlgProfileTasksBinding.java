/*
 * Binds the dlg_profile_tasks layout: a RelativeLayout root holding a RelativeLayout named bTop,
 * twelve buttons btn1 to btn12 and a message text view. Both inflate overloads end in bind, which
 * resolves each of the fourteen child IDs in turn. The binding is built only once every lookup has
 * returned a view. A failed lookup logs the resource name of that ID and throws a
 * NullPointerException, so callers never get a binding with a null field.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DlgProfileTasksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bTop;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn10;

  @NonNull
  public final Button btn11;

  @NonNull
  public final Button btn12;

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
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final TextView message;

  /**
   * Parameters follow the lexical order of the IDs, with btn10 to btn12 placed right after btn1,
   * and bind passes its arguments in the same order. All twelve buttons share the type Button, so
   * a misplaced argument still compiles but ties a field to the wrong view.
   */
  private DlgProfileTasksBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bTop, @NonNull Button btn1, @NonNull Button btn10,
      @NonNull Button btn11, @NonNull Button btn12, @NonNull Button btn2, @NonNull Button btn3,
      @NonNull Button btn4, @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7,
      @NonNull Button btn8, @NonNull Button btn9, @NonNull TextView message) {
    this.rootView = rootView;
    this.bTop = bTop;
    this.btn1 = btn1;
    this.btn10 = btn10;
    this.btn11 = btn11;
    this.btn12 = btn12;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgProfileTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and then added by hand only when attachToParent is true.
   * parent may be null only when attachToParent is false, because addView is otherwise called on
   * null.
   */
  @NonNull
  public static DlgProfileTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_profile_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in constructor order, so only the first absent view is reported. For example, if
   * bTop and btn1 are found but btn10 is absent, id still holds R.id.btn10 at the break and the
   * message names that resource, even when later buttons are missing too.
   */
  @NonNull
  public static DlgProfileTasksBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.bTop;
      RelativeLayout bTop = (RelativeLayout) ViewFinder.find(id, rootView);
      if (bTop == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = (Button) ViewFinder.find(id, rootView);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn10;
      Button btn10 = (Button) ViewFinder.find(id, rootView);
      if (btn10 == null) {
        break missingId;
      }

      id = R.id.btn11;
      Button btn11 = (Button) ViewFinder.find(id, rootView);
      if (btn11 == null) {
        break missingId;
      }

      id = R.id.btn12;
      Button btn12 = (Button) ViewFinder.find(id, rootView);
      if (btn12 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = (Button) ViewFinder.find(id, rootView);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = (Button) ViewFinder.find(id, rootView);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = (Button) ViewFinder.find(id, rootView);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = (Button) ViewFinder.find(id, rootView);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = (Button) ViewFinder.find(id, rootView);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = (Button) ViewFinder.find(id, rootView);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = (Button) ViewFinder.find(id, rootView);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = (Button) ViewFinder.find(id, rootView);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewFinder.find(id, rootView);
      if (message == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type passes every
      // lookup and then fails with a ClassCastException at this return.
      return new DlgProfileTasksBinding((RelativeLayout) rootView, bTop, btn1, btn10, btn11, btn12,
          btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, message);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which both the log
    // entry and the exception text carry.
    ErrorLogger.logError("Missing required view with ID: "+rootView.getResources().getResourceName(id));
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
