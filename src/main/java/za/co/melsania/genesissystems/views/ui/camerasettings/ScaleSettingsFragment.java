/*
 * Provides a settings screen for the weighing scale, kept as numbered SYS app parameters in hubDB.
 * onCreateView binds the host activity, the dialog helper, the database and the USB connection
 * lister. SetupControls then wires the controls and calls reset, which fills every control from
 * the stored parameters. GeneralSave saves the device choice after a status check on an RxJava io
 * thread. ParamSave writes weight, tare, timeout and format at once, and resetFromCoreDb reloads
 * scale parameters from a bundled XML asset. All three re-run GENESIS.ini after a full save, and
 * all depend on curActivity and myDB being set first.
 */
package za.co.melsania.genesissystems.views.ui.camerasettings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.AnchorNames;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.ScaleSettingsClickListener;
import unnamed.SettingsFilter;
import unnamed.StatusCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbPrintersConnections;
import za.co.melsania.genesissystems.control.serialports.SerialPortFinder;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.spFileAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spUsbDevices;

/**
 * curActivity and myDB are not declared here, so they are inherited fields. onCreateView assigns
 * them, and every other method reads them. Parameter codes as this class uses them: 65 type, 66
 * USB product id, 67 USB vendor id, 68 serial path, 69 baud rate, 75 weight type, 76 tare, 77
 * format, 78 read timeout.
 */
public class ScaleSettingsFragment extends CoreFragment {

    /**
     * edtSerialScales holds File items, as the cast in GeneralSave shows. edtUSBScales holds
     * UsbDevice items with a null first entry. The other spinners hold the choices taken from
     * FieldDetails.
     */
    private Spinner  edtSerialScales,  edtSerialBaudrate, spScaleType, edtUSBScales, spScaleWeight, spScaleFormat;
    private TextInputEditText edtScaleTare,   edtReadTimeout;
    /**
     * These containers are shown or hidden by the scale type listener, so only the inputs that
     * match the chosen type are visible.
     */
    private View vwSerialBaudrate, vwSerialScales, vwUSBScales;
    /**
     * Created in onCreateView and used to list attached USB devices. It stays null if the host
     * activity was missing.
     */
    UsbPrintersConnections usbScaleConnections;
    /**
     * Reads the device choices and passes them to ScaleTest, which saves them only if the status
     * check reports success. An empty spinner gives an empty string, and type and baud are passed
     * through Utils.StripCode. Any exception in reading is shown in an error dialog.
     */
    public void GeneralSave() {
        try{
            String ScaleType = spScaleType.getSelectedItem() != null ? spScaleType.getSelectedItem().toString() : "";
            ScaleType = Utils.StripCode(ScaleType);
            String ScaleSerialValue = edtSerialScales.getSelectedItem() != null ? ((File)edtSerialScales.getSelectedItem()).getAbsolutePath() : "";
            String ScaleSerialBaudRateValue = edtSerialBaudrate.getSelectedItem() != null ? edtSerialBaudrate.getSelectedItem().toString() : "";
            ScaleSerialBaudRateValue = Utils.StripCode(ScaleSerialBaudRateValue);
            // The cast sits in its own try so that a failing cast leaves ScaleUsbValue null and
            // saving still goes on. It is also null when the empty first entry is selected.
            UsbDevice ScaleUsbValue = null;try{ScaleUsbValue = (UsbDevice)edtUSBScales.getSelectedItem();}catch(Exception ex){ex.fillInStackTrace();}

            // The values are final parameters because the Rx callback reads them later on the main
            // thread, after this method has returned.
            ScaleTest(ScaleSerialValue,ScaleSerialBaudRateValue,ScaleUsbValue,ScaleType);

        }catch(Exception ex){
            this.curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Shows a status view, runs a StatusCallable off the UI thread and handles its SparseArray
     * result back on the main thread. Parameters are written only when the returned code is "0". A
     * failure at any stage ends in an error dialog.
     */
    private void ScaleTest(final String ScaleSerialValue, final String ScaleSerialBaudRateValue, final UsbDevice ScaleUsbValue, final String ScaleType){
        try {
            this.curActivity.dlg.StatusView(true, "Testing scale...");

            StatusCallable statusCallable = new StatusCallable((byte) 1);
            ObservableFromCallable single = new ObservableFromCallable(statusCallable);
            // subscribeOn(io) keeps the callable off the UI thread. observeOn(mainThread) is
            // needed because onNext and onError touch dialogs.
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(SparseArray value) {
                            // The status view is hidden before any dialog appears, on both the
                            // success and failure branches.
                            ScaleSettingsFragment.this.curActivity.dlg.StatusView(false, "");
                            try {
                                // Key 0 holds the result code and key 1 the message. This is the
                                // same layout createStatusArray builds ("0", "Ready").
                                String errorcode = Utils.Number_Map_String(value, 0);
                                String message = Utils.Number_Map_String(value, 1);
                                String USBPRODUCT = "";
                                String USBVENDOR = "";

                                // The code is compared as text. Any value other than "0" saves
                                // nothing and shows the message from key 1.
                                if (errorcode.equalsIgnoreCase("0")) {
                                    // The ids are stored as decimal strings, so a product id of
                                    // 8963 is saved as "8963". Both stay "" when no USB device was
                                    // selected.
                                    if(ScaleUsbValue != null){USBPRODUCT = String.valueOf(ScaleUsbValue.getProductId());}
                                    if(ScaleUsbValue != null){USBVENDOR = String.valueOf(ScaleUsbValue.getVendorId());}
                                    // The writes run in order and the first failure returns.
                                    // Earlier parameters may then be saved while later ones are
                                    // not, and GENESIS.ini is skipped. USB writes 65, 66, 67, 69;
                                    // SERIAL writes 65, 68, 69; any other type writes only 65.
                                    switch (ScaleType) {
                                        case "USB":
                                            if (!ScaleSettingsFragment.this.myDB.updateAppParam("SYS", "SYS", 65, ScaleType)) {
                                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog("Couldn't save Scale Type. Please try again.");
                                                return;
                                            }
                                            if(!ScaleSettingsFragment.this.myDB.updateAppParam("SYS","SYS", 66,USBPRODUCT)){
                                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog("Couldn't save USB Device. Please try again.");
                                                return;
                                            }
                                            if(!ScaleSettingsFragment.this.myDB.updateAppParam("SYS","SYS", 67,USBVENDOR)){
                                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog("Couldn't save USB Device. Please try again.");
                                                return;
                                            }
                                            // The USB branch also stores the baud rate, matching
                                            // the listener, which keeps the baud view visible for
                                            // USB.
                                            if(!ScaleSettingsFragment.this.myDB.updateAppParam("SYS","SYS", 69,ScaleSerialBaudRateValue)){
                                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog("Couldn't save Serial Port Baud Rate. Please try again.");
                                                return;
                                            }
                                            break;
                                        case "SERIAL":
                                            if (!ScaleSettingsFragment.this.myDB.updateAppParam("SYS", "SYS", 65, ScaleType)) {
                                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog("Couldn't save Scale Type. Please try again.");
                                                return;
                                            }
                                            if (!ScaleSettingsFragment.this.myDB.updateAppParam("SYS", "SYS", 68, ScaleSerialValue)) {
                                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog("Couldn't save Serial Port Printer Path. Please try again.");
                                                return;
                                            }
                                            if(!ScaleSettingsFragment.this.myDB.updateAppParam("SYS","SYS", 69,ScaleSerialBaudRateValue)){
                                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog("Couldn't save Serial Port Baud Rate. Please try again.");
                                                return;
                                            }
                                            break;
                                        // Any other type stores only the type code. The previously
                                        // stored USB and serial values are left as they were.
                                        default:
                                            if (!ScaleSettingsFragment.this.myDB.updateAppParam("SYS", "SYS", 65, ScaleType)) {
                                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog("Couldn't save Scale Type. Please try again.");
                                                return;
                                            }
                                    }
                                    // Reached only after every write for the chosen type
                                    // succeeded.
                                    GENESIS.ini(ScaleSettingsFragment.this.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
                                    ScaleSettingsFragment.this.curActivity.dlg.SuccessDialog("Scale Settings saved.");
                                } else {
                                    ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog(message);
                                }
                            } catch (final Throwable e) {
                                ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        // Reached when the callable itself fails. The status view is hidden here
                        // too, so it cannot stay on screen.
                        @Override
                        public void onError(Throwable error) {
                            ScaleSettingsFragment.this.curActivity.dlg.StatusView(false, "");
                            ScaleSettingsFragment.this.curActivity.dlg.ErrorDialog(error.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });

        }catch(Throwable e){
            this.curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Builds the two-entry result that ScaleTest reads: code "0" at key 0 and "Ready" at key 1. On
     * an exception, ResultUtils.putError is given code "1" with keys 0 and 1. Outside callers
     * reach this through newStatusArray.
     */
    private static SparseArray createStatusArray() {
        SparseArray statusResults = new SparseArray();
        try {

            statusResults.put(0, "0");
            statusResults.put(1, "Ready");

        }catch(Exception ex){
            ResultUtils.putError(ex,statusResults,0,"1",1);
        }
        return statusResults;
    }
    /**
     * Writes four parameters in the order 75, 76, 78, 77, and the first failure stops with an
     * error dialog. The tare is stored exactly as typed. The timeout goes through Utils.String2Int
     * and back to text, so "30" is stored as "30".
     */
    public void ParamSave() {
        try{
            String ScaleFormat = spScaleFormat.getSelectedItem() != null ? spScaleFormat.getSelectedItem().toString() : "";
            ScaleFormat = Utils.StripCode(ScaleFormat);
            String ScaleWeightType = spScaleWeight.getSelectedItem() != null ? spScaleWeight.getSelectedItem().toString() : "";
            ScaleWeightType = Utils.StripCode(ScaleWeightType);
            String ScaleTareWeight = edtScaleTare.getText().toString();
            int ReadTimeout =  Utils.String2Int(edtReadTimeout.getText().toString());

            if(!this.myDB.updateAppParam("SYS", "SYS", 75,ScaleWeightType)){this.curActivity.dlg.ErrorDialog("Couldn't save Scale Weight. Please try again."); return;}
            if(!this.myDB.updateAppParam("SYS", "SYS", 76,ScaleTareWeight)){this.curActivity.dlg.ErrorDialog("Couldn't save Scale Tare. Please try again."); return;}
            if(!this.myDB.updateAppParam("SYS", "SYS", 78,String.valueOf(ReadTimeout))){this.curActivity.dlg.ErrorDialog("Couldn't save Read Timeout. Please try again."); return;}
            // The format is written last, and its result is checked separately below.
            boolean DeliNote = this.myDB.updateAppParam("SYS", "SYS", 77,ScaleFormat);

            if (!DeliNote) {this.curActivity.dlg.ErrorDialog("Couldn't save Report Type. Please try again.");return; }

            // Reached only after all four writes succeed.
            GENESIS.ini(this.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            this.curActivity.dlg.SuccessDialog("Scale settings saved.");

        }catch(Exception ex){
            this.curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Case-insensitive match against GENESIS.CURRENT_USERCODE. A null code throws
     * NullPointerException. Outside callers reach it through isCurrentUserCode.
     */
    private static boolean checkUserCode(String code){
        return(code.equalsIgnoreCase(GENESIS.CURRENT_USERCODE));
    }

    /**
     * Parses assets/db/coredb.xml and walks each RECORDS element. Each element child is treated as
     * a table, and only children of TEMP_PARAMS are used. A listed param number copies its value,
     * name, field type, details and system flag onto the stored row. After the loop, GENESIS.ini
     * runs and a dialog reports completion. The view argument is not used.
     */
    private void resetFromCoreDb(View view) {
        try{
            String filePath = "db/coredb.xml";
            AssetManager am = curActivity.getAssets();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc;
            // try-with-resources closes the asset stream whether or not parsing throws.
            try (InputStream inputStream = am.open(filePath)) {
                doc = db.parse(inputStream);
            }
            XPathFactory xPathfactory = XPathFactory.newInstance();
            XPath xpath = xPathfactory.newXPath();
            // Matches every RECORDS element whose parent is a DATABASE element, at any depth in
            // the document.
            XPathExpression expr = xpath.compile("//DATABASE/RECORDS");
            NodeList records = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
            for (int intRecord = 0; intRecord < records.getLength(); intRecord++) {
                Node record = records.item(intRecord);
                NodeList tables = record.getChildNodes();
                for (int intTable = 0; intTable < tables.getLength(); intTable++){
                    Node table = tables.item(intTable);
                    // Child lists include whitespace text nodes between elements. The ELEMENT_NODE
                    // check skips them, here and for params below.
                    if(table != null && table.getNodeType() == Node.ELEMENT_NODE){
                        String strTableName= table.getNodeName();
                        if(strTableName != null){
                            NodeList params = table.getChildNodes();
                            for (int intParam = 0; intParam < params.getLength(); intParam++){
                                Node param = params.item(intParam);
                                if(param != null && param.getNodeType() == Node.ELEMENT_NODE) {
                                    Element elem = (Element) param;
                                    String paramValue, Fieldtype, FieldDetails,paramName,IsSystem;
                                    int paramCode;
                                    switch (strTableName){
                                        case "TEMP_PARAMS":
                                            paramCode = Utils.String2Int(elem.getAttribute("num"));
                                            // only the scale-related parameters are restored
                                            if (Utils.containsValue(new int[]{65, 66, 67, 68, 69, 75, 76}, paramCode)) {
                                                // The existing row is changed in place, so its other
                                                // fields keep their stored values. If this returns
                                                // null, the first assignment throws and the outer
                                                // catch ends the whole reset, with earlier
                                                // parameters already written.
                                                AppParam ap = myDB.getAppParam("SYS", "SYS", paramCode);
                                                // DOM getAttribute returns an empty string for a
                                                // missing attribute. A missing attribute therefore
                                                // overwrites the stored field with "".
                                                paramValue = elem.getAttribute("value");
                                                paramName = elem.getAttribute("name");
                                                Fieldtype = elem.getAttribute("fieldtype");
                                                FieldDetails = elem.getAttribute("fielddetails");
                                                IsSystem = elem.getAttribute("issystem");

                                                ap.ParamValue = paramValue;
                                                ap.ParamName = paramName;
                                                ap.FieldType = Fieldtype;
                                                ap.FieldDetails = FieldDetails;
                                                ap.IsSystem = IsSystem;
                                                myDB.updateAppParam(ap, "");
                                            }

                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }
                        }
                    }
                }

            }
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            // onClose and onError both call reset, so the controls show the restored values
            // however the dialog ends.
            curActivity.dlg.SuccessDialog("Reset complete.", new DialogUtils.DialogListenerCallback() {

                @Override
                public void onError(Throwable e) {
                    reset();
                }

                @Override
                public void onClose() {
                    reset();
                }


            });

        }catch(Exception ex){
            curActivity.dlg.ErrorDialog(ex.getMessage());
            ex.fillInStackTrace();
        }

    }

    /**
     * Private handler; outside code reaches it through onGeneralSaveClicked. The view is not used.
     */
    private void generalSaveClicked(View view) {
        GeneralSave();
    }

    /**
     * Private handler; outside code reaches it through onParamSaveClicked. The view is not used.
     */
    private void paramSaveClicked(View view) {
        ParamSave();
    }

    /**
     * These static accessors expose private fields, so code that holds only a fragment reference,
     * such as the type listener below, can reach them.
     */
    public static Spinner getEdtUSBScales(ScaleSettingsFragment fragment) {
        return fragment.edtUSBScales;
    }

    public static Spinner getSpScaleType(ScaleSettingsFragment fragment) {
        return fragment.spScaleType;
    }

    public static View getVwSerialBaudrate(ScaleSettingsFragment fragment) {
        return fragment.vwSerialBaudrate;
    }

    public static View getVwSerialScales(ScaleSettingsFragment fragment) {
        return fragment.vwSerialScales;
    }

    public static View getVwUSBScales(ScaleSettingsFragment fragment) {
        return fragment.vwUSBScales;
    }

    /**
     * Binds the views, attaches the listeners and only then calls reset. Because the type listener
     * is attached first, the type selection that reset sets can show or hide the matching device
     * views.
     */
    public void SetupControls(View view) {
        this.vwSerialBaudrate = view.findViewById(R.id.vwSerialBaudrate);
        this.vwSerialScales = view.findViewById(R.id.vwSerialScales);
        this.edtSerialScales = (Spinner)view.findViewById(R.id.edtSerialScales);
        this.edtSerialBaudrate = (Spinner)view.findViewById(R.id.edtSerialBaudrate);
        this.spScaleType = (Spinner)view.findViewById(R.id.spScaleTypes);
        this.edtUSBScales = (Spinner)view.findViewById(R.id.edtUSBScales);
        this.edtScaleTare = (TextInputEditText)view.findViewById(R.id.edtScaleTare);
        this.spScaleWeight = (Spinner) view.findViewById(R.id.spScaleWeight);
        this.vwUSBScales = view.findViewById(R.id.vwUSBScales);
        this.spScaleFormat = (Spinner) view.findViewById(R.id.spScaleFormat);
        this.edtReadTimeout = (TextInputEditText)view.findViewById(R.id.edtReadTimeout);

        Button btnReset = (Button)view.findViewById(R.id.btnReset);
        // All three buttons get a ScaleSettingsClickListener, told apart by the codes 0, 1 and 2.
        btnReset.setOnClickListener(new ScaleSettingsClickListener(this, (byte) 0));

        // The reset button is visible only when some element of GENESIS.bad_user matches
        // SettingsFilter with code 9. Otherwise it is GONE.
        if(Arrays.stream(GENESIS.bad_user).anyMatch(new SettingsFilter((byte) 9))){
            btnReset.setVisibility(View.VISIBLE);
        }else{btnReset.setVisibility(View.GONE);}

        ((Button)view.findViewById(R.id.btnOkScaleParam)).setOnClickListener(new ScaleSettingsClickListener(this, (byte) 1));
        ((Button)view.findViewById(R.id.btnOkScaleSet)).setOnClickListener(new ScaleSettingsClickListener(this, (byte) 2));

        // The stripped type decides which views are shown. USB shows the USB list and baud rate,
        // SERIAL shows the serial list and baud rate, and any other type hides all three. For USB
        // the device list is rebuilt on each selection.
        this.spScaleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                try {
                    // If nothing is selected, toString throws. The outer catch then leaves the
                    // visibility unchanged.
                    String selectedScaleType = Utils.StripCode(ScaleSettingsFragment.getSpScaleType(ScaleSettingsFragment.this).getSelectedItem().toString());
                    switch (selectedScaleType) {
                        case "USB": {
                            try {
                                ScaleSettingsFragment.getVwUSBScales(ScaleSettingsFragment.this).setVisibility(View.VISIBLE);
                                ScaleSettingsFragment.getVwSerialScales(ScaleSettingsFragment.this).setVisibility(View.GONE);
                                ScaleSettingsFragment.getVwSerialBaudrate(ScaleSettingsFragment.this).setVisibility(View.VISIBLE);
                                try{

                                    // The leading null makes position 0 mean "no device", and real
                                    // devices start at 1. With two attached devices the list is
                                    // [null, d1, d2].
                                    ArrayList<UsbDevice> usbDevices = new ArrayList();usbDevices.add(null);
                                    try {
                                        // If listing fails, the list keeps only the null entry,
                                        // and the adapter is still set below.
                                        UsbConnection[] connections = usbScaleConnections.getAllDevices();
                                        for(UsbConnection connection : connections){
                                            Log.i("USB", "USB: " + connection.getDevice().getDeviceName());
                                            usbDevices.add(connection.getDevice());
                                        }

                                    }catch(Exception ex){ex.fillInStackTrace();}

                                    spUsbDevices scaleAdapter = new spUsbDevices(ScaleSettingsFragment.this.curActivity, R.layout.combo_item,R.id.txtTitle, usbDevices);
                                    ScaleSettingsFragment.getEdtUSBScales(ScaleSettingsFragment.this).setAdapter(scaleAdapter);

                                    // Looks up the saved device by stored product (66) and vendor
                                    // (67) ids. If Utils.getUSB_Device returns null,
                                    // lastIndexOf(null) finds the leading entry at 0. If the
                                    // device is not in the list, lastIndexOf returns -1.
                                    AppParam p = myDB.getAppParam("SYS", "SYS", 66);
                                    AppParam n = myDB.getAppParam("SYS", "SYS", 67);
                                    if (p != null && n != null){
                                        UsbDevice ses = Utils.getUSB_Device(curActivity,p.ParamValue,n.ParamValue);
                                        ScaleSettingsFragment.getEdtUSBScales(ScaleSettingsFragment.this).setSelection(usbDevices.lastIndexOf(ses));
                                    }
                                }catch(Exception ex){ex.fillInStackTrace();}

                            }catch (Exception e) {
                                e.fillInStackTrace();
                            }
                            // return ends the handler, so no other branch runs.
                            return;
                        }
                        case "SERIAL":
                            ScaleSettingsFragment.getVwUSBScales(ScaleSettingsFragment.this).setVisibility(View.GONE);
                            ScaleSettingsFragment.getVwSerialScales(ScaleSettingsFragment.this).setVisibility(View.VISIBLE);
                            ScaleSettingsFragment.getVwSerialBaudrate(ScaleSettingsFragment.this).setVisibility(View.VISIBLE);
                            return;
                        default:
                            ScaleSettingsFragment.getVwUSBScales(ScaleSettingsFragment.this).setVisibility(View.GONE);
                            ScaleSettingsFragment.getVwSerialScales(ScaleSettingsFragment.this).setVisibility(View.GONE);
                            ScaleSettingsFragment.getVwSerialBaudrate(ScaleSettingsFragment.this).setVisibility(View.GONE);
                            return;
                    }
                } catch (Exception e2) {
                    e2.fillInStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        reset();
    }

    /**
     * Only calls super. All setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * curActivity, dlg, myDB and usbScaleConnections must be set before SetupControls, because
     * reset reads them. A missing activity shows a toast and returns the layout with no controls
     * bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scale_settings, container, false);
        // Throws ClassCastException if the host activity is not a MyAppActivity.
        this.curActivity = (MyAppActivity)getActivity();
        if(this.curActivity != null) {
            this.curActivity.setTitle("Scale Settings");
            // A dialog helper is created only if the activity has none yet; otherwise the existing
            // one is reused.
            if (this.curActivity.dlg == null) {
                this.curActivity.dlg = new DialogUtils(this.curActivity);
            }

            this.myDB = hubDB.getInstance(this.curActivity);
            usbScaleConnections = new UsbPrintersConnections(this.curActivity);
        }
        else {
            Toast toast = Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG);toast.show();
            return root;
        }
        // initialize the rest of your controls.
        loadHeader_Controls(root);
        SetupControls(root);
        return root;


    }

    /**
     * Closes the database when the fragment is destroyed. A null myDB, left so when the activity
     * was missing, throws and is swallowed here.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        try{
            myDB.close();
        }catch(Exception ex){
            ex.fillInStackTrace();
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Fills each control from its stored parameter. For spinners, FieldDetails is split on ";" to
     * give the choices, and Utils.getIndex finds ParamValue among them. For example, FieldDetails
     * "A;B;C" with value "B" loads A, B, C and looks up B. A null parameter leaves its control
     * untouched.
     */
    public void reset() {
        try {
            AppParam scaletype = this.myDB.getAppParam("SYS", "SYS", 65);
            AppParam scaleusbproduct = this.myDB.getAppParam("SYS", "SYS", 66);
            AppParam scaleusbvendor = this.myDB.getAppParam("SYS", "SYS", 67);
            AppParam scaleserialport = this.myDB.getAppParam("SYS", "SYS", 68);
            AppParam scaleserialbaudrate = this.myDB.getAppParam("SYS", "SYS", 69);
            AppParam scaleweight = this.myDB.getAppParam("SYS", "SYS", 75);
            AppParam scaletare = this.myDB.getAppParam("SYS", "SYS", 76);
            AppParam readtimeout = this.myDB.getAppParam("SYS", "SYS", 78);
            AppParam scaleformat = this.myDB.getAppParam("SYS", "SYS", 77);

            // A null FieldDetails throws in split. The outer catch then ends reset, and the
            // controls after this one stay unfilled.
            if (scaleweight != null) {
                String[] sayso = scaleweight.FieldDetails.split(";");
                Utils.SetInputType(this.curActivity, this.spScaleWeight, sayso);
                int spinnerPosition = Utils.getIndex(sayso, scaleweight.ParamValue);
                this.spScaleWeight.setSelection(spinnerPosition);
            }
            if (scaletare != null) {
                // The text fields get an input type built from FieldDetails before their stored
                // text is set.
                Utils.SetInputType(this.edtScaleTare, scaletare.FieldDetails);
                this.edtScaleTare.setText(scaletare.ParamValue);
            }


            if (scaletype != null) {
                String[] types = scaletype.FieldDetails.split(";");
                Utils.SetInputType(this.curActivity, this.spScaleType, types);
                int spinnerPosition = Utils.getIndex(types, scaletype.ParamValue);
                this.spScaleType.setSelection(spinnerPosition);
            }

            if ((scaleformat != null)) {
                String[] sizes = scaleformat.FieldDetails.split(";");
                Utils.SetInputType(this.curActivity, this.spScaleFormat, sizes);
                int spinnerPosition = Utils.getIndex(sizes, scaleformat.ParamValue);
                this.spScaleFormat.setSelection(spinnerPosition);
            }



            if (readtimeout != null) {
                Utils.SetInputType(this.edtReadTimeout, readtimeout.FieldDetails);
                this.edtReadTimeout.setText(readtimeout.ParamValue);
            }


            // The USB list is built the same way as in the type listener, with a leading null. It
            // has its own try so a USB failure does not stop the serial setup below.
            try{

                ArrayList<UsbDevice> usbDevices = new ArrayList();usbDevices.add(null);
                UsbConnection[] connections = usbScaleConnections.getAllDevices();
                for(UsbConnection connection : connections){
                    usbDevices.add(connection.getDevice());
                }

                spUsbDevices scaleAdapter = new spUsbDevices(this.curActivity, R.layout.combo_item,R.id.txtTitle, usbDevices);
                this.edtUSBScales.setAdapter(scaleAdapter);
                if (scaleusbproduct != null && scaleusbvendor != null) {
                    UsbDevice ses = Utils.getUSB_Device(curActivity,scaleusbproduct.ParamValue,scaleusbvendor.ParamValue);
                    // The same lastIndexOf rule applies: a null lookup selects the empty entry at
                    // 0, and an absent device gives -1.
                    this.edtUSBScales.setSelection(usbDevices.lastIndexOf(ses));
                }
            }catch(Exception ex){ex.fillInStackTrace();}


            // Starts as an empty list, so the serial adapter is still set if SerialPortFinder
            // throws.
            List<File> serialPorts = new ArrayList();;
            SerialPortFinder serialPortFinder = new SerialPortFinder();
            try {
                serialPorts = serialPortFinder.getAllDevices();
            }catch(Exception ex){}

            spFileAdapter sfa = new spFileAdapter(this.curActivity, R.layout.combo_item,R.id.txtTitle, serialPorts);
            this.edtSerialScales.setAdapter(sfa);
            if (scaleserialport != null) {
                // The stored serial path (68) is looked up among the found port Files with
                // Utils.getIndex.
                this.edtSerialScales.setSelection(Utils.getIndex(serialPorts,scaleserialport.ParamValue));
            }

            if (scaleserialbaudrate != null) {
                String[] sizes = scaleserialbaudrate.FieldDetails.split(";");
                Utils.SetInputType(this.curActivity, this.edtSerialBaudrate, sizes);
                int spinnerPosition = Utils.getIndex(sizes, scaleserialbaudrate.ParamValue);
                this.edtSerialBaudrate.setSelection(spinnerPosition);
            }
        }catch(Exception ex){
            ex.fillInStackTrace();
        }

    }

    /**
     * The static methods from here down expose private members to outside callers, such as the
     * click listeners, and add no logic of their own.
     */
    public static SparseArray newStatusArray() {
        return createStatusArray();
    }
    public static boolean isCurrentUserCode(String code) {
        return checkUserCode(code);
    }
    public static void onResetClicked(ScaleSettingsFragment fragment, View view) {
        fragment.resetFromCoreDb(view);
    }
    public static void onGeneralSaveClicked(ScaleSettingsFragment fragment, View view) {
        fragment.generalSaveClicked(view);
    }
    public static void onParamSaveClicked(ScaleSettingsFragment fragment, View view) {
        fragment.paramSaveClicked(view);
    }
    /**
     * Registered in a field initializer, so it is in place before the fragment starts, as the
     * Activity Result API requires. Only RESULT_OK with data is handled. If both "Message" and
     * "MSG" are present, "MSG" wins. The normalized status picks the branch, and any other value
     * is ignored.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult activityResult) {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                if (data != null) {
                    String message= "";
                    Bundle extras = data.getExtras();
                    String status = "";
                    if (extras != null) {
                        if (extras.containsKey("Status")) {
                            status = extras.getString("Status");
                        }
                        if (extras.containsKey("Message")) {
                            message = extras.getString("Message");
                        }
                        if (extras.containsKey("MSG")) {
                            message = extras.getString("MSG");
                        }
                    }
                    switch (AnchorNames.normalize(status)) {
                        case "0":
                            // Bundle.getString returns null for a key that holds null or a
                            // non-string value. In that case this throws rather than reaching
                            // isEmpty.
                            Objects.requireNonNull(message);
                            // An empty message shows nothing, for both success and error.
                            if (!message.isEmpty()) {
                                curActivity.dlg.SuccessDialog(message);
                                break;
                            }
                            break;
                        case "1":
                            Objects.requireNonNull(message);
                            if (!message.isEmpty()) {
                                curActivity.dlg.ErrorDialog(message);
                                break;
                            }
                            break;
                        // "XX" is passed upward: the host activity sets RESULT_OK with an intent
                        // from ResultUtils.createIntent and then finishes.
                        case "XX":
                            Intent intent = ResultUtils.createIntent("Status", "XX", "Message", "");
                            curActivity.setResult(Activity.RESULT_OK, intent);
                            curActivity.finish();
                            break;
                    }


                }
            }
        }
    });

}
