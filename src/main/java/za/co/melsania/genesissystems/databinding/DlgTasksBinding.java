/*
 * Binds the dlg_tasks layout to typed fields: a root RelativeLayout, the bTop child and eight
 * buttons, btn1 to btn8. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each child by ID in a fixed order and builds the instance only when all nine are
 * present. Every field is final, so an instance never changes once bind returns.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DlgTasksBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bTop;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  private DlgTasksBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bTop,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8) {
    this.rootView = rootView;
    this.bTop = bTop;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
  }

  @NonNull
  public View getRoot() {
    // Delegates so that both accessors always return the same RelativeLayout, here typed as a
    // plain View.
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DlgTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgTasksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed so the inflater returns the layout's own root, which bind needs, rather than
    // parent. Parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dlg_tasks, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTasksBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID, and only a
    // full run of nine successes reaches the return. If btn1 and btn5 were both absent, the break
    // at btn1 fires first and only btn1 is named.
    missingId: {
      id = R.id.bTop;
      RelativeLayout bTop = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (bTop == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btn8 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, even after every lookup succeeded.
      return new DlgTasksBinding((RelativeLayout) rootView, bTop, btn1, btn2, btn3, btn4, btn5,
          btn6, btn7, btn8);
    }
    // A missing view's resource name is logged, then NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
