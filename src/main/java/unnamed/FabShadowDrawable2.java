/*
 * Paints a circle behind a FloatingActionButton in two passes over the same geometry. The first
 * pass is a filled circle in the button's colour with a shadow layer, and the second uses
 * clearPaint with the button's transfer mode. The radius is computed once, in the constructor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;

public final class FabShadowDrawable2 extends Drawable {

  public final FloatingActionButton button;
  public final Paint fillPaint = new Paint(1);
  public final Paint clearPaint = new Paint(1);

  public final float radius;

  public FabShadowDrawable2(FloatingActionButton button) {
    this.button = button;
    // setShadowLayer on drawn shapes needs a software layer on older hardware-accelerated platform
    // versions, so the view is switched to software rendering.
    button.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(button.q0);
    clearPaint.setXfermode(FloatingActionButton.f1);
    // In edit mode no shadow layer is set, so the layout preview shows only the plain fill.
    if (!button.isInEditMode()) {
      fillPaint.setShadowLayer(button.M, button.P, button.Q, button.L);
    }

    float radius = FloatingActionButton.a(button) / 2;
    if (button.D0 && button.d1) {
      radius += button.E0;
    }
    // The radius is fixed at this point, so later changes to the button's size or settings don't
    // affect this drawable.
    this.radius = radius;
  }

  @Override
  public void draw(Canvas canvas) {
    // getMeasuredWidth returns an int, so the centre uses integer division: a width of 57 gives a
    // centre x of 28.
    canvas.drawCircle(
        button.getMeasuredWidth() / 2,
        button.getMeasuredHeight() / 2,
        radius,
        fillPaint
    );
    // This repeats the exact circle with clearPaint, so its transfer mode acts on the area the
    // fill has just covered.
    canvas.drawCircle(
        button.getMeasuredWidth() / 2,
        button.getMeasuredHeight() / 2,
        radius,
        clearPaint
    );
  }

  /**
   * Alpha and colour filters are ignored, and getOpacity reports UNKNOWN.
   */
  @Override
  public void setAlpha(int alpha) {}

  @Override
  public void setColorFilter(ColorFilter colorFilter) {}

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }
}
