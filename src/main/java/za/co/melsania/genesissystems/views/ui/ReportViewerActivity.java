/*
 * Shows the rows returned by a report template's SQL as a sortable table and lets the user save or
 * share them as PDF or Excel, email them, or send a PDF through the genChat WhatsApp account.
 * onCreate reads the template from the launching Intent, opens the four databases and builds the
 * controls; LoadReport then runs the query on an io thread, fills reportHeaders and reportData,
 * and binds them to the table on the main thread. The save and share choosers lead to
 * generateFile, Email_Document or WhatsApp_Document, and each of these also does its work on an io
 * thread with the result delivered on the main thread. The email and WhatsApp work reports back as
 * a SparseArray with a code at key 0 ("0" meaning success) and a message at key 1. Every
 * subscription's Disposable goes into one CompositeDisposable that onDestroy disposes.
 */
package za.co.melsania.genesissystems.views.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.BackInvokedCallback;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.GenChatUtil;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.SQLReportBuilder;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.genChatPrepaid;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.componets.tableview.SortableTableView;
import za.co.melsania.genesissystems.widgets.componets.tableview.toolkit.SimpleTableDataAdapter;
import za.co.melsania.genesissystems.widgets.componets.tableview.toolkit.SimpleTableHeaderAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Screen for a single ReportTemplate. It uses myDB, ACCDB, STKDB, DOCDB, curActivity and dlg,
 * which are inherited from CoreActivity because they are not declared in this class.
 */
public class ReportViewerActivity extends CoreActivity {

    /**
     * Filler passed for every optional argument of the report builders and used to clear the
     * status view.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Holds the subscriptions for report loading, file export, email and WhatsApp. onDestroy
     * disposes them so late results are not delivered to a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires. The result callback does
     * nothing; the launcher is only handed to Utils.OpenPDF and Utils.OpenFile.
     */
    final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
    });
    /**
     * Set only by DB_INI from the "TEMPLATE" Intent extra; stays null if the extra is absent,
     * which LoadReport reports before it runs any query.
     */
    private ReportTemplate TEMPLATE;
    /**
     * One row per cursor row and one column per header. Each cell is HTML-bolded text with commas
     * turned into spaces. It is written on the io thread and read only after onNext arrives on the
     * main thread.
     */
    private String[][] reportData;
    /**
     * Column names of the report cursor; their count sets the table's column count.
     */
    private String[] reportHeaders;
    private TextView txtHeader;
    private SortableTableView<String[]> tblBody;

    /**
     * Opens a compose dialog prefilled from the template and its branch. On Send it validates the
     * fields, then builds the PDF and Excel files and stores a mail trigger on an io thread
     * through prepareEmailReport. Any exception while building the dialog is swallowed, so no
     * dialog appears.
     */
    private void Email_Document(ReportTemplate rpt) {
        try {

            // The branch is looked up from the template's CO and BRANCH; its BREmail prefills the
            // recipient.
            SysBranch br = myDB.getSysBranch(rpt.CO, rpt.BRANCH);

            final GenesisDialog shareDlg = new GenesisDialog(curActivity, Gravity.CENTER);
            shareDlg.setContentView(R.layout.dialog_send_message);
            TextView title = shareDlg.findViewById(R.id.title);
            TextView txtSubtitle = shareDlg.findViewById(R.id.message);
            ImageButton btnClose = shareDlg.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> shareDlg.dismiss());
            NoImeEditText txtTo = shareDlg.findViewById(R.id.txtTo);
            // Each field opens the app's own full keyboard instead of the IME. The WhatsApp dialog
            // passes true where this one passes false.
            txtTo.setOnClickListener(v -> {
                try {
                    Utils.OpenFullKeyboard(curActivity, txtTo, false, new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> array) {
                            String code = Utils.Number_Map_String(array, 0);
                            String message = Utils.Number_Map_String(array, 1);
                            String value = Utils.Number_Map_String(array, 2);
                            // A result with code "0" puts key 2 into the field. Any other code
                            // shows key 1 as an error, and the field keeps its text.
                            if (code.equalsIgnoreCase("0")) {
                                txtTo.setText(value);
                                return;
                            }
                            curActivity.dlg.ErrorDialog(message);
                        }

                        @Override
                        public void onActionError(Throwable e) {
                        }
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            NoImeEditText txtSubject = shareDlg.findViewById(R.id.txtSubject);
            TextInputLayout vwSubject = shareDlg.findViewById(R.id.vwSubject);
            txtSubject.setOnClickListener(v -> {
                try {
                    Utils.OpenFullKeyboard(curActivity, txtSubject, false, new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> array) {
                            String code = Utils.Number_Map_String(array, 0);
                            String message = Utils.Number_Map_String(array, 1);
                            String value = Utils.Number_Map_String(array, 2);
                            if (code.equalsIgnoreCase("0")) {
                                txtSubject.setText(value);
                                return;
                            }
                            curActivity.dlg.ErrorDialog(message);
                        }

                        @Override
                        public void onActionError(Throwable e) {
                        }
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            NoImeEditText txtMessage = shareDlg.findViewById(R.id.txtMessage);
            txtMessage.setOnClickListener(v -> {
                try {
                    Utils.OpenFullKeyboard(curActivity, txtMessage, false, new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> array) {
                            String code = Utils.Number_Map_String(array, 0);
                            String message = Utils.Number_Map_String(array, 1);
                            String value = Utils.Number_Map_String(array, 2);
                            if (code.equalsIgnoreCase("0")) {
                                txtMessage.setText(value);
                                return;
                            }
                            curActivity.dlg.ErrorDialog(message);
                        }

                        @Override
                        public void onActionError(Throwable e) {
                        }
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            Button btnSend = shareDlg.findViewById(R.id.button);

            // Only the email dialog makes the subject field visible; the WhatsApp dialog leaves it
            // as the layout sets it.
            vwSubject.setVisibility(View.VISIBLE);

            txtSubtitle.setText(Utils.fromHtml("<b>" + rpt.NAME + "</b><br>Code: <b>" + rpt.CODE + "</b><br>"));
            txtSubtitle.setVisibility(View.VISIBLE);

            txtTo.setText(br.BREmail);
            txtSubject.setText(rpt.NAME);
            txtMessage.setText("Please find attached document.");
            // The fields are checked in order (To, subject, message). The first empty one gets an
            // inline error and stops the send, so at most one error shows per tap.
            btnSend.setOnClickListener(v -> {
                String sendTo = ResultUtils.textOf(txtTo);
                String body = ResultUtils.textOf(txtMessage);
                String subject = ResultUtils.textOf(txtSubject);
                if (sendTo.isEmpty()) {
                    txtTo.setError("Please enter at least one recipient.");
                    return;
                }
                if (subject.isEmpty()) {
                    txtSubject.setError("Please enter a subject.");
                    return;
                }
                if (body.isEmpty()) {
                    txtMessage.setError("Please enter a message.");
                    return;
                }
                // The status view is hidden in onNext; onError shows a fixed message instead.
                curActivity.dlg.StatusView(true, "Generating files...");

                // prepareEmailReport does the database and file work off the main thread. Its
                // SparseArray comes back to onNext on the main thread.
                final ObservableFromCallable callableSingle = new ObservableFromCallable<>(() -> prepareEmailReport(rpt, sendTo, body, subject));
                callableSingle.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SparseArray<String>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                disposables.add(disposable);
                            }

                            @Override
                            public void onError(Throwable e) {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(SparseArray<String> array) {
                                curActivity.dlg.StatusView(false, EMPTY_STRING);
                                try {
                                    // Called for every result, including failures, before the code
                                    // is read. The work name is built from GENESIS.CURRENT_APPID.
                                    Utils.RegisterMailWork(curActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                                    String code = Utils.Number_Map_String(array, 0);
                                    String message = Utils.Number_Map_String(array, 1);
                                    // An empty code is treated as an error, just like any code
                                    // other than "0".
                                    if (code.isEmpty()) {
                                        curActivity.dlg.ErrorDialog(message);
                                        return;
                                    }
                                    if (code.equalsIgnoreCase("0")) {
                                        curActivity.dlg.SuccessDialog(message);
                                    } else {
                                        curActivity.dlg.ErrorDialog(message);
                                    }
                                } catch (Exception e) {
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                            }
                        });
                // The compose dialog closes as soon as the job is subscribed. The outcome is shown
                // later through the activity's dlg, not in this dialog.
                shareDlg.dismiss();
            });
            title.setText(Utils.fromHtml("eMail <b>" + rpt.NAME + "</b>"));
            shareDlg.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the same compose layout for a WhatsApp send of the template's PDF. The recipient is
     * prefilled with the branch's BRTel and the description with a fixed line. On Send,
     * sendWhatsAppPdf does the balance check, PDF generation and upload on an io thread.
     */
    private void WhatsApp_Document(ReportTemplate rpt) {
        try {

            // The branch is fetched once and captured by the Send lambda. sendWhatsAppPdf uses it
            // both for the PDF and as the sender name.
            SysBranch br = myDB.getSysBranch(rpt.CO, rpt.BRANCH);

            final GenesisDialog shareDlg = new GenesisDialog(curActivity, Gravity.CENTER);
            shareDlg.setContentView(R.layout.dialog_send_message);
            TextView title = shareDlg.findViewById(R.id.title);
            TextView txtSubtitle = shareDlg.findViewById(R.id.message);
            ImageButton btnClose = shareDlg.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> shareDlg.dismiss());
            NoImeEditText txtTo = shareDlg.findViewById(R.id.txtTo);
            txtTo.setOnClickListener(v -> {
                try {
                    Utils.OpenFullKeyboard(curActivity, txtTo, true, new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> array) {
                            String code = Utils.Number_Map_String(array, 0);
                            String message = Utils.Number_Map_String(array, 1);
                            String value = Utils.Number_Map_String(array, 2);
                            if (code.equalsIgnoreCase("0")) {
                                txtTo.setText(value);
                                return;
                            }
                            curActivity.dlg.ErrorDialog(message);
                        }

                        @Override
                        public void onActionError(Throwable e) {
                        }
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            NoImeEditText txtMessage = shareDlg.findViewById(R.id.txtMessage);
            txtMessage.setOnClickListener(v -> {
                try {
                    Utils.OpenFullKeyboard(curActivity, txtMessage, true, new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> array) {
                            String code = Utils.Number_Map_String(array, 0);
                            String message = Utils.Number_Map_String(array, 1);
                            String value = Utils.Number_Map_String(array, 2);
                            if (code.equalsIgnoreCase("0")) {
                                txtMessage.setText(value);
                                return;
                            }
                            curActivity.dlg.ErrorDialog(message);
                        }

                        @Override
                        public void onActionError(Throwable e) {
                        }
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            Button btnSend = shareDlg.findViewById(R.id.button);

            txtSubtitle.setText(Utils.fromHtml("<b>" + rpt.NAME + "</b><br>Code: <b>" + rpt.CODE + "</b><br>"));
            txtSubtitle.setVisibility(View.VISIBLE);

            txtTo.setText(br.BRTel);
            txtMessage.setText("Please find attached document.");
            btnSend.setOnClickListener(v -> {
                String whatsapp = ResultUtils.textOf(txtTo);
                String description = ResultUtils.textOf(txtMessage);
                // Unlike the email path, the To and message texts are passed on as they are,
                // without empty checks.
                curActivity.dlg.StatusView(true, "Sending...");

                // The captured br is the one loaded when the dialog opened, not a fresh lookup at
                // send time.
                final ObservableFromCallable callableSingle = new ObservableFromCallable<>(() -> sendWhatsAppPdf(rpt, br, whatsapp, description));
                callableSingle.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SparseArray<String>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                disposables.add(disposable);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Here the raw exception message is shown, where the email path
                                // shows a fixed text.
                                curActivity.dlg.ErrorDialog(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(SparseArray<String> array) {
                                try {
                                    curActivity.dlg.StatusView(false, EMPTY_STRING);
                                    String code = Utils.Number_Map_String(array, 0);
                                    String message = Utils.Number_Map_String(array, 1);
                                    if (code.isEmpty()) {
                                        curActivity.dlg.ErrorDialog(message);
                                        return;
                                    }
                                    if (code.equalsIgnoreCase("0")) {
                                        curActivity.dlg.SuccessDialog(message);
                                    } else {
                                        curActivity.dlg.ErrorDialog(message);
                                    }
                                } catch (Exception e) {
                                    curActivity.dlg.ErrorDialog(e.getMessage());
                                }
                            }
                        });
                shareDlg.dismiss();
            });
            title.setText(Utils.fromHtml("WhatsApp <b>" + rpt.NAME + "</b>"));
            shareDlg.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Builds the current template as a PDF (pdf true) or an Excel file on an io thread. When
     * isShare is true the file goes to the share flow; otherwise it is opened in a viewer. For
     * example, the Share chooser's Excel button calls generateFile(false, true), which leads to
     * ShareFile.
     */
    private void generateFile(boolean pdf, boolean isShare) {
        curActivity.dlg.StatusView(true, "Generating file...");

        final ObservableFromCallable callableSingle = new ObservableFromCallable<>(() -> createReportFile(pdf));
        callableSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.StatusView(false, EMPTY_STRING);
                        curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(File file) {
                        curActivity.dlg.StatusView(false, EMPTY_STRING);
                        try {
                            // createReportFile returns null when generation throws, so this guard
                            // catches failed exports.
                            if (file == null) {
                                curActivity.dlg.ErrorDialog("Couldn't create the file. Please try again.");
                                return;
                            }
                            if (isShare) {
                                // Fall back to opening the containing folder when sharing is not possible
                                if (!Utils.ShareFile(curActivity, file)) {
                                    Utils.OpenFolder(curActivity, Objects.requireNonNull(file.getParentFile()).getAbsolutePath());
                                }
                                return;
                            }
                            // PDFs go to OpenPDF. Other files go to OpenFile, which returns an
                            // error text; an empty text means the file opened.
                            if (pdf) {
                                Utils.OpenPDF(curActivity, file, launchActivity);
                            } else {
                                String openError = Utils.OpenFile(curActivity, file, launchActivity);
                                if (!openError.isEmpty()) {
                                    curActivity.dlg.ErrorDialog(openError);
                                }
                            }
                        } catch (Exception e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the io thread. It passes an empty string where the email and WhatsApp paths pass a
     * target file path, and returns the generated file, or null if anything throws.
     */
    private File createReportFile(final boolean pdf) {
        File exported;
        final ReportTemplate template = TEMPLATE;
        try {
            // The PDF builder takes the branch and the activity; the Excel builder takes neither.
            SysBranch br = myDB.getSysBranch(template.CO, template.BRANCH);
            if (pdf) {
                exported = ReportUtils.GenerateReport_PDF(curActivity,
                        myDB,
                        DOCDB,
                        STKDB,
                        ACCDB,
                        EMPTY_STRING,
                        br,
                        TEMPLATE,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING);
            } else {
                exported = ReportUtils.GenerateReport_Excel(myDB,
                        DOCDB,
                        STKDB,
                        ACCDB,
                        EMPTY_STRING,
                        TEMPLATE,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING);
            }
            return exported;
        } catch (Exception e) {
            e.fillInStackTrace();
            return null;
        }
    }

    /**
     * Runs on the io thread and returns the result map. Every failure found here is reported with
     * code E-0006. On success the result map is whatever GenChatUtil.SendPrepaidPDF returns.
     */
    private SparseArray sendWhatsAppPdf(final ReportTemplate template,
                                        final SysBranch br,
                                        final String whatsapp,
                                        final String description) {
        final SparseArray<Object> init = new SparseArray<>();
        try {
            // Without a current profile nothing is checked or generated, and the app is reported
            // as not registered.
            if (GENESIS.CurrentProfile != null) {
                genChatPrepaid acc = GenChatUtil.getAccount();
                // A missing account and an account with an empty ACCOUNT value are treated the
                // same way.
                if (acc == null || acc.ACCOUNT.isEmpty()) {
                    init.put(0, "E-0006");
                    init.put(1, "Sorry, genChat Account[" + GENESIS.CurrentProfile.S2SCODE + "] not found!");
                    return init;
                }
                // Keep at least one message's worth of credit after sending
                if ((acc.BALANCE - acc.CHAT_RATE) < acc.CHAT_RATE) {
                    // With BALANCE 5 and CHAT_RATE 3, 5 − 3 = 2 < 3, so the send is rejected here.
                    // BALANCE 6 gives 3, which passes, so the balance must be at least twice the
                    // rate.
                    init.put(0, "E-0006");
                    init.put(1, "There are not enough funds to send a WhatsApp message.");
                    return init;
                }
                String docNo = template.CODE;
                // The name is fixed per template: CODE "R01" always gives WA_REPORT_R01.pdf, so
                // each send replaces the last one.
                String fileName = "WA_REPORT_" + docNo + ".pdf";
                File file = new File(GENESIS.PDF_DIR, fileName);
                // The old file is removed first, so a failed generation cannot leave a stale file
                // at that path. Delete errors are ignored.
                try {
                    if (file.exists())
                        file.delete();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                // The variable is reassigned to the file the builder returns, and that file is the
                // one uploaded.
                file = ReportUtils.GenerateReport_PDF(curActivity,
                        myDB,
                        DOCDB,
                        STKDB,
                        ACCDB,
                        file.getPath(),
                        br,
                        TEMPLATE,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING);
                return GenChatUtil.SendPrepaidPDF(br.BRName, whatsapp, template.NAME, description, file);
            } else {
                init.put(0, "E-0006");
                init.put(1, "This app is not registered.");
                return init;
            }
        } catch (Exception e) {
            // Any exception becomes an E-0006 result through ResultUtils, and key 2 is set to
            // empty.
            ResultUtils.putError(e, init, 0, "E-0006", 1);
            init.put(2, EMPTY_STRING);
            return init;
        }
    }

    /**
     * Runs on the io thread. It does not send mail itself: it records a TEMPLATE_REPORT mail
     * trigger with the recipients, subject and body, builds a PDF and an Excel file, stores their
     * paths in PARAM_1 and PARAM_2, and saves the trigger. The result code is "0" when the save
     * succeeds and "X" otherwise.
     */
    private SparseArray prepareEmailReport(final ReportTemplate template,
                                           final String sendTo,
                                           final String body,
                                           final String subject) {
        File exported;
        final SparseArray<Object> init = new SparseArray<>();
        try {

            // The trigger starts with TRIES 0 and STATUS "0", stamped with the current user and
            // with one Date, so REQ_DATE and REQ_TIME describe the same instant.
            MailTrigger report = new MailTrigger();
            report.CO = template.CO;
            report.BRANCH = template.BRANCH;
            report.TASK_ACTION = EMPTY_STRING;
            report.TRIES = 0;
            report.TASK = "TEMPLATE_REPORT";
            report.MAIL_TO = sendTo;
            report.MAIL_BODY = body;
            report.MAIL_SUBJECT = subject;
            // Both DOCNO and ACCOUNT carry the template code; STOCKCODE and LINKCODE are left
            // empty.
            report.DOCNO = String.valueOf(template.CODE);
            Date now = new Date();
            report.REQ_DATE = GENESIS.dateFormat.format(now);
            report.REQ_TIME = GENESIS.timeFormat.format(now);
            report.REQ_USER = GENESIS.CURRENT_USERCODE;
            report.STATUS = "0";
            report.STOCKCODE = EMPTY_STRING;
            report.LINKCODE = EMPTY_STRING;
            report.ACCOUNT = template.CODE;
            // Marks the trigger as needing attachments, even if neither file gets generated.
            report.NEEDS_ATTACHMENT = "Y";

            SysBranch br = myDB.getSysBranch(template.CO, template.BRANCH);
            {
                String docNo = template.CODE;
                // CODE "R01" gives EM_REPORT_R01.pdf in PDF_DIR and, below,
                // EM_REPORT_R01_SHEETS.xlsx in EXCEL_DIR. Each new email for the same template
                // overwrites both.
                String fileName = "EM_REPORT_" + docNo + ".pdf";
                File file = new File(GENESIS.PDF_DIR, fileName);
                try {
                    // Deleting first keeps a failed generation from leaving a previous file at
                    // that path.
                    if (file.exists())
                        file.delete();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                exported = ReportUtils.GenerateReport_PDF(curActivity,
                        myDB,
                        DOCDB,
                        STKDB,
                        ACCDB,
                        file.getPath(),
                        br,
                        TEMPLATE,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING);
                // A null result leaves PARAM_1 unset, and the trigger is still saved. The Excel
                // block below treats PARAM_2 the same way.
                if (exported != null) {
                    report.PARAM_1 = exported.getAbsolutePath();
                }
            }
            {
                String docNo = template.CODE;
                String fileName = "EM_REPORT_" + docNo + "_SHEETS.xlsx";
                File file = new File(GENESIS.EXCEL_DIR, fileName);
                try {
                    if (file.exists())
                        file.delete();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                exported = ReportUtils.GenerateReport_Excel(myDB,
                        DOCDB,
                        STKDB,
                        ACCDB,
                        file.getPath(),
                        TEMPLATE,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING,
                        EMPTY_STRING);
                if (exported != null) {
                    report.PARAM_2 = exported.getAbsolutePath();
                }
            }
            // The trigger is saved through myDB.updateMailTrigger; it returns true on success,
            // which becomes code "0".
            if (myDB.updateMailTrigger(report)) {
                init.put(0, "0");
                init.put(1, "Mail Trigger Saved");
                return init;
            } else {
                init.put(0, "X");
                init.put(1, "Couldn't create the mail trigger. Please try again.");
                return init;
            }
        } catch (Exception e) {
            // An exception anywhere above becomes an "X" result via ResultUtils, and that map is
            // returned below.
            ResultUtils.putError(e, init, 0, "X", 1);
        }
        return init;
    }

    // Runs the template's query on its database and fills reportHeaders and reportData
    private Boolean loadReportInBackground() {
        // All five filter arguments are empty, so the SQL depends only on the template.
        String sql = SQLReportBuilder.build(TEMPLATE, EMPTY_STRING,
                EMPTY_STRING,
                EMPTY_STRING,
                EMPTY_STRING,
                EMPTY_STRING);
        // The built SQL is logged under the tag REPORT_SQL.
        Log.d("REPORT_SQL", sql);
        Cursor curReport = null;
        try {
            // Chooses the database from TEMPLATE.DATABASE. A null value throws
            // NullPointerException from the string switch; the exception reaches LoadReport's
            // onError.
            switch (TEMPLATE.DATABASE) {
                case "CORE":
                    curReport = myDB.RunReport(sql);
                    break;
                case "ACCOUNT":
                    curReport = ACCDB.RunReport(sql);
                    break;
                case "DOCUMENT":
                    curReport = DOCDB.RunReport(sql);
                    break;
                case "STOCK":
                    curReport = STKDB.RunReport(sql);
                    break;
                // The *_CROSS variants pass TEMPLATE.DATABASE_SECOND_FILE along with the SQL to
                // the chosen database's RunCrossReport.
                case "CORE_CROSS":
                    curReport = myDB.RunCrossReport(curActivity,
                            TEMPLATE.DATABASE_SECOND_FILE,
                            sql);
                    break;
                case "STK_CROSS":
                    curReport = STKDB.RunCrossReport(curActivity,
                            TEMPLATE.DATABASE_SECOND_FILE,
                            sql);
                    break;
                case "DOC_CROSS":
                    curReport = DOCDB.RunCrossReport(curActivity,
                            TEMPLATE.DATABASE_SECOND_FILE,
                            sql);
                    break;
                case "ACC_CROSS":
                    curReport = ACCDB.RunCrossReport(curActivity,
                            TEMPLATE.DATABASE_SECOND_FILE,
                            sql);
                    break;
                // An unrecognised DATABASE value leaves the cursor null, so the method returns
                // false below.
                default:
                    break;
            }
            if (curReport == null) {
                return false;
            }
            reportHeaders = curReport.getColumnNames();
            // The array is sized from getCount() before iteration. With 12 rows and 4 columns it
            // is a 12×4 array, and rowCt runs from 0 to 11.
            reportData = new String[curReport.getCount()][reportHeaders.length];
            int rowCt = 0;
            while (curReport.moveToNext()) {
                for (int i = 0; i < reportHeaders.length; i++) {
                    // Columns are read by index in cursor order, so each cell lines up with the
                    // header of the same index.
                    String colText = curReport.getString(i);
                    // A cell "1,200" becomes "<b>1 200</b>", and a SQL NULL becomes "<b></b>".
                    reportData[rowCt][i] =
                            "<b>" +
                                    ((colText != null) ? colText.replace(",", " ") : "")
                                    + "</b>";
                }
                rowCt++;
            }
            return true;
        } finally {
            // The cursor is closed on every path, including after a false return or an exception.
            // A failing close is only logged, so it does not hide the original outcome.
            if (curReport != null) {
                try {
                    curReport.close();
                } catch (Exception e) {
                    ResultUtils.logError(e, new StringBuilder("CLOSE_DB:"), "REPORT");
                }
            }
        }
    }

    /**
     * Both file buttons are always shown. Email appears only when CO_Param entry 58 is non-empty,
     * and WhatsApp only when SYS_Param entry 197 is "Y" (any case).
     */
    // Entry points of unnamed ReportButtonListener: the save and share choosers' buttons, each
    // closing the chooser first.
    public static void onSavePdfClick(ReportViewerActivity activity, GenesisDialog dialog, View view) {
        dialog.dismiss();
        // Same as the chooser's PDF button: generate, then open.
        activity.generateFile(true, false);
    }

    public static void onSaveExcelClick(ReportViewerActivity activity, GenesisDialog dialog, View view) {
        dialog.dismiss();
        activity.generateFile(false, false);
    }

    public static void onSaveEmailClick(ReportViewerActivity activity, GenesisDialog dialog, View view) {
        dialog.dismiss();
        // Uses whatever the activity's TEMPLATE field holds when the button is tapped.
        activity.Email_Document(activity.TEMPLATE);
    }

    public static void onSaveWhatsAppClick(ReportViewerActivity activity, GenesisDialog dialog, View view) {
        dialog.dismiss();
        activity.WhatsApp_Document(activity.TEMPLATE);
    }

    public static void onSharePdfClick(ReportViewerActivity activity, GenesisDialog dialog, View view) {
        dialog.dismiss();
        // The share entry points pass isShare true, so the file goes to ShareFile rather than to a
        // viewer.
        activity.generateFile(true, true);
    }

    public static void onShareExcelClick(ReportViewerActivity activity, GenesisDialog dialog, View view) {
        dialog.dismiss();
        activity.generateFile(false, true);
    }

    /**
     * Builds the Save chooser on the shared dlg_profile_tasks layout, using all four buttons. PDF
     * and Excel buttons export and open the file; the email and WhatsApp buttons open their
     * compose dialogs. Errors while building it are shown in an error dialog.
     */
    private void openSaveAsDialog() {
        try {

            final GenesisDialog shareDlg = new GenesisDialog(curActivity, Gravity.CENTER);
            shareDlg.setContentView(R.layout.dlg_profile_tasks);
            TextView title = shareDlg.findViewById(R.id.title);
            ImageButton btnClose = shareDlg.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> shareDlg.dismiss());
            Button btn1Pdf = shareDlg.findViewById(R.id.btn1);
            Button btn2Excel = shareDlg.findViewById(R.id.btn2);
            Button btn3mail = shareDlg.findViewById(R.id.btn3);
            Button btn4whatsapp = shareDlg.findViewById(R.id.btn4);
            btn1Pdf.setVisibility(View.VISIBLE);
            btn2Excel.setVisibility(View.VISIBLE);
            btn3mail.setVisibility(Utils.Number_Map_String(GENESIS.CO_Param, 58).isEmpty() ? View.GONE : View.VISIBLE);
            btn4whatsapp.setVisibility(Utils.Number_Map_String(GENESIS.SYS_Param, 197).equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
            btn1Pdf.setText(Utils.fromHtml("PDF"));
            btn2Excel.setText(Utils.fromHtml("Excel"));
            btn3mail.setText(Utils.fromHtml("eMail"));
            btn4whatsapp.setText(Utils.fromHtml("Whatsapp"));
            btn1Pdf.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.pdf_50), null, null);
            btn2Excel.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.excel_50), null, null);
            btn3mail.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.mail_50), null, null);
            btn4whatsapp.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.whatsapp_50), null, null);
            // Each button closes the chooser before starting its action, so only one dialog is on
            // screen at a time.
            btn1Pdf.setOnClickListener(v -> {
                shareDlg.dismiss();
                generateFile(true, false);
            });
            btn2Excel.setOnClickListener(v -> {
                shareDlg.dismiss();
                generateFile(false, false);
            });
            btn3mail.setOnClickListener(v -> {
                shareDlg.dismiss();
                Email_Document(TEMPLATE);
            });
            btn4whatsapp.setOnClickListener(v -> {
                shareDlg.dismiss();
                WhatsApp_Document(TEMPLATE);
            });

            title.setText(Utils.fromHtml("Save <b>" + TEMPLATE.NAME + "<b>"));
            shareDlg.show();

        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Builds the Share chooser on the same layout as Save. The third and fourth buttons are
     * hidden, leaving only PDF and Excel, both of which call generateFile with isShare true.
     */
    private void openShareAsDialog() {
        try {

            final GenesisDialog shareDlg = new GenesisDialog(curActivity, Gravity.CENTER);
            shareDlg.setContentView(R.layout.dlg_profile_tasks);
            TextView title = shareDlg.findViewById(R.id.title);
            ImageButton btnClose = shareDlg.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> shareDlg.dismiss());
            Button btn1Pdf = shareDlg.findViewById(R.id.btn1);
            Button btn2Excel = shareDlg.findViewById(R.id.btn2);
            Button btn3mail = shareDlg.findViewById(R.id.btn3);
            Button btn4whatsapp = shareDlg.findViewById(R.id.btn4);
            btn1Pdf.setVisibility(View.VISIBLE);
            btn2Excel.setVisibility(View.VISIBLE);
            btn3mail.setVisibility(View.GONE);
            btn4whatsapp.setVisibility(View.GONE);
            btn1Pdf.setText(Utils.fromHtml("PDF"));
            btn2Excel.setText(Utils.fromHtml("Excel"));
            btn1Pdf.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.pdf_50), null, null);
            btn2Excel.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity, R.drawable.excel_50), null, null);
            btn1Pdf.setOnClickListener(v -> {
                shareDlg.dismiss();
                generateFile(true, true);
            });
            btn2Excel.setOnClickListener(v -> {
                shareDlg.dismiss();
                generateFile(false, true);
            });

            title.setText(Utils.fromHtml("Share <b>" + TEMPLATE.NAME + "<b>"));
            shareDlg.show();

        } catch (Exception e) {
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Reads the template from the Intent extras. A missing extras bundle or a missing key leaves
     * TEMPLATE null. It then re-initialises GENESIS with the current app id and module when
     * NeedsRestart reports true.
     */
    public void DB_INI() {
        final Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("TEMPLATE")) {
                // The extra is cast directly to ReportTemplate, so it must hold a ReportTemplate
                // or this cast throws ClassCastException, which onCreate catches and shows as a
                // toast.
                TEMPLATE = (ReportTemplate) data.get("TEMPLATE");
            }
        }
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
    }

    /**
     * Checks that the table and template exist, shows the loading status, then runs
     * loadReportInBackground on an io thread and binds the filled arrays to the table on the main
     * thread. It needs txtHeader, tblBody, TEMPLATE and the databases to be set beforehand.
     */
    public void LoadReport() {
        final CoreActivity thisScreen = this;
        // Error dialogs given this callback close the screen through Out() when dismissed. It is
        // used where the screen has nothing to show.
        final DialogUtils.DialogListenerCallback exitOnClose = new DialogUtils.DialogListenerCallback() {
            @Override
            public void onClose() {
                thisScreen.Out();
            }

            @Override
            public void onError(Throwable e) {
                thisScreen.Out();
            }
        };
        // Checked before TEMPLATE, so a missing table view is reported even when a template is
        // present.
        if (tblBody == null) {
            dlg.ErrorDialog("Couldn't load the report. Please try again.",
                    exitOnClose);
            return;
        }
        if (TEMPLATE == null) {
            dlg.ErrorDialog("That report template could not be found.",
                    exitOnClose);
            return;
        }
        // The header first shows the plain template name; onNext adds the row count once data
        // arrives.
        txtHeader.setText(Utils.fromHtml(TEMPLATE.NAME));
        dlg.StatusView(true, "Loading report...");

        final ObservableFromCallable callableSingle = new ObservableFromCallable<>(() -> loadReportInBackground());
        callableSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    // A thrown exception, such as a query error, clears the status and closes the
                    // screen after the dialog.
                    @Override
                    public void onError(Throwable e) {
                        dlg.StatusView(false, EMPTY_STRING);
                        Log.e("REPORT", e.getMessage());
                        dlg.ErrorDialog("Couldn't load the report. Please try again.",
                                exitOnClose);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Boolean generated) {
                        dlg.StatusView(false, EMPTY_STRING);
                        // A false result (no cursor) shows an error but keeps the screen open,
                        // unlike the exception paths that use exitOnClose.
                        if (!generated) {
                            dlg.ErrorDialog("Couldn't generate the report. Please try again.");
                            return;
                        }
                        try {
                            // The header shows the row count, for example "Sales
                            // <strong>[12]</strong>" for 12 rows.
                            txtHeader.setText(Utils.fromHtml(TEMPLATE.NAME +
                                    " <strong>[" + reportData.length + "]</strong>"));
                            // The column count is set before the adapters so that it matches
                            // reportHeaders.length.
                            tblBody.setColumnCount(reportHeaders.length);
                            final SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(curActivity,
                                    reportHeaders);
                            simpleTableHeaderAdapter.setTextColor(curActivity.getColor(R.color.colorAccent));
                            tblBody.setHeaderAdapter(simpleTableHeaderAdapter);
                            tblBody.setDataAdapter(new SimpleTableDataAdapter(curActivity,
                                    reportData));
                        } catch (Exception e) {
                            dlg.ErrorDialog("Couldn't load the report. Please try again.",
                                    exitOnClose);
                        }
                    }
                });
    }

    /**
     * Sets the header text to the app name until LoadReport replaces it with the template name.
     * The power button and the hardware back callback both leave through Out(), and the logo opens
     * the About screen.
     */
    @Override
    public void loadHeader_Controls() {
        final ImageButton btnPower = (ImageButton) findViewById(R.id.btnPower);
        this.txtHeader = findViewById(R.id.txtHeader);
        this.txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));
        btnPower.setOnClickListener(v -> Out());
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        NetStatus();
        imgLogo.setOnClickListener(v -> Utils.OpenAbout(curActivity, ""));
    }

    /**
     * tblBody must be assigned before LoadReport is called, because LoadReport treats a null table
     * as a load failure. The click listeners are attached after loading has only been started, so
     * the buttons work while the query is still running.
     */
    public void loadMain_Controls() {
        final FloatingActionButton btnShare = findViewById(R.id.btnShare);
        final FloatingActionButton btnSave = findViewById(R.id.btnSave);
        tblBody = findViewById(R.id.tblBody);
        LoadReport();
        // Errors from the share chooser go to ResultUtils.reportError; the save chooser handles
        // its own errors inside openSaveAsDialog.
        btnShare.setOnClickListener(v -> {
            try {
                openShareAsDialog();
            } catch (Exception e) {
                ResultUtils.reportError(e, curActivity, 1);
            }
        });
        btnSave.setOnClickListener(v -> openSaveAsDialog());
    }

    /**
     * Checks only the write permission, though onCreate requests both read and write when it is
     * missing.
     */
    private boolean hasFilePermission() {
        return (ContextCompat.checkSelfPermission(ReportViewerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The order below matters: curActivity and TEMPLATE (from DB_INI) and the four database
     * handles must exist before loadMain_Controls starts LoadReport. loadHeader_Controls must run
     * first because it sets txtHeader, which LoadReport writes to.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_viewer);
        try {
            // The request is started without waiting for the user's answer; the rest of onCreate
            // runs straight away, and the result is not checked here.
            String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!hasFilePermission()) {
                ActivityCompat.requestPermissions(ReportViewerActivity.this,
                        perms,
                        1);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            Binding();
            curActivity = this;
            DB_INI();
            myDB = hubDB.getInstance(this);
            ACCDB = accountDB.getInstance(this);
            STKDB = stockDB.getInstance(this);
            DOCDB = documentDB.getInstance(this);
            {
                // The secondary display is turned on when SYSTEM_SETTINGS entry 904 is "Y", in any
                // case.
                activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
                SetupSecondaryDisplay();
                loadHeader_Controls();
                loadMain_Controls();
            }
        } catch (Exception e) {
            // Any failure during setup shows only a toast, and the screen stays open.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        try {
            // OnBackInvokedDispatcher exists only from API 33 (TIRAMISU), so the callback is
            // registered only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new BackInvokedCallback(this, (byte) 20));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        IniStatus();
    }

    /**
     * Disposes of all pending background work before the activity is torn down. When
     * SYSTEM_SETTINGS entry 70 is "Y", it also stops NetworkCheckService.
     */
    @Override
    public void onDestroy() {
        // Disposing first stops any pending load, export or send from delivering onNext to this
        // destroyed activity.
        this.disposables.dispose();
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }
}
