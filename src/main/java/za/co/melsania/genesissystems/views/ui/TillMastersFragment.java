/*
 * Lists the till masters of the current company and branch as a paged, searchable card list, and
 * acts on each till: closing open tills, editing closed ones, printing slips, building PDF and
 * Excel reports, and sending them by email or WhatsApp. onCreateView opens the databases and hands
 * the view to a background task. loadControlsAction takes a printer, binds the views and loads
 * page 1 through RefreshMethod. Database reads, report files, imports and exports run in callables
 * on the RxJava io scheduler, and their results are observed on the main thread, where the status
 * view is hidden and the outcome shown as a dialog. Results travel as a SparseArray with a status
 * at key 0 ("0" means success) and a message at key 1. The fields query and last_page decide what
 * every reload fetches.
 */
package za.co.melsania.genesissystems.views.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AnchorNames;
import unnamed.ListAndUploadUtils;
import unnamed.BitmapPost;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.Checks;
import unnamed.DialogClickListener;
import unnamed.DispatchRunnable2;
import unnamed.DocumentCallable;
import unnamed.ExportCallable;
import unnamed.GenesisDialogClickHandler;
import unnamed.ImportCallable;
import unnamed.KeyDispatchListener;
import unnamed.KeyboardClickListener;
import unnamed.LongClickDispatcher;
import unnamed.MenuClickListener;
import unnamed.OptionClickListener;
import unnamed.PageClickListener;
import unnamed.ImportStatusUtils;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.RefreshCallable;
import unnamed.ReportCallable;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.SendClickListener;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.TillMasterClickListener;
import unnamed.TillMastersCallbacks;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.GenChatUtil;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.StatsUtils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.POSPayout;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.REPImage;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.genChatPrepaid;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTillMasterAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Extends CoreFragment, whose hierarchy supplies the fields used here but not declared here:
 * curActivity, myDB, DOCDB, STKDB, ACCDB, img_db, STATS, myPrinter, last_page, page_max, vwPager,
 * txtFooter, EmptyView, MessageEmpty, swipeRefreshLayout, bgExecutor and mainHandler. The public
 * static methods below take the fragment as an argument and forward to an instance action. This
 * lets listener and callable objects that hold only a fragment reference reach the private
 * behaviour.
 */
public class TillMastersFragment extends CoreFragment {
    /**
     * Search text passed to searchTillMastersAction on every load. It starts empty, so the first
     * load lists every till of the branch. It is set from the search field on an Enter or Search
     * key, or from the on-screen keyboard, and both paths then reload page 1.
     */
    String query = "";
    /**
     * Replaced by a new adapter on every successful load. The click callbacks set on it close over
     * that load's record list, so the positions they receive index into the list currently on
     * screen.
     */
    RecyclerTillMasterAdapter objAdapter;
    private TextInputEditText edtWords;
    private RecyclerView listDoc;
    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires. The same launcher starts the history, stats and pick-up
     * screens and is handed to the PDF and file openers. TillMastersCallbacks receives whatever
     * those screens return.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new TillMastersCallbacks(this));

    /**
     * Like the bridges that follow, this passes its arguments on unchanged but in the order the
     * private action expects; here the dialog moves ahead of the record and the view goes last.
     */
    public static void emailDocumentClick(View view, POSTillMaster objItem, TillMastersFragment fragment, GenesisDialog dialog) {
        fragment.printEmailAction(dialog, objItem, view);
    }

    public static void setRecordsVisible(TillMastersFragment receiver, boolean visible) {
        receiver.ShowRecords(visible);
    }

    public static void saveTillMaster(TillMastersFragment target, POSTillMaster initialRecord, TextInputEditText edtDesc,
                                      Switch swtAdminTill, TextInputEditText edtCode, GenesisDialog dialog, View saveButton) {
        target.saveTillMasterAction(initialRecord, edtDesc, swtAdminTill, edtCode, dialog, saveButton);
    }

    public static void sendEmailDocument(TillMastersFragment receiver, NoImeEditText txtEmailTo, NoImeEditText txtEmailBody,
                                         NoImeEditText txtEmailSubject, POSTillMaster objItem, GenesisDialog dialog, View view) {
        receiver.sendEmailDocumentAction(txtEmailTo, txtEmailBody, txtEmailSubject, objItem, dialog, view);
    }

    public static void initViewsWithPrinter(TillMastersFragment receiver, MyPrinter myPrinter, View view) {
        receiver.loadControlsAction(myPrinter, view);
    }

    public static void generateAndOpenFile(View view, POSTillMaster record, TillMastersFragment receiver, GenesisDialog dialog) {
        receiver.openExcelFileAction(dialog, record, view);
    }

    /**
     * Opens the email dialog for one cashup. It shows an HTML summary of the tenders, with the
     * recipient prefilled from the branch email and the subject and body prefilled too. Any
     * exception is shown as an error, and the dialog then does not appear.
     */
    private void Email_Document(POSTillMaster objItem) {
        try {
            // The branch record supplies the prefilled recipient address. A missing branch makes
            // the later read of BREmail throw, and the catch below turns that into an error dialog
            // before the dialog is shown.
            SysBranch objSysBranch = myDB.getSysBranch(objItem.CO, objItem.Branch);
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_send_message);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.message);

            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            // The close button and each text field get listener objects that carry a byte code.
            // The fields use NoImeEditText, and a click opens the app's own keyboard rather than
            // the system one.
            btnClose.setOnClickListener(new DialogClickListener(dialog, (byte) 1));


            final NoImeEditText txtTo = (NoImeEditText) dialog.findViewById(R.id.txtTo);
            txtTo.setOnClickListener(new KeyboardClickListener(this, txtTo, (byte) 2));

            final NoImeEditText txtSubject = (NoImeEditText) dialog.findViewById(R.id.txtSubject);
            TextInputLayout vwSubject = (TextInputLayout) dialog.findViewById(R.id.vwSubject);
            txtSubject.setOnClickListener(new KeyboardClickListener(this, txtSubject, (byte) 3));

            final NoImeEditText txtMessageSent = (NoImeEditText) dialog.findViewById(R.id.txtMessage);
            txtMessageSent.setOnClickListener(new KeyboardClickListener(this, txtMessageSent, (byte) 4));

            Button btnYes = (Button) dialog.findViewById(R.id.button);

            // The dialog_send_message layout is shared with the WhatsApp dialog. Only this email
            // path makes the subject row visible, and the WhatsApp path leaves it as the layout
            // sets it.
            vwSubject.setVisibility(View.VISIBLE);

            //Important Message
            StringBuilder messageText = new StringBuilder();
            // The summary is built as HTML and rendered through Utils.fromHtml: the name in bold,
            // then the till number, then the cashup number only when it is above zero.
            messageText.append("<b>").append(objItem.NAME).append("</b>").append("<br>");
            messageText.append("Till Number: ").append("<b>").append(objItem.TILLNO).append("</b>").append("<br>");
            // The cashup line has no trailing break, and every tender line below starts with its
            // own break. When CASHUPNO is 0, the till line's break and the first tender line's
            // break come together, which leaves one blank line between them.
            if (objItem.CASHUPNO > 0) {
                messageText.append("Cashup Number: ").append("<b>").append(objItem.CASHUPNO).append("</b>");
            }
            // Each tender line appears only for an amount above zero. For example, CASH 150.5 with
            // every other tender at 0 gives a single Tendered Cash line, formatted by
            // Utils.format2Decimal. Negative amounts are left out just like zeros.
            if (objItem.CASH > 0) {
                messageText.append("<br>").append("Tendered Cash: ").append("<b>").append(Utils.format2Decimal(objItem.CASH)).append("</b>");
            }
            if (objItem.CREDITCARDS > 0) {
                messageText.append("<br>").append("Tendered Cards: ").append("<b>").append(Utils.format2Decimal(objItem.CREDITCARDS)).append("</b>");
            }
            if (objItem.VOUCHERS > 0) {
                messageText.append("<br>").append("Tendered Vouchers: ").append("<b>").append(Utils.format2Decimal(objItem.VOUCHERS)).append("</b>");
            }
            if (objItem.CHEQUES > 0) {
                messageText.append("<br>").append("Tendered Cheques: ").append("<b>").append(Utils.format2Decimal(objItem.CHEQUES)).append("</b>");
            }
            if (objItem.TRANSFERS > 0) {
                messageText.append("<br>").append("Tendered Transfers: ").append("<b>").append(Utils.format2Decimal(objItem.TRANSFERS)).append("</b>");
            }
            // The four numbered tender slots are summed into one Other line. For example, 10 + 0 +
            // 5.25 + 0 shows a single Tendered Other value of 15.25, and the line is left out when
            // the sum is 0 or less.
            double totalOther = objItem.TENDERAMOUNT1 + objItem.TENDERAMOUNT2 + objItem.TENDERAMOUNT3 + objItem.TENDERAMOUNT4;
            if (totalOther > 0) {
                messageText.append("<br>").append("Tendered Other: ").append("<b>").append(Utils.format2Decimal(totalOther)).append("</b>");
            }
            txtMessage.setText(Utils.fromHtml(messageText.toString()));
            txtMessage.setVisibility(View.VISIBLE);

            txtTo.setText(objSysBranch.BREmail);
            // For CASHUPNO 42 and TILLNO 101, the subject reads "Cashup Report #42[101]", with no
            // space before the bracket.
            txtSubject.setText("Cashup Report #" + objItem.CASHUPNO + "[" + objItem.TILLNO + "]");
            txtMessageSent.setText("Please find attached document.");
            // The send listener is given the edit fields themselves, not their text, so any edits
            // the user makes before pressing Send are what get read.
            btnYes.setOnClickListener(new SendClickListener(this, txtTo, txtMessageSent, txtSubject, objItem, dialog, (byte) 8));
            txtTitle.setText(Utils.fromHtml("eMail <b>#" + objItem.CASHUPNO + "</b>"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    public static void sendWhatsAppDocument(TillMastersFragment receiver, NoImeEditText address, NoImeEditText text,
                                            POSTillMaster objItem, SysBranch branch, GenesisDialog dialog, View view) {
        receiver.sendWhatsAppDocumentAction(address, text, objItem, branch, dialog, view);
    }

    public static SparseArray exportCsvRecords(TillMastersFragment receiver) {
        return receiver.exportCsvRecordsAction();
    }

    public static void openPageOptions(TillMastersFragment receiver, View view) {
        receiver.openPageOptionsAction(view);
    }

    public static void openWhatsAppMessageKeyboard(TillMastersFragment receiver, NoImeEditText txtMessage, View view) {
        receiver.openWhatsAppMessageKeyboardAction(txtMessage, view);
    }

    public static void onPageNumberClick(TillMastersFragment receiver, View view) {
        receiver.pageNumberAction(view);
    }

    public static void openPdfReport(View view, POSTillMaster record, TillMastersFragment receiver, GenesisDialog dialog) {
        receiver.openPdfReportAction(dialog, record, view);
    }

    public static void onFirstPageClick(TillMastersFragment receiver, View view) {
        receiver.firstPageAction(view);
    }

    public static File generateExcelFile(TillMastersFragment receiver, POSTillMaster record) {
        return receiver.generateExcelFileAction(record);
    }

    public static void openReportStats(View view, POSTillMaster record, TillMastersFragment receiver, GenesisDialog dialog) {
        receiver.openReportStatsAction(dialog, record, view);
    }

    public static void dismissEditDialog(GenesisDialog dialog, View view) {
        dismissEditAction(dialog, view);
    }

    public static void printDailyZClick(View view, POSTillMaster objItem, TillMastersFragment fragment, GenesisDialog dialog) {
        fragment.printDailyZAction(objItem, dialog, view);
    }

    private void PrintingDailyZReport(final POSTillMaster objItem) {
        curActivity.dlg.StatusView(true, "Printing daily Z reading...");
        // The observer expects a StringBuilder slip from this DocumentCallable. It is built on the
        // io scheduler and printed on the main thread through myPrinter.
        DocumentCallable documentCallable = new DocumentCallable(this, objItem, (byte) 4);
        ObservableFromCallable observable = new ObservableFromCallable(documentCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StringBuilder>() {

                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(StringBuilder slip) {
                        // The status view is hidden before printing, so a printer error dialog is
                        // not covered by the progress view.
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // Printer exceptions are caught inside onNext. A print failure then
                            // shows its own message rather than being passed into the stream.
                            myPrinter.PrintReport(slip);
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        curActivity.dlg.ErrorDialog(error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Prints the till report in the same way as the daily Z slip, using a different
     * DocumentCallable code. It is called from the print option and also from the close button
     * before a till is auto-closed.
     */
    private void PrintingTIllReport(final POSTillMaster objItem) {
        curActivity.dlg.StatusView(true, "Printing till report...");
        DocumentCallable documentCallable = new DocumentCallable(this, objItem, (byte) 3);
        ObservableFromCallable observable = new ObservableFromCallable(documentCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StringBuilder>() {

                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(StringBuilder slip) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            myPrinter.PrintReport(slip);
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        curActivity.dlg.ErrorDialog(error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void openSubjectKeyboard(TillMastersFragment receiver, NoImeEditText txtSubject, View view) {
        receiver.openSubjectKeyboardAction(txtSubject, view);
    }

    public static void openSalesStats(View anchor, POSTillMaster record, TillMastersFragment receiver, GenesisDialog dialog) {
        receiver.openSalesStatsAction(dialog, record, anchor);
    }

    /**
     * last_page is set before loading starts, so later reloads after a save, export or swipe
     * return to this page even if this load fails.
     */
    private void RefreshMethod(final int page) {
        last_page = page;
        curActivity.dlg.StatusView(true, "Loading records...");
        // The callable fetches one page of till masters off the main thread. The observer expects
        // a List of POSTillMaster, which is empty when the search fails.
        RefreshCallable refreshCallable = new RefreshCallable(this, page, (byte) 22);
        ObservableFromCallable observable = new ObservableFromCallable(refreshCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<POSTillMaster>>() {

                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(final List<POSTillMaster> records) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // The pager and footer are rebuilt before the adapter is swapped. Both
                            // read the page totals that myDB holds after the search.
                            showPagination(TillMastersFragment.this, page, records);
                            objAdapter = new RecyclerTillMasterAdapter(true, false, records);
                            getListView(TillMastersFragment.this).setAdapter(objAdapter);
                            objAdapter.setOnClickListener(new RecyclerTillMasterAdapter.ClickListener() {
                                @Override
                                public void onDeleteClick(View view, int position) {
                                    POSTillMaster objItem = records.get(position);
                                    if (objItem != null) {
                                        try {
                                            // Open tills get their report printed before they are closed
                                            if (!objItem.STATUS.equalsIgnoreCase("C")) {
                                                startTillReport(TillMastersFragment.this, objItem);
                                                SparseArray<String> result = Utils.AutoClose(objItem, myDB, DOCDB);
                                                // AutoClose reports "0" at key 0 on success. The
                                                // current page is then reloaded to show the new
                                                // status, and one-time server work named after the
                                                // app id is registered so the change is sent. Any
                                                // other status shows the message from key 1.
                                                if (Utils.Number_Map_String(result, 0).equalsIgnoreCase("0")) {
                                                    reloadPage(TillMastersFragment.this, last_page);
                                                    Utils.RegisterOnceServerWork(curActivity,
                                                            "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                                                } else {
                                                    curActivity.dlg.ErrorDialog(Utils.Number_Map_String(result, 1));
                                                }
                                            }
                                        } catch (Exception ex) {
                                            curActivity.dlg.ErrorDialog(ex.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onEditClick(View view, int position) {
                                    POSTillMaster objItem = records.get(position);
                                    if (objItem != null) {
                                        try {
                                            // Editing is allowed only for closed tills. On an open
                                            // till, the edit button does nothing.
                                            if (objItem.STATUS.equalsIgnoreCase("C")) {
                                                EditItem(objItem);
                                            }
                                        } catch (Exception ex) {
                                            curActivity.dlg.ErrorDialog(ex.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onHistoryClick(View view, POSTillMaster objItem) {
                                    // The whole record is passed as the POSTILLMASTER extra. The
                                    // history screen's result comes back through launchActivity.
                                    Intent intent = new Intent(curActivity, TillHistoryActivity.class);
                                    intent.putExtra("POSTILLMASTER", objItem);
                                    launchActivity.launch(intent);
                                }

                                @Override
                                public void onItemClick(View view, int position) {
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                }

                                @Override
                                public void onPrintClick(View view, POSTillMaster objItem) {
                                    if (objItem != null) {
                                        PrintOptions(objItem);
                                    }
                                }

                                @Override
                                public void onStatsClick(View view, POSTillMaster objItem) {
                                    DocOptions(objItem);
                                }
                            });
                            // An empty page shows the empty view instead of the list. A failure
                            // while building the list hides the list in the catch below.
                            setRecordsVisible(TillMastersFragment.this, !records.isEmpty());
                        } catch (Exception ex) {
                            setRecordsVisible(TillMastersFragment.this, false);
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        curActivity.dlg.ErrorDialog(error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void openNewTillDialog(TillMastersFragment receiver, GenesisDialog dialog, View view) {
        receiver.openNewTillAction(dialog, view);
    }

    /**
     * Builds the footer and the page buttons. With TOTAL_PAGES above zero, the footer reads
     * PAGE_NUM/TOTAL_PAGES in bold. Buttons are added only when there are at least two pages and
     * the page is within range: << and the previous page when past page 1, the current page in
     * accent style, the next page, and >> when not on the last page. For example, page 4 of 10
     * gives <<, 3, 4, 5, >>; page 1 of 3 gives 1, 2, >>; page 3 of 3 gives <<, 2, 3.
     */
    private void ShowPagination(int page, List<POSTillMaster> records) {
        int totalPages = myDB.TOTAL_PAGES;
        if (totalPages > 0) {
            ListAndUploadUtils.appendHtml(new StringBuilder("<b>").append(myDB.PAGE_NUM).append("/"), myDB.TOTAL_PAGES, "</b>",
                    txtFooter);
            LinearLayout.LayoutParams params = ImportStatusUtils.createLayoutParams(vwPager, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The same layout params object is shared by every button added in this pass, so each
            // one gets a 5-pixel margin on all sides.
            params.setMargins(5, 5, 5, 5);
            int pageCount = myDB.TOTAL_PAGES;
            // A single page gets no buttons. A requested page beyond TOTAL_PAGES also gets none,
            // though the footer is still written.
            if (pageCount > 0 && pageCount != 1 && page <= pageCount) {
                int lastShown = page + 2;
                boolean onFirstPage;
                if (page > 1) {
                    Button btnFirst = new Button(curActivity);
                    btnFirst.setLayoutParams(params);
                    // The tag holds the target page as an Integer. The page actions cast the tag
                    // back with (Integer) and reload that page, so any button wired to them needs
                    // an Integer tag.
                    btnFirst.setTag(1);
                    btnFirst.setText("<<");
                    btnFirst.setHint("First Page");
                    btnFirst.setOnClickListener(new PageClickListener(this, (byte) 5));
                    vwPager.addView(btnFirst);
                    onFirstPage = false;
                    // Since page is above 1 here, this loop runs once, for page - 1, and adds a
                    // single previous-page button.
                    for (int prev = page - 1; prev < page; prev++) {
                        if (prev > 0) {
                            Button btnPrev = new Button(curActivity);
                            btnPrev.setHint(ListAndUploadUtils.setupPageButton(btnPrev, params, prev, prev, "Page ").append(prev).toString());
                            btnPrev.setOnClickListener(new PageClickListener(this, (byte) 0));
                            vwPager.addView(btnPrev);
                        }
                    }
                } else {
                    onFirstPage = true;
                }
                // The current page is shown with the accent style
                int buttonAccent = R.style.buttonAccent;
                if (onFirstPage) {
                    Button btnCurrent = new Button(new ContextThemeWrapper(curActivity, buttonAccent), null, buttonAccent);
                    ListAndUploadUtils.appendHint(ListAndUploadUtils.setupPageButton(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                    vwPager.addView(btnCurrent);
                } else if (page == myDB.TOTAL_PAGES) {
                    Button btnCurrent = new Button(new ContextThemeWrapper(curActivity, buttonAccent), null, buttonAccent);
                    ListAndUploadUtils.appendHint(ListAndUploadUtils.setupPageButton(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                    vwPager.addView(btnCurrent);
                } else {
                    Button btnCurrent = new Button(new ContextThemeWrapper(curActivity, buttonAccent), null, buttonAccent);
                    ListAndUploadUtils.appendHint(ListAndUploadUtils.setupPageButton(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                    vwPager.addView(btnCurrent);
                }
                // lastShown is page + 2 and the bound is exclusive, so at most one following page
                // is added, and only if it exists. For page 4 that is page 5. For page 10 of 10
                // nothing is added.
                for (int next = page + 1; next < lastShown; next++) {
                    if (next <= myDB.TOTAL_PAGES) {
                        Button btnNext = new Button(curActivity);
                        btnNext.setHint(ListAndUploadUtils.setupPageButton(btnNext, params, next, next, "Page ").append(next).toString());
                        btnNext.setOnClickListener(new PageClickListener(this, (byte) 1));
                        vwPager.addView(btnNext);
                    }
                }
                // The last-page button is tagged with TOTAL_PAGES, so pressing it reloads that
                // page number.
                if (page < myDB.TOTAL_PAGES) {
                    Button btnLast = new Button(curActivity);
                    btnLast.setLayoutParams(params);
                    btnLast.setTag(myDB.TOTAL_PAGES);
                    btnLast.setText(">>");
                    btnLast.setHint("Last Page");
                    btnLast.setOnClickListener(new PageClickListener(this, (byte) 2));
                    vwPager.addView(btnLast);
                }
            }
            return;
        }
        // Reached when TOTAL_PAGES is zero or less: the footer shows the number of records in the
        // loaded list, and the pager is emptied.
        ListAndUploadUtils.appendCountHtml(records, new StringBuilder("Records <b>"), "</b>", txtFooter);
        vwPager.removeAllViews();
    }

    /**
     * The empty message is set on every call, so the empty view always carries this text.
     * MessageEmpty, EmptyView and listDoc must be bound first, which loadEmpty_Controls and
     * loadMain_Controls do.
     */
    private void ShowRecords(boolean visible) {
        MessageEmpty.setText(Utils.fromHtml("No till masters found."));
        if (visible) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
        } else {
            listDoc.setVisibility(View.GONE);
            EmptyView.setVisibility(View.VISIBLE);
        }
    }

    public static void openEmailBodyKeyboard(TillMastersFragment receiver, NoImeEditText txtMessage, View view) {
        receiver.openEmailBodyKeyboardAction(txtMessage, view);
    }

    public static File generateDailyZFile(TillMastersFragment receiver, POSTillMaster record) {
        return receiver.generateDailyZFileAction(record);
    }

    public static void dismissPrintDialog(GenesisDialog dialog, View view) {
        dismissPrintAction(dialog, view);
    }

    public static void refreshSmallImage(TillMastersFragment receiver, REPImage imgSmall) {
        receiver.refreshSmallImageAction("IMAGESMALL", imgSmall);
    }

    /**
     * Builds the same tender summary as the email dialog on the same layout, but prefills the
     * branch telephone number and leaves out the subject. Any exception is only recorded on the
     * exception object, so a failure shows no dialog and no message.
     */
    private void WhatsApp_Document(POSTillMaster objItem) {
        try {
            SysBranch objSysBranch = myDB.getSysBranch(objItem.CO, objItem.Branch);
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_send_message);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.message);

            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte) 28));


            final NoImeEditText txtNumber = (NoImeEditText) dialog.findViewById(R.id.txtTo);
            txtNumber.setOnClickListener(new KeyboardClickListener(this, txtNumber, (byte) 0));

            final NoImeEditText txtMessageSent = (NoImeEditText) dialog.findViewById(R.id.txtMessage);
            txtMessageSent.setOnClickListener(new KeyboardClickListener(this, txtMessageSent, (byte) 1));

            Button btnYes = (Button) dialog.findViewById(R.id.button);

            //Important Message
            StringBuilder messageText = new StringBuilder();
            messageText.append("<b>").append(objItem.NAME).append("</b>").append("<br>");
            messageText.append("Till Number: ").append("<b>").append(objItem.TILLNO).append("</b>").append("<br>");
            if (objItem.CASHUPNO > 0) {
                messageText.append("Cashup Number: ").append("<b>").append(objItem.CASHUPNO).append("</b>");
            }
            if (objItem.CASH > 0) {
                messageText.append("<br>").append("Tendered Cash: ").append("<b>").append(Utils.format2Decimal(objItem.CASH)).append("</b>");
            }
            if (objItem.CREDITCARDS > 0) {
                messageText.append("<br>").append("Tendered Cards: ").append("<b>").append(Utils.format2Decimal(objItem.CREDITCARDS)).append("</b>");
            }
            if (objItem.VOUCHERS > 0) {
                messageText.append("<br>").append("Tendered Vouchers: ").append("<b>").append(Utils.format2Decimal(objItem.VOUCHERS)).append("</b>");
            }
            if (objItem.CHEQUES > 0) {
                messageText.append("<br>").append("Tendered Cheques: ").append("<b>").append(Utils.format2Decimal(objItem.CHEQUES)).append("</b>");
            }
            if (objItem.TRANSFERS > 0) {
                messageText.append("<br>").append("Tendered Transfers: ").append("<b>").append(Utils.format2Decimal(objItem.TRANSFERS)).append("</b>");
            }
            double totalOther = objItem.TENDERAMOUNT1 + objItem.TENDERAMOUNT2 + objItem.TENDERAMOUNT3 + objItem.TENDERAMOUNT4;
            if (totalOther > 0) {
                messageText.append("<br>").append("Tendered Other: ").append("<b>").append(Utils.format2Decimal(totalOther)).append("</b>");
            }
            txtMessage.setText(Utils.fromHtml(messageText.toString()));
            txtMessage.setVisibility(View.VISIBLE);

            txtNumber.setText(objSysBranch.BRTel);
            txtMessageSent.setText("Please find attached document.");
            // The branch record loaded here is handed to the send listener, so the send step does
            // not need to look the branch up again.
            btnYes.setOnClickListener(new SendClickListener(this, txtNumber, txtMessageSent, objItem, objSysBranch, dialog, (byte) 6));
            txtTitle.setText(Utils.fromHtml("WhatsApp <b>#" + objItem.CASHUPNO + "</b>"));
            dialog.show();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    public static SparseArray updateTillMasterRecord(TillMastersFragment receiver, POSTillMaster record) {
        return receiver.updateTillMasterRecordAction(record);
    }

    public static void openCodeKeyboard(TillMastersFragment receiver, TextInputEditText edtCode, View view) {
        receiver.openCodeKeyboardAction(edtCode, view);
    }

    public static StringBuilder buildDailyZSlip(TillMastersFragment receiver, POSTillMaster record) {
        return receiver.buildDailyZSlipAction(record);
    }

    public static List searchTillMasters(TillMastersFragment receiver, int page) {
        return receiver.searchTillMastersAction(page);
    }

    public static void openWhatsAppNumberKeyboard(TillMastersFragment receiver, NoImeEditText txtNumber, View view) {
        receiver.openWhatsAppNumberKeyboardAction(txtNumber, view);
    }

    public static void createExportTriggers(TillMastersFragment receiver, GenesisDialog dialog, View view) {
        receiver.createExportTriggersAction(dialog, view);
    }

    public static void openPayoutStats(View anchor, POSTillMaster record, TillMastersFragment receiver, GenesisDialog dialog) {
        receiver.openPayoutStatsAction(dialog, record, anchor);
    }

    public static void openEmailRecipientKeyboard(TillMastersFragment receiver, NoImeEditText txtRecipient, View view) {
        receiver.openEmailRecipientKeyboardAction(txtRecipient, view);
    }

    public static void exportCsvClick(TillMastersFragment receiver, GenesisDialog dialog, View view) {
        receiver.exportCsvClickAction(dialog, view);
    }

    public static void printTillReportClick(View view, POSTillMaster objItem, TillMastersFragment fragment, GenesisDialog dialog) {
        fragment.printTillReportAction(objItem, dialog, view);
    }

    public static StringBuilder buildTillReport(TillMastersFragment receiver, POSTillMaster record) {
        return receiver.buildTillReportAction(record);
    }

    /**
     * A result of 0 equals PackageManager.PERMISSION_GRANTED. Only the write permission is checked
     * here, although actExportCSVRecord requests both read and write.
     */
    private boolean hasFilePermission() {
        return ContextCompat.checkSelfPermission(curActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
    }

    public static void dismissWhatsAppDialog(GenesisDialog dialog, View view) {
        dismissWhatsAppAction(dialog, view);
    }

    public static boolean importRecordsWithClear(TillMastersFragment receiver, GenesisDialog dialog, View view) {
        return receiver.importRecordsWithClearAction(dialog, view);
    }

    public static boolean onSearchKey(TillMastersFragment receiver, View v, int keyCode, KeyEvent event) {
        return receiver.searchKeyAction(v, keyCode, event);
    }

    public static void onLastPageClick(TillMastersFragment receiver, View view) {
        receiver.lastPageAction(view);
    }

    public static void sendWhatsAppClick(View view, POSTillMaster objItem, TillMastersFragment fragment, GenesisDialog dialog) {
        fragment.sendWhatsAppClickAction(dialog, objItem, view);
    }

    public static void importRecordsAppend(TillMastersFragment receiver, GenesisDialog dialog, View view) {
        receiver.importRecordsAppendAction(dialog, view);
    }

    public static SparseArray sendWhatsAppReport(TillMastersFragment receiver, POSTillMaster objItem, SysBranch objSysBranch, String number, String message) {
        return receiver.sendWhatsAppReportAction(objItem, objSysBranch, number, message);
    }

    public static SparseArray queueEmailReport(TillMastersFragment receiver, POSTillMaster objItem, String mailTo, String message, String subject) {
        return receiver.queueEmailReportAction(objItem, mailTo, message, subject);
    }

    public static void dismissDocDialog(GenesisDialog dialog, View view) {
        dismissDocAction(dialog, view);
    }

    public static SparseArray createAllAppTriggers(TillMastersFragment receiver) {
        return receiver.createAllAppTriggersAction();
    }

    public static SparseArray importTillMastersData(TillMastersFragment fragment, boolean clear) {
        return fragment.importRecordsAction(clear);
    }

    public static void openPayinStats(View anchor, POSTillMaster record, TillMastersFragment receiver, GenesisDialog dialog) {
        receiver.openPayinStatsAction(dialog, record, anchor);
    }

    public static File generateTillReportFile(TillMastersFragment receiver, POSTillMaster record) {
        return receiver.generateTillReportFileAction(record);
    }

    public static void refreshAfterSwipe(TillMastersFragment target) {
        target.refreshAfterSwipeAction();
    }

    public static void dismissEmailDialog(GenesisDialog dialog, View view) {
        dismissEmailAction(dialog, view);
    }

    public static void openPickUps(View anchor, POSTillMaster record, TillMastersFragment receiver, GenesisDialog dialog) {
        receiver.openPickUpsAction(dialog, record, anchor);
    }

    public static void initPrinterAndLoad(TillMastersFragment receiver, View view) {
        receiver.printerInitAction(view);
    }

    public static void openSearchKeyboard(TillMastersFragment receiver, View view) {
        receiver.openSearchKeyboardAction(view);
    }

    public static void openDescKeyboard(TillMastersFragment receiver, TextInputEditText edtDesc, View view) {
        receiver.openDescKeyboardAction(edtDesc, view);
    }

    public static TextInputEditText getSearchField(TillMastersFragment receiver) {
        return receiver.edtWords;
    }

    public static void onLaunchResult(TillMastersFragment receiver, ActivityResult result) {
        receiver.launchResultAction(result);
    }

    public static RecyclerView getListView(TillMastersFragment receiver) {
        return receiver.listDoc;
    }

    public static void openPdfFile(View view, POSTillMaster record, TillMastersFragment receiver, GenesisDialog dialog) {
        receiver.openTillPdfAction(dialog, record, view);
    }

    public static void startTillReport(TillMastersFragment receiver, POSTillMaster objItem) {
        receiver.PrintingTIllReport(objItem);
    }

    public static void dismissPageDialog(GenesisDialog dialog, View view) {
        dismissPageAction(dialog, view);
    }

    public static void reloadPage(TillMastersFragment receiver, int page) {
        receiver.RefreshMethod(page);
    }

    public static void onNextPageClick(TillMastersFragment receiver, View view) {
        receiver.nextPageAction(view);
    }

    public static void showPagination(TillMastersFragment receiver, int page, List records) {
        receiver.ShowPagination(page, records);
    }

    /**
     * This and the other static dismiss actions only close the dialog. The view argument only
     * matches the signature the click listeners call.
     */
    private static void dismissDocAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The four stats openers differ only in the TYPE extra: SALES, PAYOUTS, PAYINS or REPORT. That
     * extra tells TillStatsActivity which figures to show for the till passed as POSTILLMASTER.
     */
    private void openSalesStatsAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        Intent intent = new Intent(curActivity, TillStatsActivity.class);
        intent.putExtra("POSTILLMASTER", objItem);
        intent.putExtra("TYPE", "SALES");
        launchActivity.launch(intent);
    }

    private void openPayoutStatsAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        Intent intent = new Intent(curActivity, TillStatsActivity.class);
        intent.putExtra("POSTILLMASTER", objItem);
        intent.putExtra("TYPE", "PAYOUTS");
        launchActivity.launch(intent);
    }

    private void openPayinStatsAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        Intent intent = new Intent(curActivity, TillStatsActivity.class);
        intent.putExtra("POSTILLMASTER", objItem);
        intent.putExtra("TYPE", "PAYINS");
        launchActivity.launch(intent);
    }

    private void openPickUpsAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        Intent intent = new Intent(curActivity, TillPickUpsActivity.class);
        intent.putExtra("POSTILLMASTER", objItem);
        launchActivity.launch(intent);
    }

    private void openReportStatsAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        Intent intent = new Intent(curActivity, TillStatsActivity.class);
        intent.putExtra("POSTILLMASTER", objItem);
        intent.putExtra("TYPE", "REPORT");
        launchActivity.launch(intent);
    }

    private void openCodeKeyboardAction(TextInputEditText edtCode, View view) {
        try {
            // The number keyboard is seeded with the field's current value, converted by
            // Utils.String2Int, and uses the field hint as its title. A result status of "0"
            // copies the entered value from key 2 into the field. Any other status shows the
            // message from key 1.
            Utils.OpenNumberKeyboard(curActivity, 3, edtCode.getHint().toString(), true,
                    Utils.String2Int(edtCode.getText().toString()), new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> result) {
                            String status = Utils.Number_Map_String(result, 0);
                            String message = Utils.Number_Map_String(result, 1);
                            String inputValue = Utils.Number_Map_String(result, 2);
                            if (status.equalsIgnoreCase("0")) {
                                edtCode.setText(inputValue);
                            } else {
                                curActivity.dlg.ErrorDialog(message);
                            }
                        }

                        @Override
                        public void onActionError(Throwable throwable) {
                            curActivity.dlg.ErrorDialog(throwable.getMessage());
                        }
                    });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private void openDescKeyboardAction(TextInputEditText edtDesc, View view) {
        try {
            // Opens the full keyboard for the till description. Unlike the email keyboards, it
            // reports callback errors and launch exceptions as dialogs.
            Utils.OpenFullKeyboard(curActivity, edtDesc, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String inputValue = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        edtDesc.setText(inputValue);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                    curActivity.dlg.ErrorDialog(throwable.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    private static void dismissEditAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Validates the edit dialog and saves a new or changed till in the background. A new till gets
     * default flags. A blank till number on a new till is replaced by the next free number after
     * the branch's last one. Duplicate numbers, a missing number and a missing name stop the save
     * with an error dialog, and the edit dialog then stays open.
     */
    private void saveTillMasterAction(POSTillMaster initialRecord, TextInputEditText edtDesc, Switch swtAdminTill,
                                      TextInputEditText edtCode, GenesisDialog dialog, View view) {
        String tillNo = "";
        //Get The Details Entered
        POSTillMaster objItem = (initialRecord == null) ? new POSTillMaster() : initialRecord;
        int IdTillNo = myDB.LAST_POSTillMaster_TILLNO(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

        objItem.CO = GENESIS.CurrentProfile.CO;
        objItem.Branch = GENESIS.CurrentProfile.BRANCH;
        objItem.NAME = ResultUtils.getText(edtDesc);
        // NAME and DefaultName both take the description text, so an edit resets the default name
        // to the current name.
        objItem.DefaultName = ResultUtils.getText(edtDesc);


        boolean AdminTill = swtAdminTill.isChecked();
        objItem.AdminTill = (AdminTill) ? "Y" : "N";


        tillNo = Utils.CodeFormat(edtCode.getText().toString());

        // The duplicate check runs for a new till, or when an edit changes the number. An edit
        // that keeps its number skips the check so the record does not clash with itself. TILLNO
        // is compared ignoring case after Utils.CodeFormat.
        if (initialRecord == null || !initialRecord.TILLNO.equalsIgnoreCase(tillNo)) {
            if (myDB.checkTillNoExist(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, tillNo)) {
                curActivity.dlg.ErrorDialog("That till number is already in use.");
                return;
            }
        }
        objItem.TILLNO = tillNo;

        // No till number given: take the next free number after the last one
        if (tillNo.isEmpty()) {
            // The search starts after the branch's last till number, except that 0 or anything at
            // 999 or above restarts from 99. The first candidate is therefore 100. For example, a
            // last number of 105 tries 106, then 107 if 106 is taken. A last number of 999 tries
            // 100 onward. The loop stops at the first number checkTillNoExist reports as free.
            int tillNoNew = (IdTillNo == 0) ? 99 : (IdTillNo >= 999 ? 99 : IdTillNo);
            while (true) {
                tillNoNew++;
                if (!myDB.checkTillNoExist(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, String.valueOf(tillNoNew))) {
                    if (tillNoNew > 0) {
                        objItem.TILLNO = String.valueOf(tillNoNew);
                    }
                    break;
                }
            }
        }

        // Checked after auto-numbering, so this error can only occur if the blank number was not
        // replaced.
        if (objItem.TILLNO.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a till number.");
            return;
        }

        if (objItem.NAME.isEmpty()) {
            curActivity.dlg.ErrorDialog("Please enter a till name.");
            return;
        }


        // A till with no status is saved as "C", so new tills start closed and can be edited
        // straight away. An edited till keeps its current status.
        if (objItem.STATUS.isEmpty()) {
            objItem.STATUS = "C";
        }
        // These flag defaults apply only to a new till. AdminTill was taken from the switch above,
        // for a new or an edited till; an edited till keeps its stored values for the others.
        if (initialRecord == null) {
            objItem.ExpressTill = "N";
            objItem.SysLock = "N";
            objItem.RETURNTILL = "N";
            objItem.RETURNVOUCHERS = "N";
            objItem.ParkSalesOnly = "N";
            objItem.TellerTill = "N";
            objItem.RELIEFTILL = "N";
            objItem.CASHDEVICE = "N";
            objItem.OFFLINETILL = "Y";
        }


        curActivity.dlg.StatusView(true, "Please wait...");
        // This DocumentCallable saves the record. The observer expects a SparseArray with the
        // status at key 0 and the message at key 1.
        DocumentCallable documentCallable = new DocumentCallable(this, objItem, (byte) 2);
        ObservableFromCallable observable = new ObservableFromCallable(documentCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {

                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            String status = Utils.Number_Map_String(result, 0);
                            String message = Utils.Number_Map_String(result, 1);
                            // An empty status is treated as a failure, and the message from key 1
                            // is shown.
                            if (status.isEmpty()) {
                                curActivity.dlg.ErrorDialog(message);
                                return;
                            }
                            // On "0" the last page is reloaded so the saved values appear, and
                            // one-time server work named after the app id is registered so the
                            // change is sent. Exceptions here are only recorded on the exception
                            // object.
                            if (status.equalsIgnoreCase("0")) {
                                try {
                                    reloadPage(TillMastersFragment.this, last_page);
                                    Utils.RegisterOnceServerWork(curActivity,
                                            "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                                } catch (Exception ex) {
                                    ex.fillInStackTrace();
                                }
                            } else {
                                curActivity.dlg.ErrorDialog(message);
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        curActivity.dlg.ErrorDialog(error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The dialog closes right after the save is started, not after it finishes. A failed save
        // reports through an error dialog, and the user must open the editor again to retry.
        dialog.dismiss();
    }

    /**
     * Saves the record, then on success queues a TILL UPDATE app trigger carrying the till number
     * and RecID. Status "0" with "Done" means success. "EX" means the save returned false or
     * threw, and in the throwing case ListAndUploadUtils.putError fills the message at key 1.
     */
    private SparseArray updateTillMasterRecordAction(POSTillMaster record) {
        SparseArray result = new SparseArray();
        try {
            if (myDB.updatePOSTillMaster(record)) {
                myDB.createAppTrigger(
                        record.CO,
                        record.Branch,
                        "TILL",
                        "UPDATE",
                        "",
                        record.TILLNO,
                        "",
                        "",
                        "",
                        String.valueOf(record.RecID),
                        ""
                );
                result.append(0, "0");
                result.append(1, "Done");
            } else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Till Master. Please try again.");
            }
        } catch (Exception ex) {
            ListAndUploadUtils.putError(result, 0, "EX", ex, 1);
        }
        return result;
    }

    private static void dismissEmailAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    private void openEmailRecipientKeyboardAction(NoImeEditText txtRecipient, View view) {
        try {
            // Opens the full keyboard for the email recipient. A status of "0" copies key 2 into
            // the field. Callback errors are ignored, and a failure to open the keyboard is only
            // recorded on the exception object.
            Utils.OpenFullKeyboard(curActivity, txtRecipient, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String inputValue = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtRecipient.setText(inputValue);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    private void openSubjectKeyboardAction(NoImeEditText txtSubject, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtSubject, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String inputValue = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtSubject.setText(inputValue);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    private void openEmailBodyKeyboardAction(NoImeEditText txtMessage, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtMessage, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String inputValue = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtMessage.setText(inputValue);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    private void sendEmailDocumentAction(NoImeEditText txtEmailTo, NoImeEditText txtEmailBody, NoImeEditText txtEmailSubject,
                                         POSTillMaster object, GenesisDialog dialog, View view) {
        // The three fields are read through ListAndUploadUtils.textOf. They are checked in the
        // order recipient, subject, message. The first empty one gets an inline error and the
        // method returns, which leaves the dialog open for correction.
        String xmail = ListAndUploadUtils.textOf(txtEmailTo);
        String xMsg = ListAndUploadUtils.textOf(txtEmailBody);
        String xSubject = ListAndUploadUtils.textOf(txtEmailSubject);
        if (xmail.isEmpty()) {
            txtEmailTo.setError("Please enter at least one recipient.");
            return;
        }
        if (xSubject.isEmpty()) {
            txtEmailSubject.setError("Please enter a subject.");
            return;
        }
        if (xMsg.isEmpty()) {
            txtEmailBody.setError("Please enter a message.");
            return;
        }
        curActivity.dlg.StatusView(true, "Generating files...");
        // This ReportCallable builds the report files and queues the mail trigger off the main
        // thread. The observer expects a SparseArray result.
        ReportCallable reportCallable = new ReportCallable(this, object, xmail, xMsg, xSubject, (byte) 11);
        ObservableFromCallable observable = new ObservableFromCallable(reportCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            // Mail work is registered on every result, before the status is read,
                            // so the mail queue is processed whether or not this trigger was
                            // saved.
                            Utils.RegisterMailWork(curActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                            String status = Utils.Number_Map_String(result, 0);
                            String message = Utils.Number_Map_String(result, 1);
                            if (status.isEmpty()) {
                                curActivity.dlg.ErrorDialog(message);
                                return;
                            }
                            if (status.equalsIgnoreCase("0")) {
                                curActivity.dlg.SuccessDialog(message);
                            } else {
                                curActivity.dlg.ErrorDialog(message);
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Any stream error is shown as a generic file message, not the exception's
                        // own text, because file generation is the step that runs in the callable.
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The dialog closes as soon as the work is started. The outcome appears later as a success
        // or error dialog.
        dialog.dismiss();
    }

    /**
     * Builds a CASHUP_REPORT mail trigger with status "0" and zero tries. The cashup number goes
     * into DOCNO and the till number into ACCOUNT. The request date, time and user are stamped
     * now. It then generates a PDF and an Excel report and stores their paths in PARAM_1 and
     * PARAM_2. "0" at key 0 means the trigger was saved. "X" means the save returned false or an
     * exception was thrown.
     */
    private SparseArray queueEmailReportAction(POSTillMaster objItem, String xmail, String xMessage, String xSubject) {
        SparseArray result = new SparseArray();
        try {
            MailTrigger LogMail = new MailTrigger();
            LogMail.CO = objItem.CO;
            LogMail.BRANCH = objItem.Branch;
            LogMail.TASK_ACTION = "";
            LogMail.TRIES = 0;
            LogMail.TASK = "CASHUP_REPORT";
            LogMail.MAIL_TO = xmail;
            LogMail.MAIL_BODY = xMessage;
            LogMail.MAIL_SUBJECT = xSubject;
            LogMail.DOCNO = String.valueOf(objItem.CASHUPNO);
            LogMail.REQ_DATE = GENESIS.dateFormat.format(new Date());
            LogMail.REQ_TIME = GENESIS.timeFormat.format(new Date());
            LogMail.REQ_USER = GENESIS.CURRENT_USERCODE;
            LogMail.STATUS = "0";
            LogMail.STOCKCODE = "";
            LogMail.LINKCODE = "";
            LogMail.ACCOUNT = objItem.TILLNO;


            SysBranch objSysBranch = myDB.getSysBranch(objItem.CO, objItem.Branch);
            // The fee total and the payout and pay-in lists for this till and cashup number are
            // read before the PDF is built. The list searched with POSDBP is used as payouts and
            // the one with POSDBR as pay-ins, and GenerateTill_Report takes both.
            double FeeTotal = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
            List<POSPayout> listTillPayouts = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
            List<POSPayout> listTillPayins = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);


            // For CASHUPNO 42 the PDF goes to GENESIS.PDF_DIR as CASHUP_42.pdf. Any file already
            // there is deleted first, so a failed generation leaves no report from an earlier run
            // at that path.
            String pdfName = "CASHUP_" + objItem.CASHUPNO + ".pdf";
            File file = new File(GENESIS.PDF_DIR, pdfName);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            double Total = DOCDB.Total_DOCHeaders_Till_Cashback(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
            //Prepare and Generate Report
            file = ReportUtils.GenerateTill_Report(curActivity, myDB, DOCDB, STKDB,
                    file.getPath(), objSysBranch, objItem, listTillPayouts, listTillPayins, Total, FeeTotal);
            // The path is stored only when a file came back. The trigger is still saved if one or
            // both files fail, just without the matching parameter.
            if (file != null) {
                LogMail.PARAM_1 = file.getAbsolutePath();
            }
            //Report PDF

            String pdfName_Excel = "CASHUP_" + objItem.CASHUPNO + "_SHEETS" + ".xlsx";
            // For CASHUPNO 42 the workbook is CASHUP_42_SHEETS.xlsx in GENESIS.EXCEL_DIR. It is
            // also deleted before it is generated again.
            File file_Excel = new File(GENESIS.EXCEL_DIR, pdfName_Excel);
            try {
                if (file_Excel.exists()) {
                    file_Excel.delete();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            //Prepare and Generate Report
            file_Excel = ReportUtils.GenerateTill_Report_Excel(curActivity, STATS, myDB, DOCDB, STKDB,
                    file_Excel.getPath(), objItem);
            if (file_Excel != null) {
                LogMail.PARAM_2 = file_Excel.getAbsolutePath();
            }
            //Report EXCEL
            if (myDB.updateMailTrigger(LogMail)) {
                result.put(0, "0");
                result.put(1, "Mail Trigger Saved");
            } else {
                result.put(0, "X");
                result.put(1, "Couldn't create the mail trigger. Please try again.");
            }
        } catch (Exception ex) {
            ResultUtils.putError(ex, result, 0, "X", 1);
        }
        return result;
    }

    private static void dismissPageAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes the menu and opens the editor with no record, which EditItem treats as a new till.
     */
    private void openNewTillAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
        EditItem(null);
    }

    /**
     * The plain click on Import keeps the local tills and merges the server rows into them. The
     * long-press path below clears them first.
     */
    private void importRecordsAppendAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
        actImportRecord(false);
    }

    private boolean importRecordsWithClearAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
        actImportRecord(true);
        return true;
    }

    private void exportCsvClickAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
        actExportCSVRecord();
    }

    /**
     * Closes the menu and creates app triggers for every till in the background. On "0" it reloads
     * the last page and registers one-time server work so the triggers are sent. An empty or other
     * status shows the message.
     */
    private void createExportTriggersAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
        try {
            curActivity.dlg.StatusView(true, "Creating export triggers...");
            ExportCallable exportCallable = new ExportCallable(this, (byte) 0);
            ObservableFromCallable observable = new ObservableFromCallable(exportCallable);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {

                        @Override
                        public void onSubscribe(Disposable token) {
                        }

                        @Override
                        public void onNext(SparseArray<String> result) {
                            try {
                                curActivity.dlg.StatusView(false, "");
                                String status = Utils.Number_Map_String(result, 0);
                                String message = Utils.Number_Map_String(result, 1);
                                if (status.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(message);
                                    return;
                                }
                                if (status.equalsIgnoreCase("0")) {
                                    reloadPage(TillMastersFragment.this, last_page);
                                    Utils.RegisterOnceServerWork(curActivity,
                                            "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                                } else {
                                    curActivity.dlg.ErrorDialog(message);
                                }
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            curActivity.dlg.ErrorDialog(error.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Without a registered profile, returns E-0006. Otherwise it queues a TILL UPDATE trigger for
     * every till master of the branch and a TILLCLOSE UPDATE trigger for every till history row,
     * each keyed by till number and cashup number. On an exception, key 2 is also set to an empty
     * string.
     */
    private SparseArray createAllAppTriggersAction() {
        SparseArray result = new SparseArray();
        try {
            if (GENESIS.CurrentProfile == null) {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
            } else {
                new HashMap<>();
                List<POSTillMaster> allTillMasters = myDB.searchPOSTillMasters(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, new String[]{}, "", 0, 0);
                for (POSTillMaster dbTillMaster : allTillMasters) {
                    myDB.createAppTrigger(dbTillMaster.CO, dbTillMaster.Branch, "TILL", "UPDATE", "", dbTillMaster.TILLNO, String.valueOf(dbTillMaster.CASHUPNO), "", "", String.valueOf(dbTillMaster.CASHUPNO), "");
                }
                List<POSTillMaster> allTillHistory = myDB.searchPOSTillHistories(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "", "", 0, 0);
                for (POSTillMaster dbTillMaster : allTillHistory) {
                    myDB.createAppTrigger(dbTillMaster.CO, dbTillMaster.Branch, "TILLCLOSE", "UPDATE", "", dbTillMaster.TILLNO, String.valueOf(dbTillMaster.CASHUPNO), "", "", String.valueOf(dbTillMaster.CASHUPNO), "");
                }
                result.put(0, "0");
                result.put(1, "Done");
            }
        } catch (Exception ex) {
            ResultUtils.putError(ex, result, 0, "E-0006", 1);
            result.put(2, "");
        }
        return result;
    }

    private static void dismissPrintAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The print starts asynchronously before the dialog closes. The print progress shows on the
     * activity's status view, not in the dialog.
     */
    private void printTillReportAction(POSTillMaster objItem, GenesisDialog dialog, View view) {
        PrintingTIllReport(objItem);
        dialog.dismiss();
    }

    /**
     * Gathers the till's cashback total, payouts, pay-ins and pick-ups for its cashup number. It
     * builds a DailyZReport model through the printer and renders it to a PDF with an empty path
     * argument. Any exception returns null, which the PDF opener reports as a generic file error.
     */
    private File generateDailyZFileAction(POSTillMaster record) {
        File file = null;
        try {
            SysBranch objSysBranch = myDB.getSysBranch(record.CO, record.Branch);
            double Total = DOCDB.Total_DOCHeaders_Till_Cashback(record.CO, record.Branch, record.TILLNO, record.CASHUPNO, new String[]{}, new String[]{});
            List<POSPayout> listTillPayouts = DOCDB.searchPOSPayouts(record.CO, record.Branch, record.TILLNO, record.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
            List<POSPayout> listTillPayins = DOCDB.searchPOSPayouts(record.CO, record.Branch, record.TILLNO, record.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
            List<POSTillPickup> listPickups = myDB.getPOSTillPickups(record.CO, record.Branch, record.TILLNO, record.CASHUPNO);
            MyPrinter.DailyZReport objDailyZ = myPrinter.buildDailyZReport(DOCDB, STKDB, record, objSysBranch, listTillPayouts, listTillPayins, listPickups, Total);
            file = ReportUtils.GenerateDailyZ_Report(curActivity, "", objSysBranch, record, objDailyZ);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return file;
    }

    private void openTillPdfAction(GenesisDialog dialog, POSTillMaster record, View view) {
        dialog.dismiss();
        curActivity.dlg.StatusView(true, "Generating file...");
        // The observer expects a File from this DocumentCallable. Null means generation failed,
        // and the file is opened with Utils.OpenPDF through launchActivity.
        DocumentCallable documentCallable = new DocumentCallable(this, record, (byte) 1);
        ObservableFromCallable observable = new ObservableFromCallable(documentCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {

                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(File file) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            if (file != null) {
                                Utils.OpenPDF(curActivity, file, launchActivity);
                                dialog.dismiss();
                            } else {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the till report PDF from the same totals, fee total, payouts and pay-ins used by the
     * email path, but with an empty path argument. It returns null on any exception.
     */
    private File generateTillReportFileAction(POSTillMaster objItem) {
        File file = null;
        try {
            SysBranch objSysBranch = myDB.getSysBranch(objItem.CO, objItem.Branch);
            double Total = DOCDB.Total_DOCHeaders_Till_Cashback(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
            double FeeTotal = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
            List<POSPayout> listTillPayouts = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
            List<POSPayout> listTillPayins = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
            file = ReportUtils.GenerateTill_Report(curActivity, myDB, DOCDB, STKDB, "", objSysBranch, objItem, listTillPayouts, listTillPayins, Total, FeeTotal);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return file;
    }

    /**
     * Closes the print menu before opening the email dialog, so only one dialog is on screen.
     */
    private void printEmailAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        Email_Document(objItem);
    }

    private void sendWhatsAppClickAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        WhatsApp_Document(objItem);
    }

    private void openExcelFileAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        curActivity.dlg.StatusView(true, "Generating file...");
        DocumentCallable documentCallable = new DocumentCallable(this, objItem, (byte) 0);
        ObservableFromCallable observable = new ObservableFromCallable(documentCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {

                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(File file) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            if (file != null) {
                                // Utils.OpenFile returns an empty string on success and a message
                                // otherwise, and that message is shown as an error.
                                String status = Utils.OpenFile(curActivity, file, launchActivity);
                                if (!status.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(status);
                                }
                                dialog.dismiss();
                            } else {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Generates the Excel workbook with STATS and the databases, using an empty path argument. It
     * returns null on failure.
     */
    private File generateExcelFileAction(POSTillMaster objItem) {
        File file = null;
        try {
            file = ReportUtils.GenerateTill_Report_Excel(curActivity, STATS, myDB, DOCDB, STKDB,
                    "", objItem);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return file;
    }

    private void printDailyZAction(POSTillMaster objItem, GenesisDialog dialog, View view) {
        PrintingDailyZReport(objItem);
        dialog.dismiss();
    }

    private void openPdfReportAction(GenesisDialog dialog, POSTillMaster objItem, View view) {
        dialog.dismiss();
        curActivity.dlg.StatusView(true, "Generating file...");
        // The same open-PDF flow as openTillPdfAction, but with a different DocumentCallable code.
        // It is wired to the Daily Z PDF print option.
        DocumentCallable documentCallable = new DocumentCallable(this, objItem, (byte) 5);
        ObservableFromCallable observable = new ObservableFromCallable(documentCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {

                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(File file) {
                        curActivity.dlg.StatusView(false, "");
                        try {
                            if (file != null) {
                                Utils.OpenPDF(curActivity, file, launchActivity);
                                dialog.dismiss();
                            } else {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A null record or any exception yields an empty StringBuilder, which is then passed to the
     * printer as it is. Otherwise the slip comes from myPrinter.Daily_Z_Reading_Slip using the
     * till's totals, payouts, pay-ins and pick-ups.
     */
    private StringBuilder buildDailyZSlipAction(POSTillMaster objItem) {
        StringBuilder object = new StringBuilder();
        if (objItem != null) {
            try {
                SysBranch objSysBranch = myDB.getSysBranch(objItem.CO, objItem.Branch);
                double Total = DOCDB.Total_DOCHeaders_Till_Cashback(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
                List<POSPayout> listTillPayouts = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                List<POSPayout> listTillPayins = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
                List<POSTillPickup> listPickups = myDB.getPOSTillPickups(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO);
                object = myPrinter.Daily_Z_Reading_Slip(false, DOCDB, STKDB, objItem, objSysBranch, listTillPayouts, listTillPayins, listPickups, Total);
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
        return object;
    }

    private StringBuilder buildTillReportAction(POSTillMaster objItem) {
        StringBuilder object = new StringBuilder();
        if (objItem != null) {
            try {
                // The logo is optional. Its loading sits in its own try so that a failed lookup or
                // download leaves logo null and the report is still built.
                Bitmap logo = null;
                try {
                    // A logo is loaded only when system setting 956 is "Y". With setting 987 also
                    // "Y", the stored IMAGESMALL image for the company and branch is used when it
                    // has data. Otherwise the image is fetched from the server.
                    if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 956).equalsIgnoreCase("Y")) {
                        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 987).equalsIgnoreCase("Y")) {
                            REPImage imgSmall = img_db.getREPImage(objItem.CO, objItem.Branch, "IMAGESMALL");
                            if (imgSmall != null && imgSmall.IMAGEDATA.length > 0) {
                                logo = Utils.getImage(imgSmall.IMAGEDATA);
                            } else {
                                imgSmall = new REPImage();
                                imgSmall.CO = objItem.CO;
                                imgSmall.BRANCH = objItem.Branch;
                                imgSmall.CODE = "IMAGESMALL";
                                if (GENESIS.CurrentProfile != null) {
                                    // When no stored image exists, a background task is queued
                                    // with a new REPImage keyed to this company, branch and
                                    // IMAGESMALL. The image is also downloaded directly for this
                                    // report, so the logo does not wait for the background task.
                                    bgExecutor.execute(new BitmapPost(this, imgSmall, (byte) 21));
                                    // The request asks the server's V2/LOCAL-IMAGE endpoint for
                                    // IMAGESMALL under the current app id, with h=100 and the
                                    // profile's server code, company and branch as query
                                    // parameters.
                                    String urlLocalString = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + GENESIS.CURRENT_APPID + "/" + "IMAGESMALL" + "?h=100";
                                    urlLocalString += "&client=" + GENESIS.CurrentProfile.ServerCode + "&co=" + GENESIS.CurrentProfile.CO +
                                            "&branch=" + GENESIS.CurrentProfile.BRANCH;
                                    logo = Utils.getBitmapFromURL(urlLocalString);
                                }
                            }
                        } else {
                            String urlLocalString = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + GENESIS.CURRENT_APPID + "/" + "IMAGESMALL" + "?h=100";
                            urlLocalString += "&client=" + GENESIS.CurrentProfile.ServerCode + "&co=" + GENESIS.CurrentProfile.CO +
                                    "&branch=" + GENESIS.CurrentProfile.BRANCH;
                            logo = Utils.getBitmapFromURL(urlLocalString);
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                SysBranch objSysBranch = myDB.getSysBranch(objItem.CO, objItem.Branch);
                double Total = DOCDB.Total_DOCHeaders_Till_Cashback(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
                double FeeTotal = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
                List<POSPayout> listTillPayouts = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                List<POSPayout> listTillPayins = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
                List<POSTillPickup> listPickups = myDB.getPOSTillPickups(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO);
                // All figures are read on the calling thread before the printer formats the slip.
                // Any failure leaves the empty builder created above.
                object = myPrinter.MyTillReport(myDB, DOCDB, STKDB, logo, objItem, objSysBranch, listTillPayouts, listTillPayins, listPickups, Total, FeeTotal);
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
        return object;
    }

    /**
     * Downloads the image named by IMAGECODE with the same query string as the logo path, stores
     * the bytes on the record and saves it to the image database. Failures are logged under
     * IMAGE_ERROR and do not reach the user.
     */
    private void refreshSmallImageAction(String IMAGECODE, REPImage objRec) {

        try {
            String urlLocalString = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + GENESIS.CURRENT_APPID + "/" + IMAGECODE + "?h=100";
            urlLocalString += "&client=" + GENESIS.CurrentProfile.ServerCode + "&co=" + GENESIS.CurrentProfile.CO +
                    "&branch=" + GENESIS.CurrentProfile.BRANCH;
            objRec.IMAGEDATA = Utils.downloadFileAsync(urlLocalString);
            img_db.updateREPImage(objRec);
        } catch (Exception ex) {
            Checks.logError(ex, "IMAGE_ERROR");
        }
    }

    /**
     * Searches the branch's till masters with no status filter, the current query text, the
     * requested page and page_max rows per page. A failure returns an empty list, which
     * RefreshMethod shows as the empty view.
     */
    private List searchTillMastersAction(int page) {
        List result = new ArrayList();
        try {
            String[] states = new String[]{};
            result = myDB.searchPOSTillMasters(
                    GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, states, query, page, page_max);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return result;
    }

    /**
     * This and the three page actions below reload the page stored in the pressed button's tag. A
     * view without an Integer tag would make the cast throw.
     */
    private void firstPageAction(View view) {
        RefreshMethod((Integer) view.getTag());
    }

    private void nextPageAction(View view) {
        RefreshMethod((Integer) view.getTag());
    }

    private void lastPageAction(View view) {
        RefreshMethod((Integer) view.getTag());
    }

    private void pageNumberAction(View view) {
        RefreshMethod((Integer) view.getTag());
    }

    private static void dismissWhatsAppAction(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    private void openWhatsAppNumberKeyboardAction(NoImeEditText txtNumber, View view) {
        try {
            // Opens the full keyboard for the WhatsApp number. A status of "0" copies key 2 into
            // the field. Errors from the callback are ignored.
            Utils.OpenFullKeyboard(curActivity, txtNumber, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String inputValue = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtNumber.setText(inputValue);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    private void openWhatsAppMessageKeyboardAction(NoImeEditText txtMessage, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtMessage, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String inputValue = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtMessage.setText(inputValue);
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Unlike the email path, nothing is validated here. The number and message are read and sent
     * as they are, and the dialog closes as soon as the background send starts.
     */
    private void sendWhatsAppDocumentAction(NoImeEditText txtNumber, NoImeEditText txtMessage, POSTillMaster objItem,
                                            SysBranch objSysBranch, GenesisDialog dialog, View view) {
        final String cNumber = ListAndUploadUtils.textOf(txtNumber);
        final String cMessage = ListAndUploadUtils.textOf(txtMessage);
        curActivity.dlg.StatusView(true, "Sending...");
        // This ReportCallable generates the PDF and sends it through the prepaid chat account off
        // the main thread. The observer expects a SparseArray result.
        ReportCallable reportCallable = new ReportCallable(this, objItem, objSysBranch, cNumber, cMessage, (byte) 12);
        ObservableFromCallable observable = new ObservableFromCallable(reportCallable);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {

                    @Override
                    public void onSubscribe(Disposable token) {
                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        try {
                            curActivity.dlg.StatusView(false, "");
                            String status = Utils.Number_Map_String(result, 0);
                            String message = Utils.Number_Map_String(result, 1);
                            if (status.isEmpty()) {
                                curActivity.dlg.ErrorDialog(message);
                                return;
                            }
                            if (status.equalsIgnoreCase("0")) {
                                curActivity.dlg.SuccessDialog(message);
                            } else {
                                curActivity.dlg.ErrorDialog(message);
                            }
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        curActivity.dlg.ErrorDialog(error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        dialog.dismiss();
    }

    /**
     * Without a registered profile, returns E-0006. It also stops with E-0006 when the prepaid
     * chat account is missing or has an empty account code, or when funds are short. Otherwise it
     * builds CASHUP_<n>.pdf in PDF_DIR, deleting any earlier copy first, and sends it with the
     * branch name and the subject "Cashup Report #<n>". The result of GenChatUtil.SendPrepaidPDF
     * becomes this method's result.
     */
    private SparseArray sendWhatsAppReportAction(POSTillMaster objItem, SysBranch objSysBranch, String cNumber, String cMessage) {
        SparseArray result = new SparseArray();
        try {
            if (GENESIS.CurrentProfile == null) {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
            } else {
                genChatPrepaid myBalance = GenChatUtil.getAccount();
                if (myBalance == null || myBalance.ACCOUNT.isEmpty()) {
                    result.put(0, "E-0006");
                    result.put(1, "Sorry, genChat Account[" + GENESIS.CurrentProfile.S2SCODE + "] not found!");
                    return result;
                }
                // The balance must cover at least two messages. For example, with a rate of 0.50,
                // a balance of 0.99 leaves 0.49, which is below 0.50, so the send is refused. A
                // balance of 1.00 leaves 0.50, which passes.
                if ((myBalance.BALANCE - myBalance.CHAT_RATE) < myBalance.CHAT_RATE) {
                    result.put(0, "E-0006");
                    result.put(1, "There are not enough funds to send a WhatsApp message.");
                    return result;
                }
                String PDFRECEIPTNUMBER = "CASHUP_" + objItem.CASHUPNO;
                String message = "Cashup Report #" + objItem.CASHUPNO;
                double FeeTotal = DOCDB.Total_DOCHeaders_Till_Cashback_Fee(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
                List<POSPayout> listTillPayouts = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBP", new HashMap<>(), "", 0, 0);
                List<POSPayout> listTillPayins = DOCDB.searchPOSPayouts(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, "POSDBR", new HashMap<>(), "", 0, 0);
                //Report PDF
                String pdfName = PDFRECEIPTNUMBER + ".pdf";
                File file = new File(GENESIS.PDF_DIR, pdfName);
                //Check If the file exists, Delete it!
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                //Report PDF
                double Total = DOCDB.Total_DOCHeaders_Till_Cashback(objItem.CO, objItem.Branch, objItem.TILLNO, objItem.CASHUPNO, new String[]{}, new String[]{});
                file = ReportUtils.GenerateTill_Report(curActivity, myDB, DOCDB, STKDB,
                        file.getPath(), objSysBranch, objItem, listTillPayouts, listTillPayins, Total, FeeTotal);
                //Send the report
                result = GenChatUtil.SendPrepaidPDF(objSysBranch.BRName, cNumber, message, cMessage, file);
            }
            return result;
        } catch (Exception ex) {
            ResultUtils.putError(ex, result, 0, "E-0006", 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Exports the branch's till masters to CSV with no status filter and no search text, and
     * returns whatever myDB reports. On an exception, E-0006 and the message are put on the empty
     * result.
     */
    private SparseArray exportCsvRecordsAction() {
        SparseArray result = new SparseArray();
        try {
            result = myDB.exportPOSTillMastersToCSV(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, new String[]{}, "", 1000);
        } catch (Exception ex) {
            ResultUtils.putError(ex, result, 0, "E-0006", 1);
            result.put(2, "");
        }
        return result;
    }

    /**
     * Fetches the branch's till masters from the server with one SQL query, optionally clearing
     * the local table first, and saves each row locally. The license skip flag is set for the
     * duration of the import. "0" carries a count message or a nothing-found note, and "X" carries
     * the HTML list of local save failures or the server's error message.
     */
    private SparseArray importRecordsAction(boolean clear) {
        SparseArray result = new SparseArray();
        try {
            if (GENESIS.CurrentProfile == null) {
                result.put(0, "E-0006");
                result.put(1, "This app is not registered.");
            } else {
                // GENESIS.API_LICENSE_SKIP is saved here and set to "Y" for the import, and it is
                // restored after the duplicate cleanup below.
                String skipLicenses = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";
                String co = GENESIS.CurrentProfile.CO.toUpperCase();
                String branch = GENESIS.CurrentProfile.BRANCH.toUpperCase();
                StringBuilder strError = new StringBuilder();
                StringBuilder strMsg = new StringBuilder();
                // The local table is cleared before the server is asked. If the request then fails
                // or returns nothing, the local till list stays empty.
                if (clear) {
                    myDB.clearPOSTillMaster();
                }
                curActivity.dlg.StatusView(true, "Importing <strong>Till Masters</strong>...");
                StringBuilder sqlStr = new StringBuilder();
                sqlStr.append("SELECT [RECID], [CO], [BRANCH], [TILLNO], [CASHUPNO], [NAME], [STATUS], [DOCPREFIX], [OPENFLOAT], [CLOSEFLOAT], [CASH], [CHEQUES], [CREDITCARDS], [VOUCHERS], [TRANSFERS], [TENDERAMOUNT1], [TENDERAMOUNT2], [TENDERAMOUNT3], [TENDERAMOUNT4], [CASHCOUNT], [CHEQUESCOUNT], [CREDITCARDSCOUNT], [VOUCHERSCOUNT], [TRANSFERSCOUNT], [TENDER1COUNT], [TENDER2COUNT], [TENDER3COUNT], [TENDER4COUNT], [TENDERCODE1], [TENDERCODE2], [TENDERCODE3], [TENDERCODE4], [PICKUPS], [PAYOUTS], [LASTCASHUPDATE], [LASTCASHUPTIME], [LASTTXTP], [LASTDOCNO], [DTODATE], [DTOTIME], [DTOUSER], [DTOMACID], [TILLMESSAGE], [SEALNO], [SEALSECURITY], [DEFAULTFLOAT], [VOIDCOUNT], [ROUNDINGUP], [ROUNDINGDOWN], [CASHCOUNTGROSS], [UNLOCKKEY], [RELIEFTILL], [TENDERFORM1], [TENDERFORM2], [TENDERFORM3], [TENDERFORM4], [MANDISCOUNT], [MANTOTAL], [RETURNTILL], [RETURNVOUCHERS], [ADMINTILL], [UNDEROVER], [SYSLOCK], [DEFAULTNAME], [PARKSALESONLY], [EXPRESSTILL], [EXPRESSSTATUS], [TELLERTILL], [EXPRESSCALLTIME], [EXPRESSCALLTILL], [WALLETS], [WALLETSCOUNT], [WALLETKEY], [WALLETPIN], [COFTILLNO], [OFFLINETILL], [CASHIERID], [CASHDEVICE], [PARKSALESMAXLIMIT], [CCYAMOUNT1], [CCYAMOUNT2], [CCYAMOUNT3], [CCYAMOUNT4], [CCYAMOUNT5], [CCYCOUNT1], [CCYCOUNT2], [CCYCOUNT3], [CCYCOUNT4], [CCYCOUNT5], [CCYCODE1], [CCYCODE2], [CCYCODE3], [CCYCODE4], [CCYCODE5], [ENDPOINTURL], [BIOID], [OTLLICKEY]  FROM [POSTillMaster] WITH(NOLOCK) ");
                // Company and branch are uppercased and quoted with Utils.QuotedStr. The WHERE
                // clause is added only when both are non-empty; otherwise every till row on the
                // server is requested.
                if (!co.isEmpty() && !branch.isEmpty()) {
                    sqlStr.append(" WHERE [CO]=").append(Utils.QuotedStr(co)).append(" AND [BRANCH]=").append(Utils.QuotedStr(branch)).append(" ");
                }
                JsonObject objJson = GENESIS.connection.GetSQLResultJson(sqlStr.toString(), "T", "");
                if (objJson != null) {
                    String status = ObjectJsonUtils.JSON_String(objJson, "CODE");
                    if (status.equalsIgnoreCase("0")) {
                        // Rows are read only when RESULT is a JSON array. Any other shape imports
                        // nothing and adds no error, so the result is "0" with the nothing-found
                        // note.
                        if (objJson.get("RESULT") instanceof JsonArray) {
                            JsonArray aData = objJson.getAsJsonArray("RESULT");
                            for (int i = 0; i < aData.size(); i++) {
                                JsonObject anObj = aData.get(i).getAsJsonObject();
                                if (anObj != null) {
                                    POSTillMaster ObjItem = JSONObjectConvert.JSON2TILL(anObj);
                                    // Rows without a till number are skipped. Rows without a
                                    // company get the profile's company and branch, so they are
                                    // saved under the current branch.
                                    if (!ObjItem.TILLNO.isEmpty()) {
                                        if (ObjItem.CO.isEmpty()) {
                                            ObjItem.CO = co;
                                            ObjItem.Branch = branch;
                                        }
                                        if (!myDB.updatePOSTillMaster(ObjItem)) {
                                            strError.append("Failed Local Save ").append("<strong>").append(ObjItem.NAME).append("(").append(ObjItem.TILLNO).append(")").append("</strong>!").append("<br/>");
                                        }
                                    }
                                }
                            }
                            // The count is the number of rows returned by the server, including
                            // any rows skipped or not saved.
                            strMsg.append("Till Masters ").append("<strong>").append(aData.size()).append("</strong>").append(" Imported!").append("<br/>");
                        }
                    } else {
                        strError.append(ObjectJsonUtils.JSON_String(objJson, "MESSAGE"));
                    }
                }
                // Duplicate till masters and till histories are removed after every import
                // attempt, whether the server call succeeded or not.
                myDB.deletePOSTillMaster_Duplicates();
                myDB.deletePOSTillHistory_Duplicates();
                GENESIS.API_LICENSE_SKIP = skipLicenses;
                if (strError.toString().isEmpty()) {
                    result.put(0, "0");
                    if (strMsg.toString().isEmpty()) {
                        result.put(1, "Done, nothing Found To Imported");
                    } else {
                        result.put(1, strMsg.toString());
                    }
                } else {
                    result.put(0, "X");
                    result.put(1, strError.toString());
                }
            }
        } catch (Exception ex) {
            ResultUtils.putError(ex, result, 0, "E-0006", 1);
            result.put(2, "");
        }
        return result;
    }

    private void openPageOptionsAction(View view) {
        PageOptions();
    }

    private void refreshAfterSwipeAction() {
        // The swipe spinner stops at once. The status view shown by RefreshMethod shows progress
        // for the reload of the last page.
        swipeRefreshLayout.setRefreshing(false);
        RefreshMethod(last_page);
    }

    public boolean searchKeyAction(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN keeps one key press from searching twice, since the up event
        // also reaches this listener. Enter, numpad Enter and Search all start a search from page
        // 1, with the text trimmed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
            Editable obj = edtWords.getText();
            query = obj.toString().trim();
            RefreshMethod(1);
            return true;
        }
        return false;
    }

    private void openSearchKeyboardAction(View view) {
        try {
            // A status of "0" copies the typed text into the search field and into query as typed,
            // without trimming, then reloads page 1 and returns focus to the field.
            Utils.OpenFullKeyboard(curActivity, edtWords, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String inputValue = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        getSearchField(TillMastersFragment.this).setText(inputValue);
                        query = inputValue;
                        reloadPage(TillMastersFragment.this, 1);
                        getSearchField(TillMastersFragment.this).requestFocus();
                    } else {
                        curActivity.dlg.ErrorDialog(message);
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                    curActivity.dlg.ErrorDialog(throwable.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Only RESULT_OK results with data are handled. The extras Text, Status, Message and MSG are
     * read, and MSG replaces Message when both are present because it is read last. Text is read
     * but not used afterward.
     */
    private void launchResultAction(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent jobData = result.getData();
            if (jobData != null) {
                Bundle extras = jobData.getExtras();
                String Text = "";
                String Status = "";
                String Message = "";
                if (extras != null) {
                    if (extras.containsKey("Text")) {
                        Text = extras.getString("Text");
                    }
                    if (extras.containsKey("Status")) {
                        Status = extras.getString("Status");
                    }
                    if (extras.containsKey("Message")) {
                        Message = extras.getString("Message");
                    }
                    if (extras.containsKey("MSG")) {
                        Message = extras.getString("MSG");
                    }
                }
                // The Status value, normalized by AnchorNames.normalize, chooses the case. "1"
                // shows the message as an error and "0" as a success, and an empty message shows
                // nothing. "XX" is passed up to the host activity as its own OK result with Status
                // XX, and the activity then finishes. Any other value is ignored.
                switch (AnchorNames.normalize(Status)) {
                    case "1":
                        if (!Message.isEmpty()) {
                            curActivity.dlg.ErrorDialog(Message);
                        }
                        break;
                    case "0":
                        if (!Message.isEmpty()) {
                            curActivity.dlg.SuccessDialog(Message);
                        }
                        break;
                    case "XX":
                        Intent intent = ResultUtils.buildResultIntent("Status", "XX", "Message", "");
                        curActivity.setResult(Activity.RESULT_OK, intent);
                        curActivity.finish();
                        break;
                }
            }
        }
    }

    /**
     * The printer is created first. Local parameters are reloaded when GENESIS reports they need
     * it. The printer and view are then posted to mainHandler, and control binding happens in that
     * posted task, not here.
     */
    private void printerInitAction(View view) {
        MyPrinter myPrinter = new MyPrinter(curActivity);
        if (GENESIS.NeedsParamRestart()) {
            GENESIS.ReLoadLocalParameters(myDB, null);
        }
        mainHandler.post(new DispatchRunnable2(this, myPrinter, view, (byte) 21));
    }

    private void loadControlsAction(MyPrinter myPrinter, View view) {
        // The posted task can run after the fragment has been detached. The isAdded and activity
        // checks skip view binding in that case. myPrinter is set before the controls load because
        // loading starts a refresh whose print actions use it.
        if (isAdded() && getActivity() != null) {
            this.myPrinter = myPrinter;
            loadHeader_Controls(view);
            loadEmpty_Controls(view);
            loadMain_Controls(view);
        }
    }

    /**
     * Shows the stats menu for one till: Sales, Pay-out and Pay-in stats always, and Pick Ups only
     * when system setting 926 is "Y". The Report button is labelled and wired but kept hidden.
     * Each button gets an OptionClickListener with the dialog, the record and a distinct code.
     */
    public void DocOptions(final POSTillMaster objItem) {
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogClickListener(dialog, (byte) 2));

            Button btn1 = (Button) dialog.findViewById(R.id.btn1);
            Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            Button btn3 = (Button) dialog.findViewById(R.id.btn3);
            Button btn4 = (Button) dialog.findViewById(R.id.btn4);
            Button btn5 = (Button) dialog.findViewById(R.id.btn5);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            boolean strAllowRepRight = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 926).equalsIgnoreCase("Y");
            if (strAllowRepRight) {
                btn4.setVisibility(View.VISIBLE);
            } else {
                btn4.setVisibility(View.GONE);
            }
            btn5.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("Sales Stats"));
            btn2.setText(Utils.fromHtml("Pay-out Stats"));
            btn3.setText(Utils.fromHtml("Pay-in Stats"));
            btn4.setText(Utils.fromHtml("Pick Ups"));
            btn5.setText(Utils.fromHtml("Report"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            btn1.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 4));
            btn2.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 5));
            btn3.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 6));
            btn4.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 7));
            btn5.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 8));
            txtTitle.setText(Utils.fromHtml("<b>Till: #" + objItem.TILLNO + "</b>"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Opens the editor, blank for a new till or filled from an existing one. The first try binds
     * the views and sets their state, and a failure there shows an error and returns before
     * anything is wired. For an existing till the number field is disabled, so the saved number
     * stays unchanged unless Utils.CodeFormat alters it.
     */
    public void EditItem(final POSTillMaster initialRecord) {
        GenesisDialog dialog;
        TextView txtTitle;
        View btnClose;
        Button btnMail;
        Switch swtAdminTill;
        TextInputEditText edtCode;
        TextInputEditText edtDesc;
        try {
            dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_edit_till_master);
            txtTitle = (TextView) dialog.findViewById(R.id.title);
            btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnMail = (Button) dialog.findViewById(R.id.button);
            swtAdminTill = (Switch) dialog.findViewById(R.id.swtAdminTill);
            edtCode = (TextInputEditText) dialog.findViewById(R.id.txtCode);
            edtDesc = (TextInputEditText) dialog.findViewById(R.id.txtDesc);
            edtCode.setOnClickListener(new TillMasterClickListener(this, edtCode, (byte) 0));
            edtDesc.setOnClickListener(new TillMasterClickListener(this, edtDesc, (byte) 1));

            btnClose.setOnClickListener(new DialogClickListener(dialog, (byte) 0));
            if (initialRecord == null) {
                edtCode.setEnabled(true);
                swtAdminTill.setChecked(false);
            } else {
                edtDesc.setText(initialRecord.NAME);
                edtCode.setText(initialRecord.TILLNO);
                boolean AdminTill = (initialRecord.AdminTill.equalsIgnoreCase("Y"));
                swtAdminTill.setChecked(AdminTill);
                edtCode.setEnabled(false);
            }
        } catch (Exception e) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
            return;
        }
        try {
            // The save listener gets the original record, which may be null, together with the
            // fields themselves. saveTillMasterAction uses the null to tell a new till from an
            // edit.
            btnMail.setOnClickListener(new SendClickListener(this, initialRecord, edtDesc, swtAdminTill, edtCode, dialog, (byte) 7));
            if (initialRecord != null) {
                txtTitle.setText(Utils.fromHtml(
                        "Edit Till Master: " + initialRecord.TILLNO));
            } else {
                txtTitle.setText(Utils.fromHtml("New Till Master"));
            }
            dialog.show();
        } catch (Exception e) {
            curActivity.dlg.StatusView(false, "");
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Shows the page menu: New Till, Import Tills, Export To CSV and Export To Server. The fourth
     * button slot is hidden and gets no listener.
     */
    public void PageOptions() {
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte) 29));

            Button btn1 = (Button) dialog.findViewById(R.id.btn1);
            Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            Button btn3 = (Button) dialog.findViewById(R.id.btn3);
            Button btn4 = (Button) dialog.findViewById(R.id.btn4);
            Button btn5 = (Button) dialog.findViewById(R.id.btn5);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.VISIBLE);
            btn1.setText(Utils.fromHtml("New Till"));
            btn2.setText(Utils.fromHtml("Import Tills"));
            btn3.setText(Utils.fromHtml("Export To CSV"));
            btn5.setText(Utils.fromHtml("Export To Server"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.open_link_50), null, null);

            btn1.setOnClickListener(new MenuClickListener(this, dialog, (byte) 0));
            btn2.setOnClickListener(new MenuClickListener(this, dialog, (byte) 1));
            // A long press on import clears the local tills first
            btn2.setOnLongClickListener(new LongClickDispatcher(this, dialog, (byte) 5));
            btn3.setOnClickListener(new MenuClickListener(this, dialog, (byte) 2));
            btn5.setOnClickListener(new MenuClickListener(this, dialog, (byte) 3));
            txtTitle.setText(Utils.fromHtml("<b>Menu</b>"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Shows the output menu for one till. Slip, PDF, Excel, Daily Z and Daily Z PDF are always
     * shown. eMail appears only when company parameter 58 is non-empty, and WhatsApp only when
     * system parameter 197 is "Y".
     */
    public void PrintOptions(final POSTillMaster objItem) {
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte) 27));

            Button btn1 = (Button) dialog.findViewById(R.id.btn1);
            Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            Button btn3 = (Button) dialog.findViewById(R.id.btn3);
            Button btn4 = (Button) dialog.findViewById(R.id.btn4);
            Button btn5 = (Button) dialog.findViewById(R.id.btn5);
            Button btn6 = (Button) dialog.findViewById(R.id.btn6);
            Button btn7 = (Button) dialog.findViewById(R.id.btn7);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility((Utils.Number_Map_String(GENESIS.CO_Param, 58).isEmpty()) ? View.GONE : View.VISIBLE);
            btn4.setVisibility((Utils.Number_Map_String(GENESIS.SYS_Param, 197).equalsIgnoreCase("Y")) ? View.VISIBLE : View.GONE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.VISIBLE);

            btn1.setText(Utils.fromHtml("Slip"));
            btn2.setText(Utils.fromHtml("PDF"));
            btn3.setText(Utils.fromHtml("eMail"));
            btn4.setText(Utils.fromHtml("Whatsapp"));
            btn5.setText(Utils.fromHtml("Excel"));
            btn6.setText(Utils.fromHtml("Daily Z"));
            btn7.setText(Utils.fromHtml("Daily Z PDF"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.print_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.pdf_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.mail_50), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.whatsapp_50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.excel_50), null, null);
            btn6.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.print_50), null, null);
            btn7.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.pdf_50), null, null);

            // The Slip and Daily Z buttons use the OptionClickListener constructor that takes the
            // record before the dialog. The other buttons pass the dialog first.
            btn1.setOnClickListener(new OptionClickListener(this, objItem, dialog, (byte) 0));
            btn2.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 1));
            btn3.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 2));
            btn4.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 3));
            btn5.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 9));
            btn6.setOnClickListener(new OptionClickListener(this, objItem, dialog, (byte) 10));
            btn7.setOnClickListener(new OptionClickListener(this, dialog, objItem, (byte) 11));
            txtTitle.setText(Utils.fromHtml("Print <b>#" + objItem.NAME + "</b>"));
            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Without the write permission, a toast is shown and both storage permissions are requested
     * with request code 1. The export does not start then and has to be chosen again. With
     * permission, the CSV export runs in the background.
     */
    public void actExportCSVRecord() {
        try {
            String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

            if (!hasFilePermission()) {
                Toast.makeText(curActivity, "Storage permission is required to continue.", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(curActivity, permissionsRequired, 1);
            } else {
                curActivity.dlg.StatusView(true, "Please wait...");
                ExportCallable myCallable = new ExportCallable(this, (byte) 1);
                ObservableFromCallable observable = new ObservableFromCallable(myCallable);
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SparseArray<String>>() {

                            @Override
                            public void onSubscribe(Disposable token) {
                            }

                            @Override
                            public void onNext(SparseArray<String> result) {
                                try {
                                    curActivity.dlg.StatusView(false, "");
                                    String status = Utils.Number_Map_String(result, 0);
                                    String message = Utils.Number_Map_String(result, 1);
                                    if (status.isEmpty()) {
                                        curActivity.dlg.ErrorDialog(message);
                                        return;
                                    }
                                    if (status.equalsIgnoreCase("0")) {
                                        // On success the exports folder is opened once the dialog
                                        // closes. The same happens on a dialog error, so the user
                                        // reaches the file either way.
                                        curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                                            @Override
                                            public void onClose() {
                                                Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                Utils.OpenFolder(curActivity, GENESIS.EXPORTS_DIR.getAbsolutePath());
                                            }
                                        });
                                    } else {
                                        curActivity.dlg.ErrorDialog(message);
                                    }
                                } catch (Exception ex) {
                                    curActivity.dlg.ErrorDialog(ex.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                curActivity.dlg.ErrorDialog(error.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Runs the import in the background, with clear deciding whether local tills are wiped first.
     * Page 1 is reloaded only after the success dialog is closed or fails, so the list is
     * refreshed after the user has seen the import message.
     */
    public void actImportRecord(boolean clear) {
        try {
            curActivity.dlg.StatusView(true, "Please wait...");
            ImportCallable importCallable = new ImportCallable(this, clear, (byte) 6);
            ObservableFromCallable observable = new ObservableFromCallable(importCallable);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {

                        @Override
                        public void onSubscribe(Disposable token) {
                        }

                        @Override
                        public void onNext(SparseArray<String> result) {
                            try {
                                curActivity.dlg.StatusView(false, "");
                                String status = Utils.Number_Map_String(result, 0);
                                String message = Utils.Number_Map_String(result, 1);
                                if (status.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(message);
                                    return;
                                }
                                if (status.equalsIgnoreCase("0")) {
                                    curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            reloadPage(TillMastersFragment.this, 1);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            reloadPage(TillMastersFragment.this, 1);
                                        }
                                    });
                                } else {
                                    curActivity.dlg.ErrorDialog(message);
                                }
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            curActivity.dlg.ErrorDialog(error.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Binds the empty-state views. This must run before any load finishes, because ShowRecords
     * writes to MessageEmpty and toggles EmptyView.
     */
    public void loadEmpty_Controls(View view) {
        EmptyView = view.findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView) view.findViewById(R.id.txtEmpty);
    }

    public void loadMain_Controls(View view) {
        try {
            ImageButton btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(new PageClickListener(this, (byte) 3));
            edtWords = (TextInputEditText) view.findViewById(R.id.edtWords);
            listDoc = (RecyclerView) view.findViewById(R.id.lstEvents);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
            vwPager = (LinearLayout) view.findViewById(R.id.pagePager);
            txtFooter = (TextView) view.findViewById(R.id.txtFooter);

            // A row-direction, wrapping, centered Flexbox layout places the till cards side by
            // side and wraps them onto new lines.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(view.getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            listDoc.setLayoutManager(layoutManager);

            swipeRefreshLayout.setOnRefreshListener(new TillMastersCallbacks(this));
            edtWords.setOnKeyListener(new KeyDispatchListener(this,(byte)27));
            // The field is filled from query before the first load, so reloaded controls show the
            // same search that RefreshMethod applies.
            edtWords.setText(query);
            edtWords.setOnClickListener(new PageClickListener(this,(byte)4));
            // The first page is loaded only after every view the load touches has been bound. An
            // exception while binding shows a window error toast instead.
            RefreshMethod(1);
            edtWords.requestFocus();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            ListAndUploadUtils.showWindowError(ex, new StringBuilder("Window Error: "), getContext(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and, when an activity is attached, sets the title, creates the dialog
     * helper and gets the hub, document and image databases. The stock and account databases are
     * created only if not already set. STATS is built from all four databases, and the view is
     * handed to a background task. Without an activity, a toast is shown and the bare view is
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_till_masters, container, false);
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            curActivity.setTitle("Till Masters");
            curActivity.dlg = new DialogUtils(curActivity);
            myDB = hubDB.getInstance(curActivity);
            DOCDB = documentDB.getInstance(curActivity);
            img_db = sysimgDB.getInstance(curActivity);
            if (STKDB == null) {
                STKDB = stockDB.getInstance(curActivity);
            }
            if (ACCDB == null) {
                ACCDB = accountDB.getInstance(curActivity);
            }
            STATS = new StatsUtils(curActivity, myDB, DOCDB, STKDB, ACCDB);
            bgExecutor.execute(new BitmapPost(this, view, (byte) 22));
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Each close has its own try, so one failure does not skip the rest. myDB is closed
        // without a null check, while the stock database, document database and printer are
        // checked first.
        super.onDestroy();
        try {
            myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if (STKDB != null) {
                STKDB.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if (DOCDB != null) {
                DOCDB.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            if (myPrinter != null) {
                myPrinter.closeAll();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
