/*
 * Inflates or wraps the stats_item layout and keeps typed references to its CardView root and
 * three TextViews. Both inflate overloads hand the inflated tree to bind, which looks up each
 * child by ID through ViewFinder and builds an instance only when all three are found; otherwise
 * it logs and throws. The references are final and set once in the private constructor, so a
 * binding always points at the views of a single tree.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class StatsItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtSubText;

  @NonNull
  public final TextView txtTitle;

  private StatsItemBinding(@NonNull CardView rootView, @NonNull TextView txtBody,
      @NonNull TextView txtSubText, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtBody = txtBody;
    this.txtSubText = txtSubText;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is left unattached and gets no LayoutParams from a parent, so
    // the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, which is what bind
    // needs; parent must be non-null whenever attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.stats_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.txtBody;
      TextView txtBody = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtSubText;
      TextView txtSubText = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtSubText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children exist, so a root of another
      // class throws ClassCastException here.
      return new StatsItemBinding((CardView) rootView, txtBody, txtSubText, txtTitle);
    }
    // id still holds the ID whose lookup failed, e.g. R.id.txtSubText when txtBody was found but
    // txtSubText was not; getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
