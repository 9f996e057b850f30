/*
 * Binds the dialog layout, a LinearLayout root and its required message TextView, to final fields.
 * The root itself is also exposed as dback. inflate builds the tree detached, optionally adds it
 * to the parent, and calls bind. bind needs only one lookup, and if it fails, the message id is
 * reported and thrown as a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root; bind assigns the root cast to LinearLayout here without a
   * lookup.
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final TextView message;

  private DialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dback,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.dback = dback;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens through addView below, so an attachToParent of true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error.
    int id;
    missingId: {
      // dback is the root cast to LinearLayout, so only message can be missing; a root of another
      // type throws ClassCastException here first.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = ViewFinder.find(id, rootView);
      if (message == null) {
        break missingId;
      }

      // rootView and dback receive the same object.
      return new DialogBinding((LinearLayout) rootView, dback, message);
    }
    // The only way to reach this line is a null message lookup, so the error always names the
    // message id.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
