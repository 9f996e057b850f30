/*
 * Runs the screen where a till pick-up is counted, checked against what the till holds, saved, and
 * then printed or shared. The till record arrives in the launching intent. onCreate binds the
 * views, and SetupPage posts a background load of the till's denomination count records. After
 * that load, RefreshWindow chooses between one overall cash field and per-denomination fields
 * (system setting 953) and fills in the till details. Amount fields open a number keyboard whose
 * confirmation recomputes curPICKUP and the running total. PostPickUpTill re-reads the fields,
 * splits cash into coins and notes, rejects empty or excessive pick-ups and asks for confirmation;
 * confirmPickup then saves and opens print or share options, whose slip, eMail, WhatsApp and close
 * choices end the activity with status "707".
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.AnchorNames;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.GenChatUtil;
import za.co.melsania.genesissystems.control.ReportUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.control.printers.MyPrinter;
import za.co.melsania.genesissystems.model.MailTrigger;
import za.co.melsania.genesissystems.model.MyPrintJob;
import za.co.melsania.genesissystems.model.POSTillCount;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.REPImage;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.genChatPrepaid;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class PostPickupActivity extends CoreActivity {
    /**
     * Till being picked up from, read from the POSTILLMASTER extra in INI. Its CO, Branch, TILLNO
     * and CASHUPNO key every count lookup and the saved pick-up, and its amounts are the upper
     * limits checked in PostPickUpTill.
     */
    private POSTillMaster curPOSTill;
    /**
     * Assigned on the main thread by assignPrinter after onCreate starts the construction in the
     * background; PrintingReport and buildPrintJobs call into it, so it holds a printer only once
     * that posted assignment has run.
     */
    private MyPrinter myPrinter;
    /**
     * Printer type taken from system setting 30 in onCreate; it is stamped on each print job and
     * also passed to MyPrinter.PrintJobs.
     */
    private String PRINTER_DEVICE = "";

    /**
     * The eleven denomination fields, from edt10Cents to edt200Rands, stay null until
     * inflateDenominations runs; all the other fields are bound in loadMain_Controls.
     */
    private TextInputEditText edtTillNo, edtRef, edtName, edtCashupNo, edtPickDate, edtPickTime, edtCashCount, edtChequesCount,
            edtCardsCount, edtVoucherCount, edtTransferCount, edtTender1Count, edtTender2Count,
            edtTender3Count, edtTender4Count, edtWalletCount,
            edt10Cents, edt20Cents, edt50Cents, edt1Rand, edt2Rands, edt5Rands,
            edt10Rands, edt20Rands, edt50Rands, edt100Rands, edt200Rands;
    /**
     * vwCashCount and the tender layouts are bound in loadMain_Controls; the denomination layouts
     * are bound only when the stub is inflated.
     */
    private TextInputLayout vwCashCount, vw10Cents, vw20Cents, vw50Cents, vw1Rand, vw2Rands, vw5Rands,
            vw10Rands, vw20Rands, vw50Rands, vw100Rands, vw200Rands, vwTender1Count, vwTender2Count, vwTender3Count, vwTender4Count;

    /**
     * Receives the formatted "Full Amount" line written by calculateTotals after each
     * recalculation.
     */
    private TextView lblTotalCount;
    SysTender tender1, tender2, tender3, tender4;

    private final boolean ASK_TO_CUT_SLIP = false;
    /**
     * Pick-up under construction. calculateTotals creates it lazily and refreshes it,
     * PostPickUpTill fills it completely, and confirmPickup and the print options save it and
     * report it.
     */
    private POSTillPickup curPICKUP;
    /**
     * One count record per denomination, loaded for the current cash-up by loadTillCountsWork.
     * Their COIN_COUNT values are overwritten from the denomination fields whenever cash is
     * computed by denomination, so they must be loaded before any recalculation in that mode.
     */
    private POSTillCount C10, C20, C50, R1, R2, R5, R10, R20, R50, R100, R200;
    /**
     * Holds the denomination layout until it is needed; a ViewStub can be inflated only once,
     * which is why the flag below guards every inflation.
     */
    private ViewStub stubDenominations;
    private boolean denominationsInflated = false;
    /**
     * On the first call, inflates the stub, binds its eleven count fields and eleven layouts, and
     * makes each field open the number keyboard; later calls return at once.
     */
    private void inflateDenominations() {
        if (denominationsInflated) return;
        denominationsInflated = true;
        View inflated = stubDenominations.inflate();
        // Map all the denomination views from the inflated layout
        edt10Cents  = inflated.findViewById(R.id.edt10Cents);
        edt20Cents  = inflated.findViewById(R.id.edt20Cents);
        edt50Cents  = inflated.findViewById(R.id.edt50Cents);
        edt1Rand    = inflated.findViewById(R.id.edt1Rand);
        edt2Rands   = inflated.findViewById(R.id.edt2Rands);
        edt5Rands   = inflated.findViewById(R.id.edt5Rands);
        edt10Rands  = inflated.findViewById(R.id.edt10Rands);
        edt20Rands  = inflated.findViewById(R.id.edt20Rands);
        edt50Rands  = inflated.findViewById(R.id.edt50Rands);
        edt100Rands = inflated.findViewById(R.id.edt100Rands);
        edt200Rands = inflated.findViewById(R.id.edt200Rands);
        vw10Cents  = inflated.findViewById(R.id.vw10Cents);
        vw20Cents  = inflated.findViewById(R.id.vw20Cents);
        vw50Cents  = inflated.findViewById(R.id.vw50Cents);
        vw1Rand    = inflated.findViewById(R.id.vw1Rand);
        vw2Rands   = inflated.findViewById(R.id.vw2Rands);
        vw5Rands   = inflated.findViewById(R.id.vw5Rands);
        vw10Rands  = inflated.findViewById(R.id.vw10Rands);
        vw20Rands  = inflated.findViewById(R.id.vw20Rands);
        vw50Rands  = inflated.findViewById(R.id.vw50Rands);
        vw100Rands = inflated.findViewById(R.id.vw100Rands);
        vw200Rands = inflated.findViewById(R.id.vw200Rands);
        // Wire up click listeners
        edt10Cents.setOnClickListener(view -> openDenomKeyboard(edt10Cents));
        edt20Cents.setOnClickListener(view -> openDenomKeyboard(edt20Cents));
        edt50Cents.setOnClickListener(view -> openDenomKeyboard(edt50Cents));
        edt1Rand.setOnClickListener(view -> openDenomKeyboard(edt1Rand));
        edt2Rands.setOnClickListener(view -> openDenomKeyboard(edt2Rands));
        edt5Rands.setOnClickListener(view -> openDenomKeyboard(edt5Rands));
        edt10Rands.setOnClickListener(view -> openDenomKeyboard(edt10Rands));
        edt20Rands.setOnClickListener(view -> openDenomKeyboard(edt20Rands));
        edt50Rands.setOnClickListener(view -> openDenomKeyboard(edt50Rands));
        edt100Rands.setOnClickListener(view -> openDenomKeyboard(edt100Rands));
        edt200Rands.setOnClickListener(view -> openDenomKeyboard(edt200Rands));
    }
    /**
     * Launcher for activities started from this screen; every result it receives is routed to
     * handleActivityResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), res -> { handleActivityResult(res); });
    GenesisDialog dialog_view;
    
    
    /**
     * Reads the till from the launching intent, re-initialises GENESIS when it reports that a
     * restart is needed, and calls Out when there is no current profile. A missing extra leaves
     * curPOSTill null, and loadTillCountsWork then throws on the till keys inside its own try
     * block.
     */
    public void INI() {
        Bundle IncomingBundle;
        IncomingBundle = getIntent().getExtras();
        if (IncomingBundle != null) {
            if (IncomingBundle.containsKey("POSTILLMASTER")) {
                // The extra is cast straight to POSTillMaster, so the caller must put that type
                // under this key.
                curPOSTill = ((POSTillMaster) IncomingBundle.get("POSTILLMASTER"));
            }
        }

        // Runs before onCreate reads PRINTER_DEVICE and loads the controls, so those later reads
        // of GENESIS happen after this re-initialisation.
        if(GENESIS.NeedsRestart()){
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
        if(GENESIS.CurrentProfile == null){Out();}
    }
    
    @Override
    public void loadHeader_Controls(){
        View toolPower = (View) findViewById(R.id.btnPower);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("Pick-Up Till"));

        // The power button and the back gesture registered in onCreate both leave through Out.
        toolPower.setOnClickListener(v -> Out());
        
        imgLogo = (ImageView) findViewById(R.id.imgLogo);

    }
    /**
     * Binds the main fields and layouts, wires the date, time and keyboard pickers, and finally
     * starts the data load through SetupPage. It must run after INI, because the load reads
     * curPOSTill.
     */
    public void loadMain_Controls() {

        View btnOk, btnResetCounts;
        btnResetCounts = (View) findViewById(R.id.btnResetCounts);
        btnOk = (View) findViewById(R.id.btnOk);

        lblTotalCount = (TextView) findViewById(R.id.lblTotalCount);
        edtTillNo = (TextInputEditText) findViewById(R.id.edtTillNo);
        edtRef = (TextInputEditText) findViewById(R.id.edtRef);
        edtName = (TextInputEditText) findViewById(R.id.edtName);
        edtCashupNo = (TextInputEditText) findViewById(R.id.edtCashupNo);
        edtPickDate = (TextInputEditText) findViewById(R.id.edtPickDate);
        edtPickTime = (TextInputEditText) findViewById(R.id.edtPickTime);

        edtCashCount = (TextInputEditText) findViewById(R.id.edtCashCount);
        // Only a placeholder until RefreshWindow inflates it in denomination mode; the
        // denomination fields cannot be looked up here.
        stubDenominations = findViewById(R.id.stubDenominations);

        // The date and time fields open pickers instead of typing; PostPickUpTill uses the current
        // moment when they are left empty.
        edtPickDate.setOnClickListener(view -> pickDate(view));
        edtPickTime.setOnClickListener(view -> pickTime(view));

        vwCashCount = (TextInputLayout) findViewById(R.id.vwCashCount);

        edtChequesCount = (TextInputEditText) findViewById(R.id.edtChequesCount);
        edtCardsCount = (TextInputEditText) findViewById(R.id.edtCardsCount);
        edtVoucherCount = (TextInputEditText) findViewById(R.id.edtVoucherCount);
        edtTransferCount = (TextInputEditText) findViewById(R.id.edtTransferCount);
        edtWalletCount = (TextInputEditText) findViewById(R.id.edtWalletCount);

        edtTender1Count = (TextInputEditText) findViewById(R.id.edtTender1Count);
        edtTender2Count = (TextInputEditText) findViewById(R.id.edtTender2Count);
        edtTender3Count = (TextInputEditText) findViewById(R.id.edtTender3Count);
        edtTender4Count = (TextInputEditText) findViewById(R.id.edtTender4Count);
        vwTender1Count = (TextInputLayout) findViewById(R.id.vwTender1Count);
        vwTender2Count = (TextInputLayout) findViewById(R.id.vwTender2Count);
        vwTender3Count = (TextInputLayout) findViewById(R.id.vwTender3Count);
        vwTender4Count = (TextInputLayout) findViewById(R.id.vwTender4Count);
        vwNetworkStatus = (TextView) findViewById(R.id.vwNetworkStatus);

        // ResetCounts zeroes every amount and recalculates; OK runs PostPickUpTill, which
        // validates the figures and asks for confirmation before anything is saved.
        btnResetCounts.setOnClickListener(view -> ResetCounts());
        btnOk.setOnClickListener(v -> PostPickUpTill());

        edtRef.setOnClickListener(v -> refKeyboard(v));
        // Amount fields route through openDenomKeyboard, so each confirmed entry triggers a
        // recalculation of the total.
        edtCardsCount.setOnClickListener(v -> openDenomKeyboard(edtCardsCount));
        edtVoucherCount.setOnClickListener(v -> openDenomKeyboard(edtVoucherCount));
        edtTransferCount.setOnClickListener(v -> openDenomKeyboard(edtTransferCount));
        edtWalletCount.setOnClickListener(v -> openDenomKeyboard(edtWalletCount));

        edtTender1Count.setOnClickListener(v -> openDenomKeyboard(edtTender1Count));
        edtTender2Count.setOnClickListener(v -> openDenomKeyboard(edtTender2Count));
        edtTender3Count.setOnClickListener(v -> openDenomKeyboard(edtTender3Count));
        edtTender4Count.setOnClickListener(v -> openDenomKeyboard(edtTender4Count));
        edtCashCount.setOnClickListener(v -> openDenomKeyboard(edtCashCount));
        
        SetupPage();
    }
    /**
     * Seeds the date picker with the current text parsed as yyyy/MM/dd. On status "0" it writes
     * the picker's third result back into the field; any other status shows the second result as
     * an error. An exception from parsing or from opening the picker is shown as an error dialog.
     */
    private void pickDate(View view) {
        try {
            Date date = Utils.String2Date("yyyy/MM/dd", edtPickDate.getText().toString());
            Utils.OpenDatePicker(curActivity, edtPickDate.getHint().toString(), "", date, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String Status = Utils.Number_Map_String(results, 0);
                    String Text = Utils.Number_Map_String(results, 1);
                    String SubText = Utils.Number_Map_String(results, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        edtPickDate.setText(SubText);
                    } else {
                        curActivity.dlg.ErrorDialog(Text);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Same flow as pickDate, but the current text is parsed as HH:mm:ss and the time picker opens.
     */
    private void pickTime(View view) {
        try {
            Date date = Utils.String2Date("HH:mm:ss", edtPickTime.getText().toString());
            Utils.OpenTimePicker(curActivity, edtPickTime.getHint().toString(), "", date, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String Status = Utils.Number_Map_String(results, 0);
                    String Text = Utils.Number_Map_String(results, 1);
                    String SubText = Utils.Number_Map_String(results, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        edtPickTime.setText(SubText);
                    } else {
                        curActivity.dlg.ErrorDialog(Text);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }
    /**
     * Opens the full keyboard bound to the reference field. On status "0" the returned text
     * replaces the reference; otherwise the returned message is shown. Errors reported through
     * onActionError produce nothing, and exceptions from opening become a toast.
     */
    private void refKeyboard(View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, edtRef, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String Status = Utils.Number_Map_String(results, 0);
                    String Text = Utils.Number_Map_String(results, 1);
                    String SubText = Utils.Number_Map_String(results, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        edtRef.setText(SubText);
                    } else {
                        curActivity.dlg.ErrorDialog(Text);
                    }
                }

                @Override
                public void onActionError(Throwable error) {

                }
            });
        } catch (Exception ex) {
            ResultUtils.toastError(ex, curActivity, 1);
        }
    }
    // Opens the number keyboard for an amount field and recalculates the totals on confirm
    private void openDenomKeyboard(TextInputEditText field) {
        try {
            // requireNonNull throws when the field has no hint or text; that lands in the catch
            // below as a toast, and the keyboard does not open.
            String hint = Objects.requireNonNull(field.getHint()).toString();
            // The field's current entry, converted by String2Float, becomes the keyboard's
            // starting value.
            float value = Utils.String2Float(Objects.requireNonNull(field.getText()).toString());
            Utils.OpenNumberKeyboard(curActivity, 18, hint, false, value, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String Status = Utils.Number_Map_String(results, 0);
                    String Text = Utils.Number_Map_String(results, 1);
                    String SubText = Utils.Number_Map_String(results, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        // The confirmed value is written into the field before ReCalc because
                        // calculateTotals reads every amount from the fields, not from the
                        // keyboard result.
                        field.setText(SubText);
                        ReCalc();
                    } else {
                        dlg.ErrorDialog(Text);
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    Toast.makeText(curActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ResultUtils.toastError(ex, curActivity, 1);
        }
    }
    /**
     * Shows the busy view and posts the load to the main looper, so the load starts after the
     * current onCreate pass has finished binding controls rather than in the middle of it.
     */
    private void SetupPage() {
        curActivity.dlg.StatusView(true, "Please wait...");
        new Handler(Looper.getMainLooper()).post(() -> loadPageDataWork());
    }
    /**
     * Runs loadTillCountsWork on an io thread and handles its result on the main thread. Status
     * "0" labels the tender fields and calls RefreshWindow. An empty or different status, an
     * exception while handling the result, or an Rx error shows the message and calls Out once the
     * dialog closes or fails.
     */
    private void loadPageDataWork() {
        new ObservableFromCallable(() -> loadTillCountsWork())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onNext(SparseArray<String> result) {
                        dlg.StatusView(false, "");
                        try {
                            String Status = result.get(0);
                            String Text = result.get(1);
                            // An empty status is treated as a failure, the same as a non-zero one.
                            if (!Status.isEmpty()) {
                                if (Status.equalsIgnoreCase("0")) {
                                    // These "Count" hints are temporary: RefreshWindow replaces
                                    // them with "Amount" hints built from the branch tender
                                    // settings.
                                    vwTender1Count.setHint((tender1 != null ? tender1.TENDERDESC : "Tender #1") + " Count");
                                    vwTender2Count.setHint((tender2 != null ? tender2.TENDERDESC : "Tender #2") + " Count");
                                    vwTender3Count.setHint((tender3 != null ? tender3.TENDERDESC : "Tender #3") + " Count");
                                    vwTender4Count.setHint((tender4 != null ? tender4.TENDERDESC : "Tender #4") + " Count");
                                    RefreshWindow();
                                } else {
                                    dlg.ErrorDialog(Text, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            Out();
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            Out();
                                        }
                                    });
                                }
                            } else {
                                dlg.ErrorDialog(Text, new DialogUtils.DialogListenerCallback() {
                                    @Override
                                    public void onClose() {
                                        Out();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        Out();
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            dlg.ErrorDialog(ex.getMessage(), new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onClose() {
                                    Out();
                                }

                                @Override
                                public void onError(Throwable error) {
                                    Out();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dlg.ErrorDialog(e.getMessage(), new DialogUtils.DialogListenerCallback() {
                            @Override
                            public void onClose() {
                                Out();
                            }

                            @Override
                            public void onError(Throwable error) {
                                Out();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Switches between one overall cash field (setting 953 is "Y") and the eleven denomination
     * fields, labels the four tender fields, and fills in the till details. In the shown code it
     * is called only after the counts have loaded; its ReCalc needs the count records in
     * denomination mode. Exceptions are swallowed, leaving the screen as far as it got.
     */
    public void RefreshWindow() {
        try {

            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 953).equalsIgnoreCase("Y")) {
                vwCashCount.setVisibility(View.VISIBLE);
            } else {
                vwCashCount.setVisibility(View.GONE);
                // Inflating here rather than in loadMain_Controls keeps the denomination views out
                // of the layout while overall cash is in use.
                inflateDenominations();
                vw1Rand.setVisibility(View.VISIBLE);
                vw10Cents.setVisibility(View.VISIBLE);
                vw20Cents.setVisibility(View.VISIBLE);
                vw50Cents.setVisibility(View.VISIBLE);
                vw2Rands.setVisibility(View.VISIBLE);
                vw5Rands.setVisibility(View.VISIBLE);
                vw10Rands.setVisibility(View.VISIBLE);
                vw20Rands.setVisibility(View.VISIBLE);
                vw50Rands.setVisibility(View.VISIBLE);
                vw100Rands.setVisibility(View.VISIBLE);
                vw200Rands.setVisibility(View.VISIBLE);
            }

            if (curPOSTill != null) {

                // Branch parameters 10 to 13 hold the four tender codes; when getSysTender returns
                // null, the hint falls back to "Tender #n Amount".
                SysTender tender1 = myDB.getSysTender(curPOSTill.CO, Utils.Number_Map_String(GENESIS.BR_Param, 10));
                SysTender tender2 = myDB.getSysTender(curPOSTill.CO, Utils.Number_Map_String(GENESIS.BR_Param, 11));
                SysTender tender3 = myDB.getSysTender(curPOSTill.CO, Utils.Number_Map_String(GENESIS.BR_Param, 12));
                SysTender tender4 = myDB.getSysTender(curPOSTill.CO, Utils.Number_Map_String(GENESIS.BR_Param, 13));

                vwTender1Count.setHint((tender1 != null ? tender1.TENDERDESC : "Tender #1") + " Amount");
                vwTender2Count.setHint((tender2 != null ? tender2.TENDERDESC : "Tender #2") + " Amount");
                vwTender3Count.setHint((tender3 != null ? tender3.TENDERDESC : "Tender #3") + " Amount");
                vwTender4Count.setHint((tender4 != null ? tender4.TENDERDESC : "Tender #4") + " Amount");

                // A closed till ("C") shows an error, and closing that dialog finishes the
                // activity with status "707". The fields below are still filled while the dialog
                // is showing.
                if(curPOSTill.STATUS.equalsIgnoreCase("C")){
                    dlg.ErrorDialog("The till is closed.", new DialogUtils.DialogListenerCallback() {
                        @Override
                        public void onClose() {
                            Intent intentResult = new Intent();
                            intentResult.putExtra("Status", "707");
                            curActivity.setResult(RESULT_OK, intentResult);
                            curActivity.finish();
                        }

                        @Override
                        public void onError(Throwable error) {
                        }
                    });
                }
                    
                // The cash-up number is shown as text; PostPickUpTill takes the keys from
                // curPOSTill, not from these fields.
                edtTillNo.setText(curPOSTill.TILLNO);
                edtName.setText(curPOSTill.NAME);
                edtCashupNo.setText(String.valueOf(curPOSTill.CASHUPNO));

                // Shows the opening total and creates curPICKUP, which PostPickUpTill later fills
                // in place.
                ReCalc();

            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Runs on the io thread and loads the till's count record for each of the eleven
     * denominations, by code from "10C" to "R200", for the current cash-up. The result holds
     * status "0" and "Ready" at keys 0 and 1, or an "E-0006" error that ResultUtils.putError
     * builds from any exception.
     */
    private SparseArray loadTillCountsWork(){
        SparseArray<String> results = new SparseArray<>();
        try{
            curActivity.dlg.StatusView(true,"Please wait...");

            C10 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "10C");
            C20 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "20C");
            C50 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "50C");
            R1 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "R1");
            R2 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "R2");
            R5 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "R5");
            R10 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "R10");
            R20 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "R20");
            R50 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "R50");
            R100 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "R100");
            R200 = myDB.getPOSTillCount(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "R200");
            
            // Status "0" is the only value loadPageDataWork accepts as success.
            results.put(0,"0");
            results.put(1,"Ready");
        }catch (Exception ex){
            ResultUtils.putError(ex, results, 0, "E-0006", 1);
        }
        return results;
    }

    /**
     * Runs calculateTotals on the UI thread, immediately when already there, because it reads and
     * writes views and can be reached from keyboard callbacks and from RefreshWindow.
     */
    public void ReCalc() {
        runOnUiThread(() -> calculateTotals());
    }
    /**
     * Recomputes the pick-up amounts from the fields and shows their sum. With setting 953 set to
     * "Y", cash is the overall field. Otherwise each count is multiplied by its face value: for
     * example, 3 × 50c = 1.50 plus 2 × R10 = 20 gives cash 21.50. FixNegZERO is applied to the sum
     * before format2Decimal formats it.
     */
    private void calculateTotals() {
        if (curPICKUP == null) {
            curPICKUP = new POSTillPickup();
        }
        curPICKUP.CHEQUES = Utils.String2Float(Objects.requireNonNull(edtChequesCount.getText()).toString());
        curPICKUP.CREDITCARDS = Utils.String2Float(Objects.requireNonNull(edtCardsCount.getText()).toString());
        curPICKUP.VOUCHERS = Utils.String2Float(Objects.requireNonNull(edtVoucherCount.getText()).toString());
        curPICKUP.TRANSFERS = Utils.String2Float(Objects.requireNonNull(edtTransferCount.getText()).toString());
        curPICKUP.TENDERAMOUNT1 = Utils.String2Float(Objects.requireNonNull(edtTender1Count.getText()).toString());
        curPICKUP.TENDERAMOUNT2 = Utils.String2Float(Objects.requireNonNull(edtTender2Count.getText()).toString());
        curPICKUP.TENDERAMOUNT3 = Utils.String2Float(Objects.requireNonNull(edtTender3Count.getText()).toString());
        curPICKUP.TENDERAMOUNT4 = Utils.String2Float(Objects.requireNonNull(edtTender4Count.getText()).toString());
        curPICKUP.Wallets = Utils.String2Float(Objects.requireNonNull(edtWalletCount.getText()).toString());
        // Cash is reset first, so a mode that fails partway never adds to a stale figure.
        curPICKUP.CASH = 0.0;
        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 953).equalsIgnoreCase("Y")) {
            curPICKUP.CASH = Utils.String2Double(Objects.requireNonNull(edtCashCount.getText()).toString());
        } else {
            // Denomination mode dereferences the count records and the inflated fields, so it
            // depends on loadTillCountsWork and inflateDenominations having run first.
            R1.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt1Rand.getText()).toString());
            C10.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt10Cents.getText()).toString());
            C20.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt20Cents.getText()).toString());
            C50.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt50Cents.getText()).toString());
            R2.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt2Rands.getText()).toString());
            R5.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt5Rands.getText()).toString());
            R10.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt10Rands.getText()).toString());
            R20.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt20Rands.getText()).toString());
            R50.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt50Rands.getText()).toString());
            R100.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt100Rands.getText()).toString());
            R200.COIN_COUNT = Utils.String2Double(Objects.requireNonNull(edt200Rands.getText()).toString());
            curPICKUP.CASH = (float) (C10.COIN_COUNT * 0.1);
            curPICKUP.CASH += (float) (C20.COIN_COUNT * 0.2);
            curPICKUP.CASH += (float) (C50.COIN_COUNT * 0.5);
            curPICKUP.CASH += (R1.COIN_COUNT * 1);
            curPICKUP.CASH += (R2.COIN_COUNT * 2);
            curPICKUP.CASH += (R5.COIN_COUNT * 5);
            curPICKUP.CASH += (R10.COIN_COUNT * 10);
            curPICKUP.CASH += (R20.COIN_COUNT * 20);
            curPICKUP.CASH += (R50.COIN_COUNT * 50);
            curPICKUP.CASH += (R100.COIN_COUNT * 100);
            curPICKUP.CASH += (R200.COIN_COUNT * 200);
        }
        // Wallets are part of this total, so the figure shown matches the sum that PostPickUpTill
        // tests before posting.
        double total = Utils.FixNegZERO(curPICKUP.CASH + curPICKUP.CHEQUES + curPICKUP.TRANSFERS + curPICKUP.CREDITCARDS + curPICKUP.Wallets + curPICKUP.VOUCHERS + curPICKUP.TENDERAMOUNT1 + curPICKUP.TENDERAMOUNT2 + curPICKUP.TENDERAMOUNT3 + curPICKUP.TENDERAMOUNT4);
        lblTotalCount.setText(Utils.fromHtml("Full Amount: <font><b>" + Utils.format2Decimal(total) + "</strong></font>"));
    }
    /**
     * Sets every amount field to "0" and recalculates. Denomination fields are touched only after
     * inflation, because before that they are null.
     */
    public void ResetCounts() {
        try {
            if (denominationsInflated) {
                edt1Rand.setText("0");
                edt10Cents.setText("0");
                edt20Cents.setText("0");
                edt50Cents.setText("0");
                edt2Rands.setText("0");
                edt5Rands.setText("0");
                edt10Rands.setText("0");
                edt20Rands.setText("0");
                edt50Rands.setText("0");
                edt100Rands.setText("0");
                edt200Rands.setText("0");
            }
            // Overall cash is reset in both modes; when it is hidden, calculateTotals does not
            // read it.
            edtCashCount.setText("0");
            edtCardsCount.setText("0");
            edtChequesCount.setText("0");
            edtVoucherCount.setText("0");
            edtTransferCount.setText("0");
            edtWalletCount.setText("0");
            edtTender1Count.setText("0");
            edtTender2Count.setText("0");
            edtTender3Count.setText("0");
            edtTender4Count.setText("0");
            ReCalc();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Rebuilds curPICKUP from the till keys and the fields rather than trusting the last
     * recalculation. It rejects the pick-up if the total is zero or less, or if a checked amount
     * exceeds the till's, and only then asks for confirmation. It relies on curPICKUP already
     * existing, which RefreshWindow's ReCalc ensures.
     */
    public void PostPickUpTill() {
        try {
            edtRef.setError(null);
            // The pick-up is keyed to the till's company, branch, till and cash-up, so
            // confirmPickup can re-sum the till's pick-ups with the same keys.
            curPICKUP.CO = curPOSTill.CO;
            curPICKUP.BRANCH = curPOSTill.Branch;
            curPICKUP.TILLNO = curPOSTill.TILLNO;
            curPICKUP.CASHUPNO = curPOSTill.CASHUPNO;
            curPICKUP.REF = edtRef.getText().toString();
            curPICKUP.PICKUPDATE = edtPickDate.getText().toString();
            curPICKUP.PICKUPTIME = edtPickTime.getText().toString();
            // An empty date replaces both the date and the time with now, discarding any entered
            // time; an empty time on its own takes the current time.
            if (curPICKUP.PICKUPDATE.isEmpty()) {
                curPICKUP.PICKUPDATE = GENESIS.dateFormat.format(new Date());
                curPICKUP.PICKUPTIME = GENESIS.timeFormat.format(new Date());
            }
            if (curPICKUP.PICKUPTIME.isEmpty()) {
                curPICKUP.PICKUPTIME = GENESIS.timeFormat.format(new Date());
            }

            // The non-cash amounts are read again from the fields, so an edit that has not been
            // recalculated is still picked up.
            curPICKUP.CHEQUES = Utils.String2Float(edtChequesCount.getText().toString());
            curPICKUP.CREDITCARDS = Utils.String2Float(edtCardsCount.getText().toString());
            curPICKUP.VOUCHERS = Utils.String2Float(edtVoucherCount.getText().toString());
            curPICKUP.TRANSFERS = Utils.String2Float(edtTransferCount.getText().toString());

            curPICKUP.TENDERAMOUNT1 = Utils.String2Float(edtTender1Count.getText().toString());
            curPICKUP.TENDERAMOUNT2 = Utils.String2Float(edtTender2Count.getText().toString());
            curPICKUP.TENDERAMOUNT3 = Utils.String2Float(edtTender3Count.getText().toString());
            curPICKUP.TENDERAMOUNT4 = Utils.String2Float(edtTender4Count.getText().toString());
            curPICKUP.Wallets = Utils.String2Float(edtWalletCount.getText().toString());
            
            // Notes and coins start at zero for each attempt, so repeated presses of OK do not
            // accumulate.
            curPICKUP.PickUpNotes = 0.00;
            curPICKUP.PickUpCoins = 0.00;
            // Uses the same setting 953 switch as calculateTotals to decide whether cash comes
            // from one field or from the denominations.
            boolean USE_OVERALL_CASH = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 953).equalsIgnoreCase("Y");
            if (USE_OVERALL_CASH) {
                curPICKUP.CASH = Utils.String2Double(edtCashCount.getText().toString());
                // With one overall figure, coins are taken as the remainder below ten and the rest
                // as notes. For example, cash 1234.50 gives coins 4.50 and notes 1230.00 after
                // rounding to two places.
                curPICKUP.PickUpCoins += (curPICKUP.CASH % 10);
                curPICKUP.PickUpNotes += Utils.sg_RoundTo((curPICKUP.CASH - curPICKUP.PickUpCoins), 2);
            } else {
                curPICKUP.PickUpNotes = 0.00;
                curPICKUP.PickUpCoins = 0.00;
                R1.COIN_COUNT = Utils.String2Float(edt1Rand.getText().toString());
                C10.COIN_COUNT = Utils.String2Float(edt10Cents.getText().toString());
                C20.COIN_COUNT = Utils.String2Float(edt20Cents.getText().toString());
                C50.COIN_COUNT = Utils.String2Float(edt50Cents.getText().toString());
                R2.COIN_COUNT = Utils.String2Float(edt2Rands.getText().toString());
                R5.COIN_COUNT = Utils.String2Float(edt5Rands.getText().toString());
                R10.COIN_COUNT = Utils.String2Float(edt10Rands.getText().toString());
                R20.COIN_COUNT = Utils.String2Float(edt20Rands.getText().toString());
                R50.COIN_COUNT = Utils.String2Float(edt50Rands.getText().toString());
                R100.COIN_COUNT = Utils.String2Float(edt100Rands.getText().toString());
                R200.COIN_COUNT = Utils.String2Float(edt200Rands.getText().toString());
                curPICKUP.CASH = (float) (0.1 * C10.COIN_COUNT);
                curPICKUP.CASH += (float) (0.2 * C20.COIN_COUNT);
                curPICKUP.CASH += (float) (0.5 * C50.COIN_COUNT);
                curPICKUP.CASH += (R1.COIN_COUNT * 1);
                curPICKUP.CASH += (R2.COIN_COUNT * 2);
                curPICKUP.CASH += (R5.COIN_COUNT * 5);
                curPICKUP.CASH += (R10.COIN_COUNT * 10);
                curPICKUP.CASH += (R20.COIN_COUNT * 20);
                curPICKUP.CASH += (R50.COIN_COUNT * 50);
                curPICKUP.CASH += (R100.COIN_COUNT * 100);
                curPICKUP.CASH += (R200.COIN_COUNT * 200);
                // Coins are the 10c to R5 counts and notes are the R10 to R200 counts, so coins
                // plus notes equals cash. For example, 4 × R5 and 3 × R100 give coins 20 and notes
                // 300.
                curPICKUP.PickUpCoins += (float) (0.1 * C10.COIN_COUNT);
                curPICKUP.PickUpCoins += (float) (0.2 * C20.COIN_COUNT);
                curPICKUP.PickUpCoins += (float) (0.5 * C50.COIN_COUNT);
                curPICKUP.PickUpCoins += (float) (R1.COIN_COUNT * 1);
                curPICKUP.PickUpCoins += (float) (R2.COIN_COUNT * 2);
                curPICKUP.PickUpCoins += (float) (R5.COIN_COUNT * 5);
                curPICKUP.PickUpNotes += (R10.COIN_COUNT * 10);
                curPICKUP.PickUpNotes += (R20.COIN_COUNT * 20);
                curPICKUP.PickUpNotes += (R50.COIN_COUNT * 50);
                curPICKUP.PickUpNotes += (R100.COIN_COUNT * 100);
                curPICKUP.PickUpNotes += (R200.COIN_COUNT * 200);
            }
            
            // The sum includes every tender, so a pick-up with only a card amount still passes
            // this check.
            if (Utils.FixNegZERO(curPICKUP.CASH + curPICKUP.CHEQUES + curPICKUP.TRANSFERS + curPICKUP.CREDITCARDS + curPICKUP.Wallets + curPICKUP.VOUCHERS + curPICKUP.TENDERAMOUNT1 + curPICKUP.TENDERAMOUNT2 + curPICKUP.TENDERAMOUNT3 + curPICKUP.TENDERAMOUNT4) <= 0) {
                dlg.ErrorDialog("There is nothing available to pick up.");
                return;
            }
            
            // Cash may draw on the opening float as well as cash taken: for example, till cash 500
            // and float 200 allow up to 700. Each following check compares one tender with the
            // till's own figure and stops at the first one that exceeds it.
            if (curPICKUP.CASH > curPOSTill.CASH + curPOSTill.OPENFLOAT) {
                dlg.ErrorDialog("[CASH] The pick-up is more than the till holds.");
                return;
            }
            if (curPICKUP.CHEQUES > curPOSTill.CHEQUES) {
                dlg.ErrorDialog("[CHEQUES] The pick-up is more than the till holds.");
                return;
            }
            if (curPICKUP.TRANSFERS > curPOSTill.TRANSFERS) {
                dlg.ErrorDialog("[TRANSFERS] The pick-up is more than the till holds.");
                return;
            }
            if (curPICKUP.VOUCHERS > curPOSTill.VOUCHERS) {
                dlg.ErrorDialog("[VOUCHERS] The pick-up is more than the till holds.");
                return;
            }
            if (curPICKUP.CREDITCARDS > curPOSTill.CREDITCARDS) {
                dlg.ErrorDialog("[CARDS] The pick-up is more than the till holds.");
                return;
            }
            if (curPICKUP.TENDERAMOUNT1 > curPOSTill.TENDERAMOUNT1) {
                dlg.ErrorDialog("[TENDER #1] The pick-up is more than the till holds.");
                return;
            }
            if (curPICKUP.TENDERAMOUNT2 > curPOSTill.TENDERAMOUNT2) {
                dlg.ErrorDialog("[TENDER #2] The pick-up is more than the till holds.");
                return;
            }
            if (curPICKUP.TENDERAMOUNT3 > curPOSTill.TENDERAMOUNT3) {
                dlg.ErrorDialog("[TENDER #3] The pick-up is more than the till holds.");
                return;
            }
            if (curPICKUP.TENDERAMOUNT4 > curPOSTill.TENDERAMOUNT4) {
                dlg.ErrorDialog("[TENDER #4] The pick-up is more than the till holds.");
                return;
            }

            // Yes/no query dialog: only Yes reaches confirmPickup, while No and close just dismiss
            // it.
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_query);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);

            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> closeDialog(dialog, v));
            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            btnNo.setOnClickListener(v -> dlgNoClick(dialog, v));
            btnYes.setOnClickListener(v -> confirmPickup(dialog, v));

            btnNo.setText(getString(R.string.no));
            btnYes.setText(getString(R.string.yes));
            title.setText(Utils.fromHtml("Pick-Up"));
            message.setText(Utils.fromHtml("Are you sure, you want to pick-up?"));

            dialog.show();

        } catch (Exception ex) {
            dlg.ErrorDialog(ex.getMessage());
        }

    }

    /**
     * When the cash-up number is positive, it stamps date, time, user and device, updates the
     * pick-up, re-sums the till's pick-ups into curPOSTill.PICKUPS, writes TILL and PICKUP update
     * triggers, starts server-work registration on its own thread and opens the print options.
     * Otherwise it skips the save, only registers the work, and finishes with status "707".
     */
    private void confirmPickup(GenesisDialog dialog, View view) {
        try {
            if (curPICKUP.CASHUPNO > 0) {
                curPICKUP.DTODATE = GENESIS.dateFormat.format(new Date());
                curPICKUP.DTOTIME = GENESIS.timeFormat.format(new Date());
                curPICKUP.DTOUSER = GENESIS.CURRENT_USERCODE;
                curPICKUP.DTOMACID = GENESIS.DEVICE_ID;
                // A failed update leaves the activity open with an error, so the user can retry
                // with the same figures.
                if (myDB.updatePOSTillPickup(curPICKUP)) {
                    // The empty last argument is passed as given; the result replaces the till's
                    // in-memory pick-up total after this save.
                    curPOSTill.PICKUPS = myDB.Sum_POSTillPickup(curPOSTill.CO, curPOSTill.Branch, curPOSTill.TILLNO, curPOSTill.CASHUPNO, "");
                    myDB.createAppTrigger(curPOSTill.CO, curPOSTill.Branch, "TILL", "UPDATE", "", curPOSTill.TILLNO, "", "", "", String.valueOf(curPOSTill.CASHUPNO), "");
                    myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "PICKUP", "UPDATE", "", "", "", "", "", String.valueOf(curPICKUP.TILLNO), String.valueOf(curPICKUP.CASHUPNO));
                    // Registration runs on a plain thread so the print options can open without
                    // waiting for it.
                    Thread thread = new Thread(() -> registerWork());
                    thread.start();
                    // Every outcome of the print options finishes with status "707": success
                    // finishes directly, a failure status or a cancellation finishes after its
                    // message dialog closes, and an error finishes right after its message is
                    // shown.
                    Print_Options(curPICKUP, new ActionListenerCallback() {
                        @Override
                        public void onActionComplete(SparseArray<String> results) {
                            String Status = Utils.Number_Map_String(results, 0);
                            String Text = Utils.Number_Map_String(results, 1);
                            if (!Status.isEmpty()) {
                                if (Status.equalsIgnoreCase("0")) {
                                    Intent intentResult = new Intent();
                                    intentResult.putExtra("Status", "707");
                                    curActivity.setResult(RESULT_OK, intentResult);
                                    curActivity.finish();
                                } else {
                                    curActivity.dlg.ErrorDialog(Text, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            Intent intentResult = new Intent();
                                            intentResult.putExtra("Status", "707");
                                            curActivity.setResult(RESULT_OK, intentResult);
                                            curActivity.finish();
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            Intent intentResult = new Intent();
                                            intentResult.putExtra("Status", "707");
                                            curActivity.setResult(RESULT_OK, intentResult);
                                            curActivity.finish();
                                        }
                                    });
                                }
                            } else {
                                curActivity.dlg.ErrorDialog(Text, new DialogUtils.DialogListenerCallback() {
                                    @Override
                                    public void onClose() {
                                        Intent intentResult = new Intent();
                                        intentResult.putExtra("Status", "707");
                                        curActivity.setResult(RESULT_OK, intentResult);
                                        curActivity.finish();
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        Intent intentResult = new Intent();
                                        intentResult.putExtra("Status", "707");
                                        curActivity.setResult(RESULT_OK, intentResult);
                                        curActivity.finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onActionError(Throwable error) {
                            // A null error skips the dialog but still finishes.
                            if (error != null) {
                                curActivity.dlg.ErrorDialog(error.getMessage());
                            }
                            Intent intentResult = new Intent();
                            intentResult.putExtra("Status", "707");
                            curActivity.setResult(RESULT_OK, intentResult);
                            curActivity.finish();
                        }
                    });
                } else {
                    dlg.ErrorDialog("Couldn't post the pick-up. Please try again.");
                }

            } else {
                // Without a cash-up number nothing is written to the database; only the work
                // registration runs before finishing.
                Thread thread = new Thread(() -> registerWorkClick());
                thread.start();
                Intent intentResult = new Intent();
                intentResult.putExtra("Status", "707");
                curActivity.setResult(RESULT_OK, intentResult);
                curActivity.finish();
            }

        } catch (Exception ex) {
            ResultUtils.toastErrorWithPrefix(ex, new StringBuilder("Error: "), curActivity, 1);
        }
        // Runs after the try block on every path, so the query dialog is dismissed whatever
        // happened above.
        dialog.dismiss();
    }
    /**
     * Shows the output choices for a saved pick-up: slip and PDF always, eMail only when company
     * parameter 58 is non-empty, WhatsApp only when system parameter 197 is "Y", and the open-file
     * button hidden. Closing reports status "0" "Done". A failure while building the dialog goes
     * to the callback's onActionError.
     */
    public void Print_Options(POSTillPickup pickup, ActionListenerCallback callback) {
        try {
            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView title = (TextView) dialog.findViewById(R.id.title);

            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> printOptionsDone(callback, dialog, v));
            Button btn1 = (Button) dialog.findViewById(R.id.btn1);
            Button btn2 = (Button) dialog.findViewById(R.id.btn2);
            Button btn3 = (Button) dialog.findViewById(R.id.btn3);
            Button btn4 = (Button) dialog.findViewById(R.id.btn4);
            Button btn5 = (Button) dialog.findViewById(R.id.btn5);

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(Utils.Number_Map_String(GENESIS.CO_Param, 58).isEmpty() ? View.GONE : View.VISIBLE);
            btn4.setVisibility(Utils.Number_Map_String(GENESIS.SYS_Param, 197).equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
            btn5.setVisibility(View.GONE);

            btn1.setText(Utils.fromHtml("Slip"));
            btn2.setText(Utils.fromHtml("PDF"));
            btn3.setText(Utils.fromHtml("eMail"));
            btn4.setText(Utils.fromHtml("Whatsapp"));

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.print_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.pdf_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.mail_50), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(curActivity,R.drawable.whatsapp_50), null, null);

            btn1.setOnClickListener(v -> printSlip(pickup, callback, dialog, v));
            // The PDF choice opens the file but reports nothing to the callback and leaves this
            // dialog open for another choice.
            btn2.setOnClickListener(v -> generatePdfFile(pickup, v));
            btn3.setOnClickListener(v -> emailOption(dialog, pickup, callback, v));
            btn4.setOnClickListener(v -> whatsAppOption(dialog, pickup, callback, v));
            btn5.setOnClickListener(v -> openFileOption(dialog, pickup, callback, v));
            title.setText(Utils.fromHtml("Print <b>Pick-Up</b>"));
            dialog.show();

        } catch (Exception e) {
            callback.onActionError(e);
        }

    }
    /**
     * Dismisses the options as soon as printing starts; the print outcome reaches the caller's
     * callback unchanged when the background work finishes.
     */
    private void printSlip(POSTillPickup pickup, ActionListenerCallback callback, GenesisDialog dialog, View view) {
        PrintingReport(pickup, new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> results) {
                callback.onActionComplete(results);
            }

            @Override
            public void onActionError(Throwable error) {
                callback.onActionError(error);
            }
        });

        dialog.dismiss();
    }
    /**
     * Generates the pick-up PDF on an io thread and opens it on the main thread. A null file opens
     * nothing, and an Rx error shows a generic retry message.
     */
    private void generatePdfFile(POSTillPickup pickup, View view) {
        dlg.StatusView(true, "Generating file...");

        new ObservableFromCallable(() -> generateFile(pickup))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onNext(File generatedFile) {
                        dlg.StatusView(false, "");
                        try{
                            if (generatedFile != null) {
                                Utils.OpenPDF(curActivity, generatedFile);
                            }
                        }catch (Exception ex){
                            dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog("Couldn't create the file. Please try again.");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
    /**
     * Closes the options and hands over to the eMail dialog, passing its outcome straight through
     * to the caller.
     */
    private void emailOption(GenesisDialog dialog, POSTillPickup pickup, ActionListenerCallback callback, View view) {
        dialog.dismiss();
        Email_Document(pickup, new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> results) {
                callback.onActionComplete(results);
            }

            @Override
            public void onActionError(Throwable error) {
                callback.onActionError(error);
            }
        });
    }
    /**
     * Same hand-over as emailOption, but to the WhatsApp dialog.
     */
    private void whatsAppOption(GenesisDialog dialog, POSTillPickup pickup, ActionListenerCallback callback, View view) {
        dialog.dismiss();
        WhatsApp_Document(pickup, new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> results) {
                callback.onActionComplete(results);
            }

            @Override
            public void onActionError(Throwable error) {
                callback.onActionError(error);
            }
        });
    }
    /**
     * Generates the file off the main thread and opens it. It reports "0" "Done", or "X" with the
     * open error, or "X" when no file was produced; any exception goes to onActionError.
     */
    private void openFileOption(GenesisDialog dialog, POSTillPickup pickup, ActionListenerCallback callback, View view) {
        dialog.dismiss();
        dlg.StatusView(true, "Generating file...");

        new ObservableFromCallable(() -> generateFile(pickup))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onNext(File generatedFile) {
                        dlg.StatusView(false, "");
                        try{
                            if (generatedFile != null) {
                                SparseArray<String> CallBackResults = new SparseArray<>();
                               String errorMessage = Utils.OpenFile(curActivity, generatedFile);
                                if (!errorMessage.isEmpty()) {
                                    CallBackResults.put(0, "X");
                                    CallBackResults.put(1,errorMessage);
                                } else {
                                    CallBackResults.put(0, "0");
                                    CallBackResults.put(1, "Done");
                                }
                                callback.onActionComplete(CallBackResults);
                            }else{
                                SparseArray<String> CallBackResults = new SparseArray<>();
                                CallBackResults.put(0, "X");
                                CallBackResults.put(1, "Couldn't create the file. Please try again.");
                                callback.onActionComplete(CallBackResults);
                            }
                            dialog.dismiss();
                        }catch (Exception ex){
                            callback.onActionError(ex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onActionError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private static void closeDialog(GenesisDialog dialog, View view){
        dialog.dismiss();
    }
    // Entry points of the shared dialog listeners (unnamed PrintDialogCloseListener, DialogClickDispatcher).
    public static void onPrintOptionsDoneClick(ActionListenerCallback callback, GenesisDialog dialog, View view) {
        printOptionsDone(callback, dialog, view);
    }

    public static void onEmailCancelClick(ActionListenerCallback callback, GenesisDialog dialog, View view) {
        emailCancel(callback, dialog, view);
    }

    public static void onWhatsAppCancelClick(ActionListenerCallback callback, GenesisDialog dialog, View view) {
        whatsAppCancel(callback, dialog, view);
    }

    /**
     * Delegates to the instance method, which needs the activity's database, dialogs and current
     * till.
     */
    public static void onPickupDialogClick(PostPickupActivity activity, NoImeEditText txtTo, NoImeEditText txtMessage, POSTillPickup pickup,
                                           SysBranch branch, ActionListenerCallback callback, GenesisDialog dialog, View view) {
        activity.sendWhatsApp(txtTo, txtMessage, pickup, branch, callback, dialog, view);
    }

    // Entry points of unnamed PickupClickHandler (the print options' slip, eMail, WhatsApp and file
    // buttons), PickupTask (the pick-up file and print jobs, built in the background) and
    // PostPickupRunnable (work registration, page load, totals, printer set-up).
    public static void onPrintSlipClick(View view, ActionListenerCallback callback, POSTillPickup pickup, PostPickupActivity activity, GenesisDialog dialog) {
        activity.printSlip(pickup, callback, dialog, view);
    }

    public static void onEmailOptionClick(View view, ActionListenerCallback callback, POSTillPickup pickup, PostPickupActivity activity, GenesisDialog dialog) {
        activity.emailOption(dialog, pickup, callback, view);
    }

    public static void onWhatsAppOptionClick(View view, ActionListenerCallback callback, POSTillPickup pickup, PostPickupActivity activity, GenesisDialog dialog) {
        activity.whatsAppOption(dialog, pickup, callback, view);
    }

    public static void onOpenFileOptionClick(View view, ActionListenerCallback callback, POSTillPickup pickup, PostPickupActivity activity, GenesisDialog dialog) {
        activity.openFileOption(dialog, pickup, callback, view);
    }

    /**
     * savePickup and buildPickupFile both return generateFile's result, so callers must handle
     * null when report generation fails.
     */
    public static File savePickup(PostPickupActivity activity, POSTillPickup pickup) {
        return activity.generateFile(pickup);
    }

    /**
     * Returns the slip print jobs from buildPrintJobs, which may fetch the logo over the network.
     */
    public static List buildPickupReport(PostPickupActivity activity, POSTillPickup pickup) {
        return activity.buildPrintJobs(pickup);
    }

    public static File buildPickupFile(PostPickupActivity activity, POSTillPickup pickup) {
        return activity.generateFile(pickup);
    }

    /**
     * Both registration entry points end in the same RegisterOnceServerWork call with the same
     * work name.
     */
    public static void runOnceRegistration(PostPickupActivity activity) {
        activity.registerWork();
    }

    public static void onRegisterOnceClick(PostPickupActivity activity) {
        activity.registerWorkClick();
    }

    public static void loadPageData(PostPickupActivity activity) {
        activity.loadPageDataWork();
    }

    public static void recalculateTotal(PostPickupActivity activity) {
        activity.calculateTotals();
    }

    /**
     * Constructs the printer on the calling thread; the field itself is assigned later on the main
     * thread.
     */
    public static void createPrinter(PostPickupActivity activity) {
        activity.createPrinterInstance();
    }

    /**
     * Closing the print options counts as success: status "0" "Done" makes confirmPickup finish
     * straight away.
     */
    private static void printOptionsDone(ActionListenerCallback callback, GenesisDialog dialog, View view){
        SparseArray<String> res = new SparseArray<>();
        res.put(0, "0");
        res.put(1, "Done");
        callback.onActionComplete(res);
        dialog.dismiss();
    }
    /**
     * Builds the eMail dialog with a summary of the non-zero amounts, the branch eMail as the
     * default recipient, and a subject built from the cash-up and till numbers. Closing it reports
     * "X" "Cancelled", and sending goes through sendEmailDocument. A failure while building goes
     * to onActionError, which confirmPickup turns into finishing the activity.
     */
    private void Email_Document(POSTillPickup pickup, ActionListenerCallback callback) {
        try {
            SysBranch branch = myDB.getSysBranch(pickup.CO, pickup.BRANCH);
            GenesisDialog mailDialog = new GenesisDialog(curActivity, Gravity.CENTER);
            mailDialog.setContentView(R.layout.dialog_send_message);
            TextView title = (TextView) mailDialog.findViewById(R.id.title);
            TextView message = (TextView) mailDialog.findViewById(R.id.message);

            ImageButton btnClose = (ImageButton) mailDialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> emailCancel( callback, mailDialog, v));

            NoImeEditText txtTo = (NoImeEditText) mailDialog.findViewById(R.id.txtTo);
            txtTo.setOnClickListener(v -> openEmailToKeyboard(txtTo, v));

            NoImeEditText txtSubject = (NoImeEditText) mailDialog.findViewById(R.id.txtSubject);
            TextInputLayout vwSubject = (TextInputLayout) mailDialog.findViewById(R.id.vwSubject);
            txtSubject.setOnClickListener(v -> openEmailSubjectKeyboard(txtSubject, v));

            NoImeEditText txtMessage = (NoImeEditText) mailDialog.findViewById(R.id.txtMessage);
            txtMessage.setOnClickListener(v -> openEmailMessageKeyboard(txtMessage, v));

            Button button = (Button) mailDialog.findViewById(R.id.button);

            vwSubject.setVisibility(View.VISIBLE);

            StringBuilder template = new StringBuilder();
            // For example, till T1, cash-up 42, cash 150 and cards 30 give the till name, "Till
            // Number: T1", "Cashup Number: 42", then Cash and Cards lines. Zero amounts, and a
            // cash-up of 0 or less, are left out.
            template.append("<b>").append(curPOSTill.NAME).append("</b><br>").append("Till Number: <b>").append(pickup.TILLNO).append("</b><br>");
            if(pickup.CASHUPNO > 0) {template.append("Cashup Number: <b>").append(pickup.CASHUPNO).append("</b>");}
            if (pickup.CASH > 0) {
                template.append("<br> Cash: <b>").append(Utils.format2Decimal(pickup.CASH)).append("</b>");
            }
            if (pickup.CREDITCARDS > 0) {
                template.append("<br> Cards: <b>").append(Utils.format2Decimal(pickup.CREDITCARDS)).append("</b>");
            }
            if (pickup.VOUCHERS > 0) {
                template.append("<br> Vouchers: <b>").append(Utils.format2Decimal(pickup.VOUCHERS)).append("</b>");
            }
            if (pickup.CHEQUES > 0) {
                template.append("<br> Cheques: <b>").append(Utils.format2Decimal(pickup.CHEQUES)).append("</b>");
            }
            if (pickup.TRANSFERS > 0) {
                template.append("<br> Transfers: <b>").append(Utils.format2Decimal(pickup.TRANSFERS)).append("</b>");
            }
            // The four tender amounts are shown as one "Other" line; for example, 10 + 0 + 5 + 0
            // shows one line for 15.
            double mTENDERS = pickup.TENDERAMOUNT1 + pickup.TENDERAMOUNT2 + pickup.TENDERAMOUNT3 + pickup.TENDERAMOUNT4;
            if (mTENDERS > 0) {
                template.append("<br> Other: <b>").append(Utils.format2Decimal(mTENDERS)).append("</b>");
            }

            message.setText(Utils.fromHtml(template.toString()));
            message.setVisibility(View.VISIBLE);

            txtTo.setText(branch.BREmail);
            // For example, cash-up 42 on till T1 gives "Pick-Up Slip #42[T1]".
            txtSubject.setText("Pick-Up Slip #" + pickup.CASHUPNO+ "[" + pickup.TILLNO + "]");
            txtMessage.setText("Please find attached document.");

            button.setOnClickListener(v -> sendEmailDocument(txtTo, txtMessage, txtSubject, pickup, branch, callback, mailDialog, v));
            title.setText(Utils.fromHtml("eMail <b>#" + pickup.CASHUPNO + "</b>"));

            mailDialog.show();
        }catch (Exception ex){
            ex.fillInStackTrace();
            callback.onActionError(ex);
        }
    }
    /**
     * Cancelling reports status "X", which confirmPickup turns into an error dialog reading
     * "Cancelled" before finishing.
     */
    private static void emailCancel(ActionListenerCallback callback, GenesisDialog dialog, View view){
        SparseArray<String> res = new SparseArray<>();
        res.put(0, "X");
        res.put(1, "Cancelled");
        callback.onActionComplete(res);
        dialog.dismiss();
    }
    /**
     * Passes false as the keyboard flag, where the reference and WhatsApp keyboards pass true. On
     * status "0" the returned text replaces the recipient; other statuses show their message.
     */
    private void openEmailToKeyboard(NoImeEditText txtTo, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtTo, false, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> results) {
                        String Status = Utils.Number_Map_String(results, 0);
                        String Text = Utils.Number_Map_String(results, 1);
                        String SubText = Utils.Number_Map_String(results, 2);
                        if (Status.equalsIgnoreCase("0")) {
                            String newText = SubText;
                            txtTo.setText(newText);
                        } else {
                            dlg.ErrorDialog(Text);
                        }
                    }

                    @Override
                    public void onActionError(Throwable error) {

                    }
                });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Same keyboard flow as the recipient, writing into the subject field.
     */
    private void openEmailSubjectKeyboard(NoImeEditText txtSubject, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtSubject, false, new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> results) {
                        String Status = Utils.Number_Map_String(results, 0);
                        String Text = Utils.Number_Map_String(results, 1);
                        String SubText = Utils.Number_Map_String(results, 2);
                        if (Status.equalsIgnoreCase("0")) {
                            String newText = SubText;
                            txtSubject.setText(newText);
                        } else {
                            dlg.ErrorDialog(Text);
                        }
                    }

                    @Override
                    public void onActionError(Throwable error) {

                    }
                });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Same keyboard flow, writing into the message field.
     */
    private void openEmailMessageKeyboard(NoImeEditText txtMessage, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtMessage, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String Status = Utils.Number_Map_String(results, 0);
                    String Text = Utils.Number_Map_String(results, 1);
                    String SubText = Utils.Number_Map_String(results, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        String newText = SubText;
                        txtMessage.setText(newText);
                    } else {
                        dlg.ErrorDialog(Text);
                    }
                }

                @Override
                public void onActionError(Throwable error) {

                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Checks recipient, subject and message in that order, marks the first empty one, and returns
     * with the dialog still open. Otherwise the mail trigger and PDF are created on an io thread,
     * mail work is registered under a name built from the app id, and the trigger result is passed
     * to the callback. The dialog is dismissed as soon as the work is subscribed, before any
     * result arrives.
     */
    private void sendEmailDocument(NoImeEditText txtTo, NoImeEditText txtMessage, NoImeEditText txtSubject, POSTillPickup pickup, SysBranch branch, ActionListenerCallback callback, GenesisDialog dialog, View view) {
        String mTo = ResultUtils.textOf(txtTo);
        String mMessage = ResultUtils.textOf(txtMessage);
        String mSubject = ResultUtils.textOf(txtSubject);
        if (mTo.isEmpty()) {
            txtTo.setError("Please enter at least one recipient.");
            return;
        }
        if (mSubject.isEmpty()) {
            txtSubject.setError("Please enter a subject.");
            return;
        }
        if (mMessage.isEmpty()) {
            txtMessage.setError("Please enter a message.");
            return;
        }
        curActivity.dlg.StatusView(true, "Generating files...");
        new ObservableFromCallable(() -> createMailTrigger(pickup, mTo, mMessage, mSubject, branch))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onNext(SparseArray<String> result) {
                        curActivity.dlg.StatusView(false, "");
                        try{
                            // Registration happens only after the trigger has been saved, so the
                            // registered mail work runs with the new trigger already in the
                            // database.
                            Utils.RegisterMailWork(curActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
                            callback.onActionComplete(result);
                        }catch (Exception ex){
                            callback.onActionError(ex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onActionError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        dialog.dismiss();
    }
    /**
     * Returns the pick-up report file for the pick-up's branch, or null when loading the branch or
     * generating the report throws.
     */
    private File generateFile(POSTillPickup pickup) {
        try{
            SysBranch branch = myDB.getSysBranch(pickup.CO, pickup.BRANCH);
            return ReportUtils.GeneratePickUp_Report(curActivity, myDB, "", branch, curPOSTill, pickup);
        }catch (Exception ex){
            ex.fillInStackTrace();
        }
        return null;
    }

    private void dlgNoClick(GenesisDialog dialog, View view){
        dialog.dismiss();
    }
    //========================== PRINT =========================================//
    private void PrintingReport(POSTillPickup pickup, ActionListenerCallback callback) {
        dlg.StatusView(true, "Printing pick-up slip...");
        new ObservableFromCallable(() -> buildPrintJobs(pickup))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyPrintJob>>() {
                    @Override
                    public void onNext(List<MyPrintJob> printJobs) {
                        dlg.StatusView(false, "");
                        try{
                            if (printJobs == null || printJobs.isEmpty()) {
                                SparseArray<String> results = new SparseArray<>();
                                results.put(0, "0");
                                results.put(1, "Nothing to print");
                                callback.onActionComplete(results);
                                return;
                            }
                            SparseArray<String> results = myPrinter.PrintJobs(curActivity, myDB, PRINTER_DEVICE, printJobs);
                            String Status = Utils.Number_Map_String(results, 0);
                            if(Status.equalsIgnoreCase("0")){
                                callback.onActionComplete(results);
                            }else{
                                callback.onActionComplete(results);
                            }
                        }catch (Exception ex){
                            callback.onActionError(ex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onActionError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
    /**
     * Builds two identical slip jobs, pick_up_0 and pick_up_1, with a logo when setting 956 is
     * "Y". With setting 987 also "Y", the logo comes from the local image store, or from the
     * server when the stored image is absent or empty, and is then stored; otherwise it is fetched
     * from the server each time. Any logo failure is swallowed and the slip prints without one; a
     * null pick-up gives an empty list.
     */
    private List buildPrintJobs(POSTillPickup pickup) {
        ArrayList<MyPrintJob> printJobs = new ArrayList<MyPrintJob>();
        try {
            Bitmap imageLogo = null;
            try{
                if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 956).equalsIgnoreCase("Y")) {
                    if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 987).equalsIgnoreCase("Y")) {
                        sysimgDB localImages = sysimgDB.getInstance(curActivity);
                        REPImage localImage = localImages.getREPImage(pickup.CO, pickup.BRANCH, "IMAGESMALL");
                        byte[] bytes = null;
                        if (localImage != null && (bytes = localImage.IMAGEDATA).length > 0) {
                            imageLogo = Utils.getImage(bytes);
                        } else {
                            if (GENESIS.CurrentProfile != null) {
                                // Requests IMAGESMALL with h=100 and adds the profile's server
                                // code, company and branch as query parameters.
                                String imageURL = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + String.valueOf(GENESIS.CURRENT_APPID) + "/IMAGESMALL?h=100";
                                imageURL += ("&client=" + GENESIS.CurrentProfile.ServerCode +
                                        "&co=" + GENESIS.CurrentProfile.CO +
                                        "&branch=" + GENESIS.CurrentProfile.BRANCH);
                                imageLogo = Utils.getBitmapFromURL(imageURL);
                                if (imageLogo != null) {
                                    // The fetched image is stored under the pick-up's company and
                                    // branch, so the next slip reads it locally.
                                    localImage = new REPImage();
                                    localImage.CO = pickup.CO;
                                    localImage.BRANCH = pickup.BRANCH;
                                    localImage.CODE = "IMAGESMALL";
                                    localImage.IMAGEDATA = Utils.getBitmapBytes(imageLogo);
                                    localImages.updateREPImage(localImage);
                                }
                            }
                        }
                    } else {
                        String imageURL = GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + String.valueOf(GENESIS.CURRENT_APPID) + "/IMAGESMALL?h=100";
                        imageURL += ("&client=" + GENESIS.CurrentProfile.ServerCode +
                                "&co=" + GENESIS.CurrentProfile.CO +
                                "&branch=" + GENESIS.CurrentProfile.BRANCH);
                        imageLogo = Utils.getBitmapFromURL(imageURL);
                    }
                }
            }catch (Exception ex){
                ex.fillInStackTrace();
            }
            if (pickup != null) {
                SysBranch br = myDB.getSysBranch(pickup.CO, pickup.BRANCH);
                // Two copies are queued per pick-up, each rendered separately by PickUpSlip with
                // the same till and branch.
                for (int i = 0; i < 2; i++) {
                    MyPrintJob job = new MyPrintJob();
                    job.PRINTER_TYPE = PRINTER_DEVICE;
                    job.JOB_ID = "pick_up_" + String.valueOf(i);
                    job.PRINT_BODY= myPrinter.PickUpSlip(myDB, imageLogo, "", br, curPOSTill, pickup).toString();
                    printJobs.add(job);
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return printJobs;

    }
    /**
     * Called on bgExecutor from onCreate; constructs the printer there and posts the assignment to
     * mainHandler, so myPrinter is written on the main thread.
     */
    private void createPrinterInstance() {
        MyPrinter PRINTER_OBJECT = new MyPrinter(curActivity);
        mainHandler.post(() -> assignPrinter(PRINTER_OBJECT));
    }

    private void assignPrinter(MyPrinter mPrinter) {
        myPrinter = mPrinter;
    }

    /**
     * Registers the one-time server work under "ONCE_GENESIS-SYSTEMS-" plus the app id. It runs on
     * its own thread, and any failure is swallowed so the pick-up flow carries on.
     */
    private void registerWork(){
        try {
            Utils.RegisterOnceServerWork(curActivity, "ONCE_GENESIS-SYSTEMS-" + GENESIS.CURRENT_APPID);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Same registration, started from the branch of confirmPickup with no cash-up number.
     */
    private void registerWorkClick(){
        try {
            Utils.RegisterOnceServerWork(curActivity, "ONCE_GENESIS-SYSTEMS-"+ GENESIS.CURRENT_APPID);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Builds the WhatsApp dialog with the same amount summary as the eMail one, the branch
     * telephone as the default recipient, and no subject set. The send button goes to
     * sendWhatsApp, and closing reports "X" "Cancelled".
     */
    private void WhatsApp_Document(POSTillPickup pickup, ActionListenerCallback callback) {
        try {
            SysBranch branch = myDB.getSysBranch(pickup.CO, pickup.BRANCH);
            GenesisDialog whatsappDialog = new GenesisDialog(curActivity, Gravity.CENTER);
            whatsappDialog.setContentView(R.layout.dialog_send_message);
            TextView title = (TextView) whatsappDialog.findViewById(R.id.title);
            TextView message = (TextView) whatsappDialog.findViewById(R.id.message);

            ImageButton btnClose = (ImageButton) whatsappDialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(v -> whatsAppCancel(callback, whatsappDialog, v));

            NoImeEditText txtTo = (NoImeEditText) whatsappDialog.findViewById(R.id.txtTo);
            txtTo.setOnClickListener(v -> openWhatsAppToKeyboard(txtTo, v));

            NoImeEditText txtMessage = (NoImeEditText) whatsappDialog.findViewById(R.id.txtMessage);
            txtMessage.setOnClickListener(v -> openWhatsAppMessageKeyboard(txtMessage, v));

            Button button = (Button) whatsappDialog.findViewById(R.id.button);

            StringBuilder template = new StringBuilder();
            template.append("<b>").append(curPOSTill.NAME).append("</b><br>").append("Till Number: <b>").append(pickup.TILLNO).append("</b><br>");
            if(pickup.CASHUPNO > 0) {template.append("Cashup Number: <b>").append(pickup.CASHUPNO).append("</b>");}
            if (pickup.CASH > 0) {
                template.append("<br> Cash: <b>").append(Utils.format2Decimal(pickup.CASH)).append("</b>");
            }
            if (pickup.CREDITCARDS > 0) {
                template.append("<br> Cards: <b>").append(Utils.format2Decimal(pickup.CREDITCARDS)).append("</b>");
            }
            if (pickup.VOUCHERS > 0) {
                template.append("<br> Vouchers: <b>").append(Utils.format2Decimal(pickup.VOUCHERS)).append("</b>");
            }
            if (pickup.CHEQUES > 0) {
                template.append("<br> Cheques: <b>").append(Utils.format2Decimal(pickup.CHEQUES)).append("</b>");
            }
            if (pickup.TRANSFERS > 0) {
                template.append("<br> Transfers: <b>").append(Utils.format2Decimal(pickup.TRANSFERS)).append("</b>");
            }
            double mTENDERS = pickup.TENDERAMOUNT1 + pickup.TENDERAMOUNT2 + pickup.TENDERAMOUNT3 + pickup.TENDERAMOUNT4;
            if (mTENDERS > 0) {
                template.append("<br> Other: <b>").append(Utils.format2Decimal(mTENDERS)).append("</b>");
            }

            message.setText(Utils.fromHtml(template.toString()));
            message.setVisibility(View.VISIBLE);

            txtTo.setText(branch.BRTel);
            txtMessage.setText("Please find attached document.");

            button.setOnClickListener(v -> sendWhatsApp(txtTo, txtMessage, pickup, branch, callback, whatsappDialog, v));
            title.setText(Utils.fromHtml("WhatsApp <b>#" + pickup.CASHUPNO + "</b>"));

            whatsappDialog.show();

        }catch (Exception ex){
            ex.fillInStackTrace();
            callback.onActionError(ex);
        }
    }
    /**
     * Produces the same "X" "Cancelled" result as the eMail cancel, so confirmPickup handles both
     * the same way.
     */
    private static void whatsAppCancel(ActionListenerCallback callback, GenesisDialog dialog, View view){
        SparseArray<String> res = new SparseArray<>();
        res.put(0, "X");
        res.put(1, "Cancelled");
        callback.onActionComplete(res);
        dialog.dismiss();
    }
    /**
     * On status "0" the returned text replaces the recipient; other statuses show their message.
     */
    private void openWhatsAppToKeyboard(NoImeEditText txtTo, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtTo, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String Status = Utils.Number_Map_String(results, 0);
                    String Text = Utils.Number_Map_String(results, 1);
                    String SubText = Utils.Number_Map_String(results, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        String newText = SubText;
                        txtTo.setText(newText);
                    } else {
                        dlg.ErrorDialog(Text);
                    }
                }

                @Override
                public void onActionError(Throwable error) {

                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
    /**
     * Same keyboard flow, writing into the WhatsApp message field.
     */
    private void openWhatsAppMessageKeyboard(NoImeEditText txtMessage, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtMessage, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String Status = Utils.Number_Map_String(results, 0);
                    String Text = Utils.Number_Map_String(results, 1);
                    String SubText = Utils.Number_Map_String(results, 2);
                    if (Status.equalsIgnoreCase("0")) {
                        String newText = SubText;
                        txtMessage.setText(newText);
                    } else {
                        dlg.ErrorDialog(Text);
                    }
                }

                @Override
                public void onActionError(Throwable error) {

                }
            });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Generates and sends the PDF on an io thread and hands the result to the callback. The busy
     * view is cleared in onNext, and the dialog is dismissed right after subscribing.
     */
    private void sendWhatsApp(NoImeEditText txtTo, NoImeEditText txtMessage, POSTillPickup pickup, SysBranch branch, ActionListenerCallback callback, GenesisDialog dialog, View view) {
        String mTo = ResultUtils.textOf(txtTo);
        String mMessage = ResultUtils.textOf(txtMessage);
        dlg.StatusView(true, "Sending...");
        new ObservableFromCallable(() -> sendWhatsAppDocument(pickup, branch, mTo, mMessage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onNext(SparseArray<String> result) {
                        try{
                            curActivity.dlg.StatusView(false, "");
                            callback.onActionComplete(result);
                        }catch (Exception ex){
                            callback.onActionError(ex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onActionError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        dialog.dismiss();
    }
    /**
     * Needs a registered profile and a chat account from GenChatUtil with a non-empty account. The
     * balance minus one chat rate must still cover another rate. It then deletes any old
     * PICK-UP_<cash-up>.pdf, regenerates the report and returns SendPrepaidPDF's result. Each
     * failure returns "E-0006" with a message.
     */
    private SparseArray sendWhatsAppDocument(POSTillPickup pickup, SysBranch branch, String mTo, String mMessage) {
        SparseArray<String> results = new SparseArray<>();
        try {
            if(GENESIS.CurrentProfile != null) {
                genChatPrepaid gCahcedAcc = GenChatUtil.getAccount();
                if (gCahcedAcc != null && !gCahcedAcc.ACCOUNT.isEmpty()) {
                    // For example, at rate 0.50 a balance of 1.00 leaves 0.50 and passes, while
                    // 0.90 leaves 0.40 and is refused.
                    if ((gCahcedAcc.BALANCE - gCahcedAcc.CHAT_RATE) >= gCahcedAcc.CHAT_RATE) {
                        String msgTitle = "Pick-Up Slip #" +pickup.CASHUPNO;

                        String fileName = "PICK-UP_" + pickup.CASHUPNO + ".pdf";
                        File pdfFile = new File(GENESIS.PDF_DIR, fileName);
                        try {
                            if (pdfFile.exists()) {
                                pdfFile.delete();
                            }
                        } catch (Exception ex) {
                            ex.fillInStackTrace();
                        }

                        pdfFile = ReportUtils.GeneratePickUp_Report(curActivity, myDB, "", branch, curPOSTill, pickup);
                        results = GenChatUtil.SendPrepaidPDF(branch.BRName, mTo, msgTitle, mMessage, pdfFile);
                    } else {
                        results.put(0, "E-0006");
                        results.put(1, "There are not enough funds to send a WhatsApp message.");
                    }
                } else {
                    results.put(0, "E-0006");
                    results.put(1, "The genChat account could not be found.");
                }
            }else{
                results.put(0, "E-0006");
                results.put(1, "This app is not registered.");
            }
        }catch (Exception ex){
            // The exception path also sets key 2 to an empty string.
            ResultUtils.putError(ex, results, 0, "E-0006", 1);
            results.put(2, "");
        }
        return results;
    }
    /**
     * Builds a PICKUP_SLIP mail trigger with status "0" and no tries, using the cash-up number as
     * DOCNO and the till as ACCOUNT. It sets the regenerated report path as PARAM_1 when a file
     * was produced, then saves the trigger. Returns "0" when saved, and "X" when the save or
     * anything else fails.
     */
    private SparseArray createMailTrigger(POSTillPickup pickup, String mTo, String mMessage, String mSubject, SysBranch branch) {
        SparseArray<String> results = new SparseArray<>();
        try {
            MailTrigger mTrigger = new MailTrigger();
            mTrigger.CO = pickup.CO;
            mTrigger.BRANCH = pickup.BRANCH;
            mTrigger.TASK_ACTION = "";
            mTrigger.TRIES = 0;
            mTrigger.TASK = "PICKUP_SLIP";
            mTrigger.MAIL_TO = mTo;
            mTrigger.MAIL_BODY = mMessage;
            mTrigger.MAIL_SUBJECT = mSubject;
            mTrigger.DOCNO = String.valueOf(pickup.CASHUPNO);

            mTrigger.REQ_DATE = GENESIS.dateFormat.format(new Date());
            mTrigger.REQ_TIME = GENESIS.timeFormat.format(new Date());
            mTrigger.REQ_USER = GENESIS.CURRENT_USERCODE;
            mTrigger.STATUS = "0";
            mTrigger.STOCKCODE = "";
            mTrigger.LINKCODE = "";
            mTrigger.ACCOUNT = pickup.TILLNO;

            myDB.getSysBranch(pickup.CO, pickup.BRANCH);

            // For example, cash-up 42 clears PICKUP_42.pdf in the PDF directory before the report
            // is regenerated.
            String fileName = "PICKUP_" + pickup.CASHUPNO + ".pdf";
            File pdfFile = new File(GENESIS.PDF_DIR, fileName);
            try {
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
            pdfFile = ReportUtils.GeneratePickUp_Report(curActivity, myDB,"", branch, curPOSTill, pickup);
            // A null report still saves the trigger, just without PARAM_1.
            if (pdfFile != null) {
                mTrigger.PARAM_1 = pdfFile.getAbsolutePath();
            }

            if (myDB.updateMailTrigger(mTrigger)) {
                results.put(0, "0");
                results.put(1, "Mail Trigger Saved");
            } else {
                results.put(0, "X");
                results.put(1, "Couldn't create the mail trigger. Please try again.");
            }
        } catch (Exception ex) {
            ResultUtils.putError(ex, results, 0, "X", 1);
        }

        return results;
    }
    /**
     * Reads the Status, Message and Text extras from a successful result; a MSG extra overrides
     * Message when both are present. After AnchorNames.normalize, "0" shows the message as a
     * success, "1" shows it as an error, and "XX" finishes this screen and passes "XX" back. Any
     * other status does nothing, and results that were not OK or carry no data are ignored.
     */
    public void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Bundle resultData = data.getExtras();
                String sMessage = "",
                        sStatus = "", sBarcode = "";

                if (resultData != null) {

                    if (resultData.containsKey("Text")) {
                        sBarcode = resultData.getString("Text");
                    }
                    if (resultData.containsKey("Status")) {
                        sStatus = resultData.getString("Status");
                    }
                    if (resultData.containsKey("Message")) {
                        sMessage = resultData.getString("Message");
                    }
                    if (resultData.containsKey("MSG")) {
                        sMessage = resultData.getString("MSG");
                    }

                }
                sStatus = AnchorNames.normalize(sStatus);
                switch (sStatus) {
                    case "0": {
                        if (!sMessage.isEmpty()) {
                            dlg.SuccessDialog(sMessage);
                        }

                        break;
                    }
                    case "1": {
                        if (!sMessage.isEmpty()) {
                            dlg.ErrorDialog(sMessage);
                        }
                        return;

                    }

                    case "XX": {

                        Intent intentResult = ResultUtils.resultIntent("Status", "XX", "Message", "");
                        curActivity.setResult(RESULT_OK, intentResult);
                        curActivity.finish();
                        return;
                    }

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_pickup);
        
        try{
            curActivity = this;
            myDB = hubDB.getInstance(this);
            bgExecutor.execute(() -> createPrinterInstance());
            Binding();
            INI();
            PRINTER_DEVICE = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 30);
            loadHeader_Controls();
            loadMain_Controls();
        }catch (Exception ex){
            dlg.ErrorDialog(ex.getMessage());
        }

        IniStatus();
        NetStatus();
        
        try{
            // On API 33 (TIRAMISU) and above, the back gesture goes through this dispatcher
            // callback, which calls Out like the power button.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                OnBackInvokedCallback DispatcherCallBack = () -> {
                    Out();
                };
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, DispatcherCallBack);
            }
        }catch (Exception ex){
            ex.fillInStackTrace();
        }

    }
}
