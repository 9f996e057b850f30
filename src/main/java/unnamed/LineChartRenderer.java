/*
 * Draws a chart's line data sets in four passes, each walking per data set the entry index range
 * that the shared range field (an XBounds) holds after bounds.set(chart, set). drawBackground
 * builds curved modes as value-space paths, converts them to pixels with the chart's g1
 * transformer and paints them into a weakly held offscreen bitmap, sends linear and stepped
 * segments straight to the canvas, then draws the bitmap over them. drawForeground stamps cached
 * circle bitmaps on entries, drawSeries draws highlight lines, and drawOverlay writes value
 * labels. The constructor sets none of these fields, so chart, buffers, paths and paints must be
 * assigned before drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.LineChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Renderer class that is responsible for rendering multiple lines.
 */
public final class LineChartRenderer extends ChartRenderer {

    public LineChart chart;

    public Paint innerCirclePaint;

    /**
     * Two-float scratch that drawForeground reuses for one point at a time, so it must hold at
     * least two elements.
     */
    public float[] pointValues;
    /**
     * Scratch segment coordinates shared across data sets and calls; drawBackground replaces it
     * with a larger array when it is too small and never shrinks it.
     */
    public float[] pointBuffer;
    /**
     * Maps each data set to its CircleCache of marker bitmaps; this class only adds entries, so a
     * cache lives as long as the map does.
     */
    public HashMap circleCache;
    public Path path;

    /**
     * Bitmap object used for drawing the paths
     */
    public WeakReference<Bitmap> bitmapRef;
    public Canvas bitmapCanvas;

    /**
     * the bitmap configuration to be used
     */
    public Bitmap.Config bitmapConfig;

    //节点数据的获取范围
    public XBounds range;

    /**
     * Reused by drawSeries for every highlight line.
     */
    public Path linePath;

    public LineChartRenderer(ChartModel mChartModel, ViewPortHandler viewPortHandler) {
        super(mChartModel, viewPortHandler);
    }

    @Override
    public final void drawBackground(Canvas canvas) {
        LineChart chart = this.chart;
        ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;
        int width = (int) viewPortHandler.chartWidth;
        int height = (int) viewPortHandler.chartHeight;

        // The bitmap is held weakly, so it is recreated when it has been collected or the chart
        // size changed; with a zero or negative size the method returns before drawing anything,
        // linear segments included.
        Bitmap drawBitmap = bitmapRef == null ? null : bitmapRef.get();
        if (drawBitmap == null
                || (drawBitmap.getWidth() != width)
                || (drawBitmap.getHeight() != height)) {

            if (width > 0 && height > 0) {
                drawBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
                bitmapRef = new WeakReference<Bitmap>(drawBitmap);
                bitmapCanvas = new Canvas(drawBitmap);
            } else
                return;
        }

        // Cleared on every call so that curves from the previous frame do not remain in the reused
        // bitmap.
        drawBitmap.eraseColor(Color.TRANSPARENT);

        LineData lineData = chart.getLineData();

        for (Object dataSet : lineData.dataSets) {
            LineDataSet set = (LineDataSet) dataSet;
            if (set.visible) {

                //绘制曲线
                final int dataSetModel = set.mode;
                Path path = this.path;
                Paint fillPaint = this.fillPaint;
                XBounds bounds = range;

                List entries = set.values;
                if (entries.size() < 1)
                    continue;

                // fillPaint is shared, so the width, color and style set here carry over into
                // later sets and passes.
                fillPaint.setStrokeWidth(set.lineWidth);
                fillPaint.setPathEffect(null);

                // mode ordinal 2: cubic curve, 3: horizontal curve, otherwise linear or stepped
                switch (Enums.ordinal(dataSetModel)) {
                    case 2: {
                        //绘制曲线
                        //生成曲线路径
                        Transformer transformer = chart.g1;
                        bounds.set(chart, set);
                        float intensity = set.cubicIntensity;
                        path.reset();

                        if (bounds.range >= 1) {
                            int firstIndex = bounds.min;
                            // Takes the entry before the first visible one, clamped to index 0, so
                            // when min is 0 the previous and current entries are the same.
                            Entry preEntry = set.getEntryForIndex(Math.max(firstIndex - 1, 0));
                            Entry curEntry = set.getEntryForIndex(Math.max(firstIndex, 0));
                            if (curEntry == null) {
                                break;
                            }
                            path.moveTo(curEntry.getXIndex(), curEntry.val * 1);

                            int nextIndex = -1;
                            Entry lastEntry = curEntry;

                            // Each step draws a cubic Bezier from lastEntry to curEntry: the first
                            // control point follows the slope from preEntry and the second the
                            // slope to nextEntry, both scaled by intensity. For pre (0,0), last
                            // (1,10), cur (2,20), next (3,10) and intensity 0.2, the controls are
                            // (1.4,14) and (1.6,20).
                            for (int j = bounds.min + 1; j <= bounds.range + bounds.min; j++) {

                                // The previous pass already fetched this entry as nextEntry and
                                // moved it into curEntry, so it is looked up again only when the
                                // indexes differ, as on the first pass.
                                if (nextIndex != j)
                                    curEntry = set.getEntryForIndex(j);

                                // At the last entry the next index is clamped to j itself.
                                nextIndex = j + 1 < entries.size() ? j + 1 : j;

                                Entry nextEntry = set.getEntryForIndex(nextIndex);

                                float prevDx = (curEntry.getXIndex() - preEntry.getXIndex()) * intensity;
                                float prevDy = (curEntry.val - preEntry.val) * intensity;
                                float curDx = (nextEntry.getXIndex() - lastEntry.getXIndex()) * intensity;
                                float curDy = (nextEntry.val - lastEntry.val) * intensity;
                                path.cubicTo(lastEntry.getXIndex() + prevDx, (lastEntry.val + prevDy) * 1,
                                        curEntry.getXIndex() - curDx, (curEntry.val - curDy) * 1,
                                        curEntry.getXIndex(), curEntry.val * 1);
                                preEntry = lastEntry;
                                lastEntry = curEntry;
                                curEntry = nextEntry;
                            }
                        }

                        // A curve takes only the set's first color.
                        fillPaint.setColor((Integer) set.colors.get(0));
                        fillPaint.setStyle(Paint.Style.STROKE);
                        //对生成的曲线路径进行坐标系转换
                        transformer.pathValueToPixel(path);
                        //在Bitmap上进行绘制
                        bitmapCanvas.drawPath(path, fillPaint);

                        fillPaint.setPathEffect(null);

                        break;
                    }

                    case 3: {
                        //绘制曲线
                        Transformer transformer = chart.g1;
                        bounds.set(chart, set);
                        path.reset();

                        if (bounds.range >= 1) {
                            Entry preEntry = set.getEntryForIndex(bounds.min);
                            path.moveTo(preEntry.getXIndex(), preEntry.val * 1);

                            for (int j = bounds.min + 1; j <= bounds.range + bounds.min; j++) {
                                Entry curEntry = set.getEntryForIndex(j);
                                // control points halfway between the two entries
                                float controlX = (curEntry.getXIndex() - preEntry.getXIndex()) / 2.0f + preEntry.getXIndex();
                                // Both control points share the midpoint x, so the curve leaves
                                // preEntry flat and arrives at curEntry flat; from (2,5) to (4,9)
                                // the controls are (3,5) and (3,9).
                                path.cubicTo(controlX, preEntry.val * 1, controlX, curEntry.val * 1,
                                        curEntry.getXIndex(), curEntry.val * 1);
                                preEntry = curEntry;
                            }
                        }

                        fillPaint.setColor((Integer) set.colors.get(0));
                        fillPaint.setStyle(Paint.Style.STROKE);
                        //对生成的曲线路径进行坐标系转换
                        transformer.pathValueToPixel(path);
                        //在Bitmap上进行绘制
                        bitmapCanvas.drawPath(path, fillPaint);

                        fillPaint.setPathEffect(null);

                        break;
                    }

                    default: {
                        //绘制 折线的路径

                        Transformer trans = chart.g1;

                        // Stepped drawing is chosen by the raw mode value 2, not by its ordinal.
                        boolean isStepLine = set.mode == 2;

                        // A stepped segment needs four points (two lines) and a linear one two;
                        // each point takes two floats, so a segment is increment * 2 floats.
                        int increment = isStepLine ? 4 : 2;

                        fillPaint.setStyle(Paint.Style.STROKE);


                        bounds.set(chart, set);

                        // With several colors each segment is drawn on its own so that it can take
                        // color x % colors.size().
                        if (set.colors.size() > 1) {

                            // Room for one segment: the buffer is grown to increment * 4 floats
                            // when it holds at most increment * 2.
                            if (pointBuffer.length <= increment * 2)
                                pointBuffer = new float[increment * 4];

                            for (int x = bounds.min; x <= bounds.range + bounds.min; x++) {

                                Entry e = set.getEntryForIndex(x);

                                if (e == null)
                                    continue;

                                pointBuffer[0] = e.getXIndex();
                                pointBuffer[1] = e.val * 1;

                                // Entries before max are joined to the next entry; the last entry
                                // repeats its own point, which gives a zero-length line.
                                if (x < bounds.max) {

                                    e = set.getEntryForIndex(x + 1);

                                    if (e == null) break;

                                    // A step runs flat at the first value and then vertically:
                                    // (1,5) to (2,8) becomes (1,5)-(2,5) and (2,5)-(2,8).
                                    if (isStepLine) {
                                        pointBuffer[2] = e.getXIndex();
                                        pointBuffer[3] = pointBuffer[1];
                                        pointBuffer[4] = pointBuffer[2];
                                        pointBuffer[5] = pointBuffer[3];
                                        pointBuffer[6] = e.getXIndex();
                                        pointBuffer[7] = e.val * 1;
                                    } else {
                                        pointBuffer[2] = e.getXIndex();
                                        pointBuffer[3] = e.val * 1;
                                    }
                                } else {
                                    pointBuffer[2] = pointBuffer[0];
                                    pointBuffer[3] = pointBuffer[1];
                                }

                                // Calculate the transformed pixel positions of the point data
                                trans.pointValuesToPixel(pointBuffer);

                                // The loop stops at the first segment whose start fails the
                                // viewport's isInBoundsRight check.
                                if (!viewPortHandler.isInBoundsRight(pointBuffer[0]))
                                    break;

                                RectF contentRect = viewPortHandler.contentRect;
                                // Skipped when x at index 2 fails isInBoundsLeft, or when y at
                                // index 1 is above the content top while y at index 3, truncated
                                // to hundredths (512.347 becomes 512.34), is below the bottom.
                                if (!viewPortHandler.isInBoundsLeft(pointBuffer[2])
                                        || (!(contentRect.top <= pointBuffer[1])
                                        && !(contentRect.bottom >= (int) (pointBuffer[3] * 100.0F) / 100.0F)))
                                    continue;

                                // get the color that is set for this line-segment
                                fillPaint.setColor((Integer) set.colors.get(x % set.colors.size()));
                                // Draws increment * 2 floats: one line for linear, two for
                                // stepped.
                                canvas.drawLines(pointBuffer, 0, increment * 2, fillPaint);
                            }

                        } else {

                            // Needs max(entries * increment, increment) * 2 floats and allocates
                            // twice that when short; 10 linear entries need 40 floats and get 80.
                            if (pointBuffer.length < Math.max(entries.size() * increment, increment) * 2)
                                pointBuffer = new float[Math.max(entries.size() * increment, increment) * 4];

                            int xIndex = bounds.min;

                            Entry preE = set.getEntryForIndex(xIndex);

                            if (preE != null) {
                                int pos = 0;
                                for (int x = bounds.min; x <= bounds.range + bounds.min; x++) {
                                    // Each entry is joined to its predecessor, so the first
                                    // visible segment starts at the entry before min; at index 0
                                    // the entry is paired with itself.
                                    preE = set.getEntryForIndex(x == 0 ? 0 : (x - 1));

                                    Entry e = set.getEntryForIndex(x);

                                    if (preE == null || e == null) continue;

                                    pointBuffer[pos++] = preE.getXIndex();
                                    pointBuffer[pos++] = preE.val * 1;

                                    // The corner (e.x, previous y) is written twice because
                                    // drawLines takes a separate start and end pair for each line.
                                    if (isStepLine) {
                                        pointBuffer[pos++] = e.getXIndex();
                                        pointBuffer[pos++] = preE.val * 1;
                                        pointBuffer[pos++] = e.getXIndex();
                                        pointBuffer[pos++] = preE.val * 1;
                                    }

                                    pointBuffer[pos++] = e.getXIndex();
                                    pointBuffer[pos++] = e.val * 1;
                                }

                                if (pos > 0) {
                                    trans.pointValuesToPixel(pointBuffer);

                                    // Float count to draw, one segment per index from min to min +
                                    // range: range 4 on a linear set gives 5 * 2 * 2 = 20 floats,
                                    // which is five lines.
                                    final int size = Math.max((bounds.range + 1) * increment, increment) * 2;

                                    // get the color that is set for this line-segment
                                    fillPaint.setColor((Integer) set.colors.get(0));

                                    canvas.drawLines(pointBuffer, 0, size, fillPaint);
                                }
                            }
                        }

                        fillPaint.setPathEffect(null);
                        break;
                    }
                }
                fillPaint.setPathEffect(null);
            }
        }
        // The bitmap holding any curves is drawn last, over the linear segments, with fillPaint as
        // the final data set left it.
        canvas.drawBitmap(drawBitmap, 0, 0, fillPaint);
    }

    /**
     * Draws a marker on each visible entry of each visible set that has restorePoint on, stamping
     * a prebuilt bitmap per circle color instead of drawing circles on every frame.
     */
    @Override
    public final void drawForeground(Canvas canvas) {

        XBounds bounds = range;
        ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;

        HashMap circleCache = this.circleCache;
        Paint fillPaint = this.fillPaint;
        //绘制数据点------------------------------------------

        fillPaint.setStyle(Paint.Style.FILL);

        float[] pointValues = this.pointValues;


        float phaseY = 1;

        pointValues[0] = 0f;
        pointValues[1] = 0f;
        LineChart chart = this.chart;
        Entry e;

        ArrayList dataSets = chart.getLineData().dataSets;

        for (int i = 0; i < dataSets.size(); i++) {

            LineDataSet dataSet = (LineDataSet) dataSets.get(i);

            if (!dataSet.visible || !dataSet.restorePoint || dataSet.values.size() == 0)
                continue;

            innerCirclePaint.setColor(dataSet.holePointColor);

            Transformer transformer = chart.g1;

            bounds.set(chart, dataSet);

            final float pointRadius = dataSet.restorePointRadius;
            // A hole is drawn only when holes are enabled and the inner radius lies strictly
            // between 0 and pointRadius.
            final float circleInnerRadius = dataSet.holePointRadius;
            //if circle holes are enabled //如果圆孔是启用的
            boolean drawInnerCircle = dataSet.restorePointHoleEnabled
                    && circleInnerRadius < pointRadius
                    && circleInnerRadius > 0f;
            // hole color 0x112233 cuts the hole out of the circle instead of painting it
            final boolean drawCustomCircleIndex = drawInnerCircle && dataSet.holePointColor == 0x112233;

            CircleCache cache;

            if (circleCache.containsKey(dataSet))
                cache = (CircleCache) circleCache.get(dataSet);
            else {
                cache = new CircleCache(this);
                circleCache.put(dataSet, cache);
            }

            //准备 圆点bitmap
            ArrayList circleColors = dataSet.circleColors;
            int size = circleColors.size();
            //判断bitmap数量是否和颜色数量相同，如果不相同则重建bitmap
            if (cache.circles == null || cache.circles.length != size) {
                cache.circles = new Bitmap[size];

                Path path = cache.path;
                LineChartRenderer renderer = cache.renderer;
                for (int k = 0; k < circleColors.size(); k++) {
                    // The side is 2.1 times the radius, truncated, which leaves a margin around a
                    // circle centered at (radius, radius): radius 10 gives 21 pixels.
                    int dimen = (int) (pointRadius * 2.1);
                    Bitmap bitmap = Bitmap.createBitmap(dimen, dimen, Bitmap.Config.ARGB_4444);
                    //使用Bitmap对象 创建Canvas
                    Canvas circleCanvas = new Canvas(bitmap);
                    cache.circles[k] = bitmap;
                    // The color is set on the cache renderer's fillPaint and stays set after this
                    // loop.
                    Paint paint = renderer.fillPaint;
                    //将颜色设置给画笔
                    paint.setColor((Integer) circleColors.get(k));

                    if (drawCustomCircleIndex) {
                        path.reset();
                        // The outer circle runs clockwise and the inner one counter-clockwise;
                        // under the winding fill rule they cancel, leaving the inner disk
                        // unpainted.
                        path.addCircle(pointRadius, pointRadius, pointRadius, Path.Direction.CW);
                        path.addCircle(pointRadius, pointRadius, circleInnerRadius, Path.Direction.CCW);
                        circleCanvas.drawPath(path, paint);
                    } else {
                        //绘制圆点 指定X轴 Y轴 radius和Paint
                        circleCanvas.drawCircle(pointRadius, pointRadius, pointRadius, paint);
                        //如果设置圆点是空心的同时 绘制第二层圆点
                        if (drawInnerCircle) {
                            circleCanvas.drawCircle(pointRadius, pointRadius, circleInnerRadius, renderer.innerCirclePaint);
                        }
                    }
                }
            }

            int bounsRange = bounds.min + bounds.range;
            for (int j = bounds.min; j <= bounsRange; j++) {
                //获取y值
                e = dataSet.getEntryForIndex(j);

                // The first missing entry ends the markers for this set.
                if (e == null)
                    break;

                pointValues[0] = e.getXIndex();
                pointValues[1] = e.val * phaseY;

                transformer.pointValuesToPixel(pointValues);

                if (!viewPortHandler.isInBoundsRight(pointValues[0]))
                    break;

                RectF contentRect = viewPortHandler.contentRect;
                // A point must pass isInBoundsLeft and lie within both the top and the bottom,
                // with y truncated to hundredths before the bottom test.
                if (!viewPortHandler.isInBoundsLeft(pointValues[0])
                        || !(contentRect.top <= pointValues[1])
                        || !(contentRect.bottom >= (int) (pointValues[1] * 100.0F) / 100.0F))
                    continue;

                // Colors repeat by entry index: with 3 colors, entry 7 uses bitmap 1.
                Bitmap circleBitmap = cache.circles[j % cache.circles.length];

                // Offsetting by the radius puts the bitmap's circle center on the point.
                if (circleBitmap != null)
                    canvas.drawBitmap(circleBitmap, pointValues[0] - pointRadius, pointValues[1] - pointRadius, null);
            }
        }
    }

    /**
     * Draws highlight lines for each Highlight whose data set and entry both resolve and skips the
     * rest; the entry is found from the highlight's pixel coordinates.
     */
    @Override
    public final void drawSeries(Canvas canvas, Highlight[] indices) {
        LineChart chart = this.chart;
        LineData lineData = chart.getLineData();
        for (Highlight high : indices) {

            LineDataSet set = (LineDataSet) lineData.getDataSetByIndex(high.dataSetIndex);
            if (set == null)
                continue;

            List entries = set.values;

            Entry e = set.getEntryForPixels(high.x, high.y, 3);

            if (e == null)
                continue;

            if (!(entries.indexOf(e) < entries.size() * 1)) {
                continue;
            }

            Transformer trans = chart.g1;

            // The transformer's shared valueBuffer is overwritten for each highlight.
            float[] pts = (float[]) trans.valueBuffer;
            pts[0] = e.getXIndex();
            pts[1] = e.val * 1;
            //坐标值转换成实际坐标
            trans.pointValuesToPixel(pts);


            PointD pix = PointD.getInstance(pts[0], pts[1]);

            float x = (float) pix.x;  // get x
            float y = (float) pix.y;  // get y

            ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;
            Path linePath = this.linePath;
            int highlightColor = set.highlightColor;
            Paint strokePaint = this.strokePaint;
            strokePaint.setColor(highlightColor);
            strokePaint.setStrokeWidth(set.highlightLineWidth);
            strokePaint.setPathEffect(null);


            // A vertical line spans the content area's height at the entry's x.
            if (set.drawRestorePointLine) {
                linePath.reset();
                linePath.moveTo(x, viewPortHandler.contentRect.top);
                linePath.lineTo(x, viewPortHandler.contentRect.bottom);
                canvas.drawPath(linePath, strokePaint);
            }

            // A horizontal line spans the content width at the entry's y; both lines use the same
            // strokePaint and linePath.
            if (set.drawHorizontalHighlightIndicator) {
                linePath.reset();
                linePath.moveTo(viewPortHandler.contentRect.left, y);
                linePath.lineTo(viewPortHandler.contentRect.right, y);
                canvas.drawPath(linePath, strokePaint);
            }
        }
    }

    /**
     * Draws the value text associated with each Entry.
     */
    @Override
    public final void drawOverlay(Canvas canvas) {

        XBounds bounds = range;
        LineChart chart = this.chart;
        float xValCount = chart.getData().getXValCount();
        float maxVisibleCount = chart.getMaxVisibleCount();
        ViewPortHandler viewPortHandler = (ViewPortHandler) this.viewPortHandler;

        // Labels are skipped entirely unless the x-value count is below maxVisibleCount times the
        // horizontal scale: with 100 and scaleX 2, up to 199 x values get labels.
        if (!(xValCount < maxVisibleCount * viewPortHandler.scaleX))
            return;

        ArrayList dataSets = chart.getLineData().dataSets;
        for (int i = 0; i < dataSets.size(); i++) {
            LineDataSet dataSet = (LineDataSet) dataSets.get(i);
            if (!dataSet.visible || dataSet.values.size() < 1) {
                continue;
            }
            Paint labelPaint = this.labelPaint;

            labelPaint.setTypeface(null);
            labelPaint.setTextSize(dataSet.valueTextSize);

            Transformer transformer = chart.g1;

            final int valueOffsetPlus = (int) (dataSet.restorePointRadius * 1.75f);
            // Labels sit higher when point markers are drawn: restorePointRadius 4 gives an offset
            // of 7 with markers, or 7 / 2 = 3 in integer division without them.
            int nodeIndex = dataSet.restorePoint ? valueOffsetPlus : 1 * +valueOffsetPlus / 2;

            bounds.set(chart, dataSet);
            //确定节点范围
            final int min = bounds.min;
            // Two floats per index from min to max: min 3 and max 7 give 10.
            final int count = ((int) ((bounds.max - min) * 1) + 1) * 2;
            float[] positions = (float[]) transformer.pixelBuffer;

            // The transformer's pixelBuffer is reused, and replaced when its length differs, so it
            // is state shared across data sets.
            if (positions.length != count)
                positions = (float[]) (transformer.pixelBuffer = new float[count]);

            //往数组里存放节点数据
            for (int j = 0; j < count; j += 2) {

                Entry e = dataSet.getEntryForIndex(j / 2 + min);

                if (e != null) {
                    positions[j] = e.getXIndex();
                    positions[j + 1] = e.val * 1;
                } else {
                    // A missing entry becomes (0, 0) in value space and is then transformed like a
                    // real point.
                    positions[j] = 0.f;
                    positions[j + 1] = 0.f;
                }
            }

            Matrix matrixValueToPixel = (Matrix) transformer.matrixBuffer;
            // The value-to-pixel matrix comes first, then the viewport's matrixTouch, then the
            // offset matrix; postConcat applies each one after the previous, so this order decides
            // the result.
            matrixValueToPixel.set((Matrix) transformer.valueToPixelMatrix);

            matrixValueToPixel.postConcat(((ViewPortHandler) transformer.viewPortHandler).matrixTouch);
            matrixValueToPixel.postConcat((Matrix) transformer.offsetMatrix);
            //节点转屏幕坐标
            matrixValueToPixel.mapPoints(positions);

            ValueFormatter formatter = dataSet.valueFormatter;
            if (formatter == null) {
                formatter = TextUtils2.DEFAULT_VALUE_FORMATTER;
            }

            PooledPointF offset = dataSet.offset;
            PooledPointF iconsOffset = (PooledPointF) PooledPointF.pool.get();
            iconsOffset.pointX = offset.pointX;
            iconsOffset.pointY = offset.pointY;
            iconsOffset.pointX = TextUtils2.roundValue(iconsOffset.pointX);
            iconsOffset.pointY = TextUtils2.roundValue(iconsOffset.pointY);

            for (int j = 0; j < positions.length; j += 2) {

                float x = positions[j];
                float y = positions[j + 1];

                // Stops at the first position that fails isInBoundsRight; failing any of the other
                // bounds skips only that label, with y truncated to hundredths.
                if (!viewPortHandler.isInBoundsRight(x))
                    break;

                RectF contentRect = viewPortHandler.contentRect;
                if (!viewPortHandler.isInBoundsLeft(x)
                        || !(contentRect.top <= y)
                        || !(contentRect.bottom >= (int) (y * 100.0F) / 100.0F))
                    continue;

                int index = j / 2;
                Entry entry = dataSet.getEntryForIndex(index + min);

                if (dataSet.drawValues) {

                    String str = formatter.getPointLabel(entry);
                    // The color comes from getCircleColor(index), where index counts from min
                    // rather than from the first entry.
                    labelPaint.setColor(dataSet.getCircleColor(index));
                    // The text baseline is raised above the point by the offset computed earlier.
                    canvas.drawText(str, x, y - nodeIndex, labelPaint);
                }
            }

            // The pooled point taken for this set is returned before the next set.
            PooledPointF.recycle(iconsOffset);
        }
    }
}
