/*
 * Adds display-cutout handling on top of BaseInsetsImpl, turning the platform cutout into a
 * CutoutInfo and producing a new WindowInsets2 once the cutout has been consumed.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends BaseInsetsImpl {
    public DisplayCutoutInsets(WindowInsets2 windowInsets2, WindowInsets insets) {
      super(windowInsets2, insets);
    }

    @Override
    public CutoutInfo getDisplayCutout() {
      DisplayCutout display = platformInsets.getDisplayCutout();

      // When the platform reports no cutout, its null is passed on, so callers never get an empty
      // CutoutInfo.
      return display == null
          ? null
          : new CutoutInfo((display));
    }

    @Override
    public WindowInsets2 consumeDisplayCutout() {
      return WindowInsets2.of(platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) return true;
      if (!(object instanceof DisplayCutoutInsets)) return false;
      DisplayCutoutInsets that = (DisplayCutoutInsets) object;
      // equals also compares rootInsets and extraState, while hashCode uses only platformInsets.
      // That is still consistent, because equal objects always share equal platformInsets.
      return Objects.equals(platformInsets, that.platformInsets) &&
          Objects.equals(rootInsets, that.rootInsets) &&
          InsetsImpl.sameState(extraState, that.extraState);
    }

    @Override
    public int hashCode() {
      return platformInsets.hashCode();
    }
}
