/*
 * Binds the terminal display layout: a RelativeLayout root with a total label, a main picture and
 * a title. inflate loads R.layout.activity_terminal_display, optionally attaches the root to a
 * parent, then passes it to bind. bind checks lblTotal, picMain and txtTitle in that order and
 * returns a holder only when all three exist. The first missing ID is logged through ErrorLogger
 * and thrown as a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ActivityTerminalDisplayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final ImageView picMain;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; reached only through bind, after all three child views have been found.
   */
  private ActivityTerminalDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblTotal, @NonNull ImageView picMain, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.lblTotal = lblTotal;
    this.picMain = picMain;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityTerminalDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTerminalDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; a true attachToParent needs
    // a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_terminal_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTerminalDisplayBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the first of the three views that
    // was not found.
    int id;
    missingId: {
      id = R.id.lblTotal;
      TextView lblTotal = ViewFinder.find(id, rootView);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.picMain;
      ImageView picMain = ViewFinder.find(id, rootView);
      if (picMain == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; a root of any other type raises ClassCastException
      // after all the lookups have passed.
      return new ActivityTerminalDisplayBinding((RelativeLayout) rootView, lblTotal, picMain,
          txtTitle);
    }
    // The missing ID's resource name is resolved for the log entry and again for the thrown
    // message, so both carry the same text.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
