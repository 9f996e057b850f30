/*
 * Wraps the selectable_item layout, whose root is itself a Button, so there are no children to
 * look up. inflate creates the view, and bind casts it without using ViewFinder.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import unnamed.ErrorLogger;

import za.co.melsania.genesissystems.R;

public final class SelectableItemBinding {

  private final Button rootView;

  public final Button buttonSelectableItem;

  private SelectableItemBinding(Button rootView, Button buttonSelectableItem) {
    this.rootView = rootView;
    this.buttonSelectableItem = buttonSelectableItem;
  }

  public static SelectableItemBinding bind(View rootView) {
    // A null root is logged and answered with null instead of an exception, so callers of bind
    // must check the result.
    if (rootView == null) {
      ErrorLogger.log("rootView");
      return null;
    }
    // The root and buttonSelectableItem are the same object, cast twice; a root that is not a
    // Button throws ClassCastException.
    Button buttonSelectableItem = (Button) rootView;

    return new SelectableItemBinding((Button) rootView, buttonSelectableItem);
  }

  public static SelectableItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.selectable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectableItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public Button getRoot() {
    return rootView;
  }
}
