/*
 * Lets the user view, edit and restore the barcode scanner settings, which are stored as
 * application parameters 20 to 28 under the "SYS"/"SYS" keys. onCreateView finds the host
 * activity, makes sure it has a dialog helper, opens the database and calls SetupControls, which
 * binds the widgets and handlers and then calls reset to fill them from the stored parameters.
 * Saving reads every control and writes the parameters one at a time, stopping at the first failed
 * write. Resetting copies parameters 20 to 29 from the bundled db/coredb.xml asset into the
 * database, then reloads the controls once the success dialog ends. The formats field opens a
 * checklist whose ticks are rebuilt from the field's text on every open.
 */
package za.co.melsania.genesissystems.views.ui.scannersettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import java.io.InputStream;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionCheckListenerCallback;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class ScannerSettingsFragment extends CoreFragment {

    /**
     * Barcode format names offered in the checklist; their order fixes the index used in
     * checked_formats and the order names take in the saved comma-separated string.
     */
    final String[] import_formats = {"EAN13", "CODE39", "CODE128", "CODE93", "QR", "EAN8", "PDF417", "UPC_E", "UPC_A", "CODABAR", "DATAMATRIX"};
    /**
     * One flag per import_formats entry, at the same index; the flags are rebuilt from the text
     * field on each open, so the text field decides what starts ticked.
     */
    boolean[] checked_formats = new boolean[import_formats.length];

    private TextInputEditText edtFormats, edtScannerCaption, edtFocusDelay;
    private Switch swtContinuousScan, swtUseTerminalScanner, swtScannerOrientationLocked, swtScannerFlash, swtScannerSound;
    private Spinner spScannerType;

    private void onSaveClick(View v) {
        GeneralSave();
    }

    /**
     * Turns the comma-separated text of edtFormats into ticks, opens a multi-select list and
     * writes the user's choice back into the same field.
     */
    private void onFormatsClick(View v) {
        try {
            // Splits on commas with no trimming, and the names are then compared
            // case-insensitively, so "ean13,qr" ticks EAN13 at index 0 and QR at index 4; names
            // not in import_formats tick nothing.
            String[] parsed_formats = edtFormats.getText().toString().split(",");

            // Clears the flags left over from the last open, so a name removed from the text no
            // longer shows as ticked.
            Arrays.fill(checked_formats, false);

            for (int i = 0; i < checked_formats.length; i++) {
                for(String f_format :  parsed_formats){
                    // An empty field splits into one empty string, which this check skips, so
                    // nothing starts ticked.
                    if (!f_format.isEmpty()){
                        if (import_formats[i].equalsIgnoreCase(f_format)) {
                            checked_formats[i] = true;
                        }
                    }
                }
            }

            // The field's hint text is used as the list title; the flags and chosen indexes both
            // follow import_formats order.
            Utils.OpenCheckList(curActivity, edtFormats.getHint().toString(), import_formats, checked_formats, new ActionCheckListenerCallback() {
                    @Override
                    public void onActionComplete(boolean[] passChecked) {
                        checked_formats = passChecked;

                        // Rebuilds the field text in import_formats order, not click order;
                        // ticking QR then EAN13 gives "EAN13,QR", and ticking nothing gives an
                        // empty field.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < import_formats.length; i++) {
                            if (passChecked[i]) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }

                                sb.append(import_formats[i]);
                            }
                        }

                        edtFormats.setText(sb.toString());
                    }

                    @Override
                    public void onActionError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }
                }
            );
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    // Restores the scanner parameters (20-29) from the bundled core database definition
    private void onResetClick(View v) {

        // Try-with-resources closes the asset stream on every path; a missing asset or malformed
        // XML throws and is shown by the catch below.
        try (InputStream is = curActivity.getAssets().open("db/coredb.xml")) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            XPath xPath = XPathFactory.newInstance().newXPath();

            // Selects every RECORDS element under a DATABASE element anywhere in the document;
            // each element child of RECORDS names a table, and its element children are that
            // table's rows.
            String nodeName = "//DATABASE/RECORDS";
            NodeList nodeList = (NodeList) xPath.evaluate(nodeName, doc, XPathConstants.NODESET);

            for (int i = 0; i < nodeList.getLength(); i++) {
                NodeList innerNodes = nodeList.item(i).getChildNodes();

                for (int j = 0; j < innerNodes.getLength(); j++) {
                    Node node = innerNodes.item(j);

                    // Skips whitespace text and other non-element children so only table elements
                    // are processed.
                    if (node != null && node.getNodeType()==Node.ELEMENT_NODE) {
                        String tableName = node.getNodeName();

                        if (tableName != null) {
                            NodeList recNodes = node.getChildNodes();

                            for (int k = 0; k < recNodes.getLength(); k++) {
                                Node recNode = recNodes.item(k);
                                if (recNode==null || recNode.getNodeType()!=Node.ELEMENT_NODE)
                                    continue;
                                Element nodeElement = (Element) recNode;

                                // Only rows of the TEMP_PARAMS table are applied; rows of any
                                // other table are read and ignored.
                                switch (tableName) {
                                    case "TEMP_PARAMS":
                                        // Element.getAttribute returns an empty string for an
                                        // absent attribute, so a missing attribute overwrites the
                                        // stored field with "".
                                        String ParamNum = nodeElement.getAttribute("num");
                                        String ParamName = nodeElement.getAttribute("name");
                                        String ParamValue = nodeElement.getAttribute("value");
                                        String FieldType = nodeElement.getAttribute("fieldtype");
                                        String FieldDetails = nodeElement.getAttribute("fielddetails");
                                        String IsSystem = nodeElement.getAttribute("issystem");

                                        if (Utils.containsValue(new int[]{20, 21, 22, 23, 24, 25, 26, 27, 28, 29}, Utils.String2Int(ParamNum))) {
                                            // Overwrites the existing stored record rather than
                                            // inserting one; if getAppParam returns null, the
                                            // field assignments throw and the catch reports it, so
                                            // the rows after that point are not applied.
                                            AppParam _appParam = myDB.getAppParam("SYS", "SYS", Utils.String2Int(ParamNum));

                                            _appParam.ParamValue = ParamValue;
                                            _appParam.ParamName = ParamName;
                                            _appParam.FieldType = FieldType;
                                            _appParam.FieldDetails = FieldDetails;
                                            _appParam.IsSystem = IsSystem;

                                            myDB.updateAppParam(_appParam, "");
                                        }

                                        break;
                                }
                            }
                        }
                    }
                }
            }

            // Called only after every matching row has been written, the same as after a
            // successful save.
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            // Both outcomes call reset so the controls show the values just written, whether the
            // dialog closes normally or fails.
            curActivity.dlg.SuccessDialog("Reset complete.", new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    reset();
                }

                @Override
                public void onError(Throwable e) {
                    reset();
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
            ex.fillInStackTrace();
        }
    }

    /**
     * Case-insensitive match against the current user code; SetupControls uses it as the stream
     * predicate, and a null entry in the array would throw here.
     */
    public static boolean isCurrentUserCode(String user) {
        return user.equalsIgnoreCase(GENESIS.CURRENT_USERCODE);
    }

    /**
     * Writes parameters in the order 20, 24, 21, 22, 23, 25, 26, 27, 28; a failed write shows its
     * message and returns, and the writes before it are kept, so a part-save is possible.
     * Parameter 29 is never written here.
     */
    public void GeneralSave() {
        try {
            String FocusDelay = edtFocusDelay.getText().toString();
            String ScannerCaption = edtScannerCaption.getText().toString();
            // With no spinner selection an empty string is stored for parameter 20 after
            // StripCode.
            String ScannerType = spScannerType.getSelectedItem() != null ? spScannerType.getSelectedItem().toString() : "";
            // Switch states are stored as "Y" or "N", which reset reads back with a
            // case-insensitive compare against "Y".
            String ScannerFlash = swtScannerFlash.isChecked() ? "Y" : "N";
            String ScannerSound = swtScannerSound.isChecked() ? "Y" : "N";
            String ScannerOrientationLocked = swtScannerOrientationLocked.isChecked() ? "Y" : "N";
            String UseTerminalScanner = swtUseTerminalScanner.isChecked() ? "Y" : "N";
            String ContinuousScan = swtContinuousScan.isChecked() ? "Y" : "N";
            String Formats = edtFormats.getText().toString();

            // The spinner item is the text built from the lookup entries in reset, and StripCode
            // is applied to it before it is stored.
            if (!myDB.updateAppParam("SYS", "SYS", 20, Utils.StripCode(ScannerType))) {
                curActivity.dlg.ErrorDialog("Couldn't save Scanner Type. Please try again.");
                return;
            }

            if (!myDB.updateAppParam("SYS", "SYS", 24, ScannerCaption)) {
                curActivity.dlg.ErrorDialog("Couldn't save Scanner Caption. Please try again.");
                return;
            }

            if (!myDB.updateAppParam("SYS", "SYS", 21, ScannerFlash)) {
                curActivity.dlg.ErrorDialog("Couldn't save Scanner Flash. Please try again.");
                return;
            }

            if (!myDB.updateAppParam("SYS", "SYS", 22, ScannerSound)) {
                curActivity.dlg.ErrorDialog("Couldn't save Scanner Sound Effect. Please try again.");
                return;
            }

            if (!myDB.updateAppParam("SYS", "SYS", 23, ScannerOrientationLocked)) {
                curActivity.dlg.ErrorDialog("Couldn't save Scanner Orientation Locked. Please try again.");
                return;
            }

            if (!myDB.updateAppParam("SYS", "SYS", 25, FocusDelay)) {
                curActivity.dlg.ErrorDialog("Couldn't save Scanner Auto Focus Delay. Please try again.");
                return;
            }

            if (!myDB.updateAppParam("SYS", "SYS", 26, UseTerminalScanner)) {
                curActivity.dlg.ErrorDialog("Couldn't save Use Of Terminal Scanner. Please try again.");
                return;
            }

            if (!myDB.updateAppParam("SYS", "SYS", 27, ContinuousScan)) {
                curActivity.dlg.ErrorDialog("Couldn't save Continuous Scan. Please try again.");
                return;
            }

            if (!myDB.updateAppParam("SYS", "SYS", 28, Formats)) {
                curActivity.dlg.ErrorDialog("Couldn't save Barcode Formats. Please try again.");
                return;
            }

            // Reached only when all nine writes succeed.
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            curActivity.dlg.SuccessDialog("Scanner settings saved.");
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Needs myDB and curActivity already set, because it ends by calling reset, which reads the
     * database and uses the activity.
     */
    public void SetupControls(View view) {
        edtFormats = view.findViewById(R.id.edtFormats);
        spScannerType = view.findViewById(R.id.spScannerType);
        edtScannerCaption = view.findViewById(R.id.edtScannerCaption);
        swtScannerSound = view.findViewById(R.id.swtScannerSound);
        swtScannerFlash = view.findViewById(R.id.swtScannerFlash);
        swtScannerOrientationLocked = view.findViewById(R.id.swtScannerOrientationLocked);
        swtUseTerminalScanner = view.findViewById(R.id.swtUseTerminalScanner);
        swtContinuousScan = view.findViewById(R.id.swtContinuousScan);
        edtFocusDelay = view.findViewById(R.id.edtFocusDelay);

        Button btnOk = view.findViewById(R.id.btnOk_Scanner);
        btnOk.setOnClickListener(this::onSaveClick);
        edtFormats.setOnClickListener(this::onFormatsClick);
        Button btnReset = view.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(this::onResetClick);

        // The reset button is only shown when the current user is listed in GENESIS.bad_user
        boolean showReset = Arrays.stream(GENESIS.bad_user).anyMatch(ScannerSettingsFragment::isCurrentUserCode);

        if (showReset) {
            btnReset.setVisibility(View.VISIBLE);
        } else {
            btnReset.setVisibility(View.GONE);
        }

        // Fills the controls from the stored parameters once the handlers are attached.
        reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_scanner_settings, container, false);

        // getActivity is null when the fragment is not attached; the cast requires the host to be
        // a MyAppActivity.
        curActivity = (MyAppActivity) getActivity();

        if (curActivity != null) {
            curActivity.setTitle("Scanner Settings");

            // Creates the dialog helper on the activity only if it is missing, since every handler
            // in this screen reports through curActivity.dlg.
            if (curActivity.dlg == null) {
                curActivity.dlg = new DialogUtils(curActivity);
            }

            myDB = hubDB.getInstance(curActivity);

            loadHeader_Controls(view);
            SetupControls(view);
        } else {
            // In this branch no controls are bound and no handlers are set, so the screen shows
            // its layout with no behaviour.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Closes the database opened in onCreateView; any exception from close is caught and
            // ignored.
            myDB.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Loads parameters 20 to 28 into the controls; a control whose parameter is missing keeps
     * whatever it showed before, and any exception stops the load part-way.
     */
    public void reset() {
        try {
            AppParam _appParam_type = myDB.getAppParam("SYS", "SYS", 20);
            AppParam _appParam_scanner_flash = myDB.getAppParam("SYS", "SYS", 21);
            AppParam _appmdl_scanner_sound = myDB.getAppParam("SYS", "SYS", 22);
            AppParam _appParam_scanner_orientation = myDB.getAppParam("SYS", "SYS", 23);
            AppParam _appParam_scanner_caption = myDB.getAppParam("SYS", "SYS", 24);
            AppParam _appParam_focus_delay = myDB.getAppParam("SYS", "SYS", 25);
            AppParam _appParam_use_terminal_scanner = myDB.getAppParam("SYS", "SYS", 26);
            AppParam _appParam_continuous_scan = myDB.getAppParam("SYS", "SYS", 27);
            AppParam _appParam_scanner_formats = myDB.getAppParam("SYS", "SYS", 28);

            if (_appParam_scanner_formats != null) {
                Utils.SetInputType(edtFormats, _appParam_scanner_formats.FieldDetails);
                edtFormats.setText(_appParam_scanner_formats.ParamValue);
            }

            if (_appParam_scanner_caption != null) {
                Utils.SetInputType(edtScannerCaption, _appParam_scanner_caption.FieldDetails);
                edtScannerCaption.setText(_appParam_scanner_caption.ParamValue);
            }

            if (_appParam_focus_delay != null) {
                Utils.SetInputType(edtFocusDelay, _appParam_focus_delay.FieldDetails);
                edtFocusDelay.setText(_appParam_focus_delay.ParamValue);
            }

            if (_appParam_type != null) {
                // Uses the built-in lookup when FieldDetails is empty or starts with "Y"; entries
                // are separated by ";" and written as code=label, so the split below gives
                // "MLKIT=ML KIT" and "ZXING_E=Zxing Embedded".
                if (_appParam_type.FieldDetails.isEmpty() || _appParam_type.FieldDetails.startsWith("Y"))
                    _appParam_type.FieldDetails = "MLKIT=ML KIT;ZXING_E=Zxing Embedded";
                String[] sp_lookups = _appParam_type.FieldDetails.split(";");
                Utils.SetInputType(curActivity, spScannerType, sp_lookups);
                int index = Utils.getIndex(sp_lookups, _appParam_type.ParamValue);
                // Selects the entry whose position Utils.getIndex finds for the stored value.
                spScannerType.setSelection(index);
            }

            if (_appParam_use_terminal_scanner != null) {
                // Only "Y" in either case turns the switch on; "N", an empty string or any other
                // value turns it off.
                swtUseTerminalScanner.setChecked(_appParam_use_terminal_scanner.ParamValue.equalsIgnoreCase("Y"));
            }

            if (_appParam_scanner_flash != null) {
                swtScannerFlash.setChecked(_appParam_scanner_flash.ParamValue.equalsIgnoreCase("Y"));
            }

            if (_appmdl_scanner_sound != null) {
                swtScannerSound.setChecked(_appmdl_scanner_sound.ParamValue.equalsIgnoreCase("Y"));
            }

            if (_appParam_scanner_orientation != null) {
                swtScannerOrientationLocked.setChecked(_appParam_scanner_orientation.ParamValue.equalsIgnoreCase("Y"));
            }

            if (_appParam_continuous_scan != null) {
                swtContinuousScan.setChecked(_appParam_continuous_scan.ParamValue.equalsIgnoreCase("Y"));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
}
