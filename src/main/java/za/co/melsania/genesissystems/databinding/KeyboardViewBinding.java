/*
 * Binds the keyboard_view layout, whose root is itself a KeyboardView. The binding's root field
 * and keyboard field therefore refer to the same view, and bind does no child lookups.
 */
package za.co.melsania.genesissystems.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ErrorLogger;

import za.co.melsania.genesissystems.R;

public final class KeyboardViewBinding {
  private final KeyboardView rootView;

  public final KeyboardView keyboard;

  private KeyboardViewBinding(KeyboardView rootView, KeyboardView keyboard) {
    this.rootView = rootView;
    this.keyboard = keyboard;
  }

  public KeyboardView getRoot() {
    return rootView;
  }

  public static KeyboardViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KeyboardViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KeyboardViewBinding bind(View rootView) {
    // A null view is logged and returned as a null binding instead of throwing, so callers of bind
    // must check the result.
    if (rootView == null) {
      ErrorLogger.error("rootView");
      return null;
    }

    // Fails with ClassCastException if the root is not a KeyboardView.
    KeyboardView keyboardView = (KeyboardView) rootView;

    return new KeyboardViewBinding(keyboardView, keyboardView);
  }
}
