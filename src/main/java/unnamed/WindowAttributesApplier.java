/*
 * Applies one window attribute: it sets layoutInDisplayCutoutMode to 3 on the LayoutParams object
 * that window.getAttributes returns.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

import java.util.Objects;

public class WindowAttributesApplier extends WindowBarStyle {

  @Override
  public void applyWindowAttributes(Window window) {
    // A null window throws NullPointerException before any attribute is read.
    Objects.requireNonNull(window);
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.layoutInDisplayCutoutMode = 3;
  }
}
