/*
 * Binds the top_page layout: a RelativeLayout root holding an ImageButton, an ImageView and a
 * TextView, each kept in a final field. inflate produces the tree, and bind resolves the three
 * children by ID in turn. It returns a binding only when all three exist, and otherwise logs and
 * throws for the first missing one.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class TopPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPower;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtHeader;

  private TopPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnPower,
      @NonNull ImageView imgLogo, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.btnPower = btnPower;
    this.imgLogo = imgLogo;
    this.txtHeader = txtHeader;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent. The addView that follows
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.top_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookup order decides which ID is reported: with imgLogo and txtHeader both absent, id stops
    // at R.id.imgLogo.
    missingId: {
      id = R.id.btnPower;
      ImageButton btnPower = (ImageButton) ViewFinder.findChildView(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children exist.
      return new TopPageBinding((RelativeLayout) rootView, btnPower, imgLogo, txtHeader);
    }
    // The one resource name is used for both the logged message and the exception text, so both
    // name the same view.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
