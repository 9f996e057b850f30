package za.co.melsania.genesissystems.widgets.mlkit.barcodescanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.mlkit.vision.barcode.common.Barcode;

import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/**
 * Draws the value of one detected barcode on the overlay, in white on a black band across the top.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
    private final Barcode barcode;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();

    public BarcodeGraphic(GraphicOverlay overlay, Barcode barcode) {
        super(overlay);
        this.barcode = barcode;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(48f);
        bandPaint.setColor(Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas) {
        if (barcode == null) {
            return;
        }
        canvas.drawRect(0, 0, canvas.getWidth(), 80, bandPaint);
        canvas.drawText(String.valueOf(barcode.getDisplayValue()), 16, 60, textPaint);
    }
}
