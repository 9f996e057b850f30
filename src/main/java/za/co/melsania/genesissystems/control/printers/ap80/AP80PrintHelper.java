/*
 * Drives a built-in receipt printer by binding to a separate printer service over AIDL and
 * forwarding speed, line feed and raw byte jobs to it. It also reads and writes sysfs nodes for a
 * cash drawer and DC power. initPrint must run first: it stores the context and starts an
 * asynchronous bind, and only after innerPrinterCallback.onConnected fills the static
 * mIPrinterService does any print call reach the device. Before each job the service's
 * printerHSStart result is checked, and a result of 0 makes the job return silently. The
 * connection state is kept in the static kozenPrinter, which moves from checking to found, none or
 * lost.
 */
package za.co.melsania.genesissystems.control.printers.ap80;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Locale;

import za.co.melsania.genesissystems.control.printers.printerservice.IPrinterCallback;
import za.co.melsania.genesissystems.control.printers.printerservice.IPrinterService;

/**
 * 打印机操作类
 */
public class AP80PrintHelper extends AbstractPrinter
{
    private static final String TAG = "AP80PrintHelper";

    /**
     * Sysfs node for the cash drawer: reading it gives the drawer state as one line, and writing 1
     * opens the drawer.
     */
    private static final String CASH_BOX_NODE = "/sys/class/cashbox_class/xc_cashbox_open";

    //文件节点
    private static final String FLAG_AUTO_CUT = "/sys/devices/platform/device_info/PRINT_EN";

    /**
     * Created eagerly when the class loads; getInstance hands out this one object.
     */
    private static final AP80PrintHelper helper = new AP80PrintHelper();

    private static final String KEY_PRINTER_SPEED_LEVEL = "key_printer_speed_level";

    /**
     * Value getExpendPaper returns when no consumption counter is stored, and the value
     * resetExpendPaper writes back.
     */
    private static final long EXPENDPAPER_DEFAULT = 0L;

    /**
     * Static so the service callbacks and hasPrinter share one reference; it is null whenever the
     * service is unbound or disconnected.
     */
    public static IPrinterService mIPrinterService = null;
    private static final int CheckKozenPrinter    = 1;   // 正在检测开眼打印机
    private static final int FoundKozenPrinter    = 2;   // 找到开眼打印机
    private static final int NoKozenPrinter       = 0;   // 没有开眼打印机
    private static final int LostKozenPrinter     = 3;   // 丢失开眼打印机

    /**
     * Starts in the checking state. It is set to found or none after a connection, to none after a
     * failed bind, or to lost on disconnect.
     */
    public static int kozenPrinter = CheckKozenPrinter;

    //默认80MM的热敏纸
    private static final int DEFAULT_PAPER_WIDTH = 80;
    //58MM的热敏纸
    private static final int DEFAULT_PAPER_WIDTH2 = 58;
    //默认行间距
    private static final int DEFAULT_LINE_SPACE = 16;

    // 左对齐
    private static final int ALIGN_LEFT = 0;
    // 居中对齐
    private static final int ALIGN_CENTER = 1;
    // 默认值
    private static final int  ATTRIBUTES_NULL = -1;
    // 普通字体
    private static final int TYPEFACE_NOMAL = 0;
    // 粗体
    private static final int TYPEFACE_BOLD = 1;
    // 关闭下划线
    private static final int UNDERLINE_DISABLE = 0;
    // 开启下划线
    private static final int UNDERLINE_ENABLE = 1;

    public AP80PrintHelper() {
    }

    public static void onPrinterConnected(IPrinterService printerService) {
        checkIPrinterService(printerService);
    }

    private static void checkIPrinterService(IPrinterService printerService) {
        kozenPrinter = hasPrinter(printerService) ? FoundKozenPrinter :NoKozenPrinter;
    }

    public static AP80PrintHelper getInstance()
    {
        return helper;
    }

    /**
     * Pending bytes that printStart sends in one transfer; replaced by an empty array after each
     * send or skipped send.
     */
    private static byte[] all_tx = new byte[0];

    @Override
    public void initPrint(Context context)
    {
        super.initPrint(context);
        try {

            // Kept in this class's own field, which getExpendPaper, resetExpendPaper and getSpeed
            // dereference, so those calls need initPrint to have run.
            mContext = context;
            // Binding is asynchronous. mIPrinterService stays null until
            // innerPrinterCallback.onConnected runs, and until then every print call returns
            // without doing anything. If the context or callback is null, the exception is
            // swallowed and the state becomes NoKozenPrinter.
            boolean ret = InnerPrinterManager.getInstance().bindService(context,
                    innerPrinterCallback);
            Log.i("AP80PrintHelper", "initIPrinterService ret:" + ret);
            if (!ret) {
                // A false return means the bind could not be started, so no connection callback
                // will arrive.
                kozenPrinter =  NoKozenPrinter;
            }
        } catch (InnerPrinterException e) {
            kozenPrinter = NoKozenPrinter;
            e.fillInStackTrace();
        }
    }

    @Override
    public void printStart() {
        if (mIPrinterService == null) {
            Log.i("AP80PrintHelper", "isPrinterFilpOpen mIPrinterService == null");
            return;
        }

        // A 0 from the head check drops the buffered job instead of keeping it for a later
        // attempt.
        if(isPrinterFilpOpen()==0){
            all_tx = new byte[0];
            return;
        }
        //一次性传送打印数据
        try {
            // sendRawData repeats the head check, so one job makes two remote calls before the
            // data goes out.
            sendRawData(all_tx);
            all_tx = new byte[0];
        }catch (Exception e) {
            Log.i("AP80PrintHelper", "printStart e:" + e);
            e.fillInStackTrace();
        }
    }

    public long getExpendPaper() {
        return Settings.Global.getLong(mContext.getContentResolver(), XCHENG_PRINT_CONSUMPTIONPAPER, EXPENDPAPER_DEFAULT);
    }

    public void resetExpendPaper() {
        Settings.Global.putLong(mContext.getContentResolver(), XCHENG_PRINT_CONSUMPTIONPAPER, EXPENDPAPER_DEFAULT);
    }

    public String getCashBoxStatus() {
        // A line of "1" maps to "close" and "0" maps to "open"; any other line gives "unknown".
        String check_num = read(CASH_BOX_NODE);
        if (check_num.equals("1"))
            return "close";
        else if (read(CASH_BOX_NODE).equals("0"))
            return "open";
        return "unknown";
    }

    public void openCashBox() {
        // Writes the text "1" to the drawer node.
        write(CASH_BOX_NODE, 1);
    }

    /**
     * 调节打印速度
     *
     * @param speed 速度等级
     */
    @Override
    public void setSpeed(int speed) {
        // The base method does nothing, so the level is only forwarded to the bound service;
        // without a service the call is dropped.
        super.setSpeed(speed);
        if (mIPrinterService != null) {
                Log.i("WYL", "setSpeed level:" + speed);
                try {
                    mIPrinterService.setPrinterSpeed(speed, mCallback);
                } catch (RemoteException e) {
                    Log.i("WYL", "setSpeed e:" + e);
                    handleRemoteException(e);
                }
        }
    }

    @Override
    public int getSpeed() {
        try {
            // Throws SettingNotFoundException when the key was never stored, and the catch turns
            // that into level 1, whereas the base class default is 0.
            return Settings.Global.getInt(mContext.getContentResolver(), KEY_PRINTER_SPEED_LEVEL);
        }catch (Exception e)
        {
            return 1;
        }
    }

    @Override
    public void lineFeed(int line)
    {
        Log.i("LPD", "lineFeed start");
        super.lineFeed(line);
        if (mIPrinterService != null) {
            // Skips the feed when the head check returns 0, the same guard the print paths use.
            if(isPrinterFilpOpen()==0){
                return;
            }
            try {
                mIPrinterService.printWrapPaper(line, mCallback);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            Log.i("LPD", "lineFeed end");
        }
    }

    @Override
    public int isPrinterFilpOpen()
    {
        if (mIPrinterService == null) {
            Log.i("AP80PrintHelper", "isPrinterFilpOpen mIPrinterService == null");
            return 0;
        }
        try {
            return mIPrinterService.printerHSStart(mCallback);
        } catch (RemoteException e) {
            Log.i("AP80PrintHelper", "isPrinterFilpOpen e:" + e);
            e.fillInStackTrace();
            return 0;
        }
    }
    @Override
    public void sendRawData(byte[] data) {
        super.sendRawData(data);
        if (mIPrinterService != null) {
            try {
                if(isPrinterFilpOpen()==0){
                    return;
                }
                mIPrinterService.sendPackageData(data);
            } catch (RemoteException remoteException) {
                handleRemoteException(remoteException);
            }
        }
    }

    @Override
    public boolean getDCChargingStatus() {
        String dc_state = read(XC_PRINT_DC);
        Log.i(TAG, "getDCchargingstatus dc_state"+dc_state);
        // Only the exact line "1" counts as charging; "0", an empty string from a failed read, or
        // any other text gives false.
        if(dc_state.equals("1"))
            return true;
        else
            return false;
    }


    private void handleRemoteException(RemoteException remoteException) {
    }

    /**
     * Concatenates two arrays: for lengths 3 and 2 the result has 5 bytes, the first three copied
     * from byte_1 at index 0 and the next two from byte_2 starting at index 3.
     */
    private byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * Returns false for a null service. Otherwise it asks the bound service about paper, and when
     * that remote call fails it falls back to whether the uppercased device serial contains "V1".
     */
    private static boolean hasPrinter(IPrinterService service) {
        if(service == null)
            return false;
        boolean bPaper = false;
        try {
            bPaper = mIPrinterService.printerPaper(mCallback);
        } catch (RemoteException e) {
            //True:80 Printer  False:58 Printer
            bPaper = Build.SERIAL.toUpperCase(Locale.ENGLISH).contains("V1");
        }
        return bPaper;
    }

    /**
     * Returns the first line of the file, or an empty string when opening or reading throws; it is
     * static synchronized, so it shares the class lock with write.
     */
    private static synchronized String read(String filePath) {
        String strLine = "";
        try {
            try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 1024);
                strLine = bufferedReader.readLine();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return strLine;
    }

    private static synchronized void write(String filePath, int value) {
        try {
            File deviceFile = new File(filePath);
            // Writes the decimal text of value, so 1 becomes "1"; any failure is swallowed.
            try (FileWriter fileWriter = new FileWriter(deviceFile)) {
                String str = String.valueOf(value);
                fileWriter.write(str);
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * One shared callback passed with every remote call; it only logs completion, errors and
     * progress.
     */
    private static final IPrinterCallback mCallback = new IPrinterCallback.Stub() {
        @Override
        public void onComplete() {
            Log.i(TAG, "onComplete");
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onException(int errorCode, final String msg) {
            Log.i(TAG, "onException code = " + errorCode + " msg = " + msg);
        }

        @Override
        public void onLength(long orderId, long length) {
            Log.i(TAG, "onLength current = " + orderId + " total = " + length);
        }
    };

    private final InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        public void onConnected(IPrinterService service) {
            Log.i("AP80PrintHelper", "innerPrinterCallback onConnected");
            // The field must be set before onPrinterConnected runs, because hasPrinter queries
            // mIPrinterService rather than its argument.
            mIPrinterService = service;
            //查询当前打印机的连接状态
            onPrinterConnected(service);
        }

        @Override
        public void onDisconnected() {
            // Clearing the service makes every later print call return early until a new
            // connection arrives.
            mIPrinterService = null;
            kozenPrinter = LostKozenPrinter;
        }
    };



    /**
     * Node whose first line getDCChargingStatus compares against "1".
     */
    private final String XC_PRINT_DC = "sys/class/xc_print/xc_print_dc_exsit";
    private Context mContext = null;
    private final String XCHENG_PRINT_CONSUMPTIONPAPER = "xcheng_print_consumptionpaper";

}
