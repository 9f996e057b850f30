/*
 * Screen for editing six camera and photo parameters stored as SYS/SYS application parameters 50
 * to 55: camera type, compress switch, max file size, compress quality, width and height.
 * onCreateView sets the activity, dialog helper and database before SetupControls binds the
 * widgets and calls reset to fill them from stored values. Saving writes the six values in order
 * and re-runs GENESIS.ini when all succeed. Resetting copies the defaults for the same numbers
 * from the bundled db/coredb.xml asset into the database, re-runs GENESIS.ini and reloads the
 * form.
 */
package za.co.melsania.genesissystems.views.ui.camerasettings;

import android.content.res.AssetManager;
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

import unnamed.SettingsClickListener;
import unnamed.SettingsFilter;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class CameraSettingsFragment extends CoreFragment {
    private TextInputEditText edtCompressQuality;
    private TextInputEditText edtImageHeight;
    private TextInputEditText edtImageWidth;
    private TextInputEditText edtMaxFileSize;
    private Spinner spCameraTypes;
    private Switch swtPhotoCompress;

    /**
     * Case-insensitive match against GENESIS.CURRENT_USERCODE; a null usercode throws
     * NullPointerException.
     */
    private static boolean isCurrentUser(String usercode) {
        return usercode.equalsIgnoreCase(GENESIS.CURRENT_USERCODE);
    }

    private void saveFromButton(View v) {
        GeneralSave();
    }

    /**
     * Restores parameters 50 to 55 from the asset file. Any parse, XPath or database failure lands
     * in the catch below and is shown as an error dialog; rows updated before the failure stay
     * updated.
     */
    private void resetFromButton(View v) {
        try {
            AssetManager mgr = this.curActivity.getAssets();
            Document doc;
            // try-with-resources closes the asset stream as soon as the DOM is built, before the
            // tree is walked.
            try (InputStream is = mgr.open("db/coredb.xml")) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                doc = builder.parse(is);
            }
            XPathFactory xPathfactory = XPathFactory.newInstance();
            XPath xpath = xPathfactory.newXPath();
            // Selects every RECORDS element under a DATABASE element; each child element names a
            // table, and its own child elements are the rows.
            XPathExpression expr = xpath.compile("//DATABASE/RECORDS");
            NodeList table = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
            for (int xx = 0; xx < table.getLength(); xx++) {
                NodeList fields = table.item(xx).getChildNodes();
                for (int yy = 0; yy < fields.getLength(); yy++) {
                    Node parm = fields.item(yy);
                    // Text and whitespace nodes between tags are skipped.
                    if (parm != null && parm.getNodeType() == Node.ELEMENT_NODE) {
                        String strTagName = parm.getNodeName();
                        if (strTagName != null) {
                            NodeList fields1 = parm.getChildNodes();
                            for (int ww = 0; ww < fields1.getLength(); ww++) {
                                Node recs = fields1.item(ww);
                                if (recs != null && recs.getNodeType() == Node.ELEMENT_NODE) {
                                    Element rcd = (Element) recs;
                                    // Only rows of the TEMP_PARAMS table are used; rows of other
                                    // tables are walked but ignored.
                                    if (strTagName.equals("TEMP_PARAMS")) {
                                        // Under the DOM getAttribute contract, an attribute
                                        // missing from a row reads as an empty string.
                                        int num = Utils.String2Int(rcd.getAttribute("num"));
                                        String name = rcd.getAttribute("name");
                                        String value = rcd.getAttribute("value");
                                        String fieldType = rcd.getAttribute("fieldtype");
                                        String fieldDetails = rcd.getAttribute("fielddetails");
                                        String isSystem = rcd.getAttribute("issystem");
                                        // Only the six camera numbers are restored, so defaults in
                                        // the file for other parameters leave the database
                                        // untouched. The stored row is read and then overwritten
                                        // field by field, so a row for each of these numbers must
                                        // already exist.
                                        if (Utils.containsValue(new int[]{50, 51, 52, 53, 54, 55}, num)) {
                                            AppParam param = myDB.getAppParam("SYS", "SYS", num);
                                            param.ParamValue = value;
                                            param.ParamName = name;
                                            param.FieldType = fieldType;
                                            param.FieldDetails = fieldDetails;
                                            param.IsSystem = isSystem;
                                            myDB.updateAppParam(param, "");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Re-run after the database update with the current app id and module, as is also done
            // after a successful save.
            GENESIS.ini(this.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
            // Both ways of closing the dialog reload the form from the database, so the restored
            // values appear.
            this.curActivity.dlg.SuccessDialog("Reset complete.", new DialogUtils.DialogListenerCallback() {
                @Override // za.co.melsania.genesissystems.widgets.DialogUtils.DialogListenerCallback
                public void onClose() {
                    CameraSettingsFragment.this.reset();
                }

                @Override // za.co.melsania.genesissystems.widgets.DialogUtils.DialogListenerCallback
                public void onError(Throwable e) {
                    CameraSettingsFragment.this.reset();
                }
            });
        } catch (Exception e) {
            this.curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
        }
    }

    /**
     * Static hooks that forward a click to the save or reset handler; SetupControls registers
     * SettingsClickListener with selectors 0 and 1 for the two buttons.
     */
    public static void saveClicked(CameraSettingsFragment fragment, View v) {
        fragment.saveFromButton(v);
    }

    public static void resetClicked(CameraSettingsFragment fragment, View v) {
        fragment.resetFromButton(v);
    }

    /**
     * Exposes the private usercode check to other classes.
     */
    public static boolean isCurrentUserCode(String usercode) {
        return isCurrentUser(usercode);
    }

    /**
     * Reads all six widgets first, then writes parameters 50 to 55 in order and stops at the first
     * write that returns false. Earlier writes are not undone: a failure at 53 leaves 50 to 52
     * saved with the new values and 53 to 55 unchanged. GENESIS.ini runs only when all six writes
     * succeed.
     */
    public void GeneralSave() {
        try {
            // requireNonNull turns a null Editable into a NullPointerException, which the catch
            // reports through its message.
            String imageHeight = Objects.requireNonNull(this.edtImageHeight.getText()).toString();
            String imageWidth = Objects.requireNonNull(this.edtImageWidth.getText()).toString();
            String compressQuality = Objects.requireNonNull(this.edtCompressQuality.getText()).toString();
            String maxFileSize = Objects.requireNonNull(this.edtMaxFileSize.getText()).toString();
            // With nothing selected an empty string goes to Utils.StripCode; what is stored is
            // StripCode's result, not the raw spinner text.
            String cameraType = Utils.StripCode(this.spCameraTypes.getSelectedItem() == null ? "" : this.spCameraTypes.getSelectedItem().toString());
            // Stored as "Y" or "N"; reset turns the switch on only for "Y" in any case, so the
            // value round-trips.
            String photoCompress = this.swtPhotoCompress.isChecked() ? "Y" : "N";

            if (!this.myDB.updateAppParam("SYS", "SYS", 50, cameraType)) {
                this.curActivity.dlg.ErrorDialog("Couldn't save Camera Type. Please try again.");
                return;
            } else if (!this.myDB.updateAppParam("SYS", "SYS", 51, photoCompress)) {
                this.curActivity.dlg.ErrorDialog("Couldn't save Compress Image. Please try again.");
                return;
            } else if (!this.myDB.updateAppParam("SYS", "SYS", 52, maxFileSize)) {
                this.curActivity.dlg.ErrorDialog("Couldn't save Image Max File Size. Please try again.");
                return;
            } else if (!this.myDB.updateAppParam("SYS", "SYS", 53, compressQuality)) {
                this.curActivity.dlg.ErrorDialog("Couldn't save Image Quality. Please try again.");
                return;
            } else if (!this.myDB.updateAppParam("SYS", "SYS", 54, imageWidth)) {
                this.curActivity.dlg.ErrorDialog("Couldn't save Image Width. Please try again.");
                return;
            } else if (!this.myDB.updateAppParam("SYS", "SYS", 55, imageHeight)) {
                this.curActivity.dlg.ErrorDialog("Couldn't save Image Height. Please try again.");
                return;
            } else {
                GENESIS.ini(this.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
                this.curActivity.dlg.SuccessDialog("Camera settings saved.");
            }
        } catch (Exception e) {
            this.curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Binds the widgets and wires both buttons, then calls reset, so myDB and curActivity must
     * already be set; onCreateView sets them first.
     */
    public void SetupControls(View v) {
        this.spCameraTypes = (Spinner) v.findViewById(R.id.spCameraTypes);
        this.edtCompressQuality = (TextInputEditText) v.findViewById(R.id.edtCompressQuality);
        this.edtMaxFileSize = (TextInputEditText) v.findViewById(R.id.edtMaxFileSize);
        Button btnSave = (Button) v.findViewById(R.id.btnOkImageParam);
        this.edtImageHeight = (TextInputEditText) v.findViewById(R.id.edtImageHeight);
        this.edtImageWidth = (TextInputEditText) v.findViewById(R.id.edtImageWidth);
        this.swtPhotoCompress = (Switch) v.findViewById(R.id.swtPhotoCompress);
        btnSave.setOnClickListener(new SettingsClickListener(this, (byte) 0));

        Button btnReset = (Button) v.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new SettingsClickListener(this, (byte) 1));

        // The reset button is visible only when at least one entry of GENESIS.bad_user matches
        // SettingsFilter with selector 2; otherwise it is removed from the layout with GONE.
        if (Arrays.stream(GENESIS.bad_user).anyMatch(new SettingsFilter((byte) 2))) {
            btnReset.setVisibility(View.VISIBLE);
        } else {
            btnReset.setVisibility(View.GONE);
        }
        reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_camera_settings, container, false);
        this.curActivity = (MyAppActivity) getActivity();
        // getActivity returns null when the fragment is not attached; then a toast is shown and
        // the inflated view is returned without binding the controls or opening the database.
        if (this.curActivity != null) {
            this.curActivity.setTitle("Camera Settings");
            // The dialog helper and the database must exist before SetupControls runs, because it
            // ends in reset, which reads from myDB.
            this.curActivity.dlg = new DialogUtils(this.curActivity);
            this.myDB = hubDB.getInstance(this.curActivity);
            loadHeader_Controls(rootView);
            SetupControls(rootView);
            return rootView;
        }
        Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes the database handle taken in onCreateView; any exception while closing is
            // caught so onDestroy completes.
            this.myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Loads parameters 50 to 55 and fills each control only when its row exists; a missing row
     * leaves that control as it was. An exception stops the fill at that point and leaves later
     * controls unfilled.
     */
    public void reset() {
        try {
            AppParam pid1 = this.myDB.getAppParam("SYS", "SYS", 50);
            AppParam pid2 = this.myDB.getAppParam("SYS", "SYS", 51);
            AppParam pid3 = this.myDB.getAppParam("SYS", "SYS", 52);
            AppParam pid4 = this.myDB.getAppParam("SYS", "SYS", 53);
            AppParam pid5 = this.myDB.getAppParam("SYS", "SYS", 54);
            AppParam pid6 = this.myDB.getAppParam("SYS", "SYS", 55);
            if (pid5 != null) {
                // The row's FieldDetails sets the field's input type before its value is written.
                Utils.SetInputType(this.edtImageWidth, pid5.FieldDetails);
                this.edtImageWidth.setText(pid5.ParamValue);
            }
            if (pid6 != null) {
                Utils.SetInputType(this.edtImageHeight, pid6.FieldDetails);
                this.edtImageHeight.setText(pid6.ParamValue);
            }
            if (pid4 != null) {
                Utils.SetInputType(this.edtCompressQuality, pid4.FieldDetails);
                this.edtCompressQuality.setText(pid4.ParamValue);
            }
            if (pid3 != null) {
                Utils.SetInputType(this.edtMaxFileSize, pid3.FieldDetails);
                this.edtMaxFileSize.setText(pid3.ParamValue);
            }
            if (pid1 != null) {
                // For camera type, FieldDetails holds the options separated by semicolons, so
                // "A;B;C" gives three spinner entries; the stored value is then found in that list
                // with Utils.getIndex to pick the selection.
                String[] vlst = pid1.FieldDetails.split(";");
                Utils.SetInputType(this.curActivity, this.spCameraTypes, vlst);
                int idx = Utils.getIndex(vlst, pid1.ParamValue);
                this.spCameraTypes.setSelection(idx);
            }
            if (pid2 != null) {
                // On only when the stored value is "Y" in any case; any other value, including
                // "N", leaves the switch off.
                this.swtPhotoCompress.setChecked(pid2.ParamValue.equalsIgnoreCase("Y"));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
