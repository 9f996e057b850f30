/*
 * Binds the custom_spinner_item layout, whose root is a single TextView. bind stores that same
 * view as both rootView and text1, so there are no child lookups. inflate builds the tree,
 * optionally attaches it, and hands the root to bind, which returns null on a null root.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;

import za.co.melsania.genesissystems.R;

public final class CustomSpinnerItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private CustomSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerItemBinding bind(@NonNull View rootView) {
    // A null root is reported as "rootView", and null is returned without throwing.
    if (rootView == null) {
      ErrorLogger.report("rootView");
      return null;
    }

    // text1 is not looked up by id; it is the root cast to TextView, which is identical to what
    // getRoot() returns.
    TextView text1 = (TextView) rootView;

    return new CustomSpinnerItemBinding((TextView) rootView, text1);
  }
}
