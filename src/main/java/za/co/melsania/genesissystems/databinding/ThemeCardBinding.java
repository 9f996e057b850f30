/*
 * Inflates or wraps the theme_card layout and exposes its CardView root, two Buttons, two
 * TextViews, an ImageView and two LinearLayouts as final fields. inflate hands the inflated tree
 * to bind, which looks up the seven children by ID one after another. It constructs the binding
 * only when every lookup returns a view. The first missing ID is logged and thrown as a
 * NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ThemeCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgtheme;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final LinearLayout myView;

  @NonNull
  public final LinearLayout vwLines;

  private ThemeCardBinding(@NonNull CardView rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull TextView description, @NonNull ImageView imgtheme,
      @NonNull TextView lblName, @NonNull LinearLayout myView, @NonNull LinearLayout vwLines) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.description = description;
    this.imgtheme = imgtheme;
    this.lblName = lblName;
    this.myView = myView;
    this.vwLines = vwLines;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, with no LayoutParams from a parent, so the caller must place
    // it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards makes this call return the inflated
    // layout itself rather than the parent, which is what bind expects. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.theme_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run in the order listed. If btnEdit and vwLines are both missing, id is left at
    // R.id.btnEdit and only that one is reported.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = (Button) ViewFinder.findChildView(id, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = (Button) ViewFinder.findChildView(id, rootView);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.findChildView(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.imgtheme;
      ImageView imgtheme = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imgtheme == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = (TextView) ViewFinder.findChildView(id, rootView);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.myView;
      // myView and vwLines are both cast to LinearLayout; a view under either ID that has another
      // class throws ClassCastException instead of reaching the missing-ID path.
      LinearLayout myView = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (myView == null) {
        break missingId;
      }

      id = R.id.vwLines;
      LinearLayout vwLines = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (vwLines == null) {
        break missingId;
      }

      return new ThemeCardBinding((CardView) rootView, btnDelete, btnEdit, description, imgtheme,
          lblName, myView, vwLines);
    }
    // id names the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
