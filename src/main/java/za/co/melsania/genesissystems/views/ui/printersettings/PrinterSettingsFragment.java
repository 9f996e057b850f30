/*
 * Loads printer-related app parameters and the printer device list from the local database into
 * spinners, switches and text fields, writes them back on two separate save buttons, runs slip and
 * label test prints, and restores defaults from an XML asset. onCreateView gets the host activity,
 * database and printer helper, then SetupControls binds every view and ends by calling reset, so
 * reset always runs after the fields are assigned. Test prints and the reset import run a callable
 * on the io scheduler and handle the result on the main thread, and their subscriptions go into
 * compositeDisposable, which onDestroy disposes before closing the database. Results travel as
 * SparseArray entries with a status at key 0 and a message at key 1. The static methods at the end
 * forward to private bodies and fields, taking the fragment as an explicit argument.
 */
package za.co.melsania.genesissystems.views.ui.printersettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ImportCallable;
import unnamed.PrintLabelCallable;
import unnamed.PrintTestCallable;
import unnamed.PrinterSettingsCallback;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Observable;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.SpPrinterAdapter;

/**
 * The PrinterSettings class used to manage the app printer Settings.
 */
public class PrinterSettingsFragment extends CoreFragment {
    //region Form Variables
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        // Handles the result of the file chooser that printTestBody's "A4" branch starts through
        // this launcher; any result other than RESULT_OK, or one with no data Intent, is ignored
        // without feedback.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent openImage = result.getData();
            if (openImage != null) {
                Bundle extras = openImage.getExtras();
                // Each value starts as an empty string, so a missing extra leaves it empty and the
                // isEmpty checks below then skip the dialog instead of showing a blank one.
                String Status = "", Message = "", MSG = "";
                if (extras != null) {
                    Status = (extras.containsKey("Status")) ? extras.getString("Status") : Status;
                    Message = (extras.containsKey("Message")) ? extras.getString("Message") : Message;
                    MSG = (extras.containsKey("MSG")) ? extras.getString("MSG") : MSG;
                    // "MSG" wins over "Message" when both are present: with Message "a" and MSG
                    // "b", the dialog shows "b".
                    if (extras.containsKey("MSG")) {
                        Message = MSG;
                    }
                }
                // The status goes through AnchorNames.normalize before matching, and a value
                // matching none of the three cases falls through with no dialog and no result.
                switch (AnchorNames.normalize(Status)) {
                    case "0":// 00 --> No Error
                        if (!Message.isEmpty()) {
                            curActivity.dlg.SuccessDialog(Message);
                        }
                        break;
                    case "1":// 01 --> Error
                        if (!Message.isEmpty()) {
                            curActivity.dlg.ErrorDialog(Message);
                        }
                        return;
                    case "XX":
                        // The "XX" case passes Status "XX" with an empty Message back to the host
                        // activity and finishes it, which closes the whole screen and not only a
                        // dialog.
                        Intent output = ResultUtils.buildResultIntent("Status", "XX", "Message", "");
                        curActivity.setResult(Activity.RESULT_OK, output);
                        curActivity.finish();
                        return;
                }
            }
        }
    });
    /**
     * Holds three fixed positions that reset chooses from parameter 315, and PrintParamSave writes
     * the stripped text of the chosen entry back to 315.
     */
    private Spinner spLabelSDKPrinter;
    /**
     * The slip, cage and label spinners share one adapter over PRINTERS, so they always list the
     * same devices in the same order.
     */
    private Spinner spPrinterSlip;
    private Spinner spPrinterCage;
    private Spinner spPrinterLabel;
    /**
     * Slip and cage buttons both start the receipt test, while the label button starts the label
     * test, each with the device chosen in its own spinner.
     */
    private Button btnTestSlip;
    private Button btnTestCage;
    private Button btnTestLabel;
    /**
     * Rows holding the width and DPI fields; SetupControls hides them, yet reset still fills the
     * fields inside and PrintParamSave still saves them.
     */
    private View vwSlipPrinterWidth;
    private View vwSlipPrinterDpi;
    private Spinner spPrintDensity;
    private Spinner spPrintOrientation;
    private Spinner spPrinterMethod;
    private Spinner spPrinterLanguage;
    /**
     * Every switch on this screen stores "Y" when checked and "N" otherwise, and is shown checked
     * only for a stored "Y" in any letter case.
     */
    private Switch swtCutReceipt;
    private TextInputEditText edtReceiptLineChar;
    private TextInputEditText edtReceiptTotals;
    private TextInputEditText edtSlipPrinterDpi;
    private TextInputEditText edtPrintingTimeWait;
    private TextInputEditText edtSlipPrinterWidth;
    private TextInputEditText edtMillimeterFeederEnd;
    private TextInputEditText edtLinesAtEnd;
    private TextInputEditText edtMaxDetailLines;
    private TextInputEditText edtPrintCharset;
    private Switch swtUsePaperCutCMD;
    private TextInputEditText edtSLIPHeaderText;
    private TextInputEditText edtSLIPFOOTERText;
    private Switch swtAddWakeUpCall;
    private Switch swtUsePlainPrint;
    private Switch swtUseCashDrawerCMD;

    /**
     * Both adapters are rebuilt on every reset from the papertype_4inch and papertype string
     * arrays.
     */
    private ArrayAdapter<String> paperTypeAdapter4Inch, paperTypeAdapterOther;
    /**
     * Holds the subscriptions of the test prints and the reset import; disposing it in onDestroy
     * stops their results from being delivered to a fragment whose views are gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created in onCreateView; the test methods capture it in a final local and call closeAll on
     * it after every result or error.
     */
    MyPrinter mPRINT;
    /**
     * Backs all three printer spinners; after reset, index 0 is always the "No Printer Selected"
     * entry and the real devices follow.
     */
    private List<DevPeripheral> PRINTERS = new ArrayList<>();
    //endregion

    public PrinterSettingsFragment() {
        // Required empty public constructor
    }

    //region Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are bound only when the host activity is available; otherwise a toast is shown and
     * every control field stays null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_printer_settings, container, false);
        // The cast requires the host to be a MyAppActivity, and getActivity returns null when the
        // fragment is not attached.
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            curActivity.setTitle("Print Settings");
            // Created lazily so that every later curActivity.dlg call in this class has a dialog
            // helper to use.
            if (curActivity.dlg == null) {
                curActivity.dlg = new DialogUtils(curActivity);
            }

            // The database and printer helper must exist before SetupControls, because
            // SetupControls ends by calling reset, which reads myDB.
            myDB = hubDB.getInstance(curActivity);
            mPRINT = new MyPrinter(curActivity);
            loadHeader_Controls(view);
            SetupControls(view);
        } else
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriptions are disposed first, then the database is closed; the close is wrapped
        // so that an exception, including one from a myDB never set because onCreateView found no
        // activity, cannot escape onDestroy.
        compositeDisposable.dispose();
        try {
            myDB.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    //endregion

    //region Receipt

    /**
     * Loads the saved printer settings into the controls.
     */
    public void reset() {
        try {
            // Every parameter is read by number under the "SYS"/"SYS" keys; PrintParamSave must
            // write each control back under the same number, for example 41 fills edtReceiptTotals
            // here and is saved from it there. A null row leaves its control at the layout
            // default.
            AppParam Language = myDB.getAppParam("SYS", "SYS", 37);
            AppParam Method = myDB.getAppParam("SYS", "SYS", 38);
            AppParam Orientation = myDB.getAppParam("SYS", "SYS", 39);
            AppParam CutOff = myDB.getAppParam("SYS", "SYS", 40);
            AppParam Totals = myDB.getAppParam("SYS", "SYS", 41);
            AppParam LineChar = myDB.getAppParam("SYS", "SYS", 42);
            AppParam Density = myDB.getAppParam("SYS", "SYS", 43);
            AppParam Width = myDB.getAppParam("SYS", "SYS", 47);
            AppParam Dpi = myDB.getAppParam("SYS", "SYS", 48);
            AppParam WaitTime = myDB.getAppParam("SYS", "SYS", 49);
            AppParam enableWakeUpCall = myDB.getAppParam("SYS", "SYS", 301);
            AppParam SlipHeaderText = myDB.getAppParam("SYS", "SYS", 302);
            AppParam SlipFooterText = myDB.getAppParam("SYS", "SYS", 303);
            AppParam plainPrint = myDB.getAppParam("SYS", "SYS", 304);
            AppParam useCashDrawerCMD = myDB.getAppParam("SYS", "SYS", 305);
            AppParam MillimeterFeederEnd = myDB.getAppParam("SYS", "SYS", 306);
            AppParam UsePaperCutCMD = myDB.getAppParam("SYS", "SYS", 307);
            AppParam LinesAtEnd = myDB.getAppParam("SYS", "SYS", 308);
            AppParam PrintCharset = myDB.getAppParam("SYS", "SYS", 309);
            AppParam LabelSDKPrinter = myDB.getAppParam("SYS", "SYS", 315);
            AppParam SLIP_PRINTER = myDB.getAppParam("SYS", "SYS", 1200);
            AppParam CAGE_PRINTER = myDB.getAppParam("SYS", "SYS", 1201);
            AppParam LABEL_PRINTER = myDB.getAppParam("SYS", "SYS", 1202);
            AppParam MaxDetailLines = myDB.getAppParam("SYS", "SYS", 310);

            if (MaxDetailLines != null) {
                // For each text parameter, FieldDetails is passed to Utils.SetInputType before the
                // stored value is placed in the field.
                Utils.SetInputType(edtMaxDetailLines, MaxDetailLines.FieldDetails);
                edtMaxDetailLines.setText(MaxDetailLines.ParamValue);
            }

            if (PrintCharset != null) {
                Utils.SetInputType(edtPrintCharset, PrintCharset.FieldDetails);
                edtPrintCharset.setText(PrintCharset.ParamValue);
            }

            if (UsePaperCutCMD != null) {
                // equalsIgnoreCase("Y") turns the switch on for "Y" or "y"; any other value,
                // including "N", leaves it off. A null ParamValue would throw here and the outer
                // catch would skip every load after it.
                swtUsePaperCutCMD.setChecked(UsePaperCutCMD.ParamValue.equalsIgnoreCase("Y"));
            }

            if (LinesAtEnd != null) {
                Utils.SetInputType(edtLinesAtEnd, LinesAtEnd.FieldDetails);
                edtLinesAtEnd.setText(LinesAtEnd.ParamValue);
            }

            if (MillimeterFeederEnd != null) {
                Utils.SetInputType(edtMillimeterFeederEnd, MillimeterFeederEnd.FieldDetails);
                edtMillimeterFeederEnd.setText(MillimeterFeederEnd.ParamValue);
            }

            if (SlipHeaderText != null) {
                Utils.SetInputType(edtSLIPHeaderText, SlipHeaderText.FieldDetails);
                edtSLIPHeaderText.setText(SlipHeaderText.ParamValue);
            }

            if (SlipFooterText != null) {
                Utils.SetInputType(edtSLIPFOOTERText, SlipFooterText.FieldDetails);
                edtSLIPFOOTERText.setText(SlipFooterText.ParamValue);
            }

            if (Width != null) {
                Utils.SetInputType(edtSlipPrinterWidth, Width.FieldDetails);
                edtSlipPrinterWidth.setText(Width.ParamValue);
            }

            if (Dpi != null) {
                Utils.SetInputType(edtSlipPrinterDpi, Dpi.FieldDetails);
                edtSlipPrinterDpi.setText(Dpi.ParamValue);
            }

            if (WaitTime != null) {
                Utils.SetInputType(edtPrintingTimeWait, WaitTime.FieldDetails);
                edtPrintingTimeWait.setText(WaitTime.ParamValue);
            }

            // When the database holds no printer, a default device is built from
            // GENESIS.SYSTEM_SETTINGS and saved, so the spinners always offer at least one real
            // device after the placeholder.
            PRINTERS = myDB.getPeripherals("PRINTER");
            if (PRINTERS.isEmpty()) {
                DevPeripheral newDevice = new DevPeripheral();
                newDevice.DEVICE_TYPE = "PRINTER";
                // The new sequence number is one past the last stored one for "PRINTER", for
                // example 4 when the last is 3.
                newDevice.SEQ = myDB.lastPeripheral_SEQ("PRINTER") + 1;
                // The device code comes from system setting 1200, the same number reset reads from
                // the app parameters as the slip printer.
                newDevice.DEVICE_CODE = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 1200);
                newDevice.DEVICE_NAME = "Default";

                newDevice.COM_TYPE = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 30);
                newDevice.DEVICE_HOST = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 31);
                newDevice.DEVICE_PORT = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 32);
                newDevice.DEVICE_MACID = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 33);
                // Product id, vendor id and baud rate are stored as ints, so their string settings
                // go through Utils.String2Int; host, port, MAC id and serial path stay as text.
                newDevice.DEVICE_PRODUCT_ID = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 34));
                newDevice.DEVICE_VENDOR_ID = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 35));
                newDevice.DEVICE_SERIAL_PATH = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 45);
                newDevice.DEVICE_BAUD_RATE = Utils.String2Int(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 46));
                myDB.updatePeripheral(newDevice);
                PRINTERS.add(newDevice);
            }

            // The placeholder goes in after the emptiness check, so that check saw only real
            // devices; it sits at index 0, which is why a saved printer's index is found with
            // lastIndexOf rather than assumed.
            PRINTERS.add(0, new DevPeripheral("", "No Printer Selected"));

            // One adapter instance serves all three spinners, so all three show the same PRINTERS
            // list object.
            SpPrinterAdapter printersAdapter = new SpPrinterAdapter(curActivity, R.layout.combo_item, // Layout
                    R.id.txtTitle, // TextView ID
                    PRINTERS);
            spPrinterSlip.setAdapter(printersAdapter);
            spPrinterCage.setAdapter(printersAdapter);
            spPrinterLabel.setAdapter(printersAdapter);

            // Each stored device code is looked up as a DevPeripheral and located in PRINTERS
            // through its equals method; any exception from the lookup or the selection is
            // swallowed so that one missing printer does not stop the other two from loading.
            if (SLIP_PRINTER != null) {
                try {
                    DevPeripheral Printer = myDB.getPeripheral(SLIP_PRINTER.ParamValue);
                    spPrinterSlip.setSelection(PRINTERS.lastIndexOf(Printer));
                } catch (Exception ignored) {
                }
            }
            if (CAGE_PRINTER != null) {
                try {
                    DevPeripheral Printer = myDB.getPeripheral(CAGE_PRINTER.ParamValue);
                    spPrinterCage.setSelection(PRINTERS.lastIndexOf(Printer));
                } catch (Exception ignored) {
                }
            }
            if (LABEL_PRINTER != null) {
                try {
                    DevPeripheral Printer = myDB.getPeripheral(LABEL_PRINTER.ParamValue);
                    spPrinterLabel.setSelection(PRINTERS.lastIndexOf(Printer));
                } catch (Exception ignored) {
                }
            }

            // These adapters get the dropdown layout but are not attached to any spinner in this
            // method.
            paperTypeAdapter4Inch = new ArrayAdapter<>(curActivity, android.R.layout.simple_spinner_item,
                    new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.papertype_4inch))));
            paperTypeAdapter4Inch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            paperTypeAdapterOther = new ArrayAdapter<>(curActivity, android.R.layout.simple_spinner_item,
                    new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.papertype))));
            paperTypeAdapterOther.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // A null parameter or any other stored value selects position 0, while the two names
            // checked here, in any letter case, select positions 1 and 2.
            if (LabelSDKPrinter == null) {
                spLabelSDKPrinter.setSelection(0);
            } else if (LabelSDKPrinter.ParamValue.equalsIgnoreCase("ZEBRA")) {
                spLabelSDKPrinter.setSelection(1);
            } else if (LabelSDKPrinter.ParamValue.equalsIgnoreCase("BIXOLON")) {
                spLabelSDKPrinter.setSelection(2);
            } else {
                spLabelSDKPrinter.setSelection(0);
            }

            if (Language != null) {
                // FieldDetails holds the choices separated by ";", for example "A;B;C" gives three
                // spinner items, and Utils.getIndex finds the stored ParamValue among them to pick
                // the selection; the method, density and orientation blocks below work the same
                // way.
                String[] LanguageItems = Language.FieldDetails.split(";");

                Utils.SetInputType(curActivity, spPrinterLanguage, LanguageItems);

                int selected = Utils.getIndex(LanguageItems, Language.ParamValue);
                spPrinterLanguage.setSelection(selected);
            }

            if (Method != null) {
                String[] MethodItems = Method.FieldDetails.split(";");

                Utils.SetInputType(curActivity, spPrinterMethod, MethodItems);

                int selected = Utils.getIndex(MethodItems, Method.ParamValue);
                spPrinterMethod.setSelection(selected);
            }

            if (Density != null) {
                String[] densityItems = Density.FieldDetails.split(";");

                Utils.SetInputType(curActivity, spPrintDensity, densityItems);

                int selected = Utils.getIndex(densityItems, Density.ParamValue);
                spPrintDensity.setSelection(selected);
            }

            if (Orientation != null) {
                String[] paperOrientationItems = Orientation.FieldDetails.split(";");

                Utils.SetInputType(curActivity, spPrintOrientation, paperOrientationItems);

                int selected = Utils.getIndex(paperOrientationItems, Orientation.ParamValue);
                spPrintOrientation.setSelection(selected);
            }

            if (Totals != null) {
                Utils.SetInputType(edtReceiptTotals, Totals.FieldDetails);
                // The totals and line character fields are set through String.valueOf, unlike the
                // other text fields, which receive ParamValue directly.
                edtReceiptTotals.setText(String.valueOf(Totals.ParamValue));
            }

            if (LineChar != null) {
                Utils.SetInputType(edtReceiptLineChar, LineChar.FieldDetails);
                edtReceiptLineChar.setText(String.valueOf(LineChar.ParamValue));
            }

            if (CutOff != null) {
                swtCutReceipt.setChecked(CutOff.ParamValue.equalsIgnoreCase("Y"));
            }

            if (enableWakeUpCall != null) {
                swtAddWakeUpCall.setChecked(enableWakeUpCall.ParamValue.equalsIgnoreCase("Y"));
            }

            if (plainPrint != null) {
                swtUsePlainPrint.setChecked(plainPrint.ParamValue.equalsIgnoreCase("Y"));
            }

            if (useCashDrawerCMD != null) {
                swtUseCashDrawerCMD.setChecked(useCashDrawerCMD.ParamValue.equalsIgnoreCase("Y"));
            }
        } catch (Exception e) {
            // Any exception ends the load at that point, so controls after the failing step keep
            // whatever they showed before, and its message is shown.
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Saves the selected label, slip and cage printers.
     */
    public void GeneralSave() {
        // Label (1202), slip (1200) and cage (1201) are written in that order; a write that
        // returns false shows an error and returns, leaving the earlier ones saved. An exception
        // inside one block is caught there, so the next printer is still written and the success
        // dialog can still appear.
        try {
            try {
                DevPeripheral LabelPrinter = (DevPeripheral) spPrinterLabel.getSelectedItem();

                // A null selection writes an empty code, and choosing the placeholder writes
                // whatever DEVICE_CODE the placeholder carries. Unlike PrintParamSave, this method
                // creates no app trigger and does not call GENESIS.ini.
                if (!myDB.updateAppParam("SYS", "SYS", 1202, (LabelPrinter != null) ? LabelPrinter.DEVICE_CODE : "")) {
                    curActivity.dlg.ErrorDialog("Couldn't save Label Printer. Please try again.");
                    return;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            try {
                DevPeripheral SlipPrinter = (DevPeripheral) spPrinterSlip.getSelectedItem();

                if (!myDB.updateAppParam("SYS", "SYS", 1200, (SlipPrinter != null) ? SlipPrinter.DEVICE_CODE : "")) {
                    curActivity.dlg.ErrorDialog("Couldn't save Slip Printer. Please try again.");
                    return;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            try {
                DevPeripheral CagePrinter = (DevPeripheral) spPrinterCage.getSelectedItem();

                if (!myDB.updateAppParam("SYS", "SYS", 1201, (CagePrinter != null) ? CagePrinter.DEVICE_CODE : "")) {
                    curActivity.dlg.ErrorDialog("Couldn't save Cage Printer. Please try again.");
                    return;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            curActivity.dlg.SuccessDialog("Printers saved.");
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Saves the print parameters.
     */
    public void PrintParamSave() {
        try {
            // Each spinner's text goes through Utils.StripCode before saving; with no selection,
            // StripCode receives an empty string.
            String labelSDKPrinter = Utils.StripCode((spLabelSDKPrinter.getSelectedItem() != null) ? spLabelSDKPrinter.getSelectedItem().toString() : "");
            String method = Utils.StripCode((spPrinterMethod.getSelectedItem() != null) ? spPrinterMethod.getSelectedItem().toString() : "");
            String paperOrientation = Utils.StripCode((spPrintOrientation.getSelectedItem() != null) ? spPrintOrientation.getSelectedItem().toString() : "");
            String density = Utils.StripCode((spPrintDensity.getSelectedItem() != null) ? spPrintDensity.getSelectedItem().toString() : "");
            String Language = Utils.StripCode((spPrinterLanguage.getSelectedItem() != null) ? spPrinterLanguage.getSelectedItem().toString() : "");

            int totalChars = Utils.String2Int(edtReceiptTotals.getText().toString());
            totalChars = (totalChars <= 0) ? 32 : totalChars;
            String lineChar = edtReceiptLineChar.getText().toString();
            String CutOffReceipt = swtCutReceipt.isChecked() ? "Y" : "N";
            String enableWakeUpCall = swtAddWakeUpCall.isChecked() ? "Y" : "N";
            String plainPrint = swtUsePlainPrint.isChecked() ? "Y" : "N";
            String useCashDrawerCMD = swtUseCashDrawerCMD.isChecked() ? "Y" : "N";
            String usePaperCutCMD = swtUsePaperCutCMD.isChecked() ? "Y" : "N";
            // DPI and width are saved exactly as typed, with no default or range check.
            String Dpi = edtSlipPrinterDpi.getText().toString();
            String Width = edtSlipPrinterWidth.getText().toString();
            int WaitTime = Utils.String2Int(edtPrintingTimeWait.getText().toString());
            WaitTime = (WaitTime <= 0) ? 500 : WaitTime;
            int MillimeterFeederEnd = Utils.String2Int(edtMillimeterFeederEnd.getText().toString());
            MillimeterFeederEnd = (MillimeterFeederEnd <= 0) ? 5 : MillimeterFeederEnd;
            int linesAtEnd = Utils.String2Int(edtLinesAtEnd.getText().toString());
            linesAtEnd = (linesAtEnd <= 0) ? 5 : linesAtEnd;
            int MaxDetailLines = Utils.String2Int(edtMaxDetailLines.getText().toString());
            MaxDetailLines = (MaxDetailLines <= 0) ? 30 : MaxDetailLines;
            String PrintCharset = edtPrintCharset.getText().toString();

            // An empty line character is saved as "-" and an empty charset as "windows-1252";
            // header and footer text are saved as typed, even when empty.
            lineChar = (lineChar.isEmpty()) ? "-" : lineChar;
            PrintCharset = (PrintCharset.isEmpty()) ? "windows-1252" : PrintCharset;

            // The writes run one by one with no rollback: the first that returns false shows its
            // message and returns, leaving earlier parameters updated and skipping the triggers
            // and GENESIS.ini below.
            if (!this.myDB.updateAppParam("SYS", "SYS", 310, MaxDetailLines + "")) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 315, labelSDKPrinter)) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 308, String.valueOf(linesAtEnd))) {
                curActivity.dlg.ErrorDialog("Couldn't save your changes. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 37, Language)) {
                curActivity.dlg.ErrorDialog("Couldn't save Printer Language. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 38, method)) {
                curActivity.dlg.ErrorDialog("Couldn't save Printer Method. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 39, paperOrientation)) {
                curActivity.dlg.ErrorDialog("Couldn't save Printer Orientation. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 43, density)) {
                curActivity.dlg.ErrorDialog("Couldn't save Printer Density. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 41, String.valueOf(totalChars))) {
                curActivity.dlg.ErrorDialog("Couldn't save Slip Line Char Total. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 42, lineChar)) {
                curActivity.dlg.ErrorDialog("Couldn't save Slip Line Char. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 47, Width)) {
                curActivity.dlg.ErrorDialog("Couldn't save Slip Printer Width. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 48, Dpi)) {
                curActivity.dlg.ErrorDialog("Couldn't save Slip Printer DPI. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 40, CutOffReceipt)) {
                curActivity.dlg.ErrorDialog("Couldn't save Ask To Cut Slip. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 49, String.valueOf(WaitTime))) {
                curActivity.dlg.ErrorDialog("Couldn't save Wait Time. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 301, enableWakeUpCall)) {
                curActivity.dlg.ErrorDialog("Couldn't save Wake Up Call. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 304, plainPrint)) {
                curActivity.dlg.ErrorDialog("Couldn't save Plain Print. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 305, useCashDrawerCMD)) {
                curActivity.dlg.ErrorDialog("Couldn't save Cash Drawer Command. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 302, edtSLIPHeaderText.getText().toString())) {
                curActivity.dlg.ErrorDialog("Couldn't save Header. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 303, edtSLIPFOOTERText.getText().toString())) {
                curActivity.dlg.ErrorDialog("Couldn't save Footer. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 306, String.valueOf(MillimeterFeederEnd))) {
                curActivity.dlg.ErrorDialog("Couldn't save Millimeter Feeder End. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 307, usePaperCutCMD)) {
                curActivity.dlg.ErrorDialog("Couldn't save Use Paper Cut Command. Please try again.");
                return;
            }
            if (!this.myDB.updateAppParam("SYS", "SYS", 309, PrintCharset)) {
                curActivity.dlg.ErrorDialog("Couldn't save Print Charset. Please try again.");
                return;
            }

            // Reached only after every write above succeeded; each call records an "APP_PARAM"
            // "UPDATE" trigger for the current profile's CO and BRANCH, with the parameter number
            // as text in the tenth argument, one call per number listed.
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(37), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(38), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(40), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(41), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(42), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(43), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(47), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(48), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(49), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(301), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(302), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(303), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(306), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(307), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(308), "");
            myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(309), "");

            // Called with the current app id and module after all writes; the same call follows
            // the reset import and a successful Bluetooth label test.
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            curActivity.dlg.SuccessDialog("Printer settings saved.");
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Setup controls.
     *
     * @param root the inflated fragment view
     */
    public void SetupControls(View root) {
        // All view fields are assigned in this method, and reset at its end dereferences them, so
        // nothing may call reset before this has run.
        spLabelSDKPrinter = root.findViewById(R.id.spLabelSDKPrinter);
        spPrinterSlip = root.findViewById(R.id.spPrinterSlip);
        spPrinterCage = root.findViewById(R.id.spPrinterCage);
        spPrinterLabel = root.findViewById(R.id.spPrinterLabel);
        btnTestSlip = root.findViewById(R.id.btnTestSlip);
        btnTestCage = root.findViewById(R.id.btnTestCage);
        btnTestLabel = root.findViewById(R.id.btnTestLabel);
        btnTestSlip.setOnClickListener(view -> {
            DevPeripheral p = (DevPeripheral) spPrinterSlip.getSelectedItem();
            // A null selection or a device with a null or empty DEVICE_CODE is rejected before any
            // test starts.
            if (p == null || (p.DEVICE_CODE == null) || (p.DEVICE_CODE.isEmpty())) {
                curActivity.dlg.ErrorDialog("Please select a valid printer.");
                return;
            }
            runPrintTest(PrinterSettingsFragment.this, p);
        });
        btnTestCage.setOnClickListener(view -> {
            DevPeripheral p = (DevPeripheral) spPrinterCage.getSelectedItem();
            if (p == null || (p.DEVICE_CODE == null) || (p.DEVICE_CODE.isEmpty())) {
                curActivity.dlg.ErrorDialog("Please select a valid printer.");
                return;
            }
            runPrintTest(PrinterSettingsFragment.this, p);
        });
        btnTestLabel.setOnClickListener(view -> {
            DevPeripheral p = (DevPeripheral) spPrinterLabel.getSelectedItem();
            if (p == null || (p.DEVICE_CODE == null) || (p.DEVICE_CODE.isEmpty())) {
                curActivity.dlg.ErrorDialog("Please select a valid printer.");
                return;
            }
            runPrintlabelTest(PrinterSettingsFragment.this, p);
        });
        // These finds follow the listener setup, which is fine because the listeners read only the
        // spinners found above.
        vwSlipPrinterWidth = root.findViewById(R.id.vwSlipPrinterWidth);
        vwSlipPrinterDpi = root.findViewById(R.id.vwSlipPrinterDpi);
        spPrintDensity = root.findViewById(R.id.spPrintDensity);
        spPrintOrientation = root.findViewById(R.id.spPrintOrientation);
        spPrinterMethod = root.findViewById(R.id.spPrinterMethod);
        spPrinterLanguage = root.findViewById(R.id.spPrinterLanguage);
        swtCutReceipt = root.findViewById(R.id.swtCutReceipt);
        edtReceiptLineChar = root.findViewById(R.id.edtReceiptLineChar);
        edtReceiptTotals = root.findViewById(R.id.edtReceiptTotals);
        edtSlipPrinterDpi = root.findViewById(R.id.edtSlipPrinterDpi);
        edtPrintingTimeWait = root.findViewById(R.id.edtPrintingTimeWait);
        edtSlipPrinterWidth = root.findViewById(R.id.edtSlipPrinterWidth);
        edtMillimeterFeederEnd = root.findViewById(R.id.edtMillimeterFeederEnd);
        edtLinesAtEnd = root.findViewById(R.id.edtLinesAtEnd);
        edtMaxDetailLines = root.findViewById(R.id.edtMaxDetailLines);
        edtPrintCharset = root.findViewById(R.id.edtPrintCharset);
        swtUsePaperCutCMD = root.findViewById(R.id.swtUsePaperCutCMD);
        edtSLIPHeaderText = root.findViewById(R.id.edtSLIPHeaderText);
        edtSLIPFOOTERText = root.findViewById(R.id.edtSLIPFOOTERText);
        swtAddWakeUpCall = root.findViewById(R.id.swtAddWakeUpCall);
        swtUsePlainPrint = root.findViewById(R.id.swtUsePlainPrint);
        swtUseCashDrawerCMD = root.findViewById(R.id.swtUseCashDrawerCMD);

        // Returning true consumes only IME_ACTION_NONE; every other editor action is left to the
        // default handling. The same rule is coded in editorActionZeroBody and
        // editorActionOneBody.
        edtSLIPHeaderText.setOnEditorActionListener((textView, action, eventData) -> {
            return (action == EditorInfo.IME_ACTION_NONE);
        });

        edtSLIPFOOTERText.setOnEditorActionListener((textView, action, eventData) -> {
            return action == EditorInfo.IME_ACTION_NONE;
        });

        Button btnReset = root.findViewById(R.id.btnReset);
        // Starts the background import from db/coredb.xml; the listeners here pass the fragment
        // and view to static wrappers, which forward to the private bodies.
        btnReset.setOnClickListener(v -> runResetSettings(PrinterSettingsFragment.this, v));

        Button btnOkPrinter = root.findViewById(R.id.btnOkPrinter);
        btnOkPrinter.setOnClickListener(v -> {
            saveGeneralSettings(PrinterSettingsFragment.this, v);
        });

        Button btnOkPrinterParam = root.findViewById(R.id.btnOkPrinterParam);
        btnOkPrinterParam.setOnClickListener(v -> {
            savePrintParams(PrinterSettingsFragment.this, v);
        });

        // The width and DPI rows are hidden, while the reset button is explicitly made visible.
        vwSlipPrinterDpi.setVisibility(View.GONE);
        vwSlipPrinterWidth.setVisibility(View.GONE);
        btnReset.setVisibility(View.VISIBLE);
        // Called last so that every control exists before the stored values are loaded into it.
        reset();
    }

    //endregion

    //region Others
    private void PrintTest(DevPeripheral DevicePrinter) {
        // Runs the slip test in two stages: PrintTestCallable runs on the io scheduler with the
        // fragment, device, printer helper, logo and a byte value of 2, and its SparseArray result
        // is handled on the main thread, where serial, USB and Bluetooth devices then print.
        final MyPrinter mPRINT = this.mPRINT;
        // The logo is decoded once, on the calling thread, before the callable starts, and the
        // same Bitmap serves both stages.
        final Bitmap logoPNG = BitmapFactory.decodeResource(curActivity.getResources(), R.drawable.power_logo);
        try {
            curActivity.dlg.StatusView(true, "Printing test slip...");

            PrintTestCallable runner = new PrintTestCallable(this, DevicePrinter, mPRINT, logoPNG, (byte) 2);

            // subscribeOn(io) runs the callable off the main thread, and observeOn(mainThread)
            // delivers onNext and onError on it, so dialog calls happen on the UI thread.
            Observable testSingle = new ObservableFromCallable(runner).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            Observer<SparseArray<String>> finish = new Observer<SparseArray<String>>() {
                @Override
                public void onSubscribe(Disposable u) {
                    // Adding the subscription to compositeDisposable lets onDestroy cancel its
                    // delivery.
                    PrinterSettingsFragment.getDisposables(PrinterSettingsFragment.this).add(u);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(SparseArray<String> r) {
                    // The progress view is hidden before the result is examined, so it closes
                    // whatever the outcome.
                    curActivity.dlg.StatusView(false, "");

                    try {
                        String status = Utils.Number_Map_String(r, 0);
                        String message = Utils.Number_Map_String(r, 1);

                        if (status.equalsIgnoreCase("0")) {
                            // With status "0", serial, USB and Bluetooth devices print here, in
                            // onNext, on the main thread, and each shows "Done." or the message
                            // its print call returned. The other listed types only show "Done",
                            // and a COM_TYPE in no case shows no dialog at all.
                            switch (DevicePrinter.COM_TYPE) {
                                case "SERIAL":
                                    SparseArray<String> Serialresult = mPRINT.printSerialDemo(DevicePrinter.DEVICE_SERIAL_PATH, DevicePrinter.DEVICE_BAUD_RATE, logoPNG);
                                    String serialStatus = Utils.Number_Map_String(Serialresult, 0);
                                    String serialMessage = Utils.Number_Map_String(Serialresult, 1);

                                    if (serialStatus.equalsIgnoreCase("0")) {
                                        curActivity.dlg.SuccessDialog("Done.");
                                    } else {
                                        curActivity.dlg.ErrorDialog(serialMessage);
                                    }
                                    break;
                                case "USB":
                                    SparseArray<String> usbResult = mPRINT.printUsbTest(DevicePrinter.DEVICE_PRODUCT_ID, DevicePrinter.DEVICE_VENDOR_ID, logoPNG);
                                    String usbP = Utils.Number_Map_String(usbResult, 0);
                                    String usbM = Utils.Number_Map_String(usbResult, 1);

                                    if (usbP.equalsIgnoreCase("0")) {
                                        curActivity.dlg.SuccessDialog("Done.");
                                    } else {
                                        curActivity.dlg.ErrorDialog(usbM);
                                    }
                                    break;
                                case "BT":
                                    SparseArray<String> btResult = mPRINT.BT_ESC_PrintTest(DevicePrinter.DEVICE_MACID);
                                    String btP = Utils.Number_Map_String(btResult, 0);
                                    String btM = Utils.Number_Map_String(btResult, 1);

                                    if (btP.equalsIgnoreCase("0")) {
                                        curActivity.dlg.SuccessDialog("Done.");
                                    } else {
                                        curActivity.dlg.ErrorDialog(btM);
                                    }
                                    break;
                                case "WEB":
                                case "A4":
                                case "NET":
                                case "SERVICE":
                                case "SUNMI":
                                case "AP80":
                                case "ZEB_NET":
                                    curActivity.dlg.SuccessDialog("Done");
                                    break;
                            }
                        } else if (status.equalsIgnoreCase("2")) {
                            curActivity.dlg.ErrorDialog(message);
                        } else {
                            curActivity.dlg.ErrorDialog(message);
                        }
                    } catch (Throwable throwable) {
                        curActivity.dlg.ErrorDialog(throwable.getMessage());
                    } finally {
                        // closeAll runs after every result, success or failure, and also in
                        // onError; an exception from it is caught and only has its stack trace
                        // refilled, so nothing is shown or logged.
                        try {
                            mPRINT.closeAll();
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                    try {
                        mPRINT.closeAll();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

            };

            testSingle.subscribe(finish);
        } catch (Throwable throwable) {
            // Reports only exceptions thrown while setting up the subscription; failures inside
            // the callable arrive through onError.
            curActivity.dlg.ErrorDialog(throwable.getMessage());
        }
    }

    /**
     * Returns the printer helper's result directly for WEB, NET and the branch calling TestPrint.
     * SERIAL, A4, SERVICE, USB, BT and one more listed type fall through to status "0" with
     * message "Ready"; for example, COM_TYPE "USB" yields {0:"0", 1:"Ready"}. A COM_TYPE with no
     * case gets an empty array.
     */
    private SparseArray printTestBody(DevPeripheral DevicePrinter, MyPrinter mPRINT, Bitmap logoPNG) {
        SparseArray results = new SparseArray();
        try {

            switch (DevicePrinter.COM_TYPE) {
                case "SERIAL":
                    break;
                case "WEB":
                    return mPRINT.testPrint_Web();
                case "A4":
                    // The chooser accepts any file type, and its result reaches the launcher
                    // callback at the top of the class; this branch still reports "0" and "Ready"
                    // at once, without waiting for the file.
                    PrinterSettingsFragment.this.launchActivity.launch(Intent.createChooser(new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT), "Select a file"));
                    break;
                case "NET":
                    return mPRINT.testPrint_RAW(DevicePrinter.DEVICE_HOST, DevicePrinter.DEVICE_PORT, logoPNG);
                case "SERVICE":
                    break;
                case "USB":
                    break;
                case "BT":
                    break;
                case "SUNMI":
                    return mPRINT.TestPrint();
                case "AP80":
                    break;
                default:
                    return results;
            }
            results.put(0, "0");
            results.put(1, "Ready");
        } catch (Exception e) {
            // On an exception, ResultUtils.putError receives the array, keys 0 and 1 and the
            // status "1".
            ResultUtils.putError(e, results, 0, "1", 1);
        }
        return results;
    }

    /**
     * Builds a fixed label command text, sends its UTF-8 bytes to PrintLabelCallable with a byte
     * value of 0, and for USB and Bluetooth prints the text form itself in onNext.
     * buildLabelTestResult holds a second copy of the same text, so any change to the label must
     * be made in both places.
     */
    private void PrintlabelTest(DevPeripheral DevicePrinter) {
        final MyPrinter mPRINT = this.mPRINT;
        try {
            String LABELSTRING1 = "^XA\n" +
                    "~TA000\n" +
                    "~JSN\n" +
                    "^LT0\n" +
                    "^MNW\n" +
                    "^MTT\n" +
                    "^PON\n" +
                    "^PMN\n" +
                    "^LH0,0\n" +
                    "^JMA\n" +
                    "^PR6,6\n" +
                    "~SD15\n" +
                    "^JUS\n" +
                    "^LRN\n" +
                    "^CI27\n" +
                    "^PA0,1,1,0\n" +
                    "^XZ\n" +
                    "^XA\n" +
                    "^MMT\n" +
                    "^PW609\n" +
                    "^LL200\n" +
                    "^LS0\n" +
                    "^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n" +
                    "^FT252,156^A0N,23,23^FH\\^CI28^FDBrightline^FS^CI27\n" +
                    "^PQ1,0,1,Y\n" +
                    "^XZ\n";

            // The byte form is what the callable receives; the text form LABELSTRING1 stays in
            // scope for the USB and Bluetooth calls in onNext.
            byte[] LABELSTRING = LABELSTRING1.getBytes(StandardCharsets.UTF_8);

            curActivity.dlg.StatusView(true, "Printing test slip...");

            PrintLabelCallable runner = new PrintLabelCallable(DevicePrinter, mPRINT, LABELSTRING, (byte) 0);

            Observable testSingle = new ObservableFromCallable(runner).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            Observer<SparseArray<String>> finish = new Observer<SparseArray<String>>() {
                @Override
                public void onSubscribe(Disposable u) {
                    PrinterSettingsFragment.getDisposables(PrinterSettingsFragment.this).add(u);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(SparseArray<String> r) {
                    curActivity.dlg.StatusView(false, "");

                    try {
                        String status = Utils.Number_Map_String(r, 0);
                        String message = Utils.Number_Map_String(r, 1);

                        if (status.equalsIgnoreCase("0")) {
                            // With status "0", USB and Bluetooth print the text form here, on the
                            // main thread. A Bluetooth success also reruns GENESIS.ini before
                            // "Done.", and a COM_TYPE matching no case shows no dialog.
                            switch (DevicePrinter.COM_TYPE) {
                                case "USB":
                                    SparseArray<String> usbResult = mPRINT.printLabelUsb(LABELSTRING1, DevicePrinter.DEVICE_PRODUCT_ID, DevicePrinter.DEVICE_VENDOR_ID);
                                    String usbP = Utils.Number_Map_String(usbResult, 0);
                                    String usbM = Utils.Number_Map_String(usbResult, 1);

                                    if (usbP.equalsIgnoreCase("0")) {
                                        curActivity.dlg.SuccessDialog("Done.");
                                    } else {
                                        curActivity.dlg.ErrorDialog(usbM);
                                    }
                                    break;
                                case "BT":
                                    SparseArray<String> btResult = mPRINT.printLabelBt(LABELSTRING1, DevicePrinter.DEVICE_MACID);
                                    String btP = Utils.Number_Map_String(btResult, 0);
                                    String btM = Utils.Number_Map_String(btResult, 1);

                                    if (btP.equalsIgnoreCase("0")) {
                                        GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

                                        curActivity.dlg.SuccessDialog("Done.");
                                    } else {
                                        curActivity.dlg.ErrorDialog(btM);
                                    }
                                    break;
                                case "WEB":
                                case "A4":
                                case "NET":
                                case "SERVICE":
                                case "SUNMI":
                                case "AP80":
                                case "ZEB_NET":
                                    curActivity.dlg.SuccessDialog("Done.");
                                    break;
                            }
                        } else if (status.equalsIgnoreCase("2")) {
                            curActivity.dlg.ErrorDialog(message);
                        } else {
                            curActivity.dlg.ErrorDialog(message);
                        }
                    } catch (Throwable throwable) {
                        curActivity.dlg.ErrorDialog(throwable.getMessage());
                    } finally {
                        // Like the slip test, the printer helper is closed after every result and
                        // in onError, with any exception from closeAll swallowed.
                        try {
                            mPRINT.closeAll();
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                    try {
                        mPRINT.closeAll();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

            };

            testSingle.subscribe(finish);
        } catch (Throwable throwable) {
            curActivity.dlg.ErrorDialog(throwable.getMessage());
        }
    }

    /**
     * NET sends the text form to host and port (the port parsed by Utils.String2Int), and the
     * branch calling printLabelSunmi sends the byte form; SERVICE, USB, BT and one more listed
     * type return status "0" and "Ready". Any other COM_TYPE, such as "A4", "WEB" or "SERIAL",
     * gets an empty array.
     */
    private static SparseArray labelTestBody(DevPeripheral DevicePrinter, MyPrinter mPRINT, String LABELSTRING1, byte[] LABELSTRING) {
        SparseArray results = new SparseArray();
        try {
            switch (DevicePrinter.COM_TYPE) {
                case "SERVICE":
                    break;
                case "NET":
                    return mPRINT.printLabelNet(LABELSTRING1, DevicePrinter.DEVICE_HOST, Utils.String2Int(DevicePrinter.DEVICE_PORT));
                case "USB":
                    break;
                case "BT":
                    break;
                case "SUNMI":
                    return mPRINT.printLabelSunmi(LABELSTRING);
                case "AP80":
                    break;
                default:
                    return results;
            }
            results.put(0, "0");
            results.put(1, "Ready");
        } catch (Exception e) {
            ResultUtils.putError(e, results, 0, "1", 1);
        }
        return results;
    }

    /**
     * Returns true only for IME_ACTION_NONE; textView and eventData are not consulted.
     * editorActionOneBody below is identical.
     */
    private static boolean editorActionZeroBody(TextView textView, int action, KeyEvent eventData) {
        boolean handled = false;
        if (action == EditorInfo.IME_ACTION_NONE) {
            handled = true;
        }
        return handled;
    }

    private static boolean editorActionOneBody(TextView textView, int action, KeyEvent eventData) {
        boolean handled = false;
        if (action == EditorInfo.IME_ACTION_NONE) {
            handled = true;
        }
        return handled;
    }

    /**
     * ImportCallable, built with the fragment and a byte value of 14, runs on the io scheduler;
     * two PrinterSettingsCallback instances, built with byte values 0 and 1, become the success
     * and error consumers. The resulting Disposable is kept in compositeDisposable, and the View
     * argument is not used.
     */
    private void resetSettingsBody(View v) {

        ImportCallable runner = new ImportCallable(this, (byte) 14);

        Observable importSingle = new ObservableFromCallable(runner).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        PrinterSettingsCallback finish = new PrinterSettingsCallback(this, (byte) 0);
        PrinterSettingsCallback errorHandler = new PrinterSettingsCallback(this, (byte) 1);

        Disposable fin = importSingle.subscribe(finish, errorHandler);

        compositeDisposable.add(fin);
    }

    /**
     * Parses the bundled asset db/coredb.xml and, for each element child of every DATABASE/RECORDS
     * node, treats the element's name as a table name. Only the records of TEMP_PARAMS with a
     * listed num attribute overwrite the matching app parameter. It then refreshes the auto
     * printer, reruns GENESIS.ini and returns true; any parse or XPath failure is thrown to the
     * caller.
     */
    private Boolean loadCoreDbSettingsBody() throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        Document doc;
        // try-with-resources closes the asset stream as soon as parsing ends, before the document
        // is walked.
        try (InputStream xmlIn = curActivity.getAssets().open("db/coredb.xml")) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(xmlIn);
        }

        String xpath = "//DATABASE/RECORDS";
        XPathFactory xPathfactory = XPathFactory.newInstance();
        XPath xpathobj = xPathfactory.newXPath();
        NodeList nodes = (NodeList) xpathobj.evaluate(xpath, doc, XPathConstants.NODESET);

        for (int i = 0; i < nodes.getLength(); i++) {
            Node record = nodes.item(i);
            NodeList recordList = record.getChildNodes();

            for (int j = 0; j < recordList.getLength(); j++) {
                Node table = recordList.item(j);
                String tableName = null;
                // Child lists include text and whitespace nodes, so only element nodes give a
                // table name, and likewise only element children are read as records below.
                if (table != null) {
                    if (table.getNodeType() == Node.ELEMENT_NODE) {
                        tableName = table.getNodeName();
                    }
                }
                if (tableName != null) {
                    NodeList tableRecords = table.getChildNodes();
                    for (int k = 0; k < tableRecords.getLength(); k++) {
                        Node columns = tableRecords.item(k);
                        if (columns != null) {
                            if (columns.getNodeType() == Node.ELEMENT_NODE) {
                                Element tableRecord = (Element) columns;

                                // Save App Records
                                if (tableName.equals("TEMP_PARAMS")) {
                                    int num = Utils.String2Int(tableRecord.getAttribute("num"));
                                    // Only these numbers are restored; for example, a record with
                                    // num "41" is rewritten, while one with num "310", or any of
                                    // the printer choices 1200 to 1202, is skipped and keeps its
                                    // current value.
                                    if (Utils.containsValue(new int[]{30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48, 309, 307, 306, 304, 305, 308}, num)) {
                                        // The existing row is updated field by field, so a listed
                                        // number that getAppParam returns null for throws out of
                                        // this method, and the boolean result of updateAppParam is
                                        // not checked.
                                        AppParam mInfo = myDB.getAppParam("SYS", "SYS", num);
                                        mInfo.ParamValue = tableRecord.getAttribute("value");
                                        mInfo.ParamName = tableRecord.getAttribute("name");
                                        mInfo.FieldType = tableRecord.getAttribute("fieldtype");
                                        mInfo.FieldDetails = tableRecord.getAttribute("fielddetails");
                                        mInfo.IsSystem = tableRecord.getAttribute("issystem");
                                        myDB.updateAppParam(mInfo, "");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after every record has been applied, followed by GENESIS.ini, so both see the
        // restored values.
        mPRINT.getAutoPrinter(myDB, true);

        GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

        return true;
    }

    /**
     * Both the close and error callbacks of the success dialog call reset, so the controls are
     * reloaded with the imported values however the dialog ends; the Boolean argument is not read.
     */
    private void showResetSuccessBody(Boolean bool) {
        curActivity.dlg.SuccessDialog("Reset complete.", new DialogUtils.DialogListenerCallback() {
            @Override
            public void onClose() {
                reset();
            }

            @Override
            public void onError(Throwable throwable) {
                reset();
            }
        });
    }

    /**
     * Shows only the throwable's message, with no stack trace or error type.
     */
    private void showErrorMessageBody(Throwable err) {
        curActivity.dlg.ErrorDialog(err.getMessage());
    }

    /**
     * Both save bodies ignore the clicked view and forward to the matching save method.
     */
    private void saveGeneralSettingsBody(View v) {
        GeneralSave();
    }

    private void savePrintParamsBody(View v) {
        PrintParamSave();
    }

    /**
     * Static entry points returning the editor-action rule: true only for IME_ACTION_NONE.
     */
    public static boolean matchEditorActionZero(TextView textView, int action, KeyEvent eventData) {
        return (PrinterSettingsFragment.editorActionZeroBody(textView, action, eventData));
    }

    public static boolean matchEditorActionOne(TextView textView, int action, KeyEvent eventData) {
        return (PrinterSettingsFragment.editorActionOneBody(textView, action, eventData));
    }

    /**
     * Static forwarders used by the button listeners; each calls the private body on the fragment
     * passed in.
     */
    public static void savePrintParams(PrinterSettingsFragment printerSettingsFragment, View v) {
        printerSettingsFragment.savePrintParamsBody(v);
    }

    public static void saveGeneralSettings(PrinterSettingsFragment printerSettingsFragment, View v) {
        printerSettingsFragment.saveGeneralSettingsBody(v);
    }

    public static void runResetSettings(PrinterSettingsFragment printerSettingsFragment, View v) {
        printerSettingsFragment.resetSettingsBody(v);
    }

    /**
     * Runs the slip or label test on the given fragment; validation of the chosen device happens
     * in the button listeners before these are reached.
     */
    public static void runPrintTest(PrinterSettingsFragment printerSettingsFragment, DevPeripheral DevicePrinter) {
        printerSettingsFragment.PrintTest(DevicePrinter);
    }

    public static void runPrintlabelTest(PrinterSettingsFragment printerSettingsFragment, DevPeripheral DevicePrinter) {
        printerSettingsFragment.PrintlabelTest(DevicePrinter);
    }

    /**
     * Rebuilds the label text here because labelTestBody needs both forms, while only the byte
     * form is passed in; the text must match the copy in PrintlabelTest.
     */
    public static SparseArray buildLabelTestResult(DevPeripheral DevicePrinter, MyPrinter mPRINT, byte[] LABELSTRING) {
        final String LABELSTRING1 = "^XA\n" +
                "~TA000\n" +
                "~JSN\n" +
                "^LT0\n" +
                "^MNW\n" +
                "^MTT\n" +
                "^PON\n" +
                "^PMN\n" +
                "^LH0,0\n" +
                "^JMA\n" +
                "^PR6,6\n" +
                "~SD15\n" +
                "^JUS\n" +
                "^LRN\n" +
                "^CI27\n" +
                "^PA0,1,1,0\n" +
                "^XZ\n" +
                "^XA\n" +
                "^MMT\n" +
                "^PW609\n" +
                "^LL200\n" +
                "^LS0\n" +
                "^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n" +
                "^FT252,156^A0N,23,23^FH\\^CI28^FDBrightline^FS^CI27\n" +
                "^PQ1,0,1,Y\n" +
                "^XZ\n";

        return labelTestBody(DevicePrinter, mPRINT, LABELSTRING1, LABELSTRING);

    }

    /**
     * Forwards to printTestBody on the given fragment, using the helper and logo passed in rather
     * than the fragment's own fields.
     */
    public static SparseArray buildPrintTestResult(PrinterSettingsFragment printerSettingsFragment, DevPeripheral DevicePrinter, MyPrinter mPRINT, Bitmap logoPNG) {
        return printerSettingsFragment.printTestBody(DevicePrinter, mPRINT, logoPNG);
    }

    /**
     * Accessor used by the test observers' onSubscribe to register subscriptions for disposal in
     * onDestroy.
     */
    public static CompositeDisposable getDisposables(PrinterSettingsFragment printerSettingsFragment) {
        return printerSettingsFragment.compositeDisposable;
    }

    /**
     * Accessors for the printer spinners; each returns null until SetupControls has run.
     */
    public static Spinner getSpPrinterCage(PrinterSettingsFragment printerSettingsFragment) {
        return printerSettingsFragment.spPrinterCage;
    }

    public static Spinner getSpPrinterLabel(PrinterSettingsFragment printerSettingsFragment) {
        return printerSettingsFragment.spPrinterLabel;
    }

    public static Spinner getSpPrinterSlip(PrinterSettingsFragment printerSettingsFragment) {
        return printerSettingsFragment.spPrinterSlip;
    }

    /**
     * Forwards to the reset success dialog, whose close or error path reloads the controls through
     * reset.
     */
    public static void showResetSuccess(PrinterSettingsFragment printerSettingsFragment, Boolean bool) {
        printerSettingsFragment.showResetSuccessBody(bool);
    }

    /**
     * Forwards to the XML import, passing its checked exceptions to the caller unchanged.
     */
    public static Boolean loadCoreDbSettings(PrinterSettingsFragment printerSettingsFragment) throws IOException, ParserConfigurationException, XPathExpressionException, SAXException {
        return printerSettingsFragment.loadCoreDbSettingsBody();
    }

    /**
     * Forwards to the error dialog, which shows only the throwable's message.
     */
    public static void showErrorMessage(PrinterSettingsFragment printerSettingsFragment, Throwable throwable) {
        printerSettingsFragment.showErrorMessageBody(throwable);
    }

    //endregion
}
