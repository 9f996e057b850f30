package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import org.maplibre.android.MapLibre;
import org.maplibre.android.annotations.Marker;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ActionClickListener4;
import androidx.activity.result.ActivityResult;
import unnamed.CallableDispatcher;
import unnamed.MapReadyCallback;
import unnamed.ResultUtils;
import unnamed.ToolbarClickListener;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.DEBBalance;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * A map with pins: one target (a device or an authorization's last place), the branches
 * (ADD_STORE_MAKERS) and the debtors (ADD_DEBTOR_MAKERS) that have coordinates. With PICK_TYPE a
 * tap picks a place and hands it back (Status "0", LATITUDE, LONGITUDE); a debtor's pin opens its
 * details for editing, and with CREATE_NEW_DEBTOR a tap can start a new debtor there.
 */
public class MapActivity extends CoreActivity {

    // Map styles: OpenStreetMap's raster tiles, or a plain background when offline.
    private static final String[] STYLE_NAMES = {"Streets", "Plain"};
    private static final String STREETS = "{\"version\":8,\"sources\":{\"osm\":{\"type\":\"raster\",\"tileSize\":256,"
            + "\"tiles\":[\"https://tile.openstreetmap.org/{z}/{x}/{y}.png\"]}},\"layers\":[{\"id\":\"osm\",\"type\":\"raster\",\"source\":\"osm\"}]}";
    private static final String PLAIN = "{\"version\":8,\"sources\":{},\"layers\":[{\"id\":\"bg\",\"type\":\"background\","
            + "\"paint\":{\"background-color\":\"#E8E8E8\"}}]}";

    private MapView mapView;
    private MapLibreMap map;
    private boolean ADD_DEBTOR_MAKERS, ADD_STORE_MAKERS, CREATE_NEW_DEBTOR;
    private String PICK_TYPE = "", PICK_CODE = "", TARGET_NAME = "";
    private double TARGET_LAT, TARGET_LNG;
    private final Map<Long, DEBMaster> debtorPins = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Binding first: it makes the dialogs that show a map that cannot start.
            curActivity = this;
            if (myDB == null) myDB = hubDB.getInstance(curActivity);
            Binding();
            // MapView needs MapLibre set up before its layout is inflated.
            MapLibre.getInstance(this);
            setContentView(R.layout.activity_map);
            Bundle args = getIntent().getExtras();
            if (args != null) {
                ADD_DEBTOR_MAKERS = args.getBoolean("ADD_DEBTOR_MAKERS", false);
                ADD_STORE_MAKERS = args.getBoolean("ADD_STORE_MAKERS", false);
                CREATE_NEW_DEBTOR = args.getBoolean("CREATE_NEW_DEBTOR", false);
                PICK_TYPE = args.getString("PICK_TYPE", "");
                PICK_CODE = args.getString("PICK_CODE", "");
                TARGET_NAME = args.getString("TARGET_NAME", "");
                TARGET_LAT = Utils.String2Double(String.valueOf(args.get("TARGET_LAT")));
                TARGET_LNG = Utils.String2Double(String.valueOf(args.get("TARGET_LNG")));
            }
            Spinner spStyle = findViewById(R.id.spStyle);
            spStyle.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, STYLE_NAMES));
            spStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (map != null) LoadStyle(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            mapView = findViewById(R.id.mapView);
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(new MapReadyCallback(this));
        } catch (Throwable ex) {
            dlg.ErrorDialog(ex.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) mapView.onDestroy();
        super.onDestroy();
    }

    /** The map is ready: its style, then the pins. */
    public static void addMarkerImages(MapActivity activity, MapLibreMap map) {
        activity.map = map;
        activity.LoadStyle(0);
        map.setOnMarkerClickListener(activity::onPinClick);
        map.addOnMapClickListener(activity::onMapTap);
    }

    private void LoadStyle(int style) {
        map.setStyle(new Style.Builder().fromJson(style == 0 ? STREETS : PLAIN), loaded -> AddPins());
    }

    private void AddPins() {
        map.clear();
        debtorPins.clear();
        LatLng target = null;
        if (!TARGET_NAME.isEmpty() || TARGET_LAT != 0 || TARGET_LNG != 0) {
            target = new LatLng(TARGET_LAT, TARGET_LNG);
            map.addMarker(new MarkerOptions().position(target).title(TARGET_NAME));
        }
        if (ADD_STORE_MAKERS && GENESIS.CurrentProfile != null) {
            for (SysBranch branch : myDB.getSysBranches(GENESIS.CurrentProfile.CO)) {
                LatLng place = Place(branch.Latitude, branch.Longitude);
                if (place != null) map.addMarker(new MarkerOptions().position(place).title(branch.BRName).snippet(branch.Branch));
            }
        }
        if (ADD_DEBTOR_MAKERS && GENESIS.CurrentProfile != null) {
            if (ACCDB == null) ACCDB = accountDB.getInstance(curActivity);
            for (DEBMaster debtor : ACCDB.searchDEBMasters(false, GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "", "", "", "",
                    new String[]{}, new String[]{}, 0, "", 0, 0)) {
                LatLng place = Place(debtor.Latitude, debtor.Longitude);
                if (place != null) {
                    Marker pin = map.addMarker(new MarkerOptions().position(place).title(debtor.Name).snippet(debtor.Account));
                    debtorPins.put(pin.getId(), debtor);
                }
            }
        }
        if (target != null) map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));
    }

    private static LatLng Place(String latitude, String longitude) {
        double lat = Utils.String2Double(latitude), lng = Utils.String2Double(longitude);
        return lat == 0 && lng == 0 ? null : new LatLng(lat, lng);
    }

    private boolean onPinClick(Marker pin) {
        DEBMaster debtor = debtorPins.get(pin.getId());
        if (debtor == null) return false;
        PinDialog(pin.getPosition(), debtor, pin);
        return true;
    }

    private boolean onMapTap(LatLng point) {
        if (!PICK_TYPE.isEmpty() || CREATE_NEW_DEBTOR) {
            PinDialog(point, null, null);
            return true;
        }
        return false;
    }

    /** A pin's dialog: hand the place back (picking), edit its debtor, or start a new debtor. */
    private void PinDialog(LatLng point, DEBMaster debtor, Marker pin) {
        GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_edit_map_pin);
        TextView lblMessage = dialog.findViewById(R.id.lblMessage);
        Button button = dialog.findViewById(R.id.button);
        Button btn2 = dialog.findViewById(R.id.btn2);
        Button btnNewDebtor = dialog.findViewById(R.id.btnNewDebtor);
        String place = Utils.format2Decimal(point.getLatitude()) + ", " + Utils.format2Decimal(point.getLongitude());
        lblMessage.setText(Utils.fromHtml(debtor != null ? "<b>" + debtor.Name + "</b><br>" + place : (PICK_CODE.isEmpty() ? "" : "<b>" + PICK_CODE + "</b><br>") + place));
        button.setText(Utils.fromHtml(debtor != null ? "Edit" : "Use This Place"));
        button.setVisibility(debtor != null || !PICK_TYPE.isEmpty() ? View.VISIBLE : View.GONE);
        if (debtor != null) {
            View.OnClickListener edit = new ActionClickListener4(this, debtor, pin, (byte) 11);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                edit.onClick(v);
            });
        } else {
            button.setOnClickListener(v -> {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                intent.putExtra("PICK_TYPE", PICK_TYPE);
                intent.putExtra("PICK_CODE", PICK_CODE);
                intent.putExtra("LATITUDE", point.getLatitude());
                intent.putExtra("LONGITUDE", point.getLongitude());
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        }
        btn2.setText(Utils.fromHtml("Close"));
        btn2.setOnClickListener(v -> dialog.dismiss());
        btnNewDebtor.setText(Utils.fromHtml("New Debtor"));
        btnNewDebtor.setVisibility(CREATE_NEW_DEBTOR && debtor == null ? View.VISIBLE : View.GONE);
        btnNewDebtor.setOnClickListener(v -> {
            dialog.dismiss();
            DEBMaster created = new DEBMaster();
            created.CO = GENESIS.CurrentProfile.CO;
            created.Branch = GENESIS.CurrentProfile.BRANCH;
            created.Status = "A";
            created.Latitude = String.valueOf(point.getLatitude());
            created.Longitude = String.valueOf(point.getLongitude());
            EditDebtor(created, null);
        });
        dialog.show();
    }

    public static void editDebtorFromMarker(MapActivity activity, DEBMaster debtor, Marker pin, View view) {
        activity.EditDebtor(debtor, pin);
    }

    /** The debtor's details: each field opens its keyboard, the button saves. */
    private void EditDebtor(DEBMaster debtor, Marker pin) {
        GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_edit_debtor_map);
        int[] ids = {R.id.txtPostCode, R.id.txtLicenseNo, R.id.txtLicenseDesc, R.id.txtLicenseExpDate, R.id.txtLimit, R.id.txtSellPlus,
                R.id.txtSellMinus, R.id.txtCostPlus, R.id.txtTradeName, R.id.txtCRMAccNo, R.id.txtBeesAccountID, R.id.txtLongitude,
                R.id.txtLatitude, R.id.txtContact, R.id.txtName, R.id.txtEmail, R.id.txtIDno, R.id.txtRegNo, R.id.txtVATNo,
                R.id.txtAddress1, R.id.txtAddress2, R.id.txtAccount, R.id.txtAddress3, R.id.txtAddress4};
        String[] values = {debtor.BusPostCode, debtor.LicenseNo, debtor.LicenseDescription, debtor.LicenseExpDate, Utils.format2Decimal(debtor.CreditLimit),
                Utils.format2Decimal(debtor.SellPlus), Utils.format2Decimal(debtor.SellMinus), Utils.format2Decimal(debtor.CostPlus), debtor.TradeName,
                debtor.CRMAccNo, debtor.BeesAccountID, debtor.Longitude, debtor.Latitude, debtor.Contact, debtor.Name, debtor.Email, debtor.IdNo,
                debtor.CORegNo, debtor.VATNumber, debtor.BusAddress1, debtor.BusAddress2, debtor.Account, debtor.BusAddress3, debtor.BusAddress4};
        TextInputEditText[] fields = new TextInputEditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            fields[i] = dialog.findViewById(ids[i]);
            fields[i].setText(values[i]);
            fields[i].setOnClickListener(new ToolbarClickListener(this, fields[i], (byte) i));
        }
        TextInputEditText txtCellNo = dialog.findViewById(R.id.txtCellNo);
        txtCellNo.setText(debtor.CellPhone);
        txtCellNo.setOnClickListener(v -> Keyboard(txtCellNo, false));
        fields[21].setEnabled(debtor.Account.isEmpty());
        dialog.findViewById(R.id.button).setOnClickListener(v -> {
            String[] text = new String[fields.length];
            for (int i = 0; i < fields.length; i++) text[i] = ResultUtils.textOf(fields[i]).trim();
            if (text[21].isEmpty()) {
                fields[21].setError("Please enter an account.");
                return;
            }
            if (text[14].isEmpty()) {
                fields[14].setError("Please enter a name.");
                return;
            }
            debtor.BusPostCode = text[0];
            debtor.LicenseNo = text[1];
            debtor.LicenseDescription = text[2];
            debtor.LicenseExpDate = text[3];
            debtor.CreditLimit = Utils.String2Double(text[4]);
            debtor.SellPlus = Utils.String2Double(text[5]);
            debtor.SellMinus = Utils.String2Double(text[6]);
            debtor.CostPlus = Utils.String2Double(text[7]);
            debtor.TradeName = text[8];
            debtor.CRMAccNo = text[9];
            debtor.BeesAccountID = text[10];
            debtor.Longitude = text[11];
            debtor.Latitude = text[12];
            debtor.Contact = text[13];
            debtor.Name = text[14];
            debtor.Email = text[15];
            debtor.IdNo = text[16];
            debtor.CORegNo = text[17];
            debtor.VATNumber = text[18];
            debtor.BusAddress1 = text[19];
            debtor.BusAddress2 = text[20];
            debtor.Account = text[21].toUpperCase();
            debtor.BusAddress3 = text[22];
            debtor.BusAddress4 = text[23];
            debtor.CellPhone = ResultUtils.textOf(txtCellNo).trim();
            dialog.dismiss();
            SaveDebtor(debtor);
        });
        dialog.show();
    }

    private void SaveDebtor(DEBMaster debtor) {
        dlg.StatusView(true, "Saving <b>" + debtor.Account + "</b>...");
        new ObservableFromCallable<Object>(new CallableDispatcher(this, debtor, (byte) 13)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object result) {
                        dlg.StatusView(false, "");
                        SparseArray<String> map = (SparseArray<String>) result;
                        if (Utils.Number_Map_String(map, 0).equals("0")) {
                            dlg.SuccessDialog(Utils.Number_Map_String(map, 1));
                            AddPins();
                        } else {
                            dlg.ErrorDialog(Utils.Number_Map_String(map, 1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Saves the debtor here and on the server. */
    public static Object saveDebtor(MapActivity activity, DEBMaster debtor) {
        SparseArray<String> result = new SparseArray<>();
        try {
            if (activity.ACCDB == null) activity.ACCDB = accountDB.getInstance(activity);
            Date now = new Date();
            debtor.DTODate = GENESIS.dateFormat().format(now);
            debtor.DTOTime = GENESIS.timeFormat.format(now);
            debtor.DTOUser = GENESIS.CURRENT_USERCODE;
            debtor.DTOMacID = GENESIS.DEVICE_ID;
            if (!activity.ACCDB.updateDEBMaster(debtor)) {
                result.put(0, "X-NULL");
                result.put(1, "Couldn't save the debtor. Please try again.");
                return result;
            }
            result = GENESIS.connection.UpdateDebtor(debtor.CO, debtor.Branch, debtor, new DEBBalance(), new ArrayList<>(), new ArrayList<>());
        } catch (Exception ex) {
            ResultUtils.putError(ex, result, 0, "E-0006", 1);
        }
        return result;
    }

    public static void ignoreActivityResult(ActivityResult result) {
    }

    private void Keyboard(TextInputEditText field, boolean number) {
        ActionListenerCallback callback = new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> result) {
                if (Utils.Number_Map_String(result, 0).equals("0")) field.setText(Utils.Number_Map_String(result, 2));
            }

            @Override
            public void onActionError(Throwable e) {
                dlg.ErrorDialog(e.getMessage());
            }
        };
        if (number) {
            Utils.OpenNumberKeyboard(curActivity, 20, String.valueOf(field.getHint()), true, Utils.String2Double(ResultUtils.textOf(field)), callback);
        } else {
            Utils.OpenFullKeyboard(curActivity, field, true, callback);
        }
    }

    // The field keyboards of the debtor's details (ToolbarClickListener).
    public static void openPostCodeKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openLicenseNoKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openLicenseDescKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openCreditLimitKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, true); }
    public static void openSellPlusKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, true); }
    public static void openSellMinusKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, true); }
    public static void openCostPlusKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, true); }
    public static void openTradeNameKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openCrmAccountKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openExternalAccountKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openLongitudeKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, true); }
    public static void openLatitudeKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, true); }
    public static void openContactKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openIdentityKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openEmailKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openIdNoKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openRegNoKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openVatKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openAddress1Keyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openAddress2Keyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openAddress3Keyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openAddress4Keyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }
    public static void openAccountKeyboard(MapActivity a, TextInputEditText f, View v) { a.Keyboard(f, false); }

    public static void openLicenseExpDatePicker(MapActivity activity, TextInputEditText field, View view) {
        Utils.OpenDatePicker(activity.curActivity, "License", "Expiry date", new Date(), new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> result) {
                if (Utils.Number_Map_String(result, 0).equals("0")) field.setText(Utils.Number_Map_String(result, 2));
            }

            @Override
            public void onActionError(Throwable e) {
                activity.dlg.ErrorDialog(e.getMessage());
            }
        });
    }
}
