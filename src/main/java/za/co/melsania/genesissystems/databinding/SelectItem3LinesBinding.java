/*
 * Exposes the three TextViews of the select_item_3_lines layout, whose root is a CardView. inflate
 * produces the root, optionally adds it to parent, and passes it to bind. bind finds txtBody,
 * txtBottomLine and txtTitle through ViewFinder.find and builds the binding once all three are
 * non-null. A null result logs the missing resource name and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class SelectItem3LinesBinding {

  /**
   * Returned by getRoot; it is the same view object bind received, cast to CardView.
   */
  private final CardView rootView;

  public final TextView txtBody;

  public final TextView txtBottomLine;

  public final TextView txtTitle;

  private SelectItem3LinesBinding(CardView rootView, TextView txtBody, TextView txtBottomLine,
      TextView txtTitle) {
    this.rootView = rootView;
    this.txtBody = txtBody;
    this.txtBottomLine = txtBottomLine;
    this.txtTitle = txtTitle;
  }

  /**
   * Lookup order is txtBody, txtBottomLine, txtTitle, which decides which id is logged when
   * several are missing. The method then throws NullPointerException.
   */
  public static SelectItem3LinesBinding bind(View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.txtBody;
      TextView txtBody = (TextView) ViewFinder.find(id, view);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtBottomLine;
      TextView txtBottomLine = (TextView) ViewFinder.find(id, view);
      if (txtBottomLine == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(id, view);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after three non-null lookups; a root of any other type throws
      // ClassCastException at this cast.
      return new SelectItem3LinesBinding((CardView) view, txtBody, txtBottomLine, txtTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SelectItem3LinesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_item_3_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectItem3LinesBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent from which to build layout parameters for
    // the root, so those come from whoever later adds the view.
    return inflate(inflater, null, false);
  }

  public CardView getRoot() {
    return rootView;
  }
}
