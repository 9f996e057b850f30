/*
 * Binds the sortable_header layout: a LinearLayout root holding a FrameLayout and an ImageView.
 * inflate inflates the layout and optionally attaches the root, then calls bind. bind finds both
 * children through ViewFinder.find and builds the binding only if neither is null; otherwise it
 * logs the missing resource name and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class SortableHeaderBinding {

  private final LinearLayout rootView;

  public final FrameLayout container;

  public final ImageView sortView;

  private SortableHeaderBinding(LinearLayout rootView, FrameLayout container, ImageView sortView) {
    this.rootView = rootView;
    this.container = container;
    this.sortView = sortView;
  }

  /**
   * Both children are required. container is checked first, and the first one missing is logged
   * and an exception thrown.
   */
  public static SortableHeaderBinding bind(View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.find(id, view);
      if (container == null) {
        break missingId;
      }

      // The layout id is sort_view while the field is sortView, so a missing element is reported
      // under the resource name sort_view.
      id = R.id.sort_view;
      ImageView sortView = (ImageView) ViewFinder.find(id, view);
      if (sortView == null) {
        break missingId;
      }

      return new SortableHeaderBinding((LinearLayout) view, container, sortView);
    }
    String missingId = view.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SortableHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used here only for layout parameters. When attachToParent is true, parent must be
    // non-null, because addView below is called on it.
    View root = inflater.inflate(R.layout.sortable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SortableHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
