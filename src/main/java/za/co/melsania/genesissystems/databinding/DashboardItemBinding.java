/*
 * Binds the dashboard_item layout, a CardView root with an icon, a label and two badge text views.
 * inflate creates the tree and calls bind. bind treats the root itself as btnGeneral and looks up
 * the four children in order. The binding is built only when all four children are found;
 * otherwise the first missing id is reported and thrown as a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DashboardItemBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This field holds the same object as the root: bind assigns the root here rather than finding a
   * child view.
   */
  @NonNull
  public final CardView btnGeneral;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtLeftBadge;

  @NonNull
  public final TextView txtRightBadge;

  private DashboardItemBinding(@NonNull CardView rootView, @NonNull CardView btnGeneral,
      @NonNull ImageView imgIcon, @NonNull TextView txtLabel, @NonNull TextView txtLeftBadge,
      @NonNull TextView txtRightBadge) {
    this.rootView = rootView;
    this.btnGeneral = btnGeneral;
    this.imgIcon = imgIcon;
    this.txtLabel = txtLabel;
    this.txtLeftBadge = txtLeftBadge;
    this.txtRightBadge = txtRightBadge;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, and a true attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.dashboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error.
    int id;
    missingId: {
      // btnGeneral is the root cast to CardView, so it cannot be reported missing; a root of
      // another type throws ClassCastException here, before any lookup.
      CardView btnGeneral = (CardView) rootView;

      // The lookups run in a fixed order, so if imgIcon and txtRightBadge are both absent, the
      // error names imgIcon.
      id = R.id.imgIcon;
      ImageView imgIcon = ViewFinder.find(id, rootView);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      TextView txtLabel = ViewFinder.find(id, rootView);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtLeftBadge;
      TextView txtLeftBadge = ViewFinder.find(id, rootView);
      if (txtLeftBadge == null) {
        break missingId;
      }

      id = R.id.txtRightBadge;
      TextView txtRightBadge = ViewFinder.find(id, rootView);
      if (txtRightBadge == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as btnGeneral, so the two fields are
      // the same object.
      return new DashboardItemBinding((CardView) rootView, btnGeneral, imgIcon, txtLabel,
          txtLeftBadge, txtRightBadge);
    }
    // id holds the id whose lookup returned null when the block was left by break.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
