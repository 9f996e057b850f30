/*
 * Holds typed references to the views of the activity_web layout so callers read fields instead of
 * looking views up by id. Either inflate overload builds the tree from R.layout.activity_web and
 * hands its root to bind. bind resolves each required child and passes them to the private
 * constructor. bind can also be called directly on a tree that is already inflated. Every field is
 * final and set once, so a binding always reflects the tree it was built from, and a missing child
 * ends in ErrorLogger.report followed by a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityWebBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actBar;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final NoImeEditText edtURL;

  /**
   * This is the same object as the root view: bind assigns the root here instead of looking it up
   * by id.
   */
  @NonNull
  public final RelativeLayout pageFULL;

  @NonNull
  public final RelativeLayout pageToolbar;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actBar,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnForward,
      @NonNull NoImeEditText edtURL, @NonNull RelativeLayout pageFULL,
      @NonNull RelativeLayout pageToolbar, @NonNull LinearLayout pageTop,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actBar = actBar;
    this.btnBack = btnBack;
    this.btnForward = btnForward;
    this.edtURL = edtURL;
    this.pageFULL = pageFULL;
    this.pageToolbar = pageToolbar;
    this.pageTop = pageTop;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, and the explicit addView below does the attaching. Passing parent
    // still lets the inflater build the root's layout params from it. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.actBar;
      LinearLayout actBar = ViewFinder.find(id, rootView);
      if (actBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewFinder.find(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageButton btnForward = ViewFinder.find(id, rootView);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.edtURL;
      NoImeEditText edtURL = ViewFinder.find(id, rootView);
      if (edtURL == null) {
        break missingId;
      }

      // pageFULL is the root itself, so it needs no lookup and cannot be reported missing; the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout pageFULL = (RelativeLayout) rootView;

      id = R.id.pageToolbar;
      RelativeLayout pageToolbar = ViewFinder.find(id, rootView);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewFinder.find(id, rootView);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((RelativeLayout) rootView, actBar, btnBack, btnForward, edtURL,
          pageFULL, pageToolbar, pageTop, webView);
    }
    // id still holds the id whose lookup came back null, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
