/*
 * Gives typed access to the seven children of R.layout.news_card, whose root is a CardView: two
 * ImageViews and five TextViews. inflate creates the tree from the layout and passes its root to
 * bind. bind finds each child by ID in a fixed order and leaves the labeled block at the first one
 * that is missing; otherwise it builds the binding. No state is shared beyond the views
 * themselves.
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

public final class NewsCardBinding implements ViewBinding {
  /**
   * Root of the card, kept private and exposed through getRoot, whose return type narrows
   * ViewBinding's View to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnAct;

  @NonNull
  public final TextView newsAuthor;

  @NonNull
  public final TextView newsCategory;

  @NonNull
  public final TextView newsDTO;

  @NonNull
  public final TextView newsDescription;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView newsTitle;

  private NewsCardBinding(@NonNull CardView rootView, @NonNull ImageView btnAct,
      @NonNull TextView newsAuthor, @NonNull TextView newsCategory, @NonNull TextView newsDTO,
      @NonNull TextView newsDescription, @NonNull ImageView newsImage,
      @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.btnAct = btnAct;
    this.newsAuthor = newsAuthor;
    this.newsCategory = newsCategory;
    this.newsDTO = newsDTO;
    this.newsDescription = newsDescription;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller adds getRoot() to a
   * container itself if needed.
   */
  public static NewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where a null parent would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run btnAct, newsAuthor, newsCategory, newsDTO, newsDescription, newsImage,
      // newsTitle, and id is updated to each one before it is tried.
      id = R.id.btnAct;
      ImageView btnAct = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnAct == null) {
        break missingId;
      }

      id = R.id.newsAuthor;
      TextView newsAuthor = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (newsAuthor == null) {
        break missingId;
      }

      id = R.id.newsCategory;
      TextView newsCategory = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (newsCategory == null) {
        break missingId;
      }

      id = R.id.newsDTO;
      TextView newsDTO = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (newsDTO == null) {
        break missingId;
      }

      id = R.id.newsDescription;
      TextView newsDescription = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (newsDescription == null) {
        break missingId;
      }

      id = R.id.newsImage;
      ImageView newsImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      TextView newsTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (newsTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after every child check, so a root of another type
      // fails with ClassCastException rather than taking the missing-view path.
      return new NewsCardBinding((CardView) rootView, btnAct, newsAuthor, newsCategory, newsDTO,
          newsDescription, newsImage, newsTitle);
    }
    // If only newsImage is absent, for instance, the first five checks pass, the sixth breaks with
    // id equal to R.id.newsImage, and that resource name goes into both the report and the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
