/*
 * Base class that gives every IPrinter method a do-nothing or fixed default, so a concrete printer
 * overrides only what its device supports. The defaults are a cash drawer status of "unknown",
 * paper used 0, printer state 0, speed 0, head check 0 and DC charging false. The context passed
 * to initPrint is kept in a private field and read back through getContext.
 */
package za.co.melsania.genesissystems.control.printers.ap80;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class AbstractPrinter implements IPrinter {

    private static final String STATUS_CASHBOX_DEFAULT = "unknown";

    private static final int STATUS_PRINTER_HEAD_DEFAULT = 0;


    private static final long EXPENDPAPER_DEFAULT = 0;

    private static final int STATUS_PRINTER_DEFAULT = 0;
    // 默认打印速度
    private static final int STATUS_PRINTER_SPEED_DEFAULT = 0;

    public static final String TAG = AbstractPrinter.class.getName();
    /**
     * Private to this class, so a subclass field of the same name is separate and is not what
     * getContext returns.
     */
    private Context mContext;

    @Override
    public void initPrint(Context context)
    {
        // Keeps the first non-null context: once it is set, later initPrint calls leave it
        // unchanged, while a null first call lets the next call set it.
        if(mContext==null)
        {
            mContext = context;
        }
    }

    @Override
    public void clean() {

    }

    @Override
    public void printStart() {

    }

    @Override
    public void lineFeed(final int line)
    {

    }

    public String getCashBoxStatus() {
        return STATUS_CASHBOX_DEFAULT;
    }

    public void openCashBox() {
    }

    // 设定指定对齐方式打印文字
    @Override
    public void printData(String text, int align, int size, boolean isBold, int underline, int fontsize, int space) {

    }

    @Override
    public void printData(String text, int align, int size, boolean isFlip, boolean isBold, boolean isUnderline, int fontsize, int space, int charspace) {

    }

    @Override
    public void printBitmap(Bitmap bitmap,int align,int size) {
    }

    @Override
    public void printBitmap(String path, int mode, int width, int height) {

    }

    @Override
    public void printBitmap(String path, int mode, int width, int height, int align) {

    }

    @Override
    public int isPrinterFilpOpen()
    {
        // 0 means not ready in the convention AP80PrintHelper follows, where callers skip the job
        // on this value.
        return 0;
    }

    @Override
    public int getPrinterState(Context context) {
        return STATUS_PRINTER_DEFAULT;
    }

    @Override
    public void printBitmapNew(Bitmap bitmap, int align,int size) {
    }

    @Override
    public void setSpeed(int setValue) {

    }

    @Override
    public int getSpeed() {
        return STATUS_PRINTER_SPEED_DEFAULT;
    }

    @Override
    public void cutPaper(int cuttype, int distance) {
    }
    @Override
    public void cutPaper(int distance) {
    }

    @Override
    public void printBarCode(String barCode, int width,int height,int position,int font, int type) {
    }

    @Override
    public void printQRCode(String content, int size, int align) {
    }

    @Override
    public void printQRCodeNew(String content, int size, int align) {
    }

    public long getExpendPaper() {
        return EXPENDPAPER_DEFAULT;
    }

    public void resetExpendPaper() {
    }

    @Override
    public void sendRawData(byte[] buffer) {
    }

    public boolean getDCChargingStatus() {
        return false;
    }

    @Override
    public void setPrintInch3of2(int i) {

    }


    /**
     * Returns null until initPrint has been called with a non-null context.
     */
    public Context getContext() {
        return mContext;
    }
}
