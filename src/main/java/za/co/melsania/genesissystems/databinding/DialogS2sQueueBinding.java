/*
 * Maps the views of the dialog_s2s_queue layout, a button, a header, a message and a queue
 * spinner, onto typed final fields. Inflation produces the root, optionally attaches it to a
 * parent, and passes it to bind, which checks four ids in order. The first missing id is logged
 * via ErrorLogger and thrown as a NullPointerException. The LinearLayout root serves as both
 * rootView and dback.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogS2sQueueBinding {
  /**
   * Shared with dback; both refer to the inflated root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final RelativeLayout dlgHeader;

  @NonNull
  public final TextView message;

  @NonNull
  public final Spinner spS2SQueue;

  private DialogS2sQueueBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout dback, @NonNull RelativeLayout dlgHeader, @NonNull TextView message,
      @NonNull Spinner spS2SQueue) {
    this.rootView = rootView;
    this.button = button;
    this.dback = dback;
    this.dlgHeader = dlgHeader;
    this.message = message;
    this.spS2SQueue = spS2SQueue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the returned view is free for the caller to place.
   */
  public static DialogS2sQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogS2sQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does that, and only when the flag
    // is true.
    View root = inflater.inflate(R.layout.dialog_s2s_queue, parent, false);
    // The flag must be false when parent is null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogS2sQueueBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // id survives the block, so after a break it names the lookup that failed.
    missingId: {
      id = R.id.button;
      Button button = ViewFinder.findView(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The cast happens after button is found; a root of another class throws ClassCastException
      // here.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.dlgHeader;
      RelativeLayout dlgHeader = ViewFinder.findView(id, rootView);
      if (dlgHeader == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewFinder.findView(id, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.spS2SQueue;
      Spinner spS2SQueue = ViewFinder.findView(id, rootView);
      if (spS2SQueue == null) {
        break missingId;
      }

      return new DialogS2sQueueBinding((LinearLayout) rootView, button, dback, dlgHeader, message,
          spS2SQueue);
    }
    // Example: if only spS2SQueue is absent, the three earlier checks pass and id equals
    // R.id.spS2SQueue when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Callers get NullPointerException, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
