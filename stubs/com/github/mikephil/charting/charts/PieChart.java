/*
 * Stand-in for MPAndroidChart's pie chart view (com.github.mikephil.charting.charts.PieChart), which
 * no registry serves. It draws the first data set's values as plain slices in their colours, with
 * the centre text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;

public class PieChart extends Chart {
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DataSet<?> set = mData == null ? null : mData.getDataSetByIndex(0);
        if (set == null) return;
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        float size = Math.min(getWidth(), getHeight()), start = -90;
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; total > 0 && i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(centerTextColor);
        paint.setTextSize(centerTextSize * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerText.toString(), getWidth() / 2f, getHeight() / 2f, paint);
    }
}
