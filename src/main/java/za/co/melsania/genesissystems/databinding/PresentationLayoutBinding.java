/*
 * Wraps R.layout.presentation_layout, a LinearLayout with one image and two text views, behind
 * fields whose names are camel-case forms of the snake-case layout IDs, such as
 * ivPresentationImage for R.id.iv_presentation_image. inflate builds the layout and calls bind,
 * which checks each child and either builds the binding or reports and throws.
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
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class PresentationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPresentationImage;

  @NonNull
  public final TextView tvPresentationContent;

  @NonNull
  public final TextView tvPresentationTitle;

  /**
   * Stores views that bind has already found; it does no lookups or checks of its own.
   */
  private PresentationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPresentationImage, @NonNull TextView tvPresentationContent,
      @NonNull TextView tvPresentationTitle) {
    this.rootView = rootView;
    this.ivPresentationImage = ivPresentationImage;
    this.tvPresentationContent = tvPresentationContent;
    this.tvPresentationTitle = tvPresentationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and attachToParent false, so the root
   * comes back detached.
   */
  public static PresentationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PresentationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.presentation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PresentationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run image, content, title; breaking out leaves id at the one that failed, for example
    // R.id.tv_presentation_content when the image exists but the content view does not.
    missingId: {
      id = R.id.iv_presentation_image;
      ImageView ivPresentationImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivPresentationImage == null) {
        break missingId;
      }

      id = R.id.tv_presentation_content;
      TextView tvPresentationContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPresentationContent == null) {
        break missingId;
      }

      id = R.id.tv_presentation_title;
      TextView tvPresentationTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPresentationTitle == null) {
        break missingId;
      }

      // Reached only with all three children found; the root must be a LinearLayout for this cast
      // to succeed.
      return new PresentationLayoutBinding((LinearLayout) rootView, ivPresentationImage,
          tvPresentationContent, tvPresentationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    // NullPointerException is thrown instead of a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
