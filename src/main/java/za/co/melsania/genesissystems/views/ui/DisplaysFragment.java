/*
 * Keeps a list of display records of one chosen type in the local database behind myDB, and lets
 * the user create, edit, auto-detect and delete them. The page's type spinner sets CurType and
 * calls RefreshMethod, which loads the matching records on an IO thread and binds them to the
 * RecyclerView with edit and delete callbacks. The menu dialog leads either to EditItem for a new
 * record or to AutoAddDisplays, which scans the system DisplayManager. EditItem saves through
 * saveDisplay, and DeleteItem goes through confirmDelete. Each database call runs in an RxJava
 * Observable off the main thread and reports back on the main thread, where the status view is
 * cleared, messages go to dialogs and the list is reloaded after a success. Controls are wired
 * only after onCreateView has set curActivity, dlg and myDB and the parameters have been reloaded
 * in the background.
 */
package za.co.melsania.genesissystems.views.ui;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.ResultUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerSystemDisplayAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class DisplaysFragment extends CoreFragment {
    /**
     * Order matters: spinner positions index straight back into this array, and position 0,
     * "CUSTOMER", is both the page's starting filter and the fallback for any stored type not
     * found here.
     */
    private final String[] TYPES = {"CUSTOMER", "POS", "ADVERT", "KITCHEN"};
    /**
     * Matched by exact indexOf against SystemDisplay.ORIENTATION and
     * DisplayUtils.getDisplayOrientation output; a string that is not in this array falls back to
     * position 0, "Landscape".
     */
    private final String[] ORIENTATIONS= {"Landscape", "Portrait"};
    /**
     * Filter used by loadDisplayList, and the type given to secondary displays in
     * buildDisplayResult. It is written on the main thread by the spinner listener and read on the
     * IO thread by those background callables.
     */
    private String CurType = TYPES[0];

    private Spinner spType;

    private TextView MessageEmpty;
    private View EmptyView;

    private RecyclerView listDoc;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerSystemDisplayAdapter objAdapter;


    /**
     * Wires the page controls. The spinner listener's refresh ends in ShowRecords, which needs the
     * views set by loadEmpty_Controls, so loadAllControls calls that method before this one.
     */
    public void loadMain_Controls(View view) {
        try {
            ImageButton btnMenu = view.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(this::openPageOptions);

            spType = view.findViewById(R.id.spType);
            listDoc = view.findViewById(R.id.lstEvents);
            swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
            listDoc.setLayoutManager(new LinearLayoutManager(getContext()));
            listDoc.setItemAnimator(new DefaultItemAnimator());
            swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
            // Built over TYPES itself, so a selected position is a direct index into that array.
            ArrayAdapter<?> myAdap = new ArrayAdapter<>(curActivity, android.R.layout.simple_spinner_item, TYPES);
            myAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spType.setAdapter(myAdap);

            spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    CurType = TYPES[position];
                    RefreshMethod();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            // Selects "CUSTOMER". Any callback for this selection goes through the listener above,
            // so it loads the records of that type.
            spType.setSelection(0);
        } catch (Exception e) {
            e.fillInStackTrace();
            ResultUtils.showError(e, new StringBuilder("Window Error: "), getContext(), 1);
        }
    }

    public void loadEmpty_Controls(View view) {
        EmptyView = view.findViewById(R.id.EmptyForm);
        MessageEmpty = view.findViewById(R.id.txtEmpty);
    }

    /**
     * Exactly one of the list and the empty view is visible after this call. The empty message is
     * reset every time, whichever branch is taken.
     */
    private void ShowRecords(boolean Show) {
        MessageEmpty.setText(Utils.fromHtml("No displays found."));

        if (Show) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the status view before subscribing, and hides it in onNext. Each load builds a new
     * adapter over the fresh list and replaces objAdapter, rather than updating the old adapter.
     */
    private void RefreshMethod() {
        curActivity.dlg.StatusView(true, "Loading records...");

        Observable.fromCallable(this::loadDisplayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SystemDisplay>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {}

                    @Override
                    public void onNext(@NonNull List<SystemDisplay> result) {
                        curActivity.dlg.StatusView(false, "");

                        try {
                            objAdapter = new RecyclerSystemDisplayAdapter(result);
                            listDoc.setAdapter(objAdapter);

                            objAdapter.setOnClickListener(new RecyclerSystemDisplayAdapter.ClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {}

                                @Override
                                public void onEditClick(View view, int position) {
                                    // position indexes the result list that this adapter was built
                                    // from, so the edit acts on the row that was tapped.
                                    SystemDisplay obj = result.get(position);
                                    // Null entries are skipped, so tapping such a row opens no
                                    // editor.
                                    if (obj != null) {
                                        try {
                                            EditItem(obj);
                                        } catch (Exception e) {
                                            curActivity.dlg.ErrorDialog(e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onDeleteClick(View view, int position) {
                                    SystemDisplay obj = objAdapter.getItem(position);
                                    DeleteItem(obj);
                                }
                            });

                            // An empty result, for example a type with no stored displays, shows
                            // the empty view with "No displays found."
                            ShowRecords(!result.isEmpty());
                        } catch (Exception er) {
                            // A failure while binding falls back to the empty view and also shows
                            // the error message.
                            ShowRecords(false);
                            curActivity.dlg.ErrorDialog(er.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable er) {
                        curActivity.dlg.ErrorDialog(er.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * buildDisplayResult runs on the IO thread. Code "0" opens a success dialog whose close and
     * error callbacks both reload the list, so new rows appear. Any other code shows the message
     * in an error dialog.
     */
    private void AutoAddDisplays() {
        try {
            curActivity.dlg.StatusView(true, "Detecting displays...");

            Observable.fromCallable(this::buildDisplayResult).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {}

                        @Override
                        public void onNext(@NonNull SparseArray<String> result) {
                            curActivity.dlg.StatusView(false, "");

                            // Key 0 holds the result code and key 1 the user-facing message, as
                            // buildDisplayResult fills them.
                            String fnCode = Utils.Number_Map_String(result, 0);
                            String fnMsg = Utils.Number_Map_String(result, 1);

                            // buildDisplayResult reports "0" whenever no exception occurs, so this
                            // branch also runs when nothing was added. The message is then "No new
                            // displays found." and the list is still reloaded.
                            if (fnCode.equalsIgnoreCase("0")) {
                                curActivity.dlg.SuccessDialog(fnMsg, new DialogUtils.DialogListenerCallback() {
                                    @Override public void onClose() { RefreshMethod(); }
                                    @Override public void onError(Throwable er) { RefreshMethod(); }
                                });
                            } else {
                                curActivity.dlg.ErrorDialog(fnMsg);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable er) {
                            curActivity.dlg.ErrorDialog(er.getMessage());
                        }

                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Reuses a four-button task layout and shows only the first two buttons.
     */
    public void PageOptions() {
        try {
            GenesisDialog myDiag = new GenesisDialog(curActivity, Gravity.CENTER);
            myDiag.setContentView(R.layout.dlg_profile_tasks);
            View btnclose;

            TextView txtTitle = myDiag.findViewById(R.id.title);
            btnclose = myDiag.findViewById(R.id.btnClose);
            Button btn1 = myDiag.findViewById(R.id.btn1);
            Button btn2 = myDiag.findViewById(R.id.btn2);
            Button btn3 = myDiag.findViewById(R.id.btn3);
            Button btn4 = myDiag.findViewById(R.id.btn4);

            // btn1 starts a new display and btn2 starts auto-detection; btn3 and btn4 are hidden
            // because this page has no other actions.
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("New Display"));
            btn2.setText(Utils.fromHtml("Auto-Add Displays"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            btnclose.setOnClickListener(v -> dismissPageOptions(myDiag, v));
            btn1.setOnClickListener(v -> onNewDisplayClick(myDiag, v));
            btn2.setOnClickListener(v -> onAutoAddClick(myDiag, v));

            txtTitle.setText(Utils.fromHtml("<b>Menu</b>"));
            myDiag.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    public static void dismissPageOptions(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The menu is closed before EditItem(null) opens a blank editor in create mode.
     */
    private void onNewDisplayClick(GenesisDialog dialog, View view) {
        dialog.dismiss();
        EditItem(null);
    }

    private void onAutoAddClick(GenesisDialog dialog, View view) {
        dialog.dismiss();
        AutoAddDisplays();
    }

    /**
     * A null m_Item means a new record: the text fields start empty and the spinners stay at
     * "CUSTOMER" and "Landscape". The local spType shadows the page's field of the same name, so
     * the dialog's type spinner is separate from the page filter.
     */
    public void EditItem(SystemDisplay m_Item) {
        TextView txtTitle;
        ImageButton btnclose;
        Button btnok;
        Button btnMe;

        Spinner spType;
        Spinner spOrientation;

        TextInputEditText txtDesc;
        TextInputEditText txtCode;

        try {
            GenesisDialog myDiag = new GenesisDialog(curActivity, Gravity.CENTER);
            myDiag.setContentView(R.layout.dialog_edit_system_display);

            txtTitle = myDiag.findViewById(R.id.title);
            btnclose = myDiag.findViewById(R.id.btnClose);
            btnok = myDiag.findViewById(R.id.button);
            btnMe = myDiag.findViewById(R.id.btnMe);

            txtDesc = myDiag.findViewById(R.id.txtDesc);
            // Tapping a field opens Utils.OpenFullKeyboard for it, and the typed text is written
            // back on success (see openDescKeyboard).
            txtDesc.setOnClickListener(v -> openDescKeyboard(txtDesc, v));

            txtCode = myDiag.findViewById(R.id.txtCode);
            txtCode.setOnClickListener(v -> openCodeKeyboard(txtCode, v));

            spType = myDiag.findViewById(R.id.spType);
            ArrayAdapter<?> myAdap = new ArrayAdapter<>(curActivity, android.R.layout.simple_spinner_item, TYPES);
            myAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spType.setAdapter(myAdap);

            spOrientation = myDiag.findViewById(R.id.spOrientation);
            myAdap = new ArrayAdapter<>(curActivity, android.R.layout.simple_spinner_item, ORIENTATIONS);
            myAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spOrientation.setAdapter(myAdap);

            btnclose.setOnClickListener(v -> dismissEditDialog(myDiag, v));
            // Fills the hardware ID and orientation from the activity's own default display, which
            // is useful when registering the screen the app is running on.
            btnMe.setOnClickListener(v -> fillFromDefaultDisplay(txtCode, spOrientation, v));
            if (m_Item != null) {
                txtDesc.setText(m_Item.NAME);
                txtCode.setText(m_Item.HARDWAREID);
                // indexOf returns -1 for a type not in TYPES, and Math.max clamps it to 0. A
                // stored type of "MENU", for example, shows as "CUSTOMER" and is saved that way if
                // OK is pressed.
                spType.setSelection(Math.max(Arrays.asList(TYPES).indexOf(m_Item.TYPE), 0));
                spOrientation.setSelection(Math.max(Arrays.asList(ORIENTATIONS).indexOf(m_Item.ORIENTATION), 0));
            }
            // The same m_Item goes to saveDisplay, so an edit writes into the object shown in the
            // list, and a null item leads to a new SystemDisplay.
            btnok.setOnClickListener(v -> saveDisplay(m_Item, txtDesc, txtCode, spType, spOrientation, myDiag, v));

            if (m_Item != null) {
                // The title falls back to the hardware ID when the name is empty. With NAME "" and
                // HARDWAREID "ABC", the title is "Edit Display: ABC".
                String nm = m_Item.NAME.isEmpty() ? m_Item.HARDWAREID : m_Item.NAME;
                txtTitle.setText(Utils.fromHtml("Edit Display: " + nm));
            } else {
                txtTitle.setText(Utils.fromHtml("New Display"));
            }

            myDiag.show();
        } catch (Exception e) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    public static void dismissEditDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Uses the default display of the activity's window manager. An orientation string that is not
     * in ORIENTATIONS selects position 0, "Landscape".
     */
    public void fillFromDefaultDisplay(TextInputEditText txtCode, Spinner spOrientation, View view) {
        try {
            Display display = curActivity.getWindowManager().getDefaultDisplay();
            txtCode.setText(DisplayUtils.getDisplayUniqueId(display));

            String orientation = DisplayUtils.getDisplayOrientation(display);
            spOrientation.setSelection(Math.max(Arrays.asList(ORIENTATIONS).indexOf(orientation), 0));
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Reads the dialog fields into the display, checks the hardware ID, timestamps the record and
     * saves it in the background.
     */
    // Entry point of the shared dialog listener (unnamed DialogClickDispatcher).
    public static void onDisplayDialogClick(DisplaysFragment fragment, SystemDisplay item, TextInputEditText txtDesc, TextInputEditText txtCode,
                                            Spinner spType, Spinner spOrientation, GenesisDialog dialog, View view) {
        fragment.saveDisplay(item, txtDesc, txtCode, spType, spOrientation, dialog, view);
    }

    /**
     * The fields are copied into obj before the hardware ID check. For an existing item, the
     * object already holds the dialog's values when that check fails and nothing is saved.
     */
    private void saveDisplay(SystemDisplay m_Item, TextInputEditText txtDesc, TextInputEditText txtCode,
                             Spinner spType, Spinner spOrientation, GenesisDialog dialog, View view) {
        SystemDisplay obj = (m_Item == null) ? new SystemDisplay() : m_Item;
        obj.NAME = ResultUtils.textOf(txtDesc);
        obj.HARDWAREID = ResultUtils.textOf(txtCode);
        obj.TYPE = spType.getSelectedItem().toString();
        obj.ORIENTATION = spOrientation.getSelectedItem().toString();

        // Returning here skips the dismiss at the end, so the edit dialog stays open and the user
        // can enter the missing ID.
        if (obj.HARDWAREID.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a Hardware ID.");
            return;
        }

        // The timestamp is set only after validation passes, just before the background save.
        obj.DTO = ResultUtils.formatNow(GENESIS.DTO);

        curActivity.dlg.StatusView(true, "Please wait...");
        // A response code of "0" reloads the list. Any other code, or an empty one, shows the
        // message from key 1.
        Observable.fromCallable(() -> saveDisplayRecord(obj)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {}

                    @Override
                    public void onNext(@NonNull SparseArray<String> result) {
                        curActivity.dlg.StatusView(false, "");

                        try {
                            String fnCode = Utils.Number_Map_String(result, 0);
                            String fnMsg = Utils.Number_Map_String(result, 1);
                            // An empty code, such as when key 0 was never filled, is treated as a
                            // failure, the same as a non-"0" code.
                            if (!fnCode.isEmpty()) {
                                if (fnCode.equalsIgnoreCase("0")) {
                                    try {
                                        RefreshMethod();
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                } else {
                                    curActivity.dlg.ErrorDialog(fnMsg);
                                }
                            } else {
                                curActivity.dlg.ErrorDialog(fnMsg);
                            }
                        } catch (Exception er) {
                            curActivity.dlg.ErrorDialog(er.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable er) {
                        curActivity.dlg.ErrorDialog(er.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });

        // Runs right after subscribing, so the dialog closes while the save is still in progress;
        // the result arrives later on the main thread.
        dialog.dismiss();
    }

    // Entry point of unnamed DisplayCallable (kind 0): the save, run in the background.
    public static SparseArray<String> updateDisplayResult(DisplaysFragment fragment, SystemDisplay obj) {
        return fragment.saveDisplayRecord(obj);
    }

    /**
     * Runs on the IO thread. If updateSystemDisplay returns true, the response is {0:"0",
     * 1:"Done"}; if it returns false, key 0 is "EX" with a retry message. An exception is handed
     * to ResultUtils.putError with code "EX" and keys 0 and 1, so the caller always gets a
     * response and never an onError call.
     */
    private SparseArray<String> saveDisplayRecord(SystemDisplay obj) {
        SparseArray<String> Response = new SparseArray<>();
        try {
            if (myDB.updateSystemDisplay(obj)) {
                Response.append(0, "0");
                Response.append(1, "Done");
                return Response;
            }
            Response.append(0, "EX");
            Response.append(1, "Couldn't save Display. Please try again.");
            return Response;
        } catch (Exception e) {
            ResultUtils.putError(Response, 0, "EX", e, 1);
            return Response;
        }
    }

    /**
     * Runs on the IO thread. It adds only displays whose unique ID is not yet stored and counts
     * the creates that succeed. With three displays, one of them already stored and both creates
     * succeeding, the message is "2 display(s) added."
     */
    private SparseArray<String> buildDisplayResult() {
        SparseArray<String> Response = new SparseArray<>();
        int addedCount = 0;

        try {
            DisplayManager displayManager = (DisplayManager) curActivity.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                for (Display display : displayManager.getDisplays()) {
                    String uid = DisplayUtils.getDisplayUniqueId(display);

                    // The lookup by hardware ID keeps repeated scans from adding the same display
                    // twice.
                    if (myDB.getSystemDisplay(uid) == null) {
                        SystemDisplay obj = new SystemDisplay();
                        obj.HARDWAREID = uid;
                        obj.NAME = display.getName();
                        obj.ORIENTATION = DisplayUtils.getDisplayOrientation(display);
                        // Secondary displays take the selected type; the built-in display is the POS screen
                        obj.TYPE = display.getDisplayId() > 0 ? CurType : "POS";
                        obj.DTO = GENESIS.DTO.format(new Date());
                        // A create that returns false is neither counted nor reported; the loop
                        // simply moves on to the next display.
                        if (myDB.createSystemDisplay(obj)) addedCount++;
                    }
                }
            }
            // Code "0" is returned even when addedCount is 0; only an exception changes the code
            // to "EX".
            Response.append(0, "0");
            Response.append(1, addedCount > 0 ? addedCount + " display(s) added." : "No new displays found.");
        } catch (Exception e) {
            ResultUtils.putError(Response, 0, "EX", e, 1);
        }

        return Response;
    }

    /**
     * Always yields TRUE when the call returns. An exception from deleteSystemDisplay leaves the
     * callable and reaches the onError handler in confirmDelete.
     */
    public Boolean deleteDisplayRecord(SystemDisplay obj) {
        myDB.deleteSystemDisplay(obj.recID);
        return Boolean.TRUE;
    }

    /**
     * A null item opens nothing. Otherwise a yes/no query is shown, and only the YES button goes
     * on to confirmDelete.
     */
    public void DeleteItem(SystemDisplay m_Item) {
        TextView txtTitle;
        TextView txtMsg;
        ImageButton btnclose;
        Button btnok;
        Button btnno;

        if (m_Item == null) return;

        try {
            GenesisDialog myDiag = new GenesisDialog(curActivity, Gravity.CENTER);
            myDiag.setContentView(R.layout.dialog_query);

            txtTitle = myDiag.findViewById(R.id.title);
            txtMsg = myDiag.findViewById(R.id.message);
            btnclose = myDiag.findViewById(R.id.btnClose);
            btnok = myDiag.findViewById(R.id.btnYes);
            btnno = myDiag.findViewById(R.id.btnNo);

            btnclose.setOnClickListener(v -> dismissCloseDialog(myDiag, v));
            btnno.setOnClickListener(v -> dismissCancelDialog(myDiag, v));
            btnok.setOnClickListener(v -> confirmDelete(myDiag, m_Item, v));

            btnno.setText("[NO]");
            btnok.setText("[YES]");
            txtTitle.setText(Utils.fromHtml("Are You Sure!"));

            // Names the display by its hardware ID when it has no name, the same fallback that
            // EditItem uses for its title.
            String title = m_Item.NAME.isEmpty() ? m_Item.HARDWAREID : m_Item.NAME;
            txtMsg.setText(Utils.fromHtml("Are you sure you want to remove display <b>" + title + "</b>?"));

            myDiag.show();
        } catch (Exception e) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    public static void dismissCloseDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissCancelDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closes the query first, then deletes on the IO thread. Both outcomes hide the status view;
     * success reloads the list and failure shows the error message.
     */
    public void confirmDelete(GenesisDialog dialog, SystemDisplay m_Item, View view) {
        dialog.dismiss();
        curActivity.dlg.StatusView(true, "Please wait...");

        Observable.fromCallable(() -> deleteDisplayRecord(m_Item)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {}

                    @Override
                    public void onNext(@NonNull Boolean result) {
                        curActivity.dlg.StatusView(false, "");
                        RefreshMethod();
                    }

                    @Override
                    public void onError(@NonNull Throwable er) {
                        curActivity.dlg.StatusView(false, "");
                        curActivity.dlg.ErrorDialog(er.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * The keyboard result uses key 0 for the code, key 1 for the message and key 2 for the entered
     * text. Only code "0" replaces the field's text; any other code leaves the field unchanged and
     * shows the message.
     */
    private void openDescKeyboard(TextInputEditText txtDesc, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtDesc, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String fnCode = Utils.Number_Map_String(result, 0);
                    String fnMsg = Utils.Number_Map_String(result, 1);
                    String strVal = Utils.Number_Map_String(result, 2);

                    if (fnCode.equalsIgnoreCase("0")) {
                        txtDesc.setText(strVal);
                    } else {
                        curActivity.dlg.ErrorDialog(fnMsg);
                    }
                }
                @Override
                public void onActionError(Throwable er) {
                    curActivity.dlg.ErrorDialog(er.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Same flow as openDescKeyboard, applied to the hardware ID field.
     */
    private void openCodeKeyboard(TextInputEditText txtCode, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtCode, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String fnCode = Utils.Number_Map_String(result, 0);
                    String fnMsg = Utils.Number_Map_String(result, 1);
                    String strVal = Utils.Number_Map_String(result, 2);

                    if (fnCode.equalsIgnoreCase("0")) {
                        txtCode.setText(strVal);
                    } else {
                        curActivity.dlg.ErrorDialog(fnMsg);
                    }
                }
                @Override
                public void onActionError(Throwable er) {
                    curActivity.dlg.ErrorDialog(er.getMessage());
                }
            });
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Runs on the IO thread. If the query throws, the empty list is returned, so the page shows
     * the empty view rather than an error dialog.
     */
    private List<SystemDisplay> loadDisplayList() {
        List<SystemDisplay> data = new ArrayList<>();
        try {
            data = myDB.getSystemDisplays(CurType);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return data;
    }

    public void openPageOptions(View v) {
        PageOptions();
    }

    /**
     * Stops the pull-to-refresh indicator at once; loading progress is then shown by
     * RefreshMethod's status view.
     */
    private void onSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod();
    }

    /**
     * Runs on bgExecutor. Local parameters are reloaded only when GENESIS.NeedsParamRestart
     * reports it, and view setup is then handed to mainHandler so it does not run on the executor
     * thread.
     */
    public void reloadParamsAndPost(View view) {
        if (GENESIS.NeedsParamRestart()) { GENESIS.ReLoadLocalParameters(myDB, null); }
        mainHandler.post(() -> loadAllControls(view));
    }

    public void loadAllControls(View view) {
        // By the time the posted task runs, the fragment may have been detached, and the controls
        // must not be built in that case.
        if (!isAdded() || getActivity() == null) { return; }

        // loadMain_Controls goes last because its spinner listener triggers a refresh that uses
        // the empty-view controls set just before.
        loadHeader_Controls(view);
        loadEmpty_Controls(view);
        loadMain_Controls(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_displays, container, false);
        // The fields set here (curActivity, dlg and myDB) are used by every method in the
        // fragment. If there is no activity, only a toast is shown and the inflated view is
        // returned without controls.
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            curActivity.setTitle("Displays");
            // A fresh DialogUtils replaces the activity's dlg. Every status view and dialog on
            // this page goes through it.
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);

            // Parameters are reloaded off the main thread, then the controls are built on it
            bgExecutor.execute(() -> reloadParamsAndPost(view));
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return view;
    }
}
