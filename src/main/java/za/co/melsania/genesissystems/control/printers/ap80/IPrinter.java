package za.co.melsania.genesissystems.control.printers.ap80;

import android.content.Context;
import android.graphics.Bitmap;

/** The inner (built-in) receipt printer's operations. */
public interface IPrinter {
    void initPrint(Context context);

    void clean();

    void printStart();

    void lineFeed(int line);

    void printData(String text, int align, int size, boolean isBold, int underline, int fontsize, int space);

    void printData(String text, int align, int size, boolean isFlip, boolean isBold, boolean isUnderline, int fontsize, int space, int charspace);

    void printBitmap(Bitmap bitmap, int align, int size);

    void printBitmap(String path, int mode, int width, int height);

    void printBitmap(String path, int mode, int width, int height, int align);

    int isPrinterFilpOpen();

    int getPrinterState(Context context);

    void printBitmapNew(Bitmap bitmap, int align, int size);

    void setSpeed(int speed);

    int getSpeed();

    void cutPaper(int cuttype, int distance);

    void cutPaper(int distance);

    void printBarCode(String barCode, int width, int height, int position, int font, int type);

    void printQRCode(String content, int size, int align);

    void printQRCodeNew(String content, int size, int align);

    void sendRawData(byte[] data);

    void setPrintInch3of2(int i);
}
