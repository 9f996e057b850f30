/*
 * Shows and saves the settings for a pole display (the customer-facing line display), which can be
 * driven over USB or a serial port. onCreateView builds the helpers and hands off to
 * SetupControls. SetupControls wires the buttons and the type spinner, then calls reset(), which
 * fills every spinner from stored application parameters 90 to 94. Saving reads the spinners in
 * GeneralSave and passes them to PoleTest. PoleTest gets a ready status off the main thread,
 * optionally writes a test line to a USB display, stores the parameters that match the chosen type
 * and reloads the global settings. The lifecycle methods open, pause and close the display's USB
 * link through LCDUtil.
 */
package za.co.melsania.genesissystems.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LCDUtil;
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
 * Uses curActivity and myDB from CoreFragment without declaring them. Both are only set in
 * onCreateView, so every other method depends on that having run with a non-null activity.
 */
public class PoleSettingFragment extends CoreFragment {

    DialogUtils dlg;
    LCDUtil lcdUtil;
    /**
     * Lists the attached USB devices. Both reset() and the USB branch of the type listener rebuild
     * the device spinner from it.
     */
    UsbPrintersConnections usbPoleConnections;
    /**
     * Spinners holding the pole type, the serial port (File items), the baud rate and the USB
     * device (UsbDevice items, with a leading null entry).
     */
    private Spinner spPoleTypes, edtSerialPoles, edtSerialBaudrate, edtUSBPoles;
    /**
     * Panels that the type listener shows or hides, so that only the inputs for the chosen
     * connection type are visible.
     */
    private View vwSerialBaudrate, vwSerialPoles, vwUSBPoles;


    /**
     * Handles results from activities started through this launcher. It only acts on RESULT_OK
     * with non-empty extras, and it reports through the host activity's dialogs rather than this
     * fragment's dlg.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {

                // Status "0" shows a success message, "1" an error message, "XX" closes the activity
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();


                    if (data != null) {
                        Bundle cm = data.getExtras();

                        String str_Status = "", str_Message = "";

                        if (cm != null) {
                            if (cm.containsKey("Status")) str_Status = cm.getString("Status");
                            if (cm.containsKey("Message")) str_Message = cm.getString("Message");

                            // Read after Message, so MSG wins when a result carries both keys.
                            if (cm.containsKey("MSG")) str_Message = cm.getString("MSG");

                        }

                        // The status passes through AnchorNames.statusKey before matching. A key
                        // other than "0", "1" or "XX" matches no case and nothing is shown.
                        switch (AnchorNames.statusKey(str_Status)) {
                            case "0":
                                // An empty message skips the dialog, so a bare success status
                                // produces no feedback.
                                if (!Objects.requireNonNull(str_Message).isEmpty())
                                    curActivity.dlg.SuccessDialog(str_Message);
                                break;
                            case "1":
                                if (!Objects.requireNonNull(str_Message).isEmpty())
                                    curActivity.dlg.ErrorDialog(str_Message);
                                break;
                            case "XX":
                                // pass the fatal status back and close the activity
                                Intent rslt = ResultUtils.buildIntent("Status", "XX", "Message", "");
                                // The result must be set before finish(), or the calling screen
                                // would not receive the "XX" status.
                                curActivity.setResult(Activity.RESULT_OK, rslt);
                                curActivity.finish();
                                break;
                        }
                    }
                }
            });

    /**
     * Compares a user code with the logged-in code, ignoring case. SetupControls uses it as a
     * method reference over GENESIS.bad_user, so a null element in that array would throw here.
     */
    public static boolean isCurrentUserCode(String str_UserCode) {
        String curUserCode = GENESIS.CURRENT_USERCODE;
        return str_UserCode.equalsIgnoreCase(curUserCode);
    }

    /**
     * Saves the pole settings after a status check, and for USB it also sends a test line. The
     * serial path and baud rate are only stored for "SERIAL", and the USB ids only for "USB", so
     * values for the other type are ignored. The status view stays up until onNext or onError
     * runs.
     */
    private void PoleTest(final String paper_serial_path, final String paper_serial_baudrate, final UsbDevice usb, final String pole) {
        try {
            dlg.StatusView(true, "Testing pole display...");

            final Callable<SparseArray<String>> _print = new Callable<SparseArray<String>>() {

                @Override
                public SparseArray<String> call() {
                    // The callable only wraps buildReadyStatus, so the status checked in onNext is
                    // always the one that method builds.
                    return PoleSettingFragment.buildReadyStatus();
                }
            };

            ObservableFromCallable source = new ObservableFromCallable(_print);
            // The callable runs on the io scheduler and the observer runs on the main thread. This
            // lets the dialogs and spinner-based state in onNext touch the UI. The database writes
            // therefore also run on the main thread.
            source.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            SparseArray<String> res = (SparseArray<String>) value;
                            // The status view is hidden before any branch runs, so every outcome,
                            // including the catch below, leaves it closed.
                            dlg.StatusView(false, "");
                            try {

                                String str_Status = Utils.Number_Map_String(res, 0);
                                String str_Message = Utils.Number_Map_String(res, 1);

                                // Only status "0" saves anything. Any other status just shows its
                                // message.
                                if (str_Status.equalsIgnoreCase("0")) {

                                    // PROCESS SUCCESS OPERATION

                                    String str_PID = "", str_VID = "";


                                    boolean isSet = false;

                                    // A null usb (the leading blank spinner entry, or no USB
                                    // selection) leaves the PID and VID as empty strings. In the
                                    // USB case those empty strings are what gets stored in 91 and
                                    // 92.
                                    if (usb != null)
                                        str_PID = String.valueOf(usb.getProductId());

                                    if (usb != null)
                                        str_VID = String.valueOf(usb.getVendorId());

                                    switch (pole) {
                                        case "USB":

                                            // A failed test write is swallowed, so the settings
                                            // are still saved even when the display did not
                                            // respond.
                                            try {
                                                String str_Send = "Date:\r\n" + GENESIS.dateFormat.format(new Date());
                                                lcdUtil.PostToPole_Test(str_Send, usb);

                                            } catch (Exception ee) {
                                                ee.fillInStackTrace();
                                            }

                                            // The writes go in order: 90 (type), then 91 (product
                                            // id), then 92 (vendor id). The first failure shows an
                                            // error and returns. Any parameters already written
                                            // stay saved, and GENESIS.ini is skipped.
                                            isSet = myDB.updateAppParam("SYS", "SYS", 90, pole);

                                            if (!isSet) {
                                                dlg.ErrorDialog("Couldn't save Scale Type. Please try again.");
                                                return;
                                            }

                                            isSet = myDB.updateAppParam("SYS", "SYS", 91, str_PID);

                                            if (!isSet) {
                                                dlg.ErrorDialog("Couldn't save USB Device. Please try again.");
                                                return;
                                            }

                                            isSet = myDB.updateAppParam("SYS", "SYS", 92, str_VID);

                                            if (!isSet) {
                                                dlg.ErrorDialog("Couldn't save USB Device. Please try again.");
                                                return;
                                            }

                                            // Reloads the global settings so the rest of the app
                                            // picks up the newly stored pole parameters. It runs
                                            // only after every write has succeeded.
                                            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

                                            dlg.SuccessDialog("Pole Display Settings saved.");

                                            break;

                                        case "SERIAL":


                                            // The serial case stores 90, then 93 (port path), then
                                            // 94 (baud rate), stopping at the first failure just
                                            // like the USB case.
                                            isSet = myDB.updateAppParam("SYS", "SYS", 90, pole);

                                            if (!isSet) {
                                                dlg.ErrorDialog("Couldn't save Scale Type. Please try again.");
                                                return;
                                            }

                                            // paper_serial_path is the absolute path of the
                                            // selected File, or an empty string when the port
                                            // spinner had no selection.
                                            isSet = myDB.updateAppParam("SYS", "SYS", 93, paper_serial_path);

                                            if (!isSet) {
                                                dlg.ErrorDialog("Couldn't save Serial Port Printer Path. Please try again.");
                                                return;
                                            }

                                            isSet = myDB.updateAppParam("SYS", "SYS", 94, paper_serial_baudrate);

                                            if (!isSet) {
                                                dlg.ErrorDialog("Couldn't save Serial Port Baud Rate. Please try again.");
                                                return;
                                            }

                                            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

                                            dlg.SuccessDialog("Pole Display Settings saved.");

                                            break;

                                        default:

                                            // Any other type, such as one with no connection,
                                            // stores only parameter 90. Earlier USB or serial
                                            // values stay in 91 to 94 and are reloaded by reset().
                                            isSet = myDB.updateAppParam("SYS", "SYS", 90, pole);

                                            if (!isSet) {
                                                dlg.ErrorDialog("Couldn't save Scale Type. Please try again.");
                                                return;
                                            }

                                            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

                                            dlg.SuccessDialog("Pole Display Settings saved.");
                                            break;

                                    }

                                } else if (str_Status.equalsIgnoreCase("2")) {
                                    dlg.ErrorDialog(str_Message);

                                } else {

                                    dlg.ErrorDialog(str_Message);
                                }
                            } catch (Throwable e) {
                                // Catches anything thrown while handling the result, including a
                                // value that is not a SparseArray<String>.
                                dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            // Errors from the callable arrive here on the main thread, but the
                            // status view is not hidden on this path.
                            dlg.ErrorDialog(e.getMessage());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        } catch (Throwable e) {
            dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Builds the two-slot result that PoleTest checks: slot 0 holds the status code and slot 1 the
     * message. Here they are "0" and "Ready".
     */
    private static SparseArray buildReadyStatus() {
        SparseArray<String> res = new SparseArray();
        try {
            res.put(0, "0");
            res.put(1, "Ready");

        } catch (Exception e) {
            // On failure, ResultUtils.putError fills the same slots, with "1" as the status in
            // slot 0 and the error in slot 1.
            ResultUtils.putError(e, res, 0, "1", 1);
        }
        return res;
    }

    private void onResetClicked(View v) {
        // Restores a fixed set of system parameters from the db/coredb.xml asset. The
        // try-with-resources closes the asset stream even when parsing or a database write throws.
        try (InputStream __stream = curActivity.getAssets().open("db/coredb.xml")) {
            DocumentBuilderFactory __newFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            builder = __newFactory.newDocumentBuilder();

            Document doc = builder.parse(__stream);
            XPath xPath = XPathFactory.newInstance().newXPath();
            // Selects every RECORDS element under DATABASE. Each one's direct element children
            // name a group, and only the TEMP_PARAMS group is used.
            String records = "//DATABASE/RECORDS";
            NodeList records_node = (NodeList) xPath.evaluate(records, doc,
                    XPathConstants.NODESET);

            for (int r = 0; r < records_node.getLength(); r++) {
                Node rec = records_node.item(r);
                NodeList nodeList = rec.getChildNodes();

                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node currentNode = nodeList.item(i);
                    if (currentNode != null) {
                        // Child lists also contain text and comment nodes, which are skipped at
                        // both levels by this element-type check.
                        if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                            String mode = currentNode.getNodeName();

                            if (mode != null) {
                                NodeList list = currentNode.getChildNodes();

                                for (int n = 0; n < list.getLength(); n++) {
                                    Node child = list.item(n);
                                    if (child != null) {

                                        if (child.getNodeType() == Node.ELEMENT_NODE) {
                                            Element child_element = (Element) child;

                                            if (mode.equals("TEMP_PARAMS")) {

                                                // Each TEMP_PARAMS entry supplies its parameter
                                                // number and the name, value, field type, field
                                                // details and system flag to copy onto the stored
                                                // row.
                                                int num = Utils.String2Int(child_element.getAttribute("num"));
                                                String name = child_element.getAttribute("name");
                                                String value = child_element.getAttribute("value");
                                                String fieldtype = child_element.getAttribute("fieldtype");
                                                String fielddetails = child_element.getAttribute("fielddetails");
                                                String issystem = child_element.getAttribute("issystem");

                                                // Only these seven numbers are rewritten. The pole
                                                // parameters 90 to 94 are not among them, so a reset
                                                // does not change the pole settings shown on this
                                                // screen.
                                                final int[] CORE_KEYS = {65, 66, 67, 68, 69, 75, 76};

                                                if (Utils.containsValue(CORE_KEYS, num)) {
                                                    // The stored row is loaded and edited in place,
                                                    // which keeps any other fields it holds. If
                                                    // getAppParam yields null, the next assignment
                                                    // throws, the outer catch shows the error, and rows
                                                    // already updated stay changed.
                                                    AppParam existParam = myDB.getAppParam("SYS", "SYS", num);
                                                    existParam.ParamValue = value;
                                                    existParam.ParamName = name;
                                                    existParam.FieldType = fieldtype;
                                                    existParam.FieldDetails = fielddetails;
                                                    existParam.IsSystem = issystem;
                                                    myDB.updateAppParam(existParam, "");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reloads the global settings once, after all the rows are written.
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

            // Both the close and error paths call reset(), so the spinners are refilled from the
            // database however the dialog ends.
            DialogUtils.DialogListenerCallback _callback = new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    PoleSettingFragment.this.reset();
                }

                @Override
                public void onError(Throwable e) {
                    PoleSettingFragment.this.reset();
                }
            };

            dlg.SuccessDialog("Reset complete.", _callback);

        } catch (Exception ex) {
            // Reports parse, asset or database failures on the host activity's dialog. The success
            // dialog and its reset are skipped.
            curActivity.dlg.ErrorDialog(ex.getMessage());
            ex.fillInStackTrace();
        }
    }

    private void onSaveClicked(View v) {
        GeneralSave();
    }

    /**
     * Gathers the current spinner choices and hands them to PoleTest. A missing selection becomes
     * an empty string, and an unreadable USB selection becomes null.
     */
    public void GeneralSave() {
        try {
            String str_PoleType = "";
            String str_PaperSerialPath = "", str_PaperSerialBaudrate = "";
            // The pole type text goes through Utils.StripCode before use, the same step the type
            // listener applies, so both compare the same form against "USB" and "SERIAL".
            str_PoleType = Utils.StripCode((spPoleTypes.getSelectedItem() != null) ? spPoleTypes.getSelectedItem().toString() : "");
            // The port spinner's adapter holds File objects from SerialPortFinder, which is why
            // the item is cast to File here.
            str_PaperSerialPath = (edtSerialPoles.getSelectedItem() != null) ? ((File) edtSerialPoles.getSelectedItem()).getAbsolutePath() : "";
            str_PaperSerialBaudrate = (edtSerialBaudrate.getSelectedItem() != null) ? edtSerialBaudrate.getSelectedItem().toString() : "";
            UsbDevice usb_Pole = null;
            try {
                // The cast is guarded by its own catch so a bad USB item still lets the save go on
                // with a null device.
                usb_Pole = (UsbDevice) edtUSBPoles.getSelectedItem();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            PoleTest(str_PaperSerialPath, str_PaperSerialBaudrate, usb_Pole, str_PoleType);
        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
    }


    /**
     * Binds the views and attaches the listeners, then fills them through reset(). It needs
     * curActivity, dlg, myDB and usbPoleConnections to be set first.
     */
    public void SetupControls(View cv) {
        vwSerialBaudrate = cv.findViewById(R.id.vwSerialBaudrate);
        vwSerialPoles = cv.findViewById(R.id.vwSerialPoles);
        edtSerialPoles = (Spinner) cv.findViewById(R.id.edtSerialPoles);
        edtSerialBaudrate = (Spinner) cv.findViewById(R.id.edtSerialBaudrate);
        spPoleTypes = (Spinner) cv.findViewById(R.id.spPoleTypes);
        edtUSBPoles = (Spinner) cv.findViewById(R.id.edtUSBPoles);
        vwUSBPoles = cv.findViewById(R.id.vwUSBPoles);

        Button cmdReset = (Button) cv.findViewById(R.id.btnReset);
        cmdReset.setOnClickListener(v -> onResetClicked(v));

        // The Reset button is visible only when the current user code matches an entry in
        // GENESIS.bad_user, compared without regard to case.
        if (Arrays.stream(GENESIS.bad_user).anyMatch(PoleSettingFragment::isCurrentUserCode)) {
            cmdReset.setVisibility(View.VISIBLE);
        } else cmdReset.setVisibility(View.GONE);

        Button okPos = (Button) cv.findViewById(R.id.btnOkPoleParam);
        okPos.setOnClickListener(v -> onSaveClicked(v));

        // Changing the pole type shows the inputs for that type and hides the others. Choosing USB
        // also rebuilds the device list, so devices plugged in since reset() appear.
        spPoleTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String str_Select = Utils.StripCode(spPoleTypes.getSelectedItem().toString());
                    switch (str_Select) {
                        case "USB":

                            vwUSBPoles.setVisibility(View.VISIBLE);
                            vwSerialPoles.setVisibility(View.GONE);
                            vwSerialBaudrate.setVisibility(View.GONE);

                            try {
                                ArrayList<UsbDevice> devices = new ArrayList<UsbDevice>();
                                // A leading null entry lets the spinner show "no device". Saving
                                // while it is selected passes a null device to PoleTest.
                                devices.add(null);

                                for (UsbConnection usbConnection : usbPoleConnections.getAllDevices()) {

                                    devices.add(usbConnection.getDevice());
                                }

                                spUsbDevices adapter = new spUsbDevices(curActivity, R.layout.combo_item, R.id.txtTitle, devices);
                                edtUSBPoles.setAdapter(adapter);

                                // select the saved USB device in the list
                                UsbDevice usb = null;

                                AppParam usb_p = myDB.getAppParam("SYS", "SYS", 91);
                                AppParam usb_v = myDB.getAppParam("SYS", "SYS", 92);

                                if (usb_p != null && usb_v != null) {
                                    // The saved product and vendor ids (params 91 and 92) are
                                    // turned back into a device through Utils.getUSB_Device, then
                                    // selected by its position in the list.
                                    usb = Utils.getUSB_Device(curActivity, usb_p.ParamValue, usb_v.ParamValue);

                                    // lastIndexOf matches by equals against the devices just
                                    // listed. A saved device that is no longer attached is not
                                    // found and gives -1.
                                    edtUSBPoles.setSelection(devices.lastIndexOf(usb));
                                }
                            } catch (Exception ex) {
                                ex.fillInStackTrace();
                            }


                            break;
                        case "SERIAL":
                            vwUSBPoles.setVisibility(View.GONE);
                            vwSerialPoles.setVisibility(View.VISIBLE);
                            vwSerialBaudrate.setVisibility(View.VISIBLE);

                            break;

                        default:
                            vwUSBPoles.setVisibility(View.GONE);
                            vwSerialPoles.setVisibility(View.GONE);
                            vwSerialBaudrate.setVisibility(View.GONE);
                            break;
                    }
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // reset() runs after the type listener is attached. The listener can then react to the
        // stored type that reset() selects and show the matching panels.
        reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_pole_setting, container, false);

        // Everything below needs the hosting activity. If it is missing, the helpers stay unset
        // and only a toast is shown.
        curActivity = (MyAppActivity) getActivity();

        if (curActivity != null) {

            curActivity.setTitle("Pole Display Settings");

            dlg = new DialogUtils(curActivity);

            // The database and helpers are created before SetupControls because its final reset()
            // reads parameters and lists USB devices straight away.
            myDB = hubDB.getInstance(curActivity);

            lcdUtil = new LCDUtil(curActivity);

            usbPoleConnections = new UsbPrintersConnections(curActivity);

            loadHeader_Controls(root);

            // control specific stuff
            SetupControls(root);

        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the display's USB link through LCDUtil, then closes the database. A failure while
        // closing the database is swallowed.
        lcdUtil.closePOLE_USB();

        try {
            myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the USB link while the screen is not in front. onResume reopens it with
        // iniPOLE_USB.
        lcdUtil.pausePOLE_USB();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the display's USB link each time the screen returns. This comes after onCreateView
        // has created lcdUtil.
        lcdUtil.iniPOLE_USB();
    }


    //SETS SCREEN PROPERTIES
    public void reset() {
        // Refills every spinner from the stored parameters: 90 (type), 91 and 92 (USB product and
        // vendor id), 93 (serial path) and 94 (baud rate). Any exception stops the refill
        // silently, leaving later spinners as they were.
        try {
            AppParam poletype = myDB.getAppParam("SYS", "SYS", 90);

            AppParam usb_p = myDB.getAppParam("SYS", "SYS", 91);
            AppParam usb_v = myDB.getAppParam("SYS", "SYS", 92);
            AppParam serial_path = myDB.getAppParam("SYS", "SYS", 93);
            AppParam baudrate = myDB.getAppParam("SYS", "SYS", 94);

            if (poletype != null) {
                // The list of type choices comes from the parameter's FieldDetails, split on ';'.
                // For example, "A;B;C" gives three entries, and ParamValue is then located among
                // them to set the selection.
                String[] types = poletype.FieldDetails.split(";");
                Utils.SetInputType(curActivity, spPoleTypes, types);

                int iPos = Utils.getIndex(types, poletype.ParamValue);
                spPoleTypes.setSelection(iPos);
            }

            UsbDevice usb = null;
            ArrayList<UsbDevice> devices = new ArrayList<UsbDevice>();
            // Built the same way as in the type listener, with a leading null entry so that no
            // device can be selected.
            devices.add(null);

            for (UsbConnection usbConnection : usbPoleConnections.getAllDevices()) {

                devices.add(usbConnection.getDevice());
            }

            spUsbDevices adapter = new spUsbDevices(curActivity, R.layout.combo_item, R.id.txtTitle, devices);

            edtUSBPoles.setAdapter(adapter);

            if(usb_p != null && usb_v != null) {
                usb = Utils.getUSB_Device(curActivity, usb_p.ParamValue, usb_v.ParamValue);
                edtUSBPoles.setSelection(devices.lastIndexOf(usb));
            }

            List<File> FileList = new ArrayList<>();
            SerialPortFinder serialPortFinder = new SerialPortFinder();

            // A failure while scanning serial ports leaves an empty list, so the port spinner is
            // shown empty instead of aborting the reset.
            try {
                FileList = serialPortFinder.getAllDevices();
            } catch (Exception e) {
            }

            spFileAdapter spPath_adapter = new spFileAdapter(curActivity, R.layout.combo_item, R.id.txtTitle, FileList);
            edtSerialPoles.setAdapter(spPath_adapter);

            if (serial_path != null) {
                // The stored path is looked up in the scanned port list through Utils.getIndex,
                // which ties the selection to the ports present now.
                int path_pos = Utils.getIndex(FileList, serial_path.ParamValue);
                edtSerialPoles.setSelection(path_pos);
            }

            if (baudrate != null) {
                // Baud rates follow the same pattern as the type spinner: the choices come from
                // FieldDetails split on ';', and the stored ParamValue picks the selection.
                String[] baudrates = baudrate.FieldDetails.split(";");
                Utils.SetInputType(curActivity, edtSerialBaudrate, baudrates);

                int iPos = Utils.getIndex(baudrates, baudrate.ParamValue);
                edtSerialBaudrate.setSelection(iPos);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
