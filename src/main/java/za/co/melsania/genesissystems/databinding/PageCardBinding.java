/*
 * Binds R.layout.page_card, a CardView holding a badge TextView, a thumbnail ImageView and a title
 * TextView. inflate produces the view tree and hands it to bind, which resolves the three children
 * by ID and returns a binding only if all are present.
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
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class PageCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Private, so a PageCardBinding exists only for a view already checked by bind.
   */
  private PageCardBinding(@NonNull CardView rootView, @NonNull TextView badge,
      @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  public static PageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own root, not the
    // parent, for bind.
    View root = inflater.inflate(R.layout.page_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageCardBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id names the lookup that failed: badge, then thumbnail, then title are tried in
    // turn.
    missingId: {
      id = R.id.badge;
      TextView badge = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (badge == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new PageCardBinding((CardView) rootView, badge, thumbnail, title);
    }
    // Resource name of the missing ID, reused for both the report and the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    // Throws NullPointerException after reporting.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
