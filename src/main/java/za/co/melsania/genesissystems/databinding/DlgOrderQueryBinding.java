/*
 * Holds typed references to the views of the dlg_order_query layout: a button, a message text
 * view, a spinner and the root LinearLayout. Both inflate overloads end in bind, and bind can also
 * be given a root that was inflated elsewhere. bind looks up each child by ID through
 * ViewFinder.find and builds the binding only when every lookup returns a view. Otherwise it
 * passes the name of the first missing ID to ErrorLogger.logError and throws a
 * NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DlgOrderQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The same object as the root view: bind fills this field by casting the root, not by looking up
   * a child.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final TextView message;

  @NonNull
  public final Spinner spType;

  private DlgOrderQueryBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull TextView message, @NonNull Spinner spType) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.message = message;
    this.spType = spType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgOrderQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false and added afterwards, so a non-null parent
   * supplies layout parameters without attaching the view. Passing attachToParent true with a null
   * parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static DlgOrderQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_order_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgOrderQueryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewFinder.find(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a LinearLayout fails with a
      // ClassCastException before message and spType are looked up.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = (TextView) ViewFinder.find(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.spType;
      Spinner spType = (Spinner) ViewFinder.find(id, rootView);
      if (spType == null) {
        break missingId;
      }

      return new DlgOrderQueryBinding((LinearLayout) rootView, button, dback, message, spType);
    }
    ErrorLogger.logError("Missing required view with ID: "+rootView.getResources().getResourceName(id));
    throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
  }
}
