/*
 * Binds the layout image_card to its CardView root and two required children, an ImageView and a
 * TextView. The inflate overloads pass the new root to bind, which looks up both IDs in order and
 * builds the binding only when both are present. A failed lookup makes bind throw with the missing
 * view's name.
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

public final class ImageCardBinding implements ViewBinding {
  /**
   * The view bind received, cast to CardView; getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Private, so thumbnail and title are non-null for the binding's whole life.
   */
  private ImageCardBinding(@NonNull CardView rootView, @NonNull ImageView thumbnail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card itself, not the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's ID.
    int id;
    // thumbnail is checked first, so if both views are absent only thumbnail is reported.
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewFinder.findView(id, rootView);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.findView(id, rootView);
      if (title == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException even when both
      // children exist.
      return new ImageCardBinding((CardView) rootView, thumbnail, title);
    }
    // id names the lookup that failed. The caller then receives a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
