/*
 * Binds the news-article dialog layout to typed fields: author, body and date labels, an article
 * image, an action button and the root LinearLayout, exposed as dback. The inflate overloads
 * create the tree from R.layout.dlg_news_body and pass its root to bind. bind looks up the five
 * children in a fixed order. It calls the private constructor only when none is null, and
 * otherwise logs and throws.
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

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DlgNewsBodyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleAuthor;

  @NonNull
  public final TextView articleBody;

  @NonNull
  public final TextView articleDate;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final LinearLayout dback;

  /**
   * Private, so every instance comes from bind with checked, non-null views.
   */
  private DlgNewsBodyBinding(@NonNull LinearLayout rootView, @NonNull TextView articleAuthor,
      @NonNull TextView articleBody, @NonNull TextView articleDate, @NonNull ImageView articleImage,
      @NonNull Button btnAction, @NonNull LinearLayout dback) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.articleBody = articleBody;
    this.articleDate = articleDate;
    this.articleImage = articleImage;
    this.btnAction = btnAction;
    this.dback = dback;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static DlgNewsBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller places getRoot into a container later.
    return inflate(inflater, null, false);
  }

  public static DlgNewsBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, inflate returns the layout root itself, which bind needs.
    // Attaching is done by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_news_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException, after logging, if any child is missing.
   */
  public static DlgNewsBodyBinding bind(@NonNull View rootView) {
    // Set before each lookup. When a break leaves the labelled block, id names the child that came
    // back null.
    int id;
    missingId: {
      id = R.id.articleAuthor;
      TextView articleAuthor = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (articleAuthor == null) {
        break missingId;
      }

      id = R.id.articleBody;
      TextView articleBody = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (articleBody == null) {
        break missingId;
      }

      id = R.id.articleDate;
      TextView articleDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (articleDate == null) {
        break missingId;
      }

      id = R.id.articleImage;
      // articleImage must be an ImageView under this ID, or the cast throws ClassCastException
      // before the null check.
      ImageView articleImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.btnAction;
      Button btnAction = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnAction == null) {
        break missingId;
      }

      // dback is taken only after every child is found, so a missing child throws before
      // this cast can throw ClassCastException.
      LinearLayout dback = (LinearLayout) rootView;

      // The root is cast once more for rootView, so rootView and dback are the same view.
      return new DlgNewsBodyBinding((LinearLayout) rootView, articleAuthor, articleBody, articleDate,
          articleImage, btnAction, dback);
    }
    // Example: if articleDate is null, id is R.id.articleDate here. That name is logged and
    // thrown, and articleImage and btnAction are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
