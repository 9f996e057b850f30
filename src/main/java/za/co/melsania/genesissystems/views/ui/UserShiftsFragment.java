/*
 * Lists the user shifts of the current profile's CO and BRANCH in a paged list that can be
 * narrowed by search text and by an ALL, DAY, WEEK or MONTH period, and lets the user add, edit,
 * delete and bulk-create shifts. The fields filterMode, filterAnchor, query and last_page feed
 * every reload. Each reload computes a date range, runs the database search on an RxJava io
 * thread, then rebuilds the adapter, pager buttons and empty view on the main thread. Add, edit
 * and delete dialogs run their database work the same way and reload the list when they succeed.
 * onCreateView must run first: it assigns curActivity, its dlg and myDB, then binds the controls
 * and starts the first load from a posted main-thread task.
 */
package za.co.melsania.genesissystems.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import androidx.recyclerview.widget.DefaultItemAnimator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserShift;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerUserShiftAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Uses members it does not declare (curActivity, myDB, last_page, page_max, bgExecutor,
 * mainHandler, loadHeader_Controls). Nearly every method here reads curActivity.dlg or myDB, so
 * those must be assigned in onCreateView before any control is bound or any load runs.
 */
public class UserShiftsFragment extends CoreFragment {

    private View EmptyView;
    private TextView MessageEmpty;
    private TextInputEditText edtWords;
    private RecyclerView listDoc;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout vwPager;
    /**
     * Shows either "page/total" in bold when the database reports pages, or the record count when
     * it reports none.
     */
    TextView txtFooter;
    /**
     * Replaced by a new adapter on every load, so the edit and delete handlers always read items
     * from the list currently on screen.
     */
    RecyclerUserShiftAdapter objAdapter;
    /**
     * Sent with every search. Because it is a field, loadMain_Controls can put it back into
     * edtWords when the view is rebuilt.
     */
    String query = "";

    // Period filter controls
    private Button btnFilterAll, btnFilterDay, btnFilterWeek, btnFilterMonth;
    /**
     * The bar holding the period label and the previous/next buttons. UpdateFilterUI hides it in
     * ALL mode.
     */
    private View pagePeriod;
    private TextView txtPeriod;
    /**
     * Any value other than DAY, WEEK or MONTH falls to the default branch of ComputePeriodRange
     * and gives an empty range, which is how ALL becomes an unfiltered search.
     */
    private String filterMode = "ALL"; // ALL, DAY, WEEK, MONTH
    /**
     * Only its calendar position within the current mode matters. SetFilterMode resets it to now
     * and MovePeriod steps it by a day, a week or a month.
     */
    private Date filterAnchor = new Date(); // anchor for current period navigation

    // Field that the select user picker will write into when opened
    private TextInputEditText activeUserCodeField;

    /**
     * Registered as a field initializer so the registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment starts. On RESULT_OK
     * with a SYSUSER extra, that user's USERCODE is written into activeUserCodeField. A cancelled
     * picker, missing extras, a missing key or a null field change nothing.
     */
    private final ActivityResultLauncher selectUserLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // activeUserCodeField is set by whichever dialog opened the picker, so the
                    // chosen code goes to the user code box of that dialog.
                    if (bundle != null && activeUserCodeField != null) {
                        if (bundle.containsKey("SYSUSER")) {
                            SysUser objUser = (SysUser) bundle.get("SYSUSER");
                            if (objUser != null) {
                                activeUserCodeField.setText(objUser.USERCODE);
                            }
                        }
                    }
                }
            }
        }
    );

    /**
     * Returns {startDate, endDate} strings for the current period.
     * Returns empty strings for ALL mode.
     */
    private String[] ComputePeriodRange() {
        // Works on a fresh Calendar copy, so the WEEK branch's set and add calls never move
        // filterAnchor itself.
        Calendar cal = Calendar.getInstance();
        cal.setTime(filterAnchor);

        switch (filterMode) {
            case "DAY":
                // DAY uses the same formatted date for both ends, so the search covers that single
                // day.
                String dayStr = GENESIS.dateFormat.format(cal.getTime());
                return new String[]{dayStr, dayStr};

            case "WEEK":
                // Setting Monday as the first day of the week before setting DAY_OF_WEEK makes
                // Monday resolve inside the anchor's own week. For example, an anchor on a
                // Wednesday gives the Monday two days earlier, and adding 6 days gives the Sunday
                // four days after the anchor.
                cal.setFirstDayOfWeek(Calendar.MONDAY);
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                Date weekStart = cal.getTime();
                cal.add(Calendar.DAY_OF_MONTH, 6);
                Date weekEnd = cal.getTime();
                return new String[]{GENESIS.dateFormat.format(weekStart), GENESIS.dateFormat.format(weekEnd)};

            case "MONTH":
                // MONTH takes the first and last dates of the anchor's month from Utils, so the
                // day of the month stored in filterAnchor does not affect the range.
                Date mStart = Utils.getFirstDateOfMonth(cal.getTime());
                Date mEnd = Utils.getLastDateOfMonth(cal.getTime());
                return new String[]{GENESIS.dateFormat.format(mStart), GENESIS.dateFormat.format(mEnd)};

            default:
                // ALL mode returns two empty strings, and these are passed to the period search as
                // the range.
                return new String[]{"", ""};
        }
    }

    /**
     * Navigates the filter window forward/backward and reloads.
     */
    private void MovePeriod(int direction) {
        // direction is -1 for the previous button and 1 for the next button, as wired in
        // loadMain_Controls.
        Calendar cal = Calendar.getInstance();
        cal.setTime(filterAnchor);

        switch (filterMode) {
            case "WEEK":
                // One week is seven days. Because ComputePeriodRange re-derives the Monday, the
                // anchor's weekday does not matter.
                cal.add(Calendar.DAY_OF_MONTH, direction * 7);
                break;
            case "MONTH":
                // Calendar clamps the day of the month. An anchor on the 31st moved into a 30-day
                // month lands on the 30th, which does not affect the MONTH range because that
                // range always covers the whole month.
                cal.add(Calendar.MONTH, direction);
                break;
            default:
                // DAY and every other mode step by one day. In ALL mode the moved anchor is
                // ignored by ComputePeriodRange, so the results stay the same.
                cal.add(Calendar.DAY_OF_MONTH, direction);
                break;
        }
        // The anchor is stored before UpdateFilterUI so the label shows the new period. The reload
        // starts at page 1 because the new period may have fewer pages than the page being viewed.
        filterAnchor = cal.getTime();
        UpdateFilterUI();
        RefreshMethod(1);
    }

    /**
     * Runs on the io thread inside RefreshMethod. On any exception it returns an empty list
     * instead of throwing, so the caller shows the empty view rather than an error dialog.
     */
    private List<SysUserShift> loadPeriodRecords(String[] range, int pagenum) {
        List<SysUserShift> results = new ArrayList<>();
        try {
            // Company and branch come from GENESIS.CurrentProfile on every call, so a profile
            // change takes effect on the next reload. page_max sets the page size.
            return myDB.searchSysUserShift_Period(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                    range[0], range[1], query, pagenum, page_max);
        } catch (Exception e) {
            e.fillInStackTrace();
            return results;
        }
    }

    /**
     * Central reload used by the filters, the pager, the search box, the swipe refresh and every
     * successful save or delete. It shows a busy status, searches off the main thread, then
     * rebuilds the list, pager and empty view.
     */
    private void RefreshMethod(int pagenum) {
        // Recorded before loading so that swipe refresh, delete and edit can reload the same page
        // later with RefreshMethod(last_page).
        last_page = pagenum;
        curActivity.dlg.StatusView(true, "Loading records...");

        // The range is computed here on the calling thread and captured by the lambda, so later
        // filter changes cannot alter a search that is already running.
        String[] range = ComputePeriodRange();

        Callable<List<SysUserShift>> dowork = () -> loadPeriodRecords(range, pagenum);

        // subscribeOn(io) runs the Callable in the background, and observeOn(mainThread) delivers
        // onNext and onError where views may be touched. The returned Disposable is not kept.
        new ObservableFromCallable(dowork).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer receives Object, so the list is cast back to the type that
                // loadPeriodRecords returns.
                List<SysUserShift> results = (List<SysUserShift>) o;
                curActivity.dlg.StatusView(false, "");
                try {
                    // The pager is rebuilt before the adapter. Any exception in this block is
                    // caught below and shows the empty view plus an error.
                    ShowPagination(pagenum, results);
                    objAdapter = new RecyclerUserShiftAdapter(results);
                    listDoc.setAdapter(objAdapter);
                    // Each new adapter gets its own listener, and the handlers read items from
                    // objAdapter, which at that point is this adapter.
                    objAdapter.setOnClickListener(new RecyclerUserShiftAdapter.ClickListener() {
                        @Override
                        public void onDeleteClick(View view, int position) {
                            SysUserShift item = objAdapter.getItem(position);
                            curActivity.dlg.StatusView(true, "Please wait...");

                            // Deletion runs on the io thread and reports through a SparseArray:
                            // key 0 holds "0" for success or "EX" for failure, and key 1 holds the
                            // message.
                            Callable<SparseArray> process = () -> {
                                SparseArray<String> vlist = new SparseArray<>();
                                try {
                                    // The shift is deleted by its recID as soon as the delete icon
                                    // is tapped.
                                    myDB.deleteSysUserShift(item.recID);
                                    vlist.append(0, "0");
                                    vlist.append(1, "Done");
                                } catch (Exception e) {
                                    vlist.append(0, "EX");
                                    vlist.append(1, e.getMessage());
                                }
                                return vlist;
                            };

                            new ObservableFromCallable(process).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Object o) {
                                    SparseArray<String> vlist = (SparseArray<String>) o;
                                    curActivity.dlg.StatusView(false, "");
                                    try {
                                        // An empty status, or any status other than "0", shows the
                                        // message as an error. Only "0" triggers a reload.
                                        String vStatus = Utils.Number_Map_String(vlist, 0);
                                        String vMessage = Utils.Number_Map_String(vlist, 1);
                                        if (!vStatus.isEmpty()) {
                                            if (vStatus.equalsIgnoreCase("0")) {
                                                // Reloads the page that was on screen so the deleted
                                                // row disappears without jumping back to page 1.
                                                RefreshMethod(last_page);
                                            } else {
                                                curActivity.dlg.ErrorDialog(vMessage);
                                            }
                                        } else {
                                            curActivity.dlg.ErrorDialog(vMessage);
                                        }
                                    } catch (Exception e) {
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable th) {
                                    curActivity.dlg.ErrorDialog(th.getMessage());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        }

                        @Override
                        public void onEditClick(View view, int position) {
                            SysUserShift item = objAdapter.getItem(position);
                            if (item != null) {
                                try {
                                    // EditItem with a non-null record opens the dialog in edit
                                    // mode, prefilled with this shift.
                                    EditItem(item);
                                } catch (Exception e) {
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                        }
                    });
                    // With an empty result the list is hidden and the "No user shifts found." view
                    // is shown instead.
                    ShowRecords(!results.isEmpty());
                } catch (Exception error) {
                    ShowRecords(false);
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failing Callable reaches onError. The busy status set at the start of the
                // reload is not cleared on this path.
                curActivity.dlg.ErrorDialog(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /** Switch between filter modes and reload. */
    private void SetFilterMode(String mode) {
        // Changing mode resets the anchor to now, so DAY, WEEK or MONTH always opens on the
        // current period before any stepping.
        filterMode = mode;
        filterAnchor = new Date();
        UpdateFilterUI();
        RefreshMethod(1);
    }

    /**
     * Reads PAGE_NUM and TOTAL_PAGES from myDB after the search has returned. For example, page 3
     * of 7 gives "<<" (page 1), "Page 2", an accent-styled "Page 3", "Page 4", "Page 5" and ">>"
     * (page 7).
     */
    private void ShowPagination(int page, List<SysUserShift> results) {
        if (myDB.TOTAL_PAGES > 0) {
            Integer pagenum = 0;
            // Html.fromHtml renders the bold tags, so the footer shows "3/7" in bold for the
            // example above.
            txtFooter.setText(Html.fromHtml("<b>" + myDB.PAGE_NUM + "/" + myDB.TOTAL_PAGES + "</b>"));
            vwPager.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);
            // Buttons are built only when there is more than one page and the requested page is
            // within the total. With a single page the footer shows "1/1" and the pager stays
            // empty.
            if (myDB.TOTAL_PAGES > 0 && myDB.TOTAL_PAGES != 1 && page <= myDB.TOTAL_PAGES) {
                boolean _cardos = false;
                // _first is the last page shown after the current one, so the window covers two
                // pages ahead. Pages past TOTAL_PAGES are skipped in the loop below.
                int _range = 2, _first = (page + _range);
                if (page > 1) {
                    Button bf = new Button(curActivity);
                    pagenum = 1;
                    bf.setLayoutParams(lp);
                    // The target page is stored as the view's tag. The int is autoboxed to
                    // Integer, which the click lambda casts back when it calls RefreshMethod.
                    bf.setTag(pagenum);
                    bf.setText("<<");
                    bf.setHint("First Page");
                    bf.setOnClickListener(view -> RefreshMethod((Integer) view.getTag()));
                    vwPager.addView(bf);
                    // The loop runs only for i = page - 1, so one button for the previous page
                    // follows "<<". The i > 0 check excludes page 0.
                    for (int i = (page - 1); i < page; i++) {
                        if (i > 0) {
                            Button b = new Button(curActivity);
                            b.setLayoutParams(lp);
                            b.setTag(i);
                            b.setText("Page " + i);
                            b.setHint(b.getText());
                            b.setOnClickListener(view -> RefreshMethod((Integer) view.getTag()));
                            vwPager.addView(b);
                        }
                    }
                } else {
                    _cardos = true;
                }
                // In each branch the current page is an accent-styled button with no click
                // listener, so tapping it does not reload.
                if (_cardos) {
                    Button b = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                    b.setLayoutParams(lp);
                    b.setTag(page);
                    b.setText("Page " + page);
                    b.setHint(b.getText());
                    vwPager.addView(b);
                } else if (page == myDB.TOTAL_PAGES) {
                    Button b = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                    b.setLayoutParams(lp);
                    b.setTag(page);
                    b.setText("Page " + page);
                    b.setHint(b.getText());
                    vwPager.addView(b);
                } else {
                    Button b = new Button(new ContextThemeWrapper(curActivity, R.style.buttonAccent), null, R.style.buttonAccent);
                    b.setLayoutParams(lp);
                    b.setTag(page);
                    b.setText("Page " + page);
                    b.setHint(b.getText());
                    vwPager.addView(b);
                }
                for (int i = (page + 1); i <= _first; i++) {
                    if (i <= myDB.TOTAL_PAGES) {
                        Button b = new Button(curActivity);
                        b.setLayoutParams(lp);
                        b.setTag(i);
                        b.setText("Page " + i);
                        b.setHint(b.getText());
                        b.setOnClickListener(view -> RefreshMethod((Integer) view.getTag()));
                        vwPager.addView(b);
                    }
                }
                // ">>" appears only when the user is not already on the last page, and its tag is
                // TOTAL_PAGES.
                if (page < myDB.TOTAL_PAGES) {
                    pagenum = myDB.TOTAL_PAGES;
                    Button bl = new Button(curActivity);
                    bl.setLayoutParams(lp);
                    bl.setTag(pagenum);
                    bl.setText(">>");
                    bl.setHint("Last Page");
                    bl.setOnClickListener(view -> RefreshMethod((Integer) view.getTag()));
                    vwPager.addView(bl);
                }
            }
        } else {
            // When the database reports no pages, the footer shows the number of rows returned and
            // the pager is emptied.
            txtFooter.setText(Html.fromHtml("Records <b>" + results.size() + "</b>"));
            vwPager.removeAllViews();
        }
    }

    private void ShowRecords(boolean bShow) {
        // The empty message is set on every call, whether or not the empty view ends up visible.
        MessageEmpty.setText(Utils.fromHtml("No user shifts found."));
        if (bShow) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    /** Syncs period button highlight, period bar visibility and period label text. */
    private void UpdateFilterUI() {
        try {
            // The active mode's button is bold and the others are normal, so exactly one of the
            // four is bold whenever filterMode holds one of the four values.
            btnFilterAll.setTypeface(null, filterMode.equals("ALL") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            btnFilterDay.setTypeface(null, filterMode.equals("DAY") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            btnFilterWeek.setTypeface(null, filterMode.equals("WEEK") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            btnFilterMonth.setTypeface(null, filterMode.equals("MONTH") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);

            // ALL has no period to show or step through, so the bar is hidden and
            // ComputePeriodRange is not called.
            if (filterMode.equals("ALL")) {
                pagePeriod.setVisibility(View.GONE);
            } else {
                pagePeriod.setVisibility(View.VISIBLE);
                // The label uses the same range the next search will use, so the label and the
                // results stay in step.
                String[] range = ComputePeriodRange();
                switch (filterMode) {
                    case "DAY":
                        txtPeriod.setText(range[0]);
                        break;
                    case "WEEK":
                        txtPeriod.setText(range[0] + " - " + range[1]);
                        break;
                    case "MONTH":
                        // MONTH shows the anchor's month name and year in the device locale
                        // instead of the first-to-last date range.
                        txtPeriod.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(filterAnchor));
                        break;
                }
            }
        } catch (Exception e) {
            // Errors are swallowed, for example if this runs before loadMain_Controls has bound
            // the buttons, and the filter UI is then left as it was.
            e.fillInStackTrace();
        }
    }

    /**
     * Saves a shift and returns status "0" or "EX" at key 0 and the message at key 1. pRecord is
     * created as a new record first, then an existing record with a positive recID is deleted. A
     * null or unsaved existing record makes this a plain insert.
     */
    public SparseArray saveShiftRecord(SysUserShift objExisting, SysUserShift pRecord) {
        SparseArray<String> vlist = new SparseArray<>();
        try {
            boolean bSuccess = false;
            // The create comes first, so a failed insert leaves the existing record untouched.
            bSuccess = myDB.createSysUserShift(pRecord);
            if (bSuccess && objExisting != null) {
                if (objExisting.recID > 0) {
                    // The result of the delete is not checked. If the delete throws, the catch
                    // below reports "EX" even though the new record has already been stored.
                    myDB.deleteSysUserShift(objExisting.recID);
                }
            }
            // Key 0 is the status that the caller's onNext tests against "0", and key 1 is the
            // text shown in an error dialog.
            if (bSuccess) {
                vlist.append(0, "0");
                vlist.append(1, "Done");
            } else {
                vlist.append(0, "EX");
                vlist.append(1, "Couldn't save the user shift. Please try again.");
            }
        } catch (Exception e) {
            vlist.append(0, "EX");
            vlist.append(1, e.getMessage());
        }
        return vlist;
    }

    /**
     * mode "WEEKLY", in any letter case, repeats weekly, and any other value repeats monthly. The
     * dialog collects the first shift plus a repeat count, then creates that many shifts in the
     * background, skipping any that checkSysUserShift reports.
     */
    public void BulkAddItem(String mode) {
        try {
            // The same 1–52 cap applies to both weekly and monthly repeats.
            int _maxweeks = 52;
            boolean bWeekly = mode.equalsIgnoreCase("WEEKLY");

            GenesisDialog objDialog = new GenesisDialog(curActivity, Gravity.CENTER);
            objDialog.setContentView(R.layout.dialog_bulk_user_shift);

            TextView title = (TextView) objDialog.findViewById(R.id.title);
            TextView lblNotes = (TextView) objDialog.findViewById(R.id.lblNotes);
            ImageButton imClose = (ImageButton) objDialog.findViewById(R.id.btnClose);
            Button button = (Button) objDialog.findViewById(R.id.button);

            final TextInputEditText txtUserCode = (TextInputEditText) objDialog.findViewById(R.id.txtUserCode);
            final TextInputEditText txtDateStart = (TextInputEditText) objDialog.findViewById(R.id.txtDateStart);
            final TextInputEditText txtDateEnd = (TextInputEditText) objDialog.findViewById(R.id.txtDateEnd);
            final TextInputEditText txtTimeStart = (TextInputEditText) objDialog.findViewById(R.id.txtTimeStart);
            final TextInputEditText txtTimeEnd = (TextInputEditText) objDialog.findViewById(R.id.txtTimeEnd);
            final TextInputEditText txtRepeatCount = (TextInputEditText) objDialog.findViewById(R.id.txtRepeatCount);

            imClose.setOnClickListener(v -> objDialog.dismiss());

            title.setText(Utils.fromHtml(bWeekly ? "Add Weekly Shifts" : "Add Monthly Shifts"));

            if (bWeekly) {
                lblNotes.setText(Utils.fromHtml("Creates one shift a week, keeping the same start/end time and the same number of days between the start and end date, for the number of weeks entered."));
                // Default counts are 4 weeks or 3 months. The user can change them through the
                // number keyboard.
                txtRepeatCount.setText("4");
            } else {
                lblNotes.setText(Utils.fromHtml("Creates one shift a month, keeping the same start/end time and the same number of days between the start and end date, for the number of months entered."));
                txtRepeatCount.setText("3");
            }

            txtUserCode.setOnClickListener(view -> {
                try {
                    // The field is set before launching so that selectUserLauncher writes the
                    // chosen code into this dialog.
                    activeUserCodeField = txtUserCode;
                    selectUserLauncher.launch(new Intent(curActivity, SelectUserActivity.class));
                } catch (Exception er) {
                    curActivity.dlg.ErrorDialog(er.getMessage());
                }
            });

            txtDateStart.setOnClickListener(view -> {
                // Whatever the box holds is parsed with "yyyy/MM/dd" as the picker's starting
                // date. The picker result arrives at key 2 with status at key 0.
                Date date = Utils.String2Date("yyyy/MM/dd", txtDateStart.getText().toString());
                Utils.OpenDatePicker(curActivity, "First Start Date", "", date, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> vlist) {
                        String vStatus = Utils.Number_Map_String(vlist, 0);
                        String vValue = Utils.Number_Map_String(vlist, 2);
                        if (vStatus.equalsIgnoreCase("0")) {
                            txtDateStart.setText(vValue);
                            // Picking a start date also fills an empty end date with the same day,
                            // so a same-day shift needs only one date pick.
                            if (txtDateEnd.getText().toString().trim().isEmpty()) {
                                txtDateEnd.setText(vValue);
                            }
                        }
                    }

                    @Override
                    public void onActionError(Throwable th) {
                        curActivity.dlg.ErrorDialog(th.getMessage());
                    }
                });
            });

            txtDateEnd.setOnClickListener(view -> {
                Date date = Utils.String2Date("yyyy/MM/dd", txtDateEnd.getText().toString());
                Utils.OpenDatePicker(curActivity, "First End Date", "", date, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> vlist) {
                        String vStatus = Utils.Number_Map_String(vlist, 0);
                        String vValue = Utils.Number_Map_String(vlist, 2);
                        if (vStatus.equalsIgnoreCase("0")) {
                            txtDateEnd.setText(vValue);
                        }
                    }

                    @Override
                    public void onActionError(Throwable th) {
                        curActivity.dlg.ErrorDialog(th.getMessage());
                    }
                });
            });

            // Time pickers open with a null initial value, so they do not start from the time
            // already in the box.
            txtTimeStart.setOnClickListener(view -> Utils.OpenTimePicker(curActivity, "Start Time", "", null, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> vlist) {
                    String vStatus = Utils.Number_Map_String(vlist, 0);
                    String vValue = Utils.Number_Map_String(vlist, 2);
                    if (vStatus.equalsIgnoreCase("0")) {
                        txtTimeStart.setText(vValue);
                    }
                }

                @Override
                public void onActionError(Throwable th) {
                    curActivity.dlg.ErrorDialog(th.getMessage());
                }
            }));

            txtTimeEnd.setOnClickListener(view -> Utils.OpenTimePicker(curActivity, "End Time", "", null, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> vlist) {
                    String vStatus = Utils.Number_Map_String(vlist, 0);
                    String vValue = Utils.Number_Map_String(vlist, 2);
                    if (vStatus.equalsIgnoreCase("0")) {
                        txtTimeEnd.setText(vValue);
                    }
                }

                @Override
                public void onActionError(Throwable th) {
                    curActivity.dlg.ErrorDialog(th.getMessage());
                }
            }));

            txtRepeatCount.setOnClickListener(view -> Utils.OpenNumberKeyboard(curActivity, 3,
                    bWeekly ? "Number Of Weeks" : "Number Of Months", false,
                    Utils.String2Int(txtRepeatCount.getText().toString()), new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> vlist) {
                    String vStatus = Utils.Number_Map_String(vlist, 0);
                    String vValue = Utils.Number_Map_String(vlist, 2);
                    if (vStatus.equalsIgnoreCase("0")) {
                        txtRepeatCount.setText(vValue);
                    }
                }

                @Override
                public void onActionError(Throwable th) {
                    curActivity.dlg.ErrorDialog(th.getMessage());
                }
            }));

            // The checks run in order and each failure returns early, leaving the dialog open so
            // the user can correct the input.
            button.setOnClickListener(view -> {
                // The user code is normalised through Utils.CodeFormat before the empty check and
                // the lookup, so both see the same form that is stored.
                final String sUserCode = Utils.CodeFormat(txtUserCode.getText().toString());
                final String sDateStart = txtDateStart.getText().toString().trim();
                final String sDateEnd = txtDateEnd.getText().toString().trim();
                final String sTimeStart = txtTimeStart.getText().toString().trim();
                final String sTimeEnd = txtTimeEnd.getText().toString().trim();
                final int iRepeatCount = Utils.String2Int(txtRepeatCount.getText().toString());

                if (sUserCode.isEmpty()) {
                    curActivity.dlg.ErrorDialog("Please enter a user code.");
                    return;
                }
                // The code must belong to a user in the current profile's CO and BRANCH.
                if (myDB.getSysUser(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, sUserCode) == null) {
                    curActivity.dlg.ErrorDialog("That user code doesn't exist.");
                    return;
                }
                if (sDateStart.isEmpty() || sDateEnd.isEmpty() || sTimeStart.isEmpty() || sTimeEnd.isEmpty()) {
                    curActivity.dlg.ErrorDialog("Please select the first shift's start and end date/time.");
                    return;
                }

                // Get start/end datetime and compute day-span
                Date dtStart = Utils.String2Date("yyyy/MM/dd", sDateStart);
                // Date-only values are used to count whole days for the span, and full date-times
                // are used to check that the shift ends after it starts.
                Date dtEnd = Utils.String2Date("yyyy/MM/dd", sDateEnd);
                Date dtFullStart = Utils.String2Date("yyyy/MM/dd HH:mm:ss", sDateStart + " " + sTimeStart);
                Date dtFullEnd = Utils.String2Date("yyyy/MM/dd HH:mm:ss", sDateEnd + " " + sTimeEnd);

                if (dtStart == null || dtEnd == null || dtFullStart == null || dtFullEnd == null
                        || !dtFullEnd.after(dtFullStart)) {
                    curActivity.dlg.ErrorDialog("The shift end must be after the shift start.");
                    return;
                }

                // Math.round absorbs an hour gained or lost between the two dates. For example, an
                // end date one calendar day later across a 23-hour day gives 0.958, which rounds
                // to 1, and the same date gives 0.
                final int daySpan = (int) Math.round((dtEnd.getTime() - dtStart.getTime()) / (1000.0 * 60 * 60 * 24));
                if (daySpan < 0) {
                    curActivity.dlg.ErrorDialog("The end date can't be before the start date.");
                    return;
                }
                // Repeat counts from 1 to 52 are accepted. For example, 0 or 53 shows the error
                // and nothing is created.
                if (iRepeatCount < 1 || iRepeatCount > _maxweeks) {
                    curActivity.dlg.ErrorDialog("Please enter how many " + (bWeekly ? "weeks (1-52)" : "months (1-52)") + " to repeat this shift for.");
                    return;
                }

                // The busy status stays on until onNext in the observer below clears it.
                curActivity.dlg.StatusView(true, "Please wait...");

                // Runs on the io thread. Each pass builds one shift from calStart and the fixed
                // day span, so every shift keeps the first shift's times and length in days.
                Callable<SparseArray> process = () -> {
                    SparseArray<String> vlist = new SparseArray<>();
                    try {
                        int created = 0, skipped = 0;
                        Calendar calStart = Calendar.getInstance();
                        calStart.setTime(dtStart);

                        for (int i = 0; i < iRepeatCount; i++) {
                            // The stored date is formatted with GENESIS.dateFormat, the same
                            // formatter used for the period search ranges.
                            String cursorDateStart = GENESIS.dateFormat.format(calStart.getTime());

                            // End date = start + daySpan
                            Calendar calEnd = (Calendar) calStart.clone();
                            // calEnd is a clone, so adding the span never moves calStart, which
                            // must advance by exactly one week or month per pass.
                            calEnd.add(Calendar.DAY_OF_MONTH, daySpan);
                            String cursorDateEnd = GENESIS.dateFormat.format(calEnd.getTime());

                            SysUserShift rec = new SysUserShift();
                            rec.CUSTOMER_NUM = GENESIS.CUSTOMER_NUM;
                            rec.CO = GENESIS.CurrentProfile.CO;
                            rec.BRANCH = GENESIS.CurrentProfile.BRANCH;
                            rec.USERCODE = sUserCode;
                            rec.SHIFTDATE_START = cursorDateStart;
                            rec.SHIFTTIME_START = sTimeStart;
                            rec.SHIFTDATE_END = cursorDateEnd;
                            rec.SHIFTTIME_END = sTimeEnd;
                            // DTO gets the current time from GENESIS.DTO for each record.
                            rec.DTO = GENESIS.DTO.format(new Date());

                            // A shift that checkSysUserShift reports is not created. skipped
                            // counts these and also any create that returns false.
                            if (myDB.checkSysUserShift(rec)) {
                                skipped++;
                            } else {
                                if (myDB.createSysUserShift(rec)) created++;
                                else skipped++;
                            }

                            // Advance start by 1 week or 1 month
                            if (bWeekly) {
                                calStart.add(Calendar.DAY_OF_MONTH, 7);
                            } else {
                                // Calendar clamps month days and the clamped day carries forward.
                                // For example, a first start on the 31st lands on the 30th in a
                                // 30-day month and stays on the 30th in later months.
                                calStart.add(Calendar.MONTH, 1);
                            }
                        }

                        // The status is "0" whenever the loop finishes, even if every shift was
                        // skipped. Only an exception gives "EX".
                        vlist.append(0, "0");
                        vlist.append(1, "Created <b>" + created + "</b> shift(s)."
                                + (skipped > 0 ? " Skipped <b>" + skipped + "</b> duplicate(s)." : ""));

                    } catch (Exception e) {
                        vlist.append(0, "EX");
                        vlist.append(1, e.getMessage());
                    }
                    return vlist;
                };

                new ObservableFromCallable(process).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Object o) {
                                SparseArray<String> vlist = (SparseArray<String>) o;
                                curActivity.dlg.StatusView(false, "");
                                try {
                                    String vStatus = Utils.Number_Map_String(vlist, 0);
                                    String vMessage = Utils.Number_Map_String(vlist, 1);
                                    if (!vStatus.isEmpty()) {
                                        if (vStatus.equalsIgnoreCase("0")) {
                                            // Both the close and error callbacks of the success
                                            // dialog reload page 1, so the list is refreshed
                                            // however the dialog ends.
                                            curActivity.dlg.SuccessDialog(vMessage, new DialogUtils.DialogListenerCallback() {
                                                @Override
                                                public void onClose() {
                                                    RefreshMethod(1);
                                                }

                                                @Override
                                                public void onError(Throwable th) {
                                                    RefreshMethod(1);
                                                }
                                            });
                                        } else {
                                            curActivity.dlg.ErrorDialog(vMessage);
                                        }
                                    } else {
                                        curActivity.dlg.ErrorDialog(vMessage);
                                    }
                                } catch (Exception e) {
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable th) {
                                curActivity.dlg.ErrorDialog(th.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

                // The dialog closes as soon as the background job starts. Its result is shown
                // later through the success or error dialog, not in this form.
                objDialog.dismiss();
            });

            objDialog.show();
        } catch (Exception e) {
            // Clears any busy status if building the dialog throws.
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * A null initialrec opens an empty "New Shift" form, and a non-null one opens it prefilled as
     * "Edit Shift". Saving goes through saveShiftRecord, so an edit stores a new record and then
     * deletes initialrec.
     */
    public void EditItem(SysUserShift initialrec) {
        try {
            GenesisDialog objDialog = new GenesisDialog(curActivity, Gravity.CENTER);
            objDialog.setContentView(R.layout.dialog_edit_user_shift);

            // General Functions controls
            TextView title = (TextView) objDialog.findViewById(R.id.title);
            ImageButton imClose = (ImageButton) objDialog.findViewById(R.id.btnClose);
            Button button = (Button) objDialog.findViewById(R.id.button);

            final TextInputEditText txtUserCode = (TextInputEditText) objDialog.findViewById(R.id.txtUserCode);
            final TextInputEditText txtDateStart = (TextInputEditText) objDialog.findViewById(R.id.txtDateStart);
            final TextInputEditText txtTimeStart = (TextInputEditText) objDialog.findViewById(R.id.txtTimeStart);
            final TextInputEditText txtDateEnd = (TextInputEditText) objDialog.findViewById(R.id.txtDateEnd);
            final TextInputEditText txtTimeEnd = (TextInputEditText) objDialog.findViewById(R.id.txtTimeEnd);

            imClose.setOnClickListener(v -> objDialog.dismiss());

            txtUserCode.setOnClickListener(view -> {
                try {
                    // Sharing activeUserCodeField with BulkAddItem is safe only while one dialog
                    // at a time opens the picker, because the last one to set it receives the
                    // result.
                    activeUserCodeField = txtUserCode;
                    selectUserLauncher.launch(new Intent(curActivity, SelectUserActivity.class));
                } catch (Exception er) {
                    curActivity.dlg.ErrorDialog(er.getMessage());
                }
            });

            txtDateStart.setOnClickListener(view -> {
                Date date = Utils.String2Date("yyyy/MM/dd", txtDateStart.getText().toString());
                Utils.OpenDatePicker(curActivity, "Start Date", "", date, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> vlist) {
                        String vStatus = Utils.Number_Map_String(vlist, 0);
                        String vValue = Utils.Number_Map_String(vlist, 2);
                        if (vStatus.equalsIgnoreCase("0")) {
                            txtDateStart.setText(vValue);
                        }
                    }

                    @Override
                    public void onActionError(Throwable th) {
                        curActivity.dlg.ErrorDialog(th.getMessage());
                    }
                });
            });

            txtDateEnd.setOnClickListener(view -> {
                Date date = Utils.String2Date("yyyy/MM/dd", txtDateEnd.getText().toString());
                Utils.OpenDatePicker(curActivity, "End Date", "", date, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> vlist) {
                        String vStatus = Utils.Number_Map_String(vlist, 0);
                        String vValue = Utils.Number_Map_String(vlist, 2);
                        if (vStatus.equalsIgnoreCase("0")) {
                            txtDateEnd.setText(vValue);
                        }
                    }

                    @Override
                    public void onActionError(Throwable th) {
                        curActivity.dlg.ErrorDialog(th.getMessage());
                    }
                });
            });

            txtTimeStart.setOnClickListener(view -> Utils.OpenTimePicker(curActivity, "Start Time", "", null, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> vlist) {
                    String vStatus = Utils.Number_Map_String(vlist, 0);
                    String vValue = Utils.Number_Map_String(vlist, 2);
                    if (vStatus.equalsIgnoreCase("0")) {
                        txtTimeStart.setText(vValue);
                    }
                }

                @Override
                public void onActionError(Throwable th) {
                    curActivity.dlg.ErrorDialog(th.getMessage());
                }
            }));

            txtTimeEnd.setOnClickListener(view -> Utils.OpenTimePicker(curActivity, "End Time", "", null, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> vlist) {
                    String vStatus = Utils.Number_Map_String(vlist, 0);
                    String vValue = Utils.Number_Map_String(vlist, 2);
                    if (vStatus.equalsIgnoreCase("0")) {
                        txtTimeEnd.setText(vValue);
                    }
                }

                @Override
                public void onActionError(Throwable th) {
                    curActivity.dlg.ErrorDialog(th.getMessage());
                }
            }));

            // Prefill happens after the listeners are attached. The stored strings are shown as
            // they are, without being parsed.
            if (initialrec != null) {
                txtUserCode.setText(initialrec.USERCODE);
                txtDateStart.setText(initialrec.SHIFTDATE_START);
                txtTimeStart.setText(initialrec.SHIFTTIME_START);
                txtDateEnd.setText(initialrec.SHIFTDATE_END);
                txtTimeEnd.setText(initialrec.SHIFTTIME_END);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // objExisting is the record that saveShiftRecord deletes after inserting, or
                    // null for a new shift.
                    SysUserShift objExisting = initialrec == null ? null : initialrec;
                    // Same validation order as the bulk dialog: user code, user existence, all
                    // four fields, then end after start.
                    String sUserCode = Utils.CodeFormat(txtUserCode.getText().toString());
                    String sDateStart = txtDateStart.getText().toString().trim();
                    String sTimeStart = txtTimeStart.getText().toString().trim();
                    String sDateEnd = txtDateEnd.getText().toString().trim();
                    String sTimeEnd = txtTimeEnd.getText().toString().trim();

                    if (sUserCode.isEmpty()) {
                        curActivity.dlg.ErrorDialog("Please enter a user code.");
                        return;
                    }
                    if (myDB.getSysUser(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, sUserCode) == null) {
                        curActivity.dlg.ErrorDialog("That user code doesn't exist.");
                        return;
                    }
                    if (sDateStart.isEmpty() || sTimeStart.isEmpty() || sDateEnd.isEmpty() || sTimeEnd.isEmpty()) {
                        curActivity.dlg.ErrorDialog("Please select the shift start and end date/time.");
                        return;
                    }

                    // Only full date-times are compared here, so a shift may cross into a later
                    // date as long as its end is after its start.
                    Date dtStart = Utils.String2Date("yyyy/MM/dd HH:mm:ss", sDateStart + " " + sTimeStart);
                    Date dtEnd = Utils.String2Date("yyyy/MM/dd HH:mm:ss", sDateEnd + " " + sTimeEnd);
                    if (dtStart == null || dtEnd == null || !dtEnd.after(dtStart)) {
                        curActivity.dlg.ErrorDialog("The shift end must be after the shift start.");
                        return;
                    }

                    // A fresh record is always built, even when editing. The edited shift's recID
                    // is not copied, and saveShiftRecord deletes the old row by objExisting
                    // instead.
                    SysUserShift rec = new SysUserShift();
                    rec.CUSTOMER_NUM = GENESIS.CUSTOMER_NUM;
                    rec.CO = GENESIS.CurrentProfile.CO;
                    rec.BRANCH = GENESIS.CurrentProfile.BRANCH;
                    rec.USERCODE = sUserCode;
                    rec.SHIFTDATE_START = sDateStart;
                    rec.SHIFTTIME_START = sTimeStart;
                    rec.SHIFTDATE_END = sDateEnd;
                    rec.SHIFTTIME_END = sTimeEnd;
                    rec.DTO = GENESIS.DTO.format(new Date());

                    // Check for a duplicate when adding a new shift
                    if (initialrec == null && myDB.checkSysUserShift(rec)) {
                        curActivity.dlg.ErrorDialog("That shift already exists.");
                        return;
                    }

                    curActivity.dlg.StatusView(true, "Please wait...");

                    // The save runs on the io thread. Its "0" or "EX" result is read in onNext
                    // below.
                    Callable<SparseArray> process = () -> saveShiftRecord(objExisting, rec);

                    new ObservableFromCallable(process).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Object o) {
                                    SparseArray<String> vlist = (SparseArray<String>) o;
                                    curActivity.dlg.StatusView(false, "");
                                    try {
                                        String vStatus = Utils.Number_Map_String(vlist, 0);
                                        String vMessage = Utils.Number_Map_String(vlist, 1);
                                        if (!vStatus.isEmpty()) {
                                            if (vStatus.equalsIgnoreCase("0")) {
                                                // Reloads the current page so the edited or new
                                                // shift appears without changing pages.
                                                RefreshMethod(last_page);
                                            } else {
                                                curActivity.dlg.ErrorDialog(vMessage);
                                            }
                                        } else {
                                            curActivity.dlg.ErrorDialog(vMessage);
                                        }
                                    } catch (Exception e) {
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable th) {
                                    curActivity.dlg.ErrorDialog(th.getMessage());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });

                    // Closes the form at once. Failures appear afterwards as a separate error
                    // dialog.
                    objDialog.dismiss();
                }
            });

            // The title uses the original record's user code even if the user code is changed in
            // the form.
            if (initialrec != null) {
                title.setText(Utils.fromHtml("Edit Shift: " + initialrec.USERCODE));
            } else {
                title.setText(Utils.fromHtml("New Shift"));
            }

            objDialog.show();
        } catch (Exception e) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Reuses a generic four-button dialog layout, shows three actions and hides the fourth.
     */
    public void PageOptions() {
        try {
            final GenesisDialog objDialog = new GenesisDialog(curActivity, Gravity.CENTER);
            objDialog.setContentView(R.layout.dlg_profile_tasks);

            TextView title = (TextView) objDialog.findViewById(R.id.title);
            ImageButton imClose = (ImageButton) objDialog.findViewById(R.id.btnClose);
            Button button1 = (Button) objDialog.findViewById(R.id.btn1);
            Button button2 = (Button) objDialog.findViewById(R.id.btn2);
            Button button3 = (Button) objDialog.findViewById(R.id.btn3);
            Button button4 = (Button) objDialog.findViewById(R.id.btn4);

            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            button4.setVisibility(View.GONE);

            button1.setText(Utils.fromHtml("New Shift"));
            button2.setText(Utils.fromHtml("Add Weekly Shifts"));
            button3.setText(Utils.fromHtml("Add Monthly Shifts"));

            button1.setCompoundDrawablesWithIntrinsicBounds(null,
                    Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            button2.setCompoundDrawablesWithIntrinsicBounds(null,
                    Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            button3.setCompoundDrawablesWithIntrinsicBounds(null,
                    Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            // Each action dismisses the menu before opening its own dialog, so only one dialog is
            // on screen.
            button1.setOnClickListener(v -> {
                objDialog.dismiss();
                EditItem(null);
            });

            button2.setOnClickListener(v -> {
                objDialog.dismiss();
                BulkAddItem("WEEKLY");
            });

            button3.setOnClickListener(v -> {
                objDialog.dismiss();
                BulkAddItem("MONTHLY");
            });

            imClose.setOnClickListener(v -> objDialog.dismiss());
            title.setText(Utils.fromHtml("<b>Menu</b>"));
            objDialog.show();
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Must run before any reload finishes, because ShowRecords writes to both of these views.
     */
    public void loadEmpty_Controls(View root) {
        EmptyView = (View) root.findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) root.findViewById(R.id.txtEmpty);
    }

    /**
     * Binds the search box, list, pager and filter controls, wires their handlers, then starts the
     * first load. UpdateFilterUI and RefreshMethod come last because both need the views bound
     * above.
     */
    public void loadMain_Controls(View root) {
        try {
            ImageButton imMenu = (ImageButton) root.findViewById(R.id.btnMenu);
            imMenu.setOnClickListener(v -> PageOptions());

            edtWords = (TextInputEditText) root.findViewById(R.id.edtWords);
            listDoc = (RecyclerView) root.findViewById(R.id.lstEvents);
            swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swiperefresh);
            vwPager = (LinearLayout) root.findViewById(R.id.pagePager);
            txtFooter = (TextView) root.findViewById(R.id.txtFooter);

            // Period filter controls
            btnFilterAll = (Button) root.findViewById(R.id.btnFilterAll);
            btnFilterDay = (Button) root.findViewById(R.id.btnFilterDay);
            btnFilterWeek = (Button) root.findViewById(R.id.btnFilterWeek);
            btnFilterMonth = (Button) root.findViewById(R.id.btnFilterMonth);
            pagePeriod = (View) root.findViewById(R.id.pagePeriod);
            txtPeriod = (TextView) root.findViewById(R.id.txtPeriod);
            Button btnPeriodPrev = (Button) root.findViewById(R.id.btnPeriodPrev);
            Button btnPeriodNext = (Button) root.findViewById(R.id.btnPeriodNext);

            // Each mode button calls SetFilterMode, which resets the anchor and reloads from page
            // 1.
            btnFilterAll.setOnClickListener(v -> SetFilterMode("ALL"));
            btnFilterDay.setOnClickListener(v -> SetFilterMode("DAY"));
            btnFilterWeek.setOnClickListener(v -> SetFilterMode("WEEK"));
            btnFilterMonth.setOnClickListener(v -> SetFilterMode("MONTH"));
            btnPeriodPrev.setOnClickListener(v -> MovePeriod(-1));
            btnPeriodNext.setOnClickListener(v -> MovePeriod(1));
            // Applies the current filterMode to the newly bound buttons and hides the period bar
            // for ALL before the first load.
            UpdateFilterUI();

            listDoc.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            listDoc.setItemAnimator(new DefaultItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner stops at once. The busy status from RefreshMethod shows
                    // progress instead, and the reload keeps the current page.
                    swipeRefreshLayout.setRefreshing(false);
                    RefreshMethod(last_page);
                }
            });

            edtWords.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                        // Only the key-down of Enter, numpad Enter or Search is handled. It
                        // commits the typed text as the query and reloads from page 1, returning
                        // true so the key is consumed.
                        switch (event.getAction()) {
                            case KeyEvent.ACTION_DOWN:
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_ENTER:
                                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                                    case KeyEvent.KEYCODE_SEARCH:
                                        query = edtWords.getText().toString().trim();
                                        RefreshMethod(1);
                                        return true;
                                }
                                break;
                        }
                    return false;
                }
            });
            // Restores the last query when the view is rebuilt, so the box matches what the next
            // search sends.
            edtWords.setText(query);
            edtWords.setOnClickListener(v -> {
                try {
                    // Tapping the box opens a full on-screen keyboard. A "0" result sets both the
                    // box and query and reloads page 1, and any other status shows the message at
                    // key 1.
                    Utils.OpenFullKeyboard(curActivity, edtWords,
                            true, new ActionListenerCallback() {
                                @Override
                                public void onActionComplete(SparseArray<String> vlist) {
                                    String vStatus = Utils.Number_Map_String(vlist, 0);
                                    String vMessage = Utils.Number_Map_String(vlist, 1);
                                    String vValue = Utils.Number_Map_String(vlist, 2);
                                    boolean bOk = vStatus.equalsIgnoreCase("0");
                                    if (bOk) {
                                        edtWords.setText(vValue);
                                        query = vValue;
                                        RefreshMethod(1);
                                        edtWords.requestFocus();
                                    } else {
                                        curActivity.dlg.ErrorDialog(vMessage);
                                    }
                                }

                                @Override
                                public void onActionError(Throwable th) {
                                    curActivity.dlg.ErrorDialog(th.getMessage());
                                }
                            });
                } catch (Exception e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });

            edtWords.requestFocus();
            // The first load of the screen, with the current filter and query, starting at page 1.
            RefreshMethod(1);
        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
            // A failure while binding controls is reported twice, once as an error dialog and once
            // as a long toast.
            Toast.makeText(getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the inflated view at once. The controls are bound later on the main thread, after a
     * background step that may reload local parameters.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_user_shifts, container, false);
        curActivity = ((MyAppActivity) getActivity());
        if (curActivity != null) {
            curActivity.setTitle("User Shifts");
            // A new DialogUtils and the hubDB instance are assigned here, before any method that
            // uses curActivity.dlg or myDB can run.
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);

            // Parameter reloading runs on bgExecutor. Binding is then posted back through
            // mainHandler because views may only be touched on the main thread.
            bgExecutor.execute(() -> {
                if (GENESIS.NeedsParamRestart()) {
                    GENESIS.ReLoadLocalParameters(myDB, null);
                }
                mainHandler.post(() -> {
                    // The fragment may have been detached while the background step ran. The check
                    // skips binding in that case so no views of a dead screen are touched.
                    if (isAdded() && getActivity() != null) {
                        loadHeader_Controls(rootView);
                        loadEmpty_Controls(rootView);
                        loadMain_Controls(rootView);
                    }
                });
            });
        } else {
            // Without an activity nothing is bound or loaded, and the inflated view is still
            // returned so the fragment can attach.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes the database object when the fragment is destroyed. Any exception from close
            // is swallowed.
            myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

}
