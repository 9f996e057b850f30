/*
 * Binds the combo_item layout, a LinearLayout root holding an ImageView and a TextView, to final
 * fields. inflate creates the tree and calls bind. bind looks up imageView and then txtTitle, and
 * constructs the binding only when both are found. A missing view is reported by resource name and
 * then thrown as a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ComboItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView txtTitle;

  private ComboItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, and an attachToParent of true adds the root to parent below. That
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.combo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error.
    int id;
    missingId: {
      // imageView is checked before txtTitle, so if both are missing the error names imageView.
      id = R.id.imageView;
      ImageView imageView = ViewFinder.find(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both children are found.
      return new ComboItemBinding((LinearLayout) rootView, imageView, txtTitle);
    }
    // id is the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
