/*
 * Binds the sub display layout, a RelativeLayout root holding an image and a title text view.
 * inflate loads R.layout.activity_sub_display and hands the tree to bind. bind looks up imgMain
 * and then lblTitle. If either is absent, its resource name is logged through ErrorLogger and
 * thrown as a NullPointerException rather than a partial binding being returned.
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

public final class ActivitySubDisplayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView lblTitle;

  private ActivitySubDisplayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMain,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.imgMain = imgMain;
    this.lblTitle = lblTitle;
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
  public static ActivitySubDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; it must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_sub_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubDisplayBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the missing view; with both absent,
    // imgMain is the one reported.
    int id;
    missingId: {
      id = R.id.imgMain;
      ImageView imgMain = ViewFinder.find(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewFinder.find(id, rootView);
      if (lblTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise ClassCastException is thrown
      // here.
      return new ActivitySubDisplayBinding((RelativeLayout) rootView, imgMain, lblTitle);
    }
    // getResourceName gives the package:type/entry form of the ID, and that text is logged before
    // the same message is thrown.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
