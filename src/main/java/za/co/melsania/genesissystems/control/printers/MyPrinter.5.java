package za.co.melsania.genesissystems.control.printers;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import com.sunmi.printerx.PrinterSdk;
import java.util.Date;
import java.util.UUID;
import unnamed.ImportStatusUtils;
import androidx.core.content.ContextCompat;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.BluetoothUtil;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.printers.bluetooth.BTEscPosPrintHandler;
import za.co.melsania.genesissystems.control.printers.bluetooth.BluetoothConnection;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.SysBranch;

public class MyPrinter {
  private final Context context;
  public  String PRINT_CHARSET;
  private final boolean PRINTER_CUT_PAPER;
  private final boolean PRINTER_PLAIN_PRINT;
  private BTEscPosPrintHandler BT_HANDLER;
  public PrinterSdk sunmiPrinter;
  private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  public BluetoothDevice mmDevice;
  private final int SLIP_LINE_CHAR_TOTALS;
  private final String SLIP_LINE_CHAR;
  public DevPeripheral SLIP_PRINTER;

  /**
   * Returns a status map: key 0 holds "0" on success, "EX" when no slip printer is configured, or
   * "E-0001" on failure, and key 1 holds the message for any non-success code.
   */
  public SparseArray<String> BTPrintSlip(String PrintData) {
    SparseArray<String> data = new SparseArray<>();
    StringBuilder sbErrorMsg = new StringBuilder();

    if (this.SLIP_PRINTER == null){
      data.put(0,"EX");
      data.put(1,"Slip Printer Not Configured!");
      return data;
    }

    BluetoothConnection mbluetoothConnection = null;

    try {
      // The shared handler is created lazily on first use and reused by later slips.
      if (BT_HANDLER == null) {
        IniBT();
      }
      // From API 31 the BLUETOOTH_CONNECT runtime permission is needed before reading bonded
      // devices or their names.
      if (Build.VERSION.SDK_INT >= 31){
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED){
          data.put(0,"E-0001");
          data.put(1,"[Permissions] Missing Bluetooth Permissions");
          return data;
        }
      }
      BluetoothUtil.ensureBluetoothEnabled(context);
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      BluetoothDevice mbtDevice = null;
      if(adapter != null) {
        for(BluetoothDevice device:adapter.getBondedDevices()){
          if(device.getAddress().equals(SLIP_PRINTER.DEVICE_MACID)){
            mbtDevice = device;
            mbluetoothConnection = new BluetoothConnection(mbtDevice, this.context);
            break;
          }
        }
      }
    }catch (Throwable e){
      e.fillInStackTrace();
    }

    if (mbluetoothConnection != null) {
      try {
          Log.w("MY-PRINTER","Printing at " + mbluetoothConnection.getDevice().getName());
      } catch (Exception ex){
          ex.fillInStackTrace();
      }
      // Index x is where the slip data goes. With setting 301 = "Y", the array is {RESET,
      // PrintData}; otherwise it is {PrintData, null}.
      int x = 0;
      String[] printArr = new String[2];
      if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,301).equalsIgnoreCase("Y")){
          printArr[0] = PrinterCommands.RESET();
          x = 1;
      }
      printArr[x] = PrintData;
      try{
          BT_HANDLER.execute(this.getAsyncEscPosPrinter(mbluetoothConnection,printArr));
      } catch (Exception ex){
          ImportStatusUtils.appendError(sbErrorMsg,"ERROR:",ex,"\n");
      }
      // A "0" result only means execute returned without throwing. Failures reported later through
      // the handler do not reach this map.
      if (sbErrorMsg.length() == 0){
          data.put(0,"0");
      } else {
          data.put(0,"E-0001");
          data.put(1,sbErrorMsg.toString());
      }
    } else {
        data.put(0,"E-0001");
        data.put(1,"Bluetooth Printer(" + this.SLIP_PRINTER.DEVICE_NAME + ") Not Connected");
    }
    return data;
  }

  public SparseArray<String> BTPrintTest(String devMAC){
    SparseArray<String> data = new SparseArray<>();
    try {
      BluetoothUtil.ensureBluetoothEnabled(context);

      if (Build.VERSION.SDK_INT >= 31) {
        if (ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
          showToast("Bluetooth permission is required to print.");
          data.put(0, "E-0001");
          data.put(1, "Bluetooth permission is required to print.");
          return data;
        }
      }

      BluetoothDevice bluetoothDevice = null;
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (bluetoothAdapter != null) {
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
          if (device.getAddress().equals(devMAC)) {
            bluetoothDevice = device;
            break;
          }
        }
      }
      if (bluetoothDevice != null) {
        mmDevice = bluetoothDevice;
      }
    } catch (Throwable e){e.fillInStackTrace();}

    // mmDevice is a field, so if no bonded device matches devMAC, the device kept from an earlier
    // call is used.
    if (mmDevice != null) {
      try {
        StringBuilder dataToPrint = testData(null);
        BluetoothSocket mmSocket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
        // connect() blocks until the RFCOMM link is up or it throws; a throw is reported through
        // the catch below.
        mmSocket.connect();
        if (mmSocket.isConnected()) {
          // This path always encodes as Cp1252, not PRINT_CHARSET.
          byte[] bytesToSend = dataToPrint.toString().getBytes("Cp1252");
          data = sendDataBT(bytesToSend, mmSocket);
        } else {
          data.put(0,"E-0001");
          data.put(1,"Couldn't connect to the printer. Please try again.");
        }
      } catch (Exception ex){
        ResultUtils.setError(data, 0, "E-0001", ex, 1);
      }
    } else {
      data.put(0,"E-0001");
      data.put(1,"Please make sure Bluetooth is switched on for both this device and the printer.");
    }
    return data;
  }

  public SparseArray<String> BT_ESC_PrintTest(String devbtMac) {
    SparseArray<String> data = new SparseArray<>();
    BluetoothConnection mbluetoothConnection = null;

    try {
      BluetoothUtil.ensureBluetoothEnabled(context);

      if (Build.VERSION.SDK_INT >= 31) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
          data.put(0, "E-0001");
          data.put(1, "[Permissions] Missing Bluetooth Permissions");
          return data;
        }
      }

      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      BluetoothDevice mbtDevice = null;
      if (adapter != null) {
        for (BluetoothDevice device : adapter.getBondedDevices()) {
          if (device.getAddress().equals(devbtMac)) {
            mbtDevice = device;
            mbluetoothConnection = new BluetoothConnection(mbtDevice, context);
            break;
          }
        }
      }
    } catch (Throwable e) {
      e.fillInStackTrace();
    }

    if (mbluetoothConnection != null) {
      try {
          // With setting 301 = "Y", the reset is sent as its own job ahead of the test data. Its
          // outcome is only logged and does not change the result.
          if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,301).equalsIgnoreCase("Y")){
              new BTEscPosPrintHandler(context, null, new EscPosPrintHandler.OnPrintFinished() {
                  @Override
                  public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                      Log.e("BT.OnPrintFinished", "BT : An error occurred !");
                  }

                  @Override
                  public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                      Log.i("BT.OnPrintFinished", "BT : Print is finished !");
                  }
              }).execute(this.getAsyncEscPosPrinter(mbluetoothConnection, PrinterCommands.RESET()));
          }
      } catch (Exception ex){
          ResultUtils.setError(data, 0, "E-0001", ex, 1);
      }
      try {
        StringBuilder dataToPrint = testData(null);
        EscPosPrintHandler bp = new BTEscPosPrintHandler(context, null, new EscPosPrintHandler.OnPrintFinished() {
          @Override
          public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
            Log.e("BT.OnPrintFinished", "BT : An error occurred !");
          }

          @Override
          public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
            Log.i("BT.OnPrintFinished", "BT : Print is finished !");
          }
        });
        bp.execute(this.getAsyncEscPosPrinter(mbluetoothConnection, dataToPrint.toString()));
        // Set as soon as the job is handed to execute, whatever the callbacks later report.
        data.put(0,"0");
      } catch (Throwable e){
          ResultUtils.putError(data, 0, "E-0001", e, 1);
      }
    } else {
      data.put(0,"E-0001");
      data.put(1,"Please make sure Bluetooth is switched on for both this device and the printer.");
    }
    return data;
  }

  /**
   * Errors from destroy are swallowed so shutdown always completes.
   */
  public void CloseSunmi(){
    try {
      if (this.sunmiPrinter != null){
        this.sunmiPrinter.destroy();
      }
    }catch (Exception ex){ex.fillInStackTrace();}
  }

  public StringBuilder MyTillCheck(hubDB SD, Bitmap mBitmap, POSTillMaster currentTill, SysBranch mstrBRANCH) {
    StringBuilder printBuffer = new StringBuilder();
    String currentTimet = null;
    // Setting 308 is the number of blank lines fed before the cut. Zero, negative or unparsable
    // values fall back to 5.
    int Advx = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 308));
    int txtLength;
    try {
      Advx = (Advx <=  0?5: Advx);
      currentTimet = GENESIS.DTO.format(new Date());
      String currentTime = currentTimet;

      // RESET is always written, even in plain-print mode.
      printBuffer.append(PrinterCommands.RESET());

      printBuffer.append(MySlipTitle(PRINTER_PLAIN_PRINT, "TILL CASH-UP","", mBitmap));   // Title

      printBuffer.append(MyBranchInfo(PRINTER_PLAIN_PRINT, mstrBRANCH));

      // A null field here throws, and the catch at the end returns only the part of the slip built
      // so far.
      if (! currentTill.TILLNO.isEmpty()) {
        printBuffer.append("Till : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        // The value width is the line width minus the label length. "Till : " is 7 chars, so a
        // 32-char line leaves 25. The later labels subtract 10, 14, 12, 13 and 8 in the same way.
        txtLength = SLIP_LINE_CHAR_TOTALS - 7;
        printBuffer.append(slipWrap(currentTill.TILLNO + "/" + currentTill.NAME, txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      if (! currentTill.CASHIERID.isEmpty()) {
        printBuffer.append("Cashier : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        txtLength = SLIP_LINE_CHAR_TOTALS - 10;
        printBuffer.append(slipWrap(currentTill.CASHIERID, txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      if (currentTill.CASHUPNO > 0) {
        printBuffer.append("Cash up No. : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        txtLength = SLIP_LINE_CHAR_TOTALS - 14;
        printBuffer.append(slipCut(String.valueOf(currentTill.CASHUPNO), txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      if (! currentTill.DATEOPEN.isEmpty()) {
        printBuffer.append("Open Time : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        txtLength = SLIP_LINE_CHAR_TOTALS - 12;
        printBuffer.append(slipWrap(currentTill.DATEOPEN + " " + currentTill.TIMEOPEN, txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      if (! currentTill.DATECLOSE.isEmpty()) {
        printBuffer.append("Close Time : ");
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
        txtLength = SLIP_LINE_CHAR_TOTALS - 13;
        printBuffer.append(slipWrap(currentTill.DATECLOSE + " " + currentTill.TIMECLOSE, txtLength));
        if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
        printBuffer.append("\n");
      }

      printBuffer.append("Today : ");
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOn()));
      txtLength = SLIP_LINE_CHAR_TOTALS - 8;
      printBuffer.append(slipWrap(currentTime, txtLength));
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.boldOff()));
      printBuffer.append("\n");

      // Alignment is switched to 1 around the separator and then back to 0, so the rows that
      // follow print with alignment 0.
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(1));
      printBuffer.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));   // Horizontal line
      printBuffer.append("\n");
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(0));

      printBuffer.append(slipRow("Opening float :", Utils.format2Decimal(currentTill.OPENFLOAT), SLIP_LINE_CHAR_TOTALS));
      printBuffer.append("\n");
      printBuffer.append("\n");
      // An empty label with 12 underscores in the value column leaves a blank line to write on.
      printBuffer.append(slipRow("", Utils.CharReplicate("_", 12), SLIP_LINE_CHAR_TOTALS));
      printBuffer.append("\n");

      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(1));
      printBuffer.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));   // Horizontal line
      printBuffer.append("\n");
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(0));

      printBuffer.append("\n");
      if (!PRINTER_PLAIN_PRINT) {
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_BIG));
        printBuffer.append(PrinterCommands.V_ALIGN(1));
      }
      // Big text takes wider glyphs, so fewer characters fit per line than SLIP_LINE_CHAR_TOTALS.
      txtLength = slipBigLineChars(PRINTER_PLAIN_PRINT, SLIP_LINE_CHAR_TOTALS);
      // "O", "C" and "X" are the known statuses. Any other code is printed as is in brackets.
      switch (currentTill.STATUS) {
        case "O":
          printBuffer.append(slipWrap("TILL IS OPEN", txtLength));  // Big Text - Centre align
          printBuffer.append("\n");
          break;
        case "C":
          printBuffer.append(slipWrap("TILL IS CLOSED", txtLength));  // Big Text - Centre align
          printBuffer.append("\n");
          break;
        case "X":
          printBuffer.append(slipWrap("TILL IS LOCKED", txtLength));  // Big Text - Centre align
          printBuffer.append("\n");
          break;
        default:
          printBuffer.append(slipWrap("TILL IS [" + currentTill.STATUS + "]", txtLength));  // Big Text - Centre align
          printBuffer.append("\n");
          break;
      }
      if (!PRINTER_PLAIN_PRINT) {
        printBuffer.append(PrinterCommands.V_ALIGN(0));
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_SIZE_NORMAL));
      }

      printBuffer.append("\n");
      // Alignment 1 stays on from here through the barcode and footer. It is only reset to 0 after
      // the feed lines.
      if (!PRINTER_PLAIN_PRINT) printBuffer.append(PrinterCommands.V_ALIGN(1));
      printBuffer.append(slipSeparator(SLIP_LINE_CHAR, SLIP_LINE_CHAR_TOTALS));   // Horizontal line
      printBuffer.append("\n");

      if (!PRINTER_PLAIN_PRINT) {
        printBuffer.append(PrinterCommands.V_ALIGN(1));
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_CENTER));
      }
      printBuffer.append("\n");

      // Setting 14 = "Y" prints the cash-up number as the barcode. Otherwise the unlock key is
      // used, and no barcode is printed when it is empty. Both are written even in plain-print
      // mode.
      if ((Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 14).equalsIgnoreCase("Y"))) {
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.getPrintBarCode(currentTill.CASHUPNO+"",
                4, 80, 3, 2)));
        printBuffer.append("\n");
      } else {
        if (!currentTill.UNLOCKKEY.isEmpty()) {
          printBuffer.append(Utils.ByteString(PRINT_CHARSET, PrinterCommands.getPrintBarCode(currentTill.UNLOCKKEY,
                  4, 80, 3, 2)));
          printBuffer.append("\n");
        }
      }

      printBuffer.append("\n");
      printBuffer.append(slipWrap("PRINT TIME: " + currentTime + " [" + GENESIS.CURRENT_USERCODE + "][V:" + GENESIS.APP_VERSION + "]", SLIP_LINE_CHAR_TOTALS));
      printBuffer.append("\n");
      printBuffer.append(slipWrap("** END OF REPORT **", SLIP_LINE_CHAR_TOTALS));
      printBuffer.append("\n");
      // Feed lines come before the cut so the printed text clears the cutter.
      printBuffer.append(Utils.CharReplicate("\n", Advx));

      if (!PRINTER_PLAIN_PRINT) {
        printBuffer.append(Utils.ByteString(PRINT_CHARSET, EscPosPrinterCommands.TEXT_ALIGN_LEFT));
        printBuffer.append(PrinterCommands.V_ALIGN(0));
      }
      if (PRINTER_CUT_PAPER) printBuffer.append(PrinterCommands.CUT_PAPER());  // Cut Paper

    } catch (Exception ex){
      ex.fillInStackTrace();
    }
    return printBuffer;
  }
}
