/*
 * Builds the outline of a rectangle with a triangular arrow on one edge and draws it with two
 * paints. appendShapePath picks the edge from the ShapeType value. It then either traces rounded
 * corners with arcs or falls back to a square-cornered helper, and all of these read the same
 * arrow, radius and bounds fields. draw paints strokePath and then fillPath, so the fill covers
 * the stroke where they overlap. The paths and paints must be set before draw runs. Alpha and
 * colour filter changes reach only the fill paint. The intrinsic size comes from bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShapeBorderDrawable extends Drawable {
    /**
     * For top and bottom arrows this is measured along x from bounds.left. For left and right
     * arrows it is used as an absolute y coordinate and is not added to bounds.top.
     */
    public float arrowOffset;
    /**
     * For top and bottom arrows this is the length of the arrow's base. For left and right arrows
     * it is how far the arrow sticks out from the body.
     */
    public float arrowWidth;
    /**
     * For top and bottom arrows this is how far the arrow sticks out. For left and right arrows it
     * is the length of the base, with the tip at its midpoint.
     */
    public float arrowHeight;
    /**
     * A value of zero or less selects the square-cornered helpers.
     */
    public float cornerRadius;
    /**
     * Checked only by draw: a value above zero enables the stroke pass.
     */
    public float strokeWidth;
    public RectF bounds;
    public Path strokePath;
    public Path fillPath;
    public Paint strokePaint;
    public Paint fillPaint;

    /**
     * Traces the outline clockwise from the top-left, inset by padding on each side. The body's
     * bottom is raised by arrowHeight, and the tip sits two paddings above r.bottom. Example with
     * r=(0,0,100,60), offset 20, width 16, height 10 and padding 2: the body bottom is at y=48,
     * the base points are at x=35 and x=21, and the tip is at (28,56).
     */
    public final void addBottomArrow(RectF r, Path path, float padding) {
        path.moveTo(r.left + padding, r.top + padding);
        path.lineTo(r.right - padding, r.top + padding);
        path.lineTo(r.right - padding, r.bottom - arrowHeight - padding);
        path.lineTo(r.left + arrowWidth + arrowOffset - padding / 2, r.bottom - arrowHeight - padding);
        path.lineTo(r.left + arrowOffset + arrowWidth / 2, r.bottom - padding - padding);
        path.lineTo(r.left + arrowOffset + padding / 2, r.bottom - arrowHeight - padding);
        path.lineTo(r.left + arrowOffset + padding, r.bottom - arrowHeight - padding);
        path.lineTo(r.left + padding, r.bottom - arrowHeight - padding);
        path.lineTo(r.left + padding, r.top + padding);
        path.close();
    }

    /**
     * The body starts arrowWidth in from the left. The tip is at x=left+2*padding, at the vertical
     * middle of the base. The base ends are pulled inward by padding/2 so the inset arrow stays
     * inside the outer one.
     */
    public final void addLeftArrow(RectF r, Path path, float padding) {
        path.moveTo(r.left + arrowWidth + padding, r.top + padding);
        path.lineTo(r.width() - padding, r.top + padding);
        path.lineTo(r.right - padding, r.bottom - padding);
        path.lineTo(r.left + arrowWidth + padding, r.bottom - padding);
        path.lineTo(r.left + arrowWidth + padding, arrowOffset + arrowHeight - padding / 2);
        path.lineTo(r.left + padding + padding, arrowOffset + arrowHeight / 2);
        path.lineTo(r.left + arrowWidth + padding, arrowOffset + padding / 2);
        path.lineTo(r.left + arrowWidth + padding, r.top + padding);
        path.close();
    }

    /**
     * Mirrors addLeftArrow: the body stops arrowWidth short of the right edge, and the tip sits
     * two paddings in from r.right.
     */
    public final void addRightArrow(RectF r, Path path, float padding) {
        path.moveTo(r.left + padding, r.top + padding);
        path.lineTo(r.width() - arrowWidth - padding, r.top + padding);
        path.lineTo(r.right - arrowWidth - padding, arrowOffset + padding / 2);
        path.lineTo(r.right - padding - padding, arrowOffset + arrowHeight / 2);
        path.lineTo(r.right - arrowWidth - padding, arrowOffset + arrowHeight - padding / 2);
        path.lineTo(r.right - arrowWidth - padding, r.bottom - padding);
        path.lineTo(r.left + padding, r.bottom - padding);
        path.lineTo(r.left + padding, r.top + padding);
        path.close();
    }

    /**
     * Starts on the body's top edge near the arrow. It steps left to the base, rises to the tip
     * two paddings below r.top, and then goes round the body clockwise back to the start. The
     * body's top is lowered by arrowHeight.
     */
    public final void addTopArrow(RectF r, Path path, float padding) {
        path.moveTo(r.left + arrowOffset + padding, r.top + arrowHeight + padding);
        path.lineTo(r.left + arrowOffset + padding / 2, r.top + arrowHeight + padding);
        path.lineTo(arrowWidth / 2 + r.left + arrowOffset, r.top + padding + padding);
        path.lineTo(r.left + arrowWidth + arrowOffset - padding / 2, r.top + arrowHeight + padding);
        path.lineTo(r.right - padding, r.top + arrowHeight + padding);
        path.lineTo(r.right - padding, r.bottom - padding);
        path.lineTo(r.left + padding, r.bottom - padding);
        path.lineTo(r.left + padding, r.top + arrowHeight + padding);
        path.lineTo(r.left + arrowOffset + padding, r.top + arrowHeight + padding);
        path.close();
    }

    /**
     * Appends one closed outline to the caller's path without clearing it. Values 0 to 3 select
     * the left, right, top and bottom edges, and any other value adds nothing.
     */
    public final void appendShapePath(ShapeType type, Path path, float padding) {
        float arrowOffset = this.arrowOffset;
        float arrowWidth = this.arrowWidth;
        float arrowHeight = this.arrowHeight;
        float cornerRadius = this.cornerRadius;
        RectF r = this.bounds;
        switch (type.value) {
            case 0:
                // arrow on the left edge
                if (cornerRadius <= 0.0f) {
                    addLeftArrow(r, path, padding);
                    return;
                }
                // Each corner arc's box spans from cornerRadius in to padding in from the edge. A
                // padding larger than the radius would make that box's left exceed its right, so
                // the square outline is used instead.
                if (padding > 0.0f && padding > cornerRadius) {
                    addLeftArrow(r, path, padding);
                    return;
                }
                // Android arc angles are measured clockwise from 3 o'clock. The corners used are
                // 270+90 for top-right, 0+90 for bottom-right, 90+90 for bottom-left and 180+90
                // for top-left. The left-side arcs are shifted right by arrowWidth because the
                // body starts there.
                path.moveTo(r.left + arrowWidth + cornerRadius + padding, r.top + padding);
                path.lineTo(r.width() - cornerRadius - padding, r.top + padding);
                path.arcTo(new RectF(r.right - cornerRadius, r.top + padding, r.right - padding, r.top + cornerRadius), 270.0f, 90.0f);
                path.lineTo(r.right - padding, r.bottom - cornerRadius - padding);
                path.arcTo(new RectF(r.right - cornerRadius, r.bottom - cornerRadius, r.right - padding, r.bottom - padding), 0.0f, 90.0f);
                path.lineTo(r.left + arrowWidth + cornerRadius + padding, r.bottom - padding);
                path.arcTo(new RectF(r.left + arrowWidth + padding, r.bottom - cornerRadius, r.left + cornerRadius + arrowWidth, r.bottom - padding), 90.0f, 90.0f);
                path.lineTo(r.left + arrowWidth + padding, arrowHeight + arrowOffset - padding / 2);
                path.lineTo(r.left + padding + padding, arrowHeight / 2 + arrowOffset);
                path.lineTo(r.left + arrowWidth + padding, arrowOffset + padding / 2);
                path.lineTo(r.left + arrowWidth + padding, r.top + cornerRadius + padding);
                path.arcTo(new RectF(r.left + arrowWidth + padding, padding + r.top, r.left + cornerRadius + arrowWidth, cornerRadius + r.top), 180.0f, 90.0f);
                path.close();
                return;
            case 1:
                // arrow on the right edge
                if (cornerRadius <= 0.0f) {
                    addRightArrow(r, path, padding);
                    return;
                }
                if (padding > 0.0f && padding > cornerRadius) {
                    addRightArrow(r, path, padding);
                    return;
                }
                path.moveTo(r.left + cornerRadius + padding, r.top + padding);
                path.lineTo(r.width() - cornerRadius - arrowWidth - padding, r.top + padding);
                path.arcTo(new RectF(r.right - cornerRadius - arrowWidth, r.top + padding, r.right - arrowWidth - padding, r.top + cornerRadius), 270.0f, 90.0f);
                path.lineTo(r.right - arrowWidth - padding, arrowOffset + padding / 2);
                path.lineTo(r.right - padding - padding, arrowHeight / 2 + arrowOffset);
                path.lineTo(r.right - arrowWidth - padding, arrowOffset + arrowHeight - padding / 2);
                path.lineTo(r.right - arrowWidth - padding, r.bottom - cornerRadius - padding);
                path.arcTo(new RectF(r.right - cornerRadius - arrowWidth, r.bottom - cornerRadius, r.right - arrowWidth - padding, r.bottom - padding), 0.0f, 90.0f);
                path.lineTo(r.left + arrowWidth + padding, r.bottom - padding);
                // arcTo without forceMoveTo draws a straight line from the current point to the
                // arc's start. That is how these two consecutive arcs are joined into the left
                // edge.
                path.arcTo(new RectF(r.left + padding, r.bottom - cornerRadius, r.left + cornerRadius, r.bottom - padding), 90.0f, 90.0f);
                path.arcTo(new RectF(r.left + padding, padding + r.top, r.left + cornerRadius, cornerRadius + r.top), 180.0f, 90.0f);
                path.close();
                return;
            case 2:
                // arrow on the top edge
                if (cornerRadius <= 0.0f) {
                    addTopArrow(r, path, padding);
                    return;
                }
                if (padding > 0.0f && padding > cornerRadius) {
                    addTopArrow(r, path, padding);
                    return;
                }
                // The start x is limited by min(arrowOffset, cornerRadius). For example, offset 4,
                // radius 12 and padding 2 start at left+6, so the start stays left of the arrow's
                // base when the arrow sits inside the corner.
                path.moveTo(Math.min(arrowOffset, cornerRadius) + r.left + padding, r.top + arrowHeight + padding);
                path.lineTo(r.left + arrowOffset + padding / 2, r.top + arrowHeight + padding);
                path.lineTo(arrowWidth / 2 + r.left + arrowOffset, r.top + padding + padding);
                path.lineTo(r.left + arrowWidth + arrowOffset - padding / 2, r.top + arrowHeight + padding);
                path.lineTo(r.right - cornerRadius - padding, r.top + arrowHeight + padding);
                // The top corners' arc boxes are shifted down by arrowHeight, because the body's
                // top edge begins below the arrow.
                path.arcTo(new RectF(r.right - cornerRadius, r.top + arrowHeight + padding, r.right - padding, r.top + cornerRadius + arrowHeight), 270.0f, 90.0f);
                path.lineTo(r.right - padding, r.bottom - cornerRadius - padding);
                path.arcTo(new RectF(r.right - cornerRadius, r.bottom - cornerRadius, r.right - padding, r.bottom - padding), 0.0f, 90.0f);
                path.lineTo(r.left + cornerRadius + padding, r.bottom - padding);
                path.arcTo(new RectF(r.left + padding, r.bottom - cornerRadius, r.left + cornerRadius, r.bottom - padding), 90.0f, 90.0f);
                path.lineTo(r.left + padding, r.top + arrowHeight + cornerRadius + padding);
                path.arcTo(new RectF(r.left + padding, r.top + arrowHeight + padding, r.left + cornerRadius, cornerRadius + r.top + arrowHeight), 180.0f, 90.0f);
                path.close();
                return;
            case 3:
                // arrow on the bottom edge
                if (cornerRadius <= 0.0f) {
                    addBottomArrow(r, path, padding);
                    return;
                }
                if (padding > 0.0f && padding > cornerRadius) {
                    addBottomArrow(r, path, padding);
                    return;
                }
                path.moveTo(r.left + cornerRadius + padding, r.top + padding);
                path.lineTo(r.width() - cornerRadius - padding, r.top + padding);
                path.arcTo(new RectF(r.right - cornerRadius, r.top + padding, r.right - padding, r.top + cornerRadius), 270.0f, 90.0f);
                path.lineTo(r.right - padding, r.bottom - arrowHeight - cornerRadius - padding);
                // The bottom corners are raised by arrowHeight so that the arrow hangs below the
                // body.
                path.arcTo(new RectF(r.right - cornerRadius, r.bottom - cornerRadius - arrowHeight, r.right - padding, r.bottom - arrowHeight - padding), 0.0f, 90.0f);
                path.lineTo(r.left + arrowWidth + arrowOffset - padding / 2, r.bottom - arrowHeight - padding);
                path.lineTo(arrowWidth / 2 + (r.left + arrowOffset), r.bottom - padding - padding);
                path.lineTo(r.left + arrowOffset + padding / 2, r.bottom - arrowHeight - padding);
                path.lineTo(Math.min(cornerRadius, arrowOffset) + r.left + padding, r.bottom - arrowHeight - padding);
                path.arcTo(new RectF(r.left + padding, r.bottom - cornerRadius - arrowHeight, r.left + cornerRadius, r.bottom - arrowHeight - padding), 90.0f, 90.0f);
                path.lineTo(r.left + padding, r.top + cornerRadius + padding);
                path.arcTo(new RectF(r.left + padding, padding + r.top, r.left + cornerRadius, cornerRadius + r.top), 180.0f, 90.0f);
                path.close();
                return;
            default:
                return;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawing the stroke first lets the fill paint over it.
        if (this.strokeWidth > 0.0f) {
            canvas.drawPath(this.strokePath, this.strokePaint);
        }
        canvas.drawPath(this.fillPath, this.fillPaint);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Only the fill paint is changed, so the stroke keeps its own alpha and filter.
        this.fillPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, which tells the framework that some pixels may be partly
        // transparent.
        return -3;
    }

    @Override
    public final int getIntrinsicWidth() {
        // Truncated toward zero, so a width of 99.7 gives 99.
        return (int) this.bounds.width();
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) this.bounds.height();
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        // Only calls the superclass, so the bounds field and both paths keep their values when the
        // framework resizes the drawable.
        super.onBoundsChange(bounds);
    }
}
