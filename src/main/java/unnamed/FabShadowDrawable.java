/*
 * Draws an oval inset from the button's edges: the constructor fixes both insets once, and draw
 * turns them into bounds before each paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.github.clans.fab.FloatingActionButton;

public final class FabShadowDrawable extends ShapeDrawable {
    public int offsetY;
    public int offsetX;
    public final FloatingActionButton button;

    public FabShadowDrawable(FloatingActionButton button, OvalShape shape) {
        super(shape);
        this.button = button;

        offsetX = 0;
        // Inset is M plus absolute P when f() holds; e.g. M=4, P=-3 gives 7.
        if (button.f()) {
            offsetX = button.M + Math.abs(button.P);
        }

        offsetY = 0;
        if (button.f()) {
            offsetY = button.M + Math.abs(button.Q);
        }

        // When D0 is true, E0 widens both insets.
        if (button.D0) {
            offsetX += button.E0;
            offsetY += button.E0;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        PorterDuffXfermode xfermode = FloatingActionButton.f1;
        // Bounds use the stored insets against c() and b(), read on each draw.
        setBounds(offsetX, offsetY, button.c() - offsetX, button.b() - offsetY);
        super.draw(canvas);
    }
}
