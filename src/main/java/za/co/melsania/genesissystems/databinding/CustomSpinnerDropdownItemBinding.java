/*
 * Binds the custom_spinner_dropdown_item layout, whose root is itself a TextView. Because of that,
 * rootView and text1 always refer to the same object. inflate builds the tree and passes it to
 * bind. bind does no child lookup, so it has no missing-view error, and it only checks for a null
 * root.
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

public final class CustomSpinnerDropdownItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private CustomSpinnerDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // A null root is reported as "rootView", and the method returns null instead of a binding.
    if (rootView == null) {
      ErrorLogger.report("rootView");
      return null;
    }

    // The root is the text view itself, so text1 and getRoot() return the same object; the cast
    // throws ClassCastException if the root is not a TextView.
    TextView text1 = (TextView) rootView;

    return new CustomSpinnerDropdownItemBinding((TextView) rootView, text1);
  }
}
