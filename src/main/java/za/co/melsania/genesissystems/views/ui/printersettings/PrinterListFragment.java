/*
 * Lists the current company's configured peripherals page by page in a horizontal list, and edits
 * them in a dialog. onCreateView creates the helpers and starts a background job. That job reloads
 * parameters when needed, then posts view binding to the main thread, which loads page 1. Every
 * reload goes through RefreshMethod: it queries on an IO thread, then rebuilds the adapter, the
 * page buttons and the empty view on the main thread. The shared fields last_page and query decide
 * what each reload shows. A search resets to page 1, while save, delete and swipe re-run last_page
 * with the same query.
 */
package za.co.melsania.genesissystems.views.ui.printersettings;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.control.printers.bluetooth.BluetoothConnection;
import za.co.melsania.genesissystems.control.printers.bluetooth.BluetoothPrintersConnections;
import za.co.melsania.genesissystems.control.printers.usb.UsbConnection;
import za.co.melsania.genesissystems.control.printers.usb.UsbPrintersConnections;
import za.co.melsania.genesissystems.control.serialports.SerialPortFinder;
import za.co.melsania.genesissystems.model.DevPeripheral;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerPrintDeviceAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spBTDevices;
import za.co.melsania.genesissystems.widgets.adapter.spFileAdapter;
import za.co.melsania.genesissystems.widgets.adapter.spUsbDevices;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Each RefreshMethod result replaces the adapter and every page button. The click handlers
 * therefore always belong to the page list that created them.
 */
public class PrinterListFragment extends CoreFragment {
    // Results Area
    private TextInputEditText edtWords;
    private RecyclerView listDoc;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shown instead of listDoc when a page is empty or fails to bind. loadEmpty_Controls assigns
     * it, and ShowRecords uses it on every result, so it must be bound before the first
     * RefreshMethod.
     */
    private View EmptyView;
    /**
     * Receives the fixed "No peripheral found." text each time ShowRecords runs.
     */
    private TextView MessageEmpty;
    TextView txtFooter;
    /**
     * Row that holds the page buttons. ShowPagination empties it on every result before drawing
     * new buttons.
     */
    private LinearLayout vwPager;
    /**
     * Number of rows requested per page from searchPeripherals.
     */
    final int page_max = 10;

    /**
     * Created in onCreateView. Its static Bluetooth permission helpers are called from the edit
     * dialog.
     */
    MyPrinter mPRINT;

    LOCAL_SESSION session;

    RecyclerPrintDeviceAdapter objAdapter;

    /**
     * Backing list for the Bluetooth spinner. Each rebuild puts a null placeholder at index 0, so
     * real devices start at index 1 and "no device" is the default selection.
     */
    private List<BluetoothDevice> cachedBTDevices = new ArrayList<>();
    /**
     * Backing list for the USB spinner. It follows the same rule: a null placeholder comes first,
     * then the devices that getAllList reports.
     */
    private List<UsbDevice> cachedUSBDevices = new ArrayList<>();

    /**
     * Both connection helpers are created in onCreateView. The edit dialog and
     * onRequestPermissionsResult read them, so they are null if the activity was missing at
     * creation.
     */
    UsbPrintersConnections usbPrintersConnections;
    BluetoothPrintersConnections btPrintersConnections;

    /**
     * Page of the most recent request. Swipe, save and delete reload this page, so the user stays
     * where they were instead of jumping back to page 1.
     */
    int last_page = 1;
    /**
     * Search text passed to searchPeripherals. Only the Enter/search key and the search keyboard
     * change it, and page changes keep it.
     */
    String query = "";
    //----- CONSTRUCTOR
    public PrinterListFragment() {
    }

    // Results
    private void RefreshMethod(int NEW_PAGE) {
        // Recorded before the load starts. A save or delete that finishes in the meantime
        // therefore reloads the page that was requested, not an older one.
        last_page = NEW_PAGE;

        //----- Process asynchron tasks
        //--- show updating mesage
        curActivity.dlg.StatusView(true,"Loading records...");

        // loadPeripheralPage runs on an IO thread so the database call does not block the UI. The
        // observer runs on the main thread because it changes views. The single emitted list
        // reaches onNext, which also sets up the row actions.
        new ObservableFromCallable(() -> loadPeripheralPage(NEW_PAGE)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DevPeripheral>>() {
                    @Override
                    public void onComplete() {
                        // nothing to do here
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Reports errors from the callable. loadPeripheralPage catches its own
                        // exceptions, so a failed query normally arrives in onNext as an empty
                        // list rather than here.
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onNext(List<DevPeripheral> result) {
                        // Hides the "Loading records..." status shown at the start of
                        // RefreshMethod.
                        curActivity.dlg.StatusView(false, "");
                        try {
                            //show pagination
                            ShowPagination(NEW_PAGE, result);

                            // A new adapter is built for every page. The positions the click
                            // listener receives are indexes into this page's result, not into the
                            // whole table.
                            objAdapter = new RecyclerPrintDeviceAdapter(result);
                            listDoc.setAdapter(objAdapter);
                            objAdapter.setOnClickListener(new RecyclerPrintDeviceAdapter.ClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {}

                                @Override
                                public void onEditClick(View view, int position) {
                                    // Edit passes the row as the existing record, so
                                    // saveDeviceClick writes into that object and the update keeps
                                    // its identity.
                                    DevPeripheral OBJ = result.get(position);
                                    if (OBJ != null) {
                                        try {
                                            EditItem(OBJ, null);
                                        } catch (Exception e) {
                                            curActivity.dlg.ErrorDialog(e.getMessage());
                                        }
                                    }
                                }
                                @Override
                                public void onDuplicateClick(View view, int position) {
                                    // Duplicate passes the row only as a template. EditItem copies
                                    // its settings but leaves code and sequence blank. Because the
                                    // record argument is null, the save builds a new peripheral.
                                    DevPeripheral OBJ = result.get(position);
                                    if (OBJ != null) {
                                        try {
                                            EditItem(null, OBJ);
                                        } catch (Exception e) {
                                            curActivity.dlg.ErrorDialog(e.getMessage());
                                        }
                                    }
                                }
                                @Override
                                public void onDeleteClick(View view, int position) {
                                    // Deletes by recID straight away, on the main thread and
                                    // without a confirmation step. It then reloads last_page with
                                    // the current query, so the removed row disappears from the
                                    // same page.
                                    DevPeripheral OBJ = objAdapter.getItem(position);
                                    myDB.deletePeripheral(OBJ.recID);
                                    RefreshMethod(last_page);
                                }

                                @Override
                                public void onMovedItem(int from, int to) {}
                            });

                            // An empty page shows EmptyView and its message instead of the list.
                            // For example, a search that matches nothing lands here with isEmpty()
                            // true.
                            ShowRecords(!result.isEmpty());
                        } catch (Exception ex) {
                            // Any exception while binding hides the list and shows the empty
                            // message, then reports the error text.
                            ShowRecords(false);
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }
                    @Override
                    public void onSubscribe(Disposable d) {}
                });
    }
    /**
     * Draws the footer and the page buttons for page P. Trace with 5 pages and P=3: "<<", Page 2,
     * Page 3 (accent, no action), Page 4, ">>". On P=1 there is no "<<" and no previous button. On
     * P=5 there is no next button and no ">>". With one page only the footer is drawn.
     */
    private void ShowPagination(int P, List<DevPeripheral> result) {
        //ui page buttons
        if (myDB.TOTAL_PAGES > 0) {
            // The footer shows the database helper's PAGE_NUM over TOTAL_PAGES, such as 3/5. These
            // helper fields are read as they stand when the result arrives, not computed from P.
            txtFooter.setText(Utils.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
        } else {
            // A total of zero pages shows only the count of rows returned, for example "Records
            // 7". Leftover buttons from an earlier result are removed before returning.
            txtFooter.setText(Utils.fromHtml("Records <b>" + result.size() + "</b>"));
            vwPager.removeAllViews();
            return;
        }
        //clear the previous page buttons
        vwPager.removeAllViews();
        final LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives 5 pixels of spacing around each page button. The same params object is shared by
        // every button in the row.
        buttonLayoutParams.setMargins(5, 5, 5, 5);
        //Showing pagination only if there are more pages
        if (myDB.TOTAL_PAGES <= 0 || myDB.TOTAL_PAGES == 1) {
            return;
        }

        //Showing pagination numbers
        if (P > myDB.TOTAL_PAGES) {
            // Stops when the requested page is past the last one, for example P=6 with 5 pages.
            // The row stays empty and only the footer shows.
            return;
        }
        //-----
        int p_prev = P - 1;
        // One neighbour is drawn on each side. p_prev starts the previous-page loop, and the loop
        // from p_next stops before maxP (P+2), so at most one following page is drawn.
        int p_next = P + 1;
        int maxP = P + 2;

        // hasDots ends up true only on page 1, where neither the "<<" button nor a previous-page
        // button is drawn.
        boolean hasDots = false;

        if (P > 1) {
            //Showing First page
            Button buttonP1 = new Button(this.curActivity);
            buttonP1.setLayoutParams(buttonLayoutParams);
            // Every page button keeps its target page in its tag as an Integer. The click handlers
            // cast the tag back to int, so it must stay an integer.
            buttonP1.setTag(1);
            buttonP1.setText("<<");
            buttonP1.setHint("First Page");
            buttonP1.setOnClickListener(this::firstPageClick);
            vwPager.addView(buttonP1);
            //----------
            for (int page = p_prev;page<P;page++) {
                // Skips page 0. The loop runs only from P-1 to P-1, drawing one button for the
                // page before the current one.
                if (page > 0) {
                    Button buttonPN = new Button(this.curActivity);
                    buttonPN.setLayoutParams(buttonLayoutParams);
                    buttonPN.setTag(page);
                    buttonPN.setText("Page "+page);
                    buttonPN.setHint("Page "+page);
                    buttonPN.setOnClickListener(this::pageButtonClick);
                    vwPager.addView(buttonPN);
                }
            }
            //Showing Page Button
            hasDots = false;
        } else {
            hasDots = true;
        }
        //----- Showing current page button
        int btnStyle = R.style.buttonAccent;
        // Whichever branch applies, the current page is drawn with the accent style and no click
        // listener, so tapping it does not reload.
        if (hasDots) {
            Button buttonP2 = new Button(new ContextThemeWrapper(this.curActivity,btnStyle),null, btnStyle);
            buttonP2.setLayoutParams(buttonLayoutParams);
            buttonP2.setTag(P);
            buttonP2.setText("Page "+P);
            buttonP2.setHint("Page "+P);
            vwPager.addView(buttonP2);
        }else if (P == myDB.TOTAL_PAGES) {
            Button buttonP2 = new Button(new ContextThemeWrapper(this.curActivity,btnStyle),null, btnStyle);

            buttonP2.setLayoutParams(buttonLayoutParams);
            buttonP2.setTag(P);
            buttonP2.setText("Page "+P);
            buttonP2.setHint("Page "+P);
            vwPager.addView(buttonP2);
        } else {
            Button buttonP2 = new Button(new ContextThemeWrapper(this.curActivity,btnStyle),null, btnStyle);

            buttonP2.setLayoutParams(buttonLayoutParams);
            buttonP2.setTag(P);
            buttonP2.setText("Page "+P);
            buttonP2.setHint("Page "+P);
            vwPager.addView(buttonP2);
        }
        //----- Showing next pages
        for (int page = p_next;page<maxP;page++) {
            // Pages past TOTAL_PAGES are skipped. On the last page, P+1 fails this test and no
            // next button appears.
            if (page <= myDB.TOTAL_PAGES) {
                Button buttonPN = new Button(this.curActivity);
                buttonPN.setLayoutParams(buttonLayoutParams);
                buttonPN.setTag(page);
                buttonPN.setText("Page "+page);
                buttonPN.setHint("Page "+page);
                buttonPN.setOnClickListener(this::pageNumberClick);
                vwPager.addView(buttonPN);
            }
        }
        //----- Showing last page button
        if (P < myDB.TOTAL_PAGES) {
            // The ">>" button's tag is TOTAL_PAGES itself. With 5 pages, tapping it reloads page
            // 5.
            Button buttonND = new Button(this.curActivity);
            buttonND.setLayoutParams(buttonLayoutParams);
            buttonND.setTag(myDB.TOTAL_PAGES);
            buttonND.setText(">>");
            buttonND.setHint("Last Page");
            buttonND.setOnClickListener(this::lastPageClick);
            vwPager.addView(buttonND);
        }
    }
    /**
     * true shows the list and hides EmptyView; false does the reverse. The message text is set on
     * every call so the empty view always carries it.
     */
    private void ShowRecords(boolean ShowAccrListView) {
        MessageEmpty.setText(Utils.fromHtml("No peripheral found."));
        if (ShowAccrListView) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the on-screen full keyboard for the host field. The callback's SparseArray holds a
     * status at key 0, a message at key 1 and the typed text at key 2. Status "0" writes the text
     * back; any other status shows the message as an error.
     */
    private void hostKeyboardClick(final TextInputEditText edtDeviceHost, View v) {
        try {
            // An exception thrown while opening the keyboard is reported through the same error
            // dialog as a failed callback.
            Utils.OpenFullKeyboard(this.curActivity, edtDeviceHost,true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String res = Utils.Number_Map_String(result, 0);
                    String msg = Utils.Number_Map_String(result, 1);
                    String word = Utils.Number_Map_String(result, 2);

                    if (res.equalsIgnoreCase("0")) {
                        edtDeviceHost.setText(word);
                    } else {
                        curActivity.dlg.ErrorDialog(msg);
                    }
                }
                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Same keyboard flow as hostKeyboardClick, writing the typed text into the port field.
     */
    private void portKeyboardClick(final TextInputEditText edtDevicePort, View v) {
        try {
            Utils.OpenFullKeyboard(this.curActivity, edtDevicePort,true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String res = Utils.Number_Map_String(result, 0);
                    String msg = Utils.Number_Map_String(result, 1);
                    String word = Utils.Number_Map_String(result, 2);

                    if (res.equalsIgnoreCase("0")) {
                        edtDevicePort.setText(word);
                    } else {
                        curActivity.dlg.ErrorDialog(msg);
                    }
                }
                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Same keyboard flow as hostKeyboardClick, writing the typed text into the device name field.
     */
    private void nameKeyboardClick(final TextInputEditText txtName, View v) {
        try {
            Utils.OpenFullKeyboard(this.curActivity, txtName,true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String res = Utils.Number_Map_String(result, 0);
                    String msg = Utils.Number_Map_String(result, 1);
                    String word = Utils.Number_Map_String(result, 2);

                    if (res.equalsIgnoreCase("0")) {
                        txtName.setText(word);
                    } else {
                        curActivity.dlg.ErrorDialog(msg);
                    }
                }
                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Opens the numeric keyboard with a "Sequence No." caption instead of the full keyboard. The
     * field's current text, parsed as a float, is passed in as the starting value. On status "0"
     * the returned text replaces the field.
     */
    private void sequenceKeyboardClick(final TextInputEditText txtSEQ, View v) {
        try {
            Utils.OpenNumberKeyboard(this.curActivity, 3,"Sequence No.",false,Utils.String2Float(txtSEQ.getText().toString()), new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String res = Utils.Number_Map_String(result, 0);
                    String msg = Utils.Number_Map_String(result, 1);
                    String word = Utils.Number_Map_String(result, 2);

                    if (res.equalsIgnoreCase("0")) {
                        txtSEQ.setText(word);
                    } else {
                        curActivity.dlg.ErrorDialog(msg);
                    }
                }
                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Same keyboard flow as hostKeyboardClick, writing the typed text into the device code field.
     * saveDeviceClick requires this field to be non-empty.
     */
    private void codeKeyboardClick(final TextInputEditText txtCode, View v) {
        try {
            Utils.OpenFullKeyboard(this.curActivity, txtCode,true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String res = Utils.Number_Map_String(result, 0);
                    String msg = Utils.Number_Map_String(result, 1);
                    String word = Utils.Number_Map_String(result, 2);

                    if (res.equalsIgnoreCase("0")) {
                        txtCode.setText(word);
                    } else {
                        curActivity.dlg.ErrorDialog(msg);
                    }
                }
                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Closes the edit dialog without saving; values typed into it are discarded.
     */
    private static void dismissEditDialogClick(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }
    /**
     * Copies the dialog's values into a peripheral, checks the code, and saves in the background.
     * Only the fields of the chosen connection type are written. When editing, fields of other
     * types keep their old values on the record, so switching from Network to Bluetooth leaves the
     * old host and port stored.
     */
    public void saveDeviceClick(final DevPeripheral OBJ,
                                          Spinner spDeviceTypes,
                                            TextInputEditText edtCode,
                                            TextInputEditText edtName,
                                            Spinner spComTypes,
                                            TextInputEditText edtDeviceIP,
                                            TextInputEditText edtDevicePort,
                                            Spinner spBT,
                                            Spinner spUSB,
                                            Spinner spSerial,
                                            Spinner spSerialBaudrate,
                                            final GenesisDialog dialog,
                                            View v) {
        //-----
        DevPeripheral OBJ2 = OBJ;
        // A null record means a new or duplicated device, so a fresh peripheral is filled in and
        // saved as a new entry.
        if (OBJ2 == null) {
            OBJ2 = new DevPeripheral();
        }

        //Set Peripheral OBJECT values
        String device_type = "";
        if (spDeviceTypes.getSelectedItem() != null) {
            device_type = spDeviceTypes.getSelectedItem().toString();
        }
        // The selected item, a code paired with a label, goes through StripCode before being
        // stored. EditItem later finds the spinner position by passing this stored value to
        // getIndex.
        OBJ2.DEVICE_TYPE = Utils.StripCode(device_type);

        // The sequence is read by id from the dialog rather than passed in, so the dialog layout
        // must keep a txtSEQ field.
        OBJ2.SEQ = Utils.String2Int(((TextInputEditText) dialog.findViewById(R.id.txtSEQ)).getText().toString());
        // A blank or non-positive sequence becomes one more than lastPeripheral_SEQ returns for
        // the same device type. If that returns 4, the new sequence is 5.
        if (OBJ2.SEQ <= 0) {
            OBJ2.SEQ = myDB.lastPeripheral_SEQ(OBJ2.DEVICE_TYPE) + 1;
        }

        OBJ2.DEVICE_CODE = edtCode.getText().toString();
        OBJ2.DEVICE_NAME = edtName.getText().toString();

        String serial_type = "";
        if (spComTypes.getSelectedItem() != null) {
            serial_type = spComTypes.getSelectedItem().toString();
        }
        OBJ2.COM_TYPE = Utils.StripCode(serial_type);
        // Host and port are copied as text, without checks, only when the connection type is
        // Network.
        if (OBJ2.COM_TYPE.equalsIgnoreCase("NET")) {
            OBJ2.DEVICE_HOST = edtDeviceIP.getText().toString();
            OBJ2.DEVICE_PORT = edtDevicePort.getText().toString();
        }

        if (OBJ2.COM_TYPE.equalsIgnoreCase("BT")) {
            // The cast sits inside a try because the selected item may be the null placeholder. A
            // null device leaves DEVICE_MACID as it was.
            BluetoothDevice dev = null;
            try {
                dev = (BluetoothDevice) spBT.getSelectedItem();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (dev != null) {
                OBJ2.DEVICE_MACID = dev.getAddress();
            }
        }
        if (OBJ2.COM_TYPE.equalsIgnoreCase("USB")) {
            UsbDevice dev = null;
            try {
                dev = (UsbDevice) spUSB.getSelectedItem();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (dev != null) {
                // The USB device is stored by product and vendor id rather than by the device
                // object. EditItem matches these same two ids when it reopens the record.
                OBJ2.DEVICE_PRODUCT_ID = dev.getProductId();
                OBJ2.DEVICE_VENDOR_ID = dev.getVendorId();
            }
        }
        if (OBJ2.COM_TYPE.equalsIgnoreCase("SERIAL")) {
            // Stores the chosen port file's absolute path, or an empty string when no port is
            // selected.
            OBJ2.DEVICE_SERIAL_PATH = spSerial.getSelectedItem() != null
                    ? ((File) spSerial.getSelectedItem()).getAbsolutePath() : "";
            //--- Serial Baudrate
            String baud_type = "";
            if (spSerialBaudrate.getSelectedItem() != null) {
                baud_type = spSerialBaudrate.getSelectedItem().toString();
            }
            // The baud item goes through StripCode and is then parsed as an int. EditItem later
            // looks this number up in BaudRateItems as text.
            OBJ2.DEVICE_BAUD_RATE = Utils.String2Int(Utils.StripCode(baud_type));
        }
        //-----
        if (OBJ2.DEVICE_CODE.isEmpty()) {
            this.curActivity.dlg.ErrorDialog("Please enter a code.");
            return;
        }

        // The status view stays up until onNext hides it after the save result arrives.
        this.curActivity.dlg.StatusView(true, "Please wait...");
        // The object is captured in a final variable because the lambda below needs it. The dialog
        // is dismissed right after subscribing, before the save finishes, so results appear as
        // separate dialogs.
        final DevPeripheral saveOBJ = OBJ2;
        // savePeripheralTask runs on an IO thread, and its result map comes back on the main
        // thread.
        new ObservableFromCallable(() -> savePeripheralTask(saveOBJ)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
            @Override
            public void onComplete() {}
            @Override
            public void onError(Throwable e) {
                curActivity.dlg.ErrorDialog(e.getMessage());
            }
            @Override
            public void onNext(SparseArray<String> result) {
                // Hides the "Please wait..." status.
                curActivity.dlg.StatusView(false,"");
                //----- Result
                try {
                    String update_res = Utils.Number_Map_String(result, 0);
                    String update_msg = Utils.Number_Map_String(result, 1);
                    // An empty status is treated as a failure and its message is shown.
                    if (!update_res.isEmpty()) {
                        // Status "0" means the save worked. The current page is reloaded with the
                        // active query so the saved row shows up.
                        if (update_res.equalsIgnoreCase("0")) {
                            try {
                                RefreshMethod(last_page);
                            } catch (Exception irr) {
                                try {
                                    irr.fillInStackTrace();
                                } catch (Exception ex) {
                                    curActivity.dlg.ErrorDialog(ex.getMessage());
                                }
                            }
                        } else {
                            try {
                                curActivity.dlg.ErrorDialog(update_msg);
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }
                    } else {
                        curActivity.dlg.ErrorDialog(update_msg);
                    }
                } catch (Exception exz) {
                    curActivity.dlg.ErrorDialog(exz.getMessage());
                }
            }
            @Override
            public void onSubscribe(Disposable d) {}
        });
        //-----
        dialog.dismiss();
    }
    /**
     * Runs on an IO thread. It returns "0" and "Done" at keys 0 and 1 when updatePeripheral
     * reports success. Otherwise it returns "EX" with a fixed message, or with the exception's
     * message if the update throws. saveDeviceClick treats only "0" as success.
     */
    public SparseArray savePeripheralTask(DevPeripheral OBJ) {
        SparseArray<String> results = new SparseArray<String>();

        try {
            boolean upd = myDB.updatePeripheral(OBJ);

            if (upd) {
                results.append(0, "0");
                results.append(1, "Done");
            } else {
                results.append(0, "EX");
                results.append(1, "Couldn't save Device. Please try again.");
            }
        } catch (Exception ex) {
            results.append(0, "EX");
            results.append(1, ex.getMessage());
        }

        return results;
    }
    /**
     * Closes the options menu without doing anything else.
     */
    private static void dismissMenuClick(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }
    /**
     * The menu is dismissed first, then the edit dialog opens with no record and no template,
     * which gives a blank new device.
     */
    private void newItemFromMenuClick(GenesisDialog dialog, View v) {
        dialog.dismiss();
        EditItem(null, null);
    }

    /**
     * Returns up to page_max peripherals of the current profile's company that match query on page
     * P. If searchPeripherals throws, it returns the empty list it started with, which
     * RefreshMethod shows as the empty view.
     */
    private List loadPeripheralPage(int P) {
        List<DevPeripheral> output = new java.util.ArrayList<>();

        try {
            // The second argument is always an empty string here. Only the search text and the
            // page change between calls.
            output = this.myDB.searchPeripherals(GENESIS.CurrentProfile.CO, "", query, P, page_max);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        return output;
    }
    /**
     * The four page handlers share this body. Each reads the target page from the button's tag and
     * reloads with the current query. For example, "<<" carries 1 and ">>" carries TOTAL_PAGES.
     */
    private void firstPageClick(View v) {
        int newPage = (Integer) v.getTag();
        RefreshMethod(newPage);
    }
    private void pageButtonClick(View v) {
        int newPage = (Integer) v.getTag();
        RefreshMethod(newPage);
    }
    private void pageNumberClick(View v) {
        int newPage = (Integer) v.getTag();
        RefreshMethod(newPage);
    }
    private void lastPageClick(View v) {
        int newPage = (Integer) v.getTag();
        RefreshMethod(newPage);
    }
    /**
     * Opens the options menu from the header button bound in loadMain_Controls.
     */
    private void showPageOptionsClick(View v) {
        PageOptions();
    }
    /**
     * The swipe spinner is stopped at once because RefreshMethod shows its own status view. It
     * then reloads last_page with the current query.
     */
    public void swipeRefreshClick() {
        //Mark Loading completed
        this.swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }
    /**
     * Reacts only to the key-down of Enter, numpad Enter or Search. It returns true to consume
     * those keys, so the field does not also insert a newline. Every other key and every key-up
     * returns false and is handled as normal.
     */
    public boolean searchKeyClick(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                // The text is trimmed, and a new search always starts at page 1, since the old
                // page number may not exist in the new result.
                query = this.edtWords.getText().toString().trim();
                // refresh our data list
                RefreshMethod(1);
                return true;
            }
        }
        return false;
    }
    /**
     * Search through the on-screen keyboard. On status "0" the typed text becomes both the field
     * text and the query, untrimmed, and page 1 is loaded.
     */
    private void searchKeyboardClick(View v) {
        try {
            Utils.OpenFullKeyboard(this.curActivity, edtWords,true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String res = Utils.Number_Map_String(result, 0);
                    String msg = Utils.Number_Map_String(result, 1);
                    String word = Utils.Number_Map_String(result, 2);

                    if (res.equalsIgnoreCase("0")) {
                        edtWords.setText(word);
                        query = word;
                        // refresh our data list
                        RefreshMethod(1);
                        // Focus returns to the search field so Enter can run the next search.
                        edtWords.requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(msg);
                    }
                }
                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Runs on bgExecutor from onCreateView, so the parameter reload happens off the main thread.
     * The view binding is then posted to mainHandler because views may only be touched on the main
     * thread.
     */
    private void reloadParamsAndPostClick(View v) {
        if (GENESIS.NeedsParamRestart()) {
            GENESIS.ReLoadLocalParameters(myDB, session);
        }

        // Runs after the parameter reload, so the first page loads with the parameters already
        // refreshed.
        mainHandler.post(() -> loadAllControlsClick(v));
    }
    /**
     * The fragment may have been detached while the background work ran. In that case binding
     * stops, because there is no activity to bind against.
     */
    private void loadAllControlsClick(View v) {
        //--Check Session
        if (!isAdded() || getActivity() == null) {
            return;
        }

        //----- Refresh UI
        //---Fragment Binding
        loadHeader_Controls(v);
        // Empty controls are bound before the main ones because loadMain_Controls starts
        // RefreshMethod, and its result uses EmptyView and MessageEmpty.
        loadEmpty_Controls(v);
        loadMain_Controls(v);
        //---END Ui
    }
    //---

    public void EditItem(final DevPeripheral OBJ, final DevPeripheral OLD_CARD) {
        // Opens the device dialog in one of three modes. With OBJ it edits that record and loads
        // all its values. With OLD_CARD alone it copies settings but not code or sequence. With
        // neither it opens blank. The connection-type spinner's listener shows only the section
        // for the chosen type and rebuilds that type's device list on each selection.
        try {
            // Create custom dialog
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            // All later lookups by id assume this layout, and a missing view ends in the outer
            // catch with an error dialog.
            dialog.setContentView(R.layout.dialog_edit_print_device);

            // Set dialog title
            TextView title = (TextView) dialog.findViewById(R.id.title);
            // Set views
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            Button btnSend = (Button) dialog.findViewById(R.id.button);

            final Spinner spDeviceTypes = (Spinner) dialog.findViewById(R.id.spDeviceTypes);
            final Spinner spComTypes = (Spinner) dialog.findViewById(R.id.spComTypes);

            final TextInputEditText edtDeviceHost = (TextInputEditText) dialog.findViewById(R.id.edtDeviceIP);
            // Tapping a text field opens the app's on-screen keyboard. The chosen text comes back
            // through the callback rather than by typing directly.
            edtDeviceHost.setOnClickListener(v -> hostKeyboardClick(edtDeviceHost, v));
            final TextInputEditText edtDevicePort = (TextInputEditText) dialog.findViewById(R.id.edtDevicePort);
            edtDevicePort.setOnClickListener(v -> portKeyboardClick(edtDevicePort, v));

            final Spinner spBT = (Spinner) dialog.findViewById(R.id.edtBT);
            final Spinner spSerial = (Spinner) dialog.findViewById(R.id.edtSerial);
            final Spinner spSerialBaudrate = (Spinner) dialog.findViewById(R.id.edtSerialBaudrate);
            final Spinner spUSB = (Spinner) dialog.findViewById(R.id.edtUSB);

            final View vwUSB = (View) dialog.findViewById(R.id.vwUSB);
            final View vwSerialBaudrate = (View) dialog.findViewById(R.id.vwSerialBaudrate);
            final View vwSerial = (View) dialog.findViewById(R.id.vwSerial);
            final View vwBT = (View) dialog.findViewById(R.id.vwBT);

            final View vwDeviceHost_Cover = (View) dialog.findViewById(R.id.vwDeviceIP);
            final View vwDevicePort_Cover = (View) dialog.findViewById(R.id.vwDevicePort);

            //----- Print Device Types
            String[] PrintTypeItems = {"PRINTER=Printer","SCALE=Scale Device","LCD=LCD Pole"};
            // Each choice pairs a code with a label. The stored code is passed to getIndex against
            // these arrays to find the spinner position of a saved record.
            String[] ComTypeItems = {
                    "NET=Network Printer",
                    "BT=Bluetooth Printer",
                    "USB=USB Printer",
                    "SUNMI=Sunmi Printer(InnerPrinter)"
            };
            // Baud choices run from highest to lowest. A saved DEVICE_BAUD_RATE is converted to
            // text and looked up here.
            String[] BaudRateItems = {
                    "115200=115200 Rate",
                    "57600=57600 Rate",
                    "38400=38400 Rate",
                    "19200=19200 Rate",
                    "9600=9600 Rate",
                    "4800=4800 Rate",
                    "2400=2400 Rate",
            };
            // Fills the type and connection spinners before any listener is attached, so filling
            // them does not run the section logic.
            Utils.SetInputType(this.curActivity, spDeviceTypes, PrintTypeItems);
            Utils.SetInputType(this.curActivity, spComTypes, ComTypeItems);

            // Alias of spSerial used inside the listener; it refers to the same spinner.
            Spinner finalSpSerial = spSerial;
            // Runs on each connection-type selection, including the one set from a stored record.
            // It shows the matching section, hides the rest, and refreshes that type's device
            // list. Exceptions are swallowed, so a failure leaves the sections as they were.
            AdapterView.OnItemSelectedListener commSelListener = new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    try {
                        //----- Filter for Com Type
                        String MODE = Utils.StripCode(spComTypes.getSelectedItem().toString());
                        switch (MODE) {
                            case "NET":
                                vwDeviceHost_Cover.setVisibility(View.VISIBLE);
                                vwDevicePort_Cover.setVisibility(View.VISIBLE);
                                vwBT.setVisibility(View.GONE);
                                vwUSB.setVisibility(View.GONE);
                                vwSerial.setVisibility(View.GONE);
                                vwSerialBaudrate.setVisibility(View.GONE);

                                //--- Assign values
                                String port = edtDevicePort.getText().toString();

                                // Network fills in a default port and host only when the fields
                                // are empty. Values already loaded from a record are kept.
                                if (port.isEmpty()) {
                                    edtDevicePort.setText("9100");
                                }

                                String thip = edtDeviceHost.getText().toString();

                                if (thip.isEmpty()) {
                                    edtDeviceHost.setText("192.168.100.206");
                                }
                                break;
                            case "BT":
                                vwDeviceHost_Cover.setVisibility(View.GONE);
                                vwDevicePort_Cover.setVisibility(View.GONE);
                                vwBT.setVisibility(View.VISIBLE);
                                vwUSB.setVisibility(View.GONE);
                                vwSerial.setVisibility(View.GONE);
                                vwSerialBaudrate.setVisibility(View.GONE);

                                //----- Check permissions, if none
                                if (!MyPrinter.hasBluetoothPermissions(curActivity)) {
                                    // Requesting permission does not wait for the answer, so the
                                    // list below is read right away. onRequestPermissionsResult
                                    // rebuilds cachedBTDevices once access is granted.
                                    MyPrinter.checkBluetoothPermissions(curActivity);
                                }

                                //----- Get the bluetooth devices
                                cachedBTDevices = new ArrayList<>();
                                BluetoothConnection[] bluetoothPrinters = btPrintersConnections.getList(curActivity);
                                // Null first, so index 0 means no device and listed devices sit at
                                // index 1 and up.
                                cachedBTDevices.add(null);
                                for (BluetoothConnection printer : bluetoothPrinters) {
                                    cachedBTDevices.add(printer.getDevice());
                                }

                                //----- Update SpnBT values
                                spBTDevices adapterBT = new spBTDevices(curActivity,R.layout.combo_item,R.id.txtTitle, cachedBTDevices);
                                spBT.setAdapter(adapterBT);

                                //----- Finalize to match existing
                                try {
                                    // If both OBJ and OLD_CARD were set, the later OLD_CARD match
                                    // would win. The calls in this class pass at most one of them.
                                    if (OBJ != null) {
                                        String dev_btid = OBJ.DEVICE_MACID;
                                        if (dev_btid != null) {
                                            if (!dev_btid.isEmpty()) {
                                                // lastIndexOf compares with equals, so the device
                                                // returned for the stored address must compare equal
                                                // to one in the freshly built list for the spinner
                                                // to select it.
                                                BluetoothDevice dev = Utils.getBT_Device(curActivity, OBJ.DEVICE_MACID);
                                                //Show the selected BT device
                                                spBT.setSelection(cachedBTDevices.lastIndexOf(dev));
                                            }
                                        }
                                    }
                                    if (OLD_CARD != null) {
                                        String dev_btid = OLD_CARD.DEVICE_MACID;
                                        if (dev_btid != null) {
                                            if (!dev_btid.isEmpty()) {
                                                BluetoothDevice dev = Utils.getBT_Device(curActivity, OLD_CARD.DEVICE_MACID);
                                                //Show the selected BT device
                                                spBT.setSelection(cachedBTDevices.lastIndexOf(dev));
                                            }
                                        }
                                    }
                                } catch (Exception uru) {
                                    Log.e("PRINTERS", uru.getMessage());
                                }
                                break;
                            case "USB":
                                vwDeviceHost_Cover.setVisibility(View.GONE);
                                vwDevicePort_Cover.setVisibility(View.GONE);
                                vwBT.setVisibility(View.GONE);
                                vwUSB.setVisibility(View.VISIBLE);
                                vwSerial.setVisibility(View.GONE);
                                vwSerialBaudrate.setVisibility(View.GONE);

                                //----- generate list of dropdown USB
                                cachedUSBDevices = new ArrayList<>();
                                cachedUSBDevices.add(null);
                                UsbConnection[] usbPrinters = usbPrintersConnections.getAllList();
                                for (UsbConnection printer : usbPrinters) {
                                    cachedUSBDevices.add(printer.getDevice());
                                }

                                spUsbDevices adapterUSB = new spUsbDevices(curActivity,R.layout.combo_item,R.id.txtTitle, cachedUSBDevices);
                                spUSB.setAdapter(adapterUSB);

                                //----- Finalize to match existing
                                try {
                                    if (OBJ != null) {
                                        // A USB match is attempted only when both product and
                                        // vendor ids are non-zero. The stored device is found by
                                        // those two ids and then located in the list.
                                        if (OBJ.DEVICE_PRODUCT_ID != 0 && OBJ.DEVICE_VENDOR_ID != 0) {
                                            UsbDevice dev = Utils.getUSB_Device(curActivity, String.valueOf(OBJ.DEVICE_PRODUCT_ID), String.valueOf(OBJ.DEVICE_VENDOR_ID));
                                            //Show the selected USB device
                                            spUSB.setSelection(cachedUSBDevices.lastIndexOf(dev));
                                        }
                                    }
                                    if (OLD_CARD != null) {
                                        if (OLD_CARD.DEVICE_PRODUCT_ID != 0 && OLD_CARD.DEVICE_VENDOR_ID != 0) {
                                            UsbDevice dev = Utils.getUSB_Device(curActivity, String.valueOf(OLD_CARD.DEVICE_PRODUCT_ID), String.valueOf(OLD_CARD.DEVICE_VENDOR_ID));
                                            //Show the selected USB device
                                            spUSB.setSelection(cachedUSBDevices.lastIndexOf(dev));
                                        }
                                    }
                                } catch (Exception uru) {
                                    Log.e("PRINTERS", uru.getMessage());
                                }
                                break;
                            case "SERIAL":
                                vwDeviceHost_Cover.setVisibility(View.GONE);
                                vwDevicePort_Cover.setVisibility(View.GONE);
                                vwBT.setVisibility(View.GONE);
                                vwUSB.setVisibility(View.GONE);
                                vwSerial.setVisibility(View.VISIBLE);
                                vwSerialBaudrate.setVisibility(View.VISIBLE);

                                try {
                                    // The baud list is filled before the port list so a stored
                                    // rate can be selected below.
                                    Utils.SetInputType(curActivity, spSerialBaudrate, BaudRateItems);
                                } catch (Exception itr) {
                                    itr.fillInStackTrace();
                                }

                                List<File> updList = new ArrayList<>();
                                SerialPortFinder serialPortFinder = new SerialPortFinder();
                                try {
                                    // A failed port scan leaves an empty port list, and the
                                    // spinner then shows no ports.
                                    updList = serialPortFinder.getAllDevices();
                                } catch (Exception ex) {}

                                spFileAdapter adapterSerial = new spFileAdapter(curActivity,R.layout.combo_item,R.id.txtTitle, updList);
                                finalSpSerial.setAdapter(adapterSerial);

                                //----- Finalize to match existing
                                if (OBJ != null) {
                                    if (OBJ.DEVICE_SERIAL_PATH != null) {
                                        if (!OBJ.DEVICE_SERIAL_PATH.isEmpty()) {
                                            // Finds the stored port path's position among the
                                            // scanned port files.
                                            int sel = Utils.getIndex(updList, OBJ.DEVICE_SERIAL_PATH);
                                            //--- Show the selected serial port
                                            finalSpSerial.setSelection(sel);
                                        }
                                    }

                                    // A zero baud rate leaves the spinner on its first item.
                                    if (OBJ.DEVICE_BAUD_RATE != 0) {
                                        Utils.SetInputType(curActivity, spSerialBaudrate, BaudRateItems);
                                        int sel2 = Utils.getIndex(BaudRateItems, String.valueOf(OBJ.DEVICE_BAUD_RATE));
                                        spSerialBaudrate.setSelection(sel2);
                                    }
                                }
                                if (OLD_CARD != null) {
                                    if (OLD_CARD.DEVICE_SERIAL_PATH != null) {
                                        if (!OLD_CARD.DEVICE_SERIAL_PATH.isEmpty()) {
                                            int sel = Utils.getIndex(updList, OLD_CARD.DEVICE_SERIAL_PATH);
                                            //--- Show the selected serial port
                                            finalSpSerial.setSelection(sel);
                                        }
                                    }
                                    if (OLD_CARD.DEVICE_BAUD_RATE != 0) {
                                        Utils.SetInputType(curActivity, spSerialBaudrate, BaudRateItems);
                                        int sel2 = Utils.getIndex(BaudRateItems, String.valueOf(OLD_CARD.DEVICE_BAUD_RATE));
                                        spSerialBaudrate.setSelection(sel2);
                                    }
                                }
                                break;
                            // These types need no address, port or device, so every detail section
                            // is hidden.
                            case "AP80":
                            case "A4":
                            case "WEB":
                            case "SUNMI":
                            case "SERVICE":
                                vwDeviceHost_Cover.setVisibility(View.GONE);
                                vwDevicePort_Cover.setVisibility(View.GONE);
                                vwBT.setVisibility(View.GONE);
                                vwUSB.setVisibility(View.GONE);
                                vwSerial.setVisibility(View.GONE);
                                vwSerialBaudrate.setVisibility(View.GONE);
                                break;
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {}
            };
            // Attached after the spinner items are filled. The spinner reports its selection to
            // this listener, including the one set from a stored record below.
            spComTypes.setOnItemSelectedListener(commSelListener);
            //----- END Bindings

            final TextInputEditText txtName = (TextInputEditText)dialog.findViewById(R.id.txtName);
            // The name, sequence and code fields also use the on-screen keyboards.
            txtName.setOnClickListener(v -> nameKeyboardClick(txtName, v));
            final TextInputEditText txtSEQ = (TextInputEditText)dialog.findViewById(R.id.txtSEQ);
            txtSEQ.setOnClickListener(v -> sequenceKeyboardClick(txtSEQ, v));
            final TextInputEditText txtCode = (TextInputEditText)dialog.findViewById(R.id.txtCode);
            txtCode.setOnClickListener(v -> codeKeyboardClick(txtCode, v));

            //----- Window Buttons //
            //--- Close Button
            btnClose.setOnClickListener(v -> dismissEditDialogClick(dialog, v));

            //From an Existing device?
            if (OBJ != null) {
                // Edit mode loads every stored value, including code and sequence.
                txtSEQ.setText(String.valueOf(OBJ.SEQ));
                txtCode.setText(OBJ.DEVICE_CODE);
                txtName.setText(OBJ.DEVICE_NAME);

                edtDeviceHost.setText(OBJ.DEVICE_HOST);
                edtDevicePort.setText(OBJ.DEVICE_PORT);

                if (OBJ.DEVICE_TYPE != null) {
                    if (!OBJ.DEVICE_TYPE.isEmpty()) {
                        try {
                            Utils.SetInputType(this.curActivity, spSerialBaudrate, BaudRateItems);
                            // getIndex finds the spinner position of the stored type code among
                            // PrintTypeItems.
                            int sel = Utils.getIndex(PrintTypeItems, String.valueOf(OBJ.DEVICE_TYPE));
                            spDeviceTypes.setSelection(sel);
                        } catch (Exception uru) {
                            Log.e("PRINTERS", uru.getMessage());
                        }
                    }
                }

                if (OBJ.COM_TYPE != null) {
                    if (!OBJ.COM_TYPE.isEmpty()) {
                        try {
                            Utils.SetInputType(this.curActivity, spSerialBaudrate, BaudRateItems);
                            // Selecting the stored connection type also shows its section once the
                            // spinner reports the selection to commSelListener.
                            int sel = Utils.getIndex(ComTypeItems, String.valueOf(OBJ.COM_TYPE));
                            spComTypes.setSelection(sel);
                        } catch (Exception uru) {
                            Log.e("PRINTERS", uru.getMessage());
                        }
                    }
                }

                // Device lists for Bluetooth, USB and serial are all built here in their own try
                // blocks. A failure in one type is only logged and leaves the others usable.
                try {
                    //----- generate list of dropdown BT
                    cachedBTDevices = new ArrayList<>();
                    BluetoothConnection[] bluetoothPrinters = btPrintersConnections.getList(this.curActivity);
                    cachedBTDevices.add(null);
                    for (BluetoothConnection printer : bluetoothPrinters) {
                        cachedBTDevices.add(printer.getDevice());
                    }
                    spBTDevices adapterBT = new spBTDevices(this.curActivity,R.layout.combo_item,R.id.txtTitle, cachedBTDevices);
                    spBT.setAdapter(adapterBT);
                } catch (Exception uru) {
                    Log.e("PRINTERS", uru.getMessage());
                }
                try {
                    if (OBJ.DEVICE_MACID != null) {
                        if (!OBJ.DEVICE_MACID.isEmpty()) {
                            // Selects the stored Bluetooth device when it compares equal to one in
                            // the new list.
                            BluetoothDevice dev = Utils.getBT_Device(this.curActivity, OBJ.DEVICE_MACID);
                            //--- Show the selected bluetooth device
                            spBT.setSelection(cachedBTDevices.lastIndexOf(dev));
                        }
                    }
                } catch (Exception uru) {
                    Log.e("PRINTERS", uru.getMessage());
                }

                //----- generate list of dropdown USB
                try {
                    cachedUSBDevices = new ArrayList<>();
                    cachedUSBDevices.add(null);
                    UsbConnection[] usbPrinters = usbPrintersConnections.getAllList();
                    for (UsbConnection printer : usbPrinters) {
                        cachedUSBDevices.add(printer.getDevice());
                    }
                    spUsbDevices adapterUSB = new spUsbDevices(this.curActivity,R.layout.combo_item,R.id.txtTitle, cachedUSBDevices);
                    spUSB.setAdapter(adapterUSB);

                    // USB selection needs both stored ids to be non-zero.
                    if (OBJ.DEVICE_PRODUCT_ID != 0 && OBJ.DEVICE_VENDOR_ID != 0) {
                        UsbDevice dev = Utils.getUSB_Device(this.curActivity, String.valueOf(OBJ.DEVICE_PRODUCT_ID), String.valueOf(OBJ.DEVICE_VENDOR_ID));
                        //Show the selected USB device
                        spUSB.setSelection(cachedUSBDevices.lastIndexOf(dev));
                    }
                } catch (Exception uru) {
                    Log.e("PRINTERS", uru.getMessage());
                }

                // Serial ports and baud rate are restored the same way as in the listener's SERIAL
                // case.
                try {
                    List<File> updList = new ArrayList<>();
                    SerialPortFinder serialPortFinder = new SerialPortFinder();
                    try {
                        updList = serialPortFinder.getAllDevices();
                    } catch (Exception uru) {
                        Log.e("PRINTERS", uru.getMessage());
                    }
                    spFileAdapter adapterSerial = new spFileAdapter(this.curActivity,R.layout.combo_item,R.id.txtTitle, updList);
                    spSerial.setAdapter(adapterSerial);

                    if (OBJ.DEVICE_SERIAL_PATH != null) {
                        if (!OBJ.DEVICE_SERIAL_PATH.isEmpty()) {
                            int sel = Utils.getIndex(updList, OBJ.DEVICE_SERIAL_PATH);
                            //--- Show the selected serial port
                            spSerial.setSelection(sel);
                        }
                    }
                    if (OBJ.DEVICE_BAUD_RATE != 0) {
                        Utils.SetInputType(this.curActivity, spSerialBaudrate, BaudRateItems);
                        int sel2 = Utils.getIndex(BaudRateItems, String.valueOf(OBJ.DEVICE_BAUD_RATE));
                        spSerialBaudrate.setSelection(sel2);
                    }
                } catch (Exception e) {
                    Log.e("PRINTERS", e.getMessage());
                }
            } else if (OLD_CARD != null) {
                //if this is a duplicate from an old record
                txtName.setText(OLD_CARD.DEVICE_NAME);
                edtDeviceHost.setText(OLD_CARD.DEVICE_HOST);
                edtDevicePort.setText(OLD_CARD.DEVICE_PORT);

                if (OLD_CARD.DEVICE_TYPE != null) {
                    if (!OLD_CARD.DEVICE_TYPE.isEmpty()) {
                        Utils.SetInputType(this.curActivity, spSerialBaudrate, BaudRateItems);
                        int sel = Utils.getIndex(PrintTypeItems, String.valueOf(OLD_CARD.DEVICE_TYPE));
                        spDeviceTypes.setSelection(sel);
                    }
                }

                if (OLD_CARD.COM_TYPE != null) {
                    if (!OLD_CARD.COM_TYPE.isEmpty()) {
                        Utils.SetInputType(this.curActivity, spSerialBaudrate, BaudRateItems);
                        int sel = Utils.getIndex(ComTypeItems, String.valueOf(OLD_CARD.COM_TYPE));
                        spComTypes.setSelection(sel);
                    }
                }
                //----- generate list of dropdown BT
                cachedBTDevices = new ArrayList<>();
                // These list builds are not inside their own try blocks. An exception here reaches
                // the outer catch, which shows the error, and the dialog is not shown.
                BluetoothConnection[] bluetoothPrinters = btPrintersConnections.getList(this.curActivity);
                cachedBTDevices.add(null);
                for (BluetoothConnection printer : bluetoothPrinters) {
                    cachedBTDevices.add(printer.getDevice());
                }
                //----- Update SpnBT values
                spBTDevices adapterBT = new spBTDevices(this.curActivity,R.layout.combo_item,R.id.txtTitle, cachedBTDevices);
                spBT.setAdapter(adapterBT);

                //----- Finalize to match existing
                try {
                    if (OLD_CARD.DEVICE_MACID != null) {
                        if (!OLD_CARD.DEVICE_MACID.isEmpty()) {
                            BluetoothDevice dev = Utils.getBT_Device(this.curActivity, OLD_CARD.DEVICE_MACID);
                            //Show the selected BT device
                            spBT.setSelection(cachedBTDevices.lastIndexOf(dev));
                        }
                    }
                } catch (Exception uru) {
                    Log.e("PRINTERS", uru.getMessage());
                }

                //----- generate list of dropdown USB
                cachedUSBDevices = new ArrayList<>();
                cachedUSBDevices.add(null);
                UsbConnection[] usbPrinters = usbPrintersConnections.getAllList();
                for (UsbConnection printer : usbPrinters) {
                    cachedUSBDevices.add(printer.getDevice());
                }
                //----- Update SpnUSB values
                spUsbDevices adapterUSB = new spUsbDevices(this.curActivity,R.layout.combo_item,R.id.txtTitle, cachedUSBDevices);
                spUSB.setAdapter(adapterUSB);

                //----- Finalize to match existing
                try {
                    // Restores the template's USB device by its product and vendor ids.
                    if (OLD_CARD.DEVICE_PRODUCT_ID != 0 && OLD_CARD.DEVICE_VENDOR_ID != 0) {
                        UsbDevice dev = Utils.getUSB_Device(this.curActivity, String.valueOf(OLD_CARD.DEVICE_PRODUCT_ID), String.valueOf(OLD_CARD.DEVICE_VENDOR_ID));
                        //--- Show the selected USB device
                        spUSB.setSelection(cachedUSBDevices.lastIndexOf(dev));
                    }
                } catch (Exception uru) {
                    Log.e("PRINTERS", uru.getMessage());
                }

                List<File> updList = new ArrayList<>();
                SerialPortFinder serialPortFinder = new SerialPortFinder();
                try {
                    updList = serialPortFinder.getAllDevices();
                } catch (Exception uru) {
                    Log.e("PRINTERS", uru.getMessage());
                }

                spFileAdapter adapterSerial = new spFileAdapter(this.curActivity,R.layout.combo_item,R.id.txtTitle, updList);
                spSerial.setAdapter(adapterSerial);

                // Restores the template's serial port; an empty or null path leaves the first item
                // selected.
                if (OLD_CARD.DEVICE_SERIAL_PATH != null) {
                    if (!OLD_CARD.DEVICE_SERIAL_PATH.isEmpty()) {
                        int sel = Utils.getIndex(updList, OLD_CARD.DEVICE_SERIAL_PATH);
                        //--- Show the selected serial port
                        spSerial.setSelection(sel);
                    }
                }
                if (OLD_CARD.DEVICE_BAUD_RATE != 0) {
                    Utils.SetInputType(this.curActivity, spSerialBaudrate, BaudRateItems);
                    int sel2 = Utils.getIndex(BaudRateItems, String.valueOf(OLD_CARD.DEVICE_BAUD_RATE));
                    spSerialBaudrate.setSelection(sel2);
                }
            }
            //----- Window Buttons //
            //Save Peripheral
            btnSend.setOnClickListener(v -> saveDeviceClick(OBJ, spDeviceTypes, txtCode, txtName, spComTypes, edtDeviceHost, edtDevicePort, spBT, spUSB, spSerial, spSerialBaudrate, dialog, v));
            //----
            if (OBJ != null) {
                // The title tells the user which mode they are in. Duplicates get "New Device"
                // because they save as new records.
                title.setText(Utils.fromHtml("Edit Device: " + OBJ.DEVICE_CODE));
            } else {
                title.setText(Utils.fromHtml("New Device"));
            }

            dialog.show();
        } catch (Exception e) {
            // Hides any status view before reporting, so a failed dialog does not leave a loading
            // indicator on screen.
            this.curActivity.dlg.StatusView(false, "");
            this.curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }
    /**
     * Reuses a four-button task layout and shows only the first button, "New Device", which opens
     * a blank edit dialog.
     */
    public void PageOptions() {
        try {
            // Create custom dialog
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);

            //-- Set views
            TextView title = (TextView) dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);

            Button btnMenu = (Button) dialog.findViewById(R.id.btn1);
            Button btnMenu2 = (Button) dialog.findViewById(R.id.btn2);
            Button btnMenu3 = (Button) dialog.findViewById(R.id.btn3);
            Button btnMenu4 = (Button) dialog.findViewById(R.id.btn4);

            btnClose.setOnClickListener(v -> dismissMenuClick(dialog, v));

            // Only the first menu button is used; the other three are hidden.
            btnMenu.setVisibility(View.VISIBLE);
            btnMenu2.setVisibility(View.GONE);
            btnMenu3.setVisibility(View.GONE);
            btnMenu4.setVisibility(View.GONE);

            btnMenu.setText(Utils.fromHtml("New Device"));
            btnMenu.setCompoundDrawablesWithIntrinsicBounds(null,Utils.getDrawable(this.curActivity, R.drawable.open_link_50),null,null);
            btnMenu.setOnClickListener(v -> newItemFromMenuClick(dialog, v));

            title.setText(Utils.fromHtml("<b>Menu</b>"));
            dialog.show();
        } catch (Exception e) {
            this.curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Binds the empty-state views. They must be bound before any RefreshMethod result arrives,
     * because ShowRecords uses both.
     */
    public void loadEmpty_Controls(View v) {
        EmptyView = (View) v.findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) v.findViewById(R.id.txtEmpty);
    }
    /**
     * Binds the list, search, pager and swipe controls, then loads page 1 with the saved query.
     * Any exception ends binding early and shows a toast instead of a dialog.
     */
    public void loadMain_Controls(View v) {
        try {
            //--- Menu
            ImageButton btnMenu = (ImageButton) v.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(this::showPageOptionsClick);

            edtWords = (TextInputEditText) v.findViewById(R.id.edtWords);
            listDoc = (RecyclerView) v.findViewById(R.id.lstEvents);
            swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);

            vwPager = (LinearLayout) v.findViewById(R.id.pagePager);
            txtFooter = (TextView) v.findViewById(R.id.txtFooter);

            //---------
            //Bind layout manager and animator to the list
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
            // Rows are laid out horizontally.
            listDoc.setLayoutManager(mLayoutManager);
            listDoc.setItemAnimator(new DefaultItemAnimator());
            // Pulling to refresh reloads last_page through swipeRefreshClick.
            swipeRefreshLayout.setOnRefreshListener(this::swipeRefreshClick);

            // The key listener runs the search on Enter or Search. Restoring query keeps the
            // search text shown when the controls are bound again.
            edtWords.setOnKeyListener(this::searchKeyClick);
            edtWords.setText(query);

            edtWords.setOnClickListener(this::searchKeyboardClick);

            // The first load always starts at page 1.
            RefreshMethod(1);
            edtWords.requestFocus();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            // A toast is used here because the error can happen before the dialog helpers are
            // usable.
            Toast.makeText(getContext(), "Window Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    //----Activity Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and, when an activity is present, creates the helpers every other method
     * depends on. The binding itself is left to the background job. Without an activity only a
     * toast appears, the helpers stay null, and the returned view is never bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_printer_list, container, false);

        //----- Current Activity
        curActivity = (MyAppActivity) getActivity();
        //---null check
        if (curActivity != null) {
            //-----//
            curActivity.setTitle("Peripherals");
            //Dialog Instance
            curActivity.dlg = new DialogUtils(curActivity);
            //Links to main Database Helper
            myDB = hubDB.getInstance(curActivity);
            //Local Session variable
            session = new LOCAL_SESSION(getContext());
            //Printer helper class
            mPRINT = new MyPrinter(curActivity);

            // The connection helpers are created before the background job starts, so they exist
            // by the time a dialog can read them.
            usbPrintersConnections = new UsbPrintersConnections(curActivity);
            btPrintersConnections = new BluetoothPrintersConnections();

            //-----//
            bgExecutor.execute(() -> reloadParamsAndPostClick(v));
        } else {
            // The activity was missing. The inflated view is still returned, but no controls are
            // bound.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        //---
        return v;
    }

    /**
     * Closes the database helper when the fragment is destroyed. Errors while closing are
     * swallowed so destruction always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            myDB.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Rebuilds the cached Bluetooth list after a granted request with codes 1 to 4. The spinner
     * takes a new list the next time the Bluetooth branch runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // An empty result array means the request was interrupted, so nothing is refreshed.
            if (grantResults.length <= 0) {
                //----- If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                return;
            }
            // Only the first permission's result is checked; a denial there skips the refresh.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //----- Permission denied
                return;
            }
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                    //----- permissions were granted
                    try {
                        //----- generate list of dropdown BT
                        cachedBTDevices = new ArrayList<>();
                        BluetoothConnection[] bluetoothPrinters = btPrintersConnections.getList(curActivity);
                        // The refreshed list keeps the null placeholder first, matching the other
                        // builds.
                        cachedBTDevices.add(null);
                        for (BluetoothConnection printer : bluetoothPrinters) {
                            cachedBTDevices.add(printer.getDevice());
                        }
                    } catch (Exception uru) {}
                    break;
            }
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }









    //----------
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        // The launcher is registered while the fragment object is created, since registration must
        // happen before it starts. Results are read from the "Status" and "Message"/"MSG" extras.
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = null;
            // Anything other than RESULT_OK, or a result without data, is ignored.
            if (result.getResultCode() == Activity.RESULT_OK) {
                data = result.getData();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String res = "";
                    String msg = "";
                    if (bundle != null) {
                        if (bundle.containsKey("Text")) {
                            bundle.getString("Text");
                        }
                        if (bundle.containsKey("Status")) {
                            res = bundle.getString("Status");
                        }
                        if (bundle.containsKey("Message")) {
                            msg = bundle.getString("Message");
                        }
                        // MSG is checked after Message, so it takes priority when both are
                        // present.
                        if (bundle.containsKey("MSG")) {
                            msg = bundle.getString("MSG");
                        }
                    }

                    // Without a Status extra, res stays empty and no case matches, so nothing is
                    // shown.
                    switch (res) {
                        case "0":
                            // Success shows a dialog only when a message came back.
                            if (!msg.isEmpty()) {
                                curActivity.dlg.SuccessDialog(msg);
                            }
                            break;
                        case "1":
                            if (!msg.isEmpty()) {
                                curActivity.dlg.ErrorDialog(msg);
                            }
                            break;
                        // "XX" passes an "XX" status with an empty message back to whatever
                        // started the host activity, then closes it.
                        case "XX": {
                            Intent output = new Intent();
                            output.putExtra("Status", "XX");
                            output.putExtra("Message", "");
                            //Return result to calling activity
                            curActivity.setResult(Activity.RESULT_OK, output);
                            curActivity.finish();
                            return;
                        }
                    }
                }
            }
        }
    });
}
