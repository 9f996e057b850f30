/*
 * Binds activity_movie, a ConstraintLayout root holding an ImageView, a TextView, a media3
 * PlayerView and a VideoView. Both inflate overloads defer to bind, which looks up the four
 * children in order and stores the root as both rootView and main. Every looked-up view is
 * required, not only the two player views. The first one missing in lookup order is logged and
 * thrown as NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Holds the views of activity_movie. The layout must contain both a media3 PlayerView and a
 * VideoView, or bind throws NullPointerException.
 */
public final class ActivityMovieBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMain;

  /**
   * The root itself, not a child: bind casts rootView and passes it both here and as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView txtNoMedia;

  @NonNull
  public final VideoView vidMain;

  private ActivityMovieBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgMain,
      @NonNull ConstraintLayout main, @NonNull PlayerView playerView,
      @NonNull TextView txtNoMedia, @NonNull VideoView vidMain) {
    this.rootView = rootView;
    this.imgMain = imgMain;
    this.main = main;
    this.playerView = playerView;
    this.txtNoMedia = txtNoMedia;
    this.vidMain = vidMain;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the layout root as the returned view; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMovieBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID for the error report.
    int id;
    missingId: {
      id = R.id.imgMain;
      ImageView imgMain = ((ImageView) ViewFinder.findView(id, rootView));
      if (imgMain == null) {
        break missingId;
      }

      // This cast runs after imgMain is found, so a missing imgMain is reported even for a root of
      // the wrong type; otherwise a non-ConstraintLayout root throws ClassCastException here
      // before playerView is looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.playerView;
      PlayerView playerView = ((PlayerView) ViewFinder.findView(id, rootView));
      if (playerView == null) {
        break missingId;
      }

      id = R.id.txtNoMedia;
      TextView txtNoMedia = ((TextView) ViewFinder.findView(id, rootView));
      if (txtNoMedia == null) {
        break missingId;
      }

      id = R.id.vidMain;
      VideoView vidMain = ((VideoView) ViewFinder.findView(id, rootView));
      if (vidMain == null) {
        break missingId;
      }

      return new ActivityMovieBinding(main, imgMain, main, playerView,
          txtNoMedia, vidMain);
    }
    // Reached only by a break, with id naming the missing view, for example vidMain when the other
    // three were found.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
