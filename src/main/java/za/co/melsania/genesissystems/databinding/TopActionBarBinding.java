/*
 * Binds the top_action_bar layout, a RelativeLayout root with two Buttons and a TextView, to final
 * fields so callers reach them without repeated lookups. Both inflate overloads pass the inflated
 * root to bind, which needs all three IDs present and otherwise logs the missing one and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class TopActionBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView txtHeader;

  private TopActionBarBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnDone, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.txtHeader = txtHeader;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent. addView then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.top_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopActionBarBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // With btnBack found but btnDone missing, id holds R.id.btnDone when the break jumps out, and
    // txtHeader is never looked up.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = (Button) ViewFinder.findChildView(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = (Button) ViewFinder.findChildView(id, rootView);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens last, once all three children exist; a root of another
      // class throws ClassCastException.
      return new TopActionBarBinding((RelativeLayout) rootView, btnBack, btnDone, txtHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
