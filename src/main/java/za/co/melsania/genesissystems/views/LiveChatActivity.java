/*
 * Drives a support chat screen: without a stored ticket it registers the user by phone and name,
 * either from a dialog or from launch extras, then loads the ticket's messages and lets the user
 * send text and files and download attachments. Sends appear at once as pending rows, which are
 * confirmed or removed when the io-thread call returns. While the screen is visible, broadcasts
 * with new chats or a status change update the list, and onPause and onResume tell GenChatService
 * whether the chat is shown. Ticket, send and end calls return a SparseArray whose key 0 is "0" on
 * success and whose key 1 carries the message.
 */
package za.co.melsania.genesissystems.views;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.genchat_CHATS;
import za.co.melsania.genesissystems.services.GenChatNotifier;
import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerChatsAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class LiveChatActivity extends CoreActivity {

    /**
     * Request codes passed to requestPermissions so onRequestPermissionsResult can tell the
     * notification prompt from the storage prompt; any other code falls through both checks.
     */
    private static final int REQ_STORAGE = 1;
    private static final int REQ_NOTIFICATIONS = 2;

    /**
     * Snapshot of the stored chat session. It is rebuilt with new LOCAL_SESSION(curActivity)
     * wherever the stored ticket may have changed: each broadcast, after clearing or ending, and
     * on resume. generateTicketFor writes only this object's fields and the preferences.
     */
    private LOCAL_SESSION local_session;

    /**
     * Phone and name from the launch extras, normalised to empty strings by DB_INI; when both are
     * non-empty and force_dialog is false, GenerateTicket registers with them without showing the
     * dialog.
     */
    private String DEF_PHONE = "", DEF_NAME = "";
    /**
     * Once true, GenerateTicket shows the registration dialog even when DEF_PHONE and DEF_NAME are
     * set. The registration and end-chat callbacks set it, so a pair of defaults that was rejected
     * is not resubmitted automatically in a loop.
     */
    private boolean force_dialog = false;

    // Views
    private RecyclerView listDoc;
    private LinearLayoutManager layoutManager;
    private RecyclerChatsAdapter chatsAdapter;
    private TextInputEditText txtMSG;
    private ImageButton btnSend;
    private View pageBottom, pageMain;
    private TextView btnNewMessages;
    private Button btnEnd;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView txtLogo;
    /**
     * The registration dialog while it exists, reset to null by onRegDialogDismissed.
     * GenerateTicket returns early while it is showing so a second copy is not stacked, and
     * submitRegistration uses it to decide whether dismissing the dialog will trigger the chat
     * load.
     */
    private GenesisDialog regDialog;

    /**
     * Ids of downloads enqueued by DownloadFile; the onComplete receiver only opens files whose id
     * is in this list and ignores every other download completion it hears about.
     */
    private final List<Long> DownloadIDs = new ArrayList<>();

    /**
     * Lets onResume skip reconciling on the first resume after onCreate and only act after a real
     * pause.
     */
    private boolean pausedOnce = false;
    /**
     * Limits the notification permission prompt to once per activity instance.
     */
    private boolean askedNotifications = false;
    /**
     * Stored last message id taken in onPause; onResume reloads the list only when the stored id
     * has moved since.
     */
    private long lastIdAtPause = 0;
    /**
     * Last timestamp, in seconds, given to a locally created message; newLocalMessage keeps each
     * new value at least one above it.
     */
    private long lastLocalTimestamp = 0;

    /**
     * Starts the ticket flow, then fetches the page background on an io thread and applies it on
     * the main thread. Any failure lands in the empty onError, leaving the layout's own
     * background. Must run after pageMain, txtLogo and the chat views are bound, since
     * GenerateTicket and onNext touch them.
     */
    private void SetupPage(){
        GenerateTicket();
        String background_url = "https://sys.support-desk.example/FILE/BACKGROUND/" + GENESIS.connection.GENCHAT_API_CO;

        Callable<Drawable> backgroundTask = () -> loadBackground(background_url);
        Observable.fromCallable(backgroundTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Drawable>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final Drawable result) {
                        pageMain.setBackground(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Lets applyInsets pad pageMain for the system bars and the keyboard; requestApplyInsets
     * forces a first pass so the padding is right before any inset change arrives. Called after
     * loadMain_Controls, which assigns pageMain.
     */
    private void applyKeyboardInsets(){
        ViewCompat.setOnApplyWindowInsetsListener(pageMain, this::applyInsets);
        pageMain.requestApplyInsets();
    }

    /**
     * Live update receiver, registered in onResume and unregistered in onPause so it only runs
     * while the screen is visible. Broadcasts for any ticket other than the one in the freshly
     * reloaded session are ignored. Any exception, including malformed JSON in the extras, is
     * swallowed.
     */
    private final BroadcastReceiver chatsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent == null) return;
                String action = intent.getAction();
                if (action == null) return;

                // Ensure latest local session
                local_session = new LOCAL_SESSION(curActivity);
                // A missing ticket extra becomes an empty string, which only matches when no
                // ticket is stored.
                String incomingTicket = Objects.toString(intent.getStringExtra("ticket"),"");
                if (!local_session.GENCHAT_TICKET.equals(incomingTicket))
                    return;

                switch (action) {
                    case "view_chats":
                        if (chatsAdapter == null)
                            return;

                        // Taken before the list grows, so it reflects where the user was reading
                        // rather than the position after the new rows are added.
                        boolean atBottom = isAtBottom();
                        boolean has_incoming = false;
                        String chats_raw = intent.getStringExtra("chats");
                        JSONArray arr = new JSONArray(chats_raw);

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            if (obj == null) continue;

                            genchat_CHATS chat = JSONObjectConvert.JSON2GENCHAT_CHAT(obj);

                            // When replaceLocal returns false, the chat goes through updateItem.
                            // It counts as incoming only if its FROM differs from this device's
                            // id, ignoring case.
                            if (!chatsAdapter.replaceLocal(chat)) {
                                if (!chat.FROM.equalsIgnoreCase(GENESIS.DEVICE_ID))
                                    has_incoming = true;
                                chatsAdapter.updateItem(chat);
                            }
                        }

                        // Example: a reply from support arrives while the user has scrolled far
                        // up. atBottom is false and has_incoming is true, so the badge appears and
                        // the list stays put. The device's own echoes, or a reader already at the
                        // bottom, just scroll to the last row.
                        if (has_incoming && !atBottom) {
                            // If not at bottom, offer a "new messages" button, else just scroll to bottom
                            btnNewMessages.setVisibility(View.VISIBLE);
                        } else
                            scrollToBottom();
                        break;
                    // Status update: with no stored ticket, or a status of "O" in any case,
                    // nothing happens. Any other status clears the stored session, shows the ended
                    // notice and re-enters GenerateTicket. force_dialog is not set here, so launch
                    // defaults may auto-register again.
                    case "header_chats":
                        String active_message = Objects.toString(intent.getStringExtra("status"),"");
                        if (local_session.GENCHAT_TICKET.isEmpty() || active_message.equalsIgnoreCase("O"))
                            return;
                        GenChatService.clearSession(curActivity);
                        local_session = new LOCAL_SESSION(curActivity);
                        Toast.makeText(curActivity, "This chat has ended.", Toast.LENGTH_LONG).show();
                        GenerateTicket();
                        break;
                }
            } catch (Exception e){
                e.fillInStackTrace();
            }
        }
    };

    /**
     * Registered as a field initializer so it is in place before the activity starts, which the
     * AndroidX result API requires; SendFile launches the picker through it and onFileChosen
     * receives the result.
     */
    final ActivityResultLauncher<Intent> launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onFileChosen);

    /**
     * Only a successful pick that carries a Uri starts an upload; cancelling the picker does
     * nothing.
     */
    private void onFileChosen(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
            taskSendFile(data.getData());
        }
    }

    private void refreshChatsOnSwipe() {
        RefreshMethod(true);
    }

    private void outFromHeader(View v) {
        Out();
    }

    private void endTicketFromHeader(View v) {
        EndTicket();
    }

    /**
     * Confirmation dialog for ending the ticket; "Keep chatting" and the close button only dismiss
     * it, while "End chat" hands off to confirmEndTicket.
     */
    public void EndTicket() {
        GenesisDialog dialog;
        dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_query);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> dismissDialogOnClose(dialog, v));
        Button btnOK = dialog.findViewById(R.id.btnYes), btnCancel = dialog.findViewById(R.id.btnNo);
        btnCancel.setOnClickListener(v -> dismissDialogOnCancel(dialog, v));
        btnOK.setOnClickListener(v -> confirmEndTicket(dialog, v));
        btnCancel.setText("Keep chatting");
        btnOK.setText("End chat");
        title.setText(Utils.fromHtml("End chat"));
        message.setText(Utils.fromHtml("End this conversation with support?<br>You can start a new chat at any time."));

        dialog.show();
    }

    /**
     * Ends the ticket on the server from an io thread behind a blocking status view. Whether the
     * server reports success or an error, the local outcome is the same once any error dialog
     * closes. The stored session and notifications are cleared and the list is emptied.
     * force_dialog makes GenerateTicket show the registration form instead of auto-registering.
     */
    private void confirmEndTicket(GenesisDialog dialog, View btnOK) {
        dialog.dismiss();

        dlg.StatusView(true, "Ending chat...");
        Callable<SparseArray<String>> endTicketTask = this::endTicketRequest;
        Observable.fromCallable(endTicketTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final SparseArray<String> results) {
                        dlg.StatusView(false, "");
                        try {
                            boolean success = Utils.Number_Map_String(results, 0).equalsIgnoreCase("0");
                            if (success) {
                                GenChatService.clearSession(curActivity);
                                GenChatNotifier.clear(curActivity);
                                // Dropping the adapter makes isAtBottom, SendTextMessage,
                                // taskSendFile and the inset and layout listeners treat the chat
                                // as not loaded until RefreshMethod builds a new one.
                                chatsAdapter = null;
                                listDoc.setAdapter(null);
                                // Reloaded after clearSession so the in-memory session matches
                                // storage before GenerateTicket checks the ticket.
                                local_session = new LOCAL_SESSION(curActivity);
                                force_dialog = true;
                                GenerateTicket();
                            } else {
                                dlg.ErrorDialog(
                                    Utils.Number_Map_String(results, 1),
                                    new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            GenChatService.clearSession(curActivity);
                                            GenChatNotifier.clear(curActivity);
                                            chatsAdapter = null;
                                            listDoc.setAdapter(null);
                                            local_session = new LOCAL_SESSION(curActivity);
                                            force_dialog = true;
                                            GenerateTicket();
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            onClose();
                                        }
                                    });
                            }
                        } catch (Exception e) {
                            // Only reached when one of the steps above throws; the message shown
                            // is the exception's own text.
                            dlg.ErrorDialog(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog("Couldn't end the chat. Please try again.");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void dismissDialogOnCancel(GenesisDialog dialog, View btnClose) {
        dialog.dismiss();
    }

    private static void dismissDialogOnClose(GenesisDialog dialog, View btnClose) {
        dialog.dismiss();
    }

    /**
     * Runs on the io thread; any exception becomes the same two-key failure result the server
     * uses, so it is handled in onNext's error branch with the server's own failures.
     */
    private SparseArray<String> endTicketRequest(){
        SparseArray<String> results = new SparseArray<>();
        try {
            return GENESIS.connection.GenChat_EndTicket(local_session.GENCHAT_TICKET);
        } catch (Exception e) {
            e.fillInStackTrace();
            results.put(0, "E-0006");
            results.put(1, "Couldn't end the chat. Please try again.");
        }
        return results;
    }

    /**
     * Order matters here. curActivity and local_session are set before DB_INI, which may call
     * GENESIS.ini with curActivity. DB_INI fills DEF_* and the settings before setting 904 is
     * read. The header is bound before loadMain_Controls, whose SetupPage call reaches
     * GenerateTicket and writes txtLogo and btnEnd. Setup failures show a toast instead of
     * crashing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
        try {
            Binding();
            // Keeps the keyboard closed on entry and resizes the window when it opens, which
            // together with applyInsets keeps the input bar above the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            curActivity = this;
            local_session = new LOCAL_SESSION(curActivity);
            DB_INI();

            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();

            loadHeader_Controls();
            loadMain_Controls();
            applyKeyboardInsets();

            // Request storage permissions if not yet granted (only needed on Android 9 and lower)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                final String[] permissions = new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                };
                if (!Utils.hasPermissions(this, permissions)) {
                    ActivityCompat.requestPermissions(this, permissions, REQ_STORAGE);
                }
            }

            // Register download-complete receiver to open downloaded files from Downloads folder
            try {
                // From Android 13 a dynamically registered receiver must declare whether it is
                // exported; download completion is broadcast by the system download manager, so
                // this one is registered as exported there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(
                            onComplete,
                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                            Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Toast.makeText(this, "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(this, "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            // On Android 13 and later the back gesture is routed to Out, so leaving this way also
            // sets the activity result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        this::Out
                );
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration of onComplete in onCreate; the catch covers the case where
        // that registration failed and the receiver was never added.
        try {
            unregisterReceiver(onComplete);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Pads the root by the bar insets, taking the larger of the bar and keyboard bottoms. Example:
     * a 48 px navigation bar and an 800 px open keyboard give a bottom padding of 800; with the
     * keyboard closed its inset is 0 and the padding falls back to 48. Returning CONSUMED stops
     * child views from applying the same insets again.
     */
    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        // System bar and display cutout insets
        Insets barsInfo = insets.getInsets(647);
        Insets imeInfo = insets.getInsets(WindowInsetsCompat.Type.ime());
        int leftScrollPadding = barsInfo.left;
        int topScrollPadding = barsInfo.top;
        int rightScrollPadding = barsInfo.right;
        int bottomScrollPadding = Math.max(barsInfo.bottom, imeInfo.bottom);
        v.setPadding(leftScrollPadding, topScrollPadding, rightScrollPadding, bottomScrollPadding);
        boolean keyboardShown = insets.isVisible(WindowInsetsCompat.Type.ime());
        // While the keyboard is up, the list is scrolled to the last message after the current
        // layout pass so the latest reply is not hidden behind it.
        if (keyboardShown && chatsAdapter != null) {
            listDoc.post(this::scrollToBottom);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Focus only moves when the input bar is visible, which showChatViews ties to having a ticket.
     * Posting defers the request until the view has been laid out.
     */
    private void focusMessage(boolean openKeyboard){
        if (txtMSG != null && pageBottom.getVisibility() == View.VISIBLE){
            txtMSG.post(() -> focusMessageWith(openKeyboard));
        }
    }

    /**
     * Puts the cursor after any draft so typing continues it; the keyboard is shown through the
     * insets controller only when asked.
     */
    public void focusMessageWith(boolean showKeyboard) {
        txtMSG.requestFocus();
        if (txtMSG.getText() != null)
            txtMSG.setSelection(txtMSG.getText().length());

        if (showKeyboard) {
            Window window = getWindow();
            new WindowInsetsControllerCompat(window, txtMSG).show(WindowInsetsCompat.Type.ime());
        }
    }

    /**
     * The receiver is removed first so no UI updates arrive while hidden. The stored last id is
     * snapshotted for onResume, and the service, which keeps running, is told the chat is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stop receiving UI updates while hidden, but keep service running
            unregisterReceiver(chatsReceiver);
            pausedOnce = true;
            // Snapshot current last id (used on resume to decide whether to reload)
            lastIdAtPause = new LOCAL_SESSION(curActivity).GENCHAT_LASTID;
            // Tell the service the chat is hidden
            startService(new Intent(this, GenChatService.class)
                    .setAction("za.co.melsania.genchat.HIDDEN"));
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(this, "Chat pause error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mirror of onPause: re-registers the receiver as not exported, clears chat notifications and
     * tells the service the chat is visible. After a real pause it reloads the session. A ticket
     * cleared while away resets the screen into the registration flow, and a moved last id
     * triggers a non-blocking reload; for example, 120 at pause and 125 now reloads, while 120 and
     * 120 does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("view_chats");
            filter.addAction("header_chats");
            // The activity receiver just updates the UI
            ContextCompat.registerReceiver(
                    this,
                    chatsReceiver,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);

            // Ensure quiet UI while visible
            GenChatNotifier.clear(this);
            focusMessage(true);

            // Tell the service the chat is visible
            startService(new Intent(this, GenChatService.class)
                    .setAction("za.co.melsania.genchat.VISIBLE"));

            // Light-touch reconcile when returning from background
            if (pausedOnce) {
                // Kept before reloading so a ticket that vanished while paused can be told apart
                // from a screen that never had one.
                String previousTicket = local_session.GENCHAT_TICKET;
                local_session = new LOCAL_SESSION(curActivity);

                if (!previousTicket.isEmpty() && local_session.GENCHAT_TICKET.isEmpty()) {
                    // Ticket was cleared while away
                    chatsAdapter = null;
                    listDoc.setAdapter(null);
                    GenerateTicket();
                } else if (!local_session.GENCHAT_TICKET.isEmpty()
                        && local_session.GENCHAT_LASTID != lastIdAtPause) {
                    RefreshMethod(true); // no blocking status view
                }
            }
        } catch (Exception e){
            e.fillInStackTrace();
            Toast.makeText(this, "Chat resume error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Branches on the stored ticket. Without one, it hides the chat views and either registers at
     * once with DEF_PHONE and DEF_NAME or shows the registration dialog. With one, it shows the
     * chat views, resets the stored last-seen markers to 0 and loads the whole conversation.
     */
    public void GenerateTicket() {
        if (local_session.GENCHAT_TICKET.isEmpty()){
            // The failure callbacks call GenerateTicket again while the dialog may still be open;
            // returning here keeps that dialog and what the user typed instead of stacking a new
            // one.
            if (regDialog != null && regDialog.isShowing()) return;

            showChatViews(false);
            txtLogo.setText(Utils.fromHtml("Live Chat: <b>#NEW</b>"));

            // If we already have defaults (e.g., from intent extras), skip UI
            if (!force_dialog && (!DEF_PHONE.isEmpty() && !DEF_NAME.isEmpty())) {
                submitRegistration(DEF_PHONE, DEF_NAME);
                return;
            }

            regDialog = new GenesisDialog(curActivity, Gravity.CENTER);
            GenesisDialog dialog = regDialog;
            dialog.setContentView(R.layout.dialog_genchat_reg);

            TextView message = dialog.findViewById(R.id.message);
            TextInputEditText txtCell = dialog.findViewById(R.id.txtCell);
            TextInputEditText txtName = dialog.findViewById(R.id.txtName);
            ImageView genLogo = dialog.findViewById(R.id.logo);
            Button btnOK = dialog.findViewById(R.id.button);
            Button btnClose = dialog.findViewById(R.id.btnClose);

            String API_LOGO = "https://sys.support-desk.example/FILE/COMPANY/" + GENESIS.connection.GENCHAT_API_CO + "/LOGO?h=64";
            Utils.DisplayImage(curActivity, API_LOGO, genLogo);

            // Prefill runs before the focus logic below, which picks a field based on what is
            // already filled in.
            prefillRegistration(txtCell, txtName);

            btnClose.setOnClickListener(v -> dialog.dismiss());

            // Done, Go and Send all submit, and returning true stops the field from also acting on
            // the key.
            txtName.setOnEditorActionListener(
                    (v, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_GO
                                || actionId == EditorInfo.IME_ACTION_SEND) {
                            submitRegistration(dialog, txtCell, txtName);
                            return true;
                        }
                        return false;
                    });

            // Hardware Enter also submits instead of inserting a newline.
            txtName.setOnKeyListener(
                    (v, keyCode, event) -> {
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_ENTER) {
                            submitRegistration(dialog, txtCell, txtName);
                            return true;
                        }
                        return false;
                    });

            btnOK.setOnClickListener(v -> submitRegistration(dialog, txtCell, txtName));

            message.setText(Utils.fromHtml("Please enter your details to start a chat with support."));

            // Every way the dialog closes leads to RefreshMethod. With a ticket now stored, that
            // loads the chat; otherwise RefreshMethod calls Out and the activity closes. Closing
            // the form without registering therefore leaves the screen.
            dialog.setOnDismissListener(this::onRegDialogDismissed);
            if (dialog.getWindow() != null) {
                dialog.getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

            // Focus the first empty field, or the button when both are filled
            boolean cellHasText =
                    txtCell.getText() != null && txtCell.getText().length() > 0;
            boolean nameHasText =
                    txtName.getText() != null && txtName.getText().length() > 0;

            if (cellHasText && nameHasText)
                btnOK.requestFocus();
            else
                (cellHasText ? txtName : txtCell).requestFocus();

            dialog.show();
        }else{
            showChatViews(true);

            // Reset the last-seen markers before reloading
            SharedPreferences sp =
                    getSharedPreferences(curActivity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Only the stored values are zeroed; the in-memory local_session keeps its own
            // GENCHAT_LASTID.
            editor.putLong("GENCHAT_LASTID", 0)
                    .putLong("GENCHAT_LAST_TIME", 0)
                    .apply();

            RefreshMethod();
        }
    }

    /**
     * Validates the trimmed input, checking phone before name. The first empty field gets an
     * inline error and focus, and the network call starts only when both are non-empty.
     */
    private void submitRegistration(GenesisDialog dialog, TextInputEditText txtCell, TextInputEditText txtName) {
        txtCell.setError(null);
        txtName.setError(null);

        String cell = txtCell.getText().toString().trim();
        String name = txtName.getText().toString().trim();

        if (cell.isEmpty()) {
            txtCell.setError("Please enter your phone number.");
            txtCell.requestFocus();
            return;
        }
        if (name.isEmpty()) {
            txtName.setError("Please enter your name.");
            txtName.requestFocus();
            return;
        }
        submitRegistration(cell, name);
    }

    /**
     * Opens a ticket on an io thread behind a status view. On success it sets force_dialog and
     * dismisses the registration dialog, whose dismiss listener loads the chat; on the
     * auto-registration path there is no dialog, so the chat is loaded directly. Every failure
     * shows its message, then sets force_dialog and re-enters GenerateTicket, so the user gets the
     * form rather than another automatic attempt.
     */
    private void submitRegistration(String phone, String name) {
        dlg.StatusView(true, "Starting chat...");
        Callable<SparseArray<String>> userStartChatTask = () -> generateTicketFor(phone, name);
        Observable.fromCallable(userStartChatTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SparseArray<String> result) {
                        try {
                            if (!Utils.Number_Map_String(result, 0).equalsIgnoreCase("0")) {
                                dlg.ErrorDialog(Utils.Number_Map_String(result, 1),
                                    new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            force_dialog = true;
                                            GenerateTicket();
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            onClose();
                                        }
                                    });
                            } else {
                                force_dialog = true;

                                if (regDialog != null){
                                    regDialog.dismiss();
                                } else {
                                    // Load the latest chats
                                    RefreshMethod();
                                }
                            }
                        } catch (Exception e) {
                            dlg.ErrorDialog(e.getMessage(),
                                new DialogUtils.DialogListenerCallback() {
                                    @Override
                                    public void onClose() {
                                        // Force the dialog to appear…
                                        force_dialog = true;
                                        // …and restart the ticket flow
                                        GenerateTicket();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        onClose();
                                    }
                                });
                        }
                        // Hidden after the result is handled in both branches, including right
                        // after an error dialog has been opened.
                        dlg.StatusView(false, "");
                    }

                    @Override
                    public void onError(Throwable t) {
                        dlg.StatusView(false, "");
                        dlg.ErrorDialog("Couldn't start the chat. Please try again.",
                            new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onClose() {
                                    // Force the dialog to appear…
                                    force_dialog = true;
                                    // …and restart the ticket flow
                                    GenerateTicket();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    onClose();
                                }
                            });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The reference is cleared first so GenerateTicket can build a new dialog; RefreshMethod then
     * loads the chat, or closes the activity when no ticket was obtained.
     */
    private void onRegDialogDismissed(DialogInterface d) {
        regDialog = null;
        RefreshMethod();
    }

    /**
     * Values from the last successful registration are filled first; the intent extras override
     * them only as a pair, so a single extra on its own is ignored here.
     */
    private void prefillRegistration(TextInputEditText txtCell, TextInputEditText txtName) {
        SharedPreferences sp =
                getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        String lastCell = sp.getString("GENCHAT_LAST_CELL", "");
        String lastName = sp.getString("GENCHAT_LAST_NAME", "");

        if (!lastCell.isEmpty()) txtCell.setText(lastCell);
        if (!lastName.isEmpty()) txtName.setText(lastName);

        // DEF_* come from the Intent extras; prefer them
        if (!DEF_PHONE.isEmpty() && !DEF_NAME.isEmpty()) {
            txtCell.setText(DEF_PHONE);
            txtName.setText(DEF_NAME);
        }
    }

    /**
     * Leaves the screen with RESULT_OK and a "Status" extra of "9" for the caller; the ticket
     * itself is not ended here, only EndTicket does that.
     */
    @Override
    public void Out() {
        Intent intent = new Intent();
        intent.putExtra("Status", "9");
        setResult(Activity.RESULT_OK, intent);
        curActivity.finish();
    }

    /**
     * Matches completions against DownloadIDs; remove receives a boxed Long here, so it deletes by
     * value rather than by index.
     */
    final BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (DownloadIDs.contains(id)) {
                openDownloadedFile(ctxt, id);
                DownloadIDs.remove(id);
            }
        }
    };

    /**
     * Opens the finished file in any app that handles its type, granting read access to the Uri,
     * and falls back to the Downloads folder when no app can. A null Uri from the download manager
     * means no downloaded file is available, and a toast is shown.
     */
    private void openDownloadedFile(Context ctx, long downloadId) {
        DownloadManager dm =
                (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri fileUri = dm.getUriForDownloadedFile(downloadId);
        if (fileUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String type = getMimeType(fileUri);
            intent.setDataAndType(fileUri, type);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PackageManager pm = ctx.getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                ctx.startActivity(intent);
            } else {
                Utils.OpenFolder(curActivity, Environment.DIRECTORY_DOWNLOADS);
            }
        } else
            Toast.makeText(
                    ctx, "Couldn't download the file. Please try again.", Toast.LENGTH_SHORT)
                    .show();
    }

    /**
     * content Uris get their type from the content resolver; others are looked up by the
     * lowercased extension of the Uri string, so "report.PDF" is looked up as "pdf". The result is
     * null when the type is unknown.
     */
    private String getMimeType(Uri uri) {
        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            mimeType = getContentResolver().getType(uri);
        else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * Variant with the blocking status view, used by the initial load and the registration flow.
     */
    public void RefreshMethod() {
        RefreshMethod(false);
    }

    /**
     * Without a ticket it closes the activity. Otherwise it swaps in a new adapter holding every
     * chat of the ticket, wires downloads, scrolls to the end, focuses the input and tells the
     * service the chat is visible. useRefresher skips the modal status view for swipe refresh and
     * resume. A failed fetch yields an empty list from getChatsRequest, so the list shows empty
     * rather than failing.
     */
    public void RefreshMethod(boolean useRefresher) {
        if (local_session.GENCHAT_TICKET.isEmpty())
            Out();
        else {
            showChatViews(true);
            txtLogo.setText(Utils.fromHtml("Live Chat: <b>#" + local_session.GENCHAT_TICKET + "</b>"));

            // Don't block the user with a modal spinner on background refreshes
            if (!useRefresher) dlg.StatusView(true, "Loading chats...");

            Callable<List<genchat_CHATS>> loadChatsTask = this::getChatsRequest;
            Observable.fromCallable(loadChatsTask)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<genchat_CHATS>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(final List<genchat_CHATS> chats) {
                            dlg.StatusView(false, "");
                            // Both indicators are cleared whichever one was used, so neither is
                            // left spinning.
                            swipeRefreshLayout.setRefreshing(false);
                            try {
                                chatsAdapter = new RecyclerChatsAdapter(curActivity, chats);
                                listDoc.setAdapter(chatsAdapter);
                                chatsAdapter.setOnClickListner(new RecyclerChatsAdapter.ClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                    }

                                    @Override
                                    public void onDownload(String url, String filename) {
                                        DownloadFile(url, filename);
                                    }
                                });

                                scrollToBottom();
                                focusMessage(true);

                                startService(new Intent(curActivity, GenChatService.class)
                                        .setAction("za.co.melsania.genchat.VISIBLE"));

                                // Any text left in the connection's ErrorMessage after the fetch
                                // is shown, even though the list was still bound.
                                if (!GENESIS.connection.ErrorMessage.toString().isEmpty())
                                    dlg.ErrorDialog(GENESIS.connection.ErrorMessage.toString());

                                // Asked after a successful load, so the prompt comes once the user
                                // is actually in a chat.
                                requestNotificationPermission();

                            } catch (Exception e) {
                                dlg.ErrorDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            dlg.StatusView(false, "");
                            swipeRefreshLayout.setRefreshing(false);
                            dlg.ErrorDialog("Couldn't load the chat. Please try again.");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Only on Android 13 and later, where posting notifications needs a runtime grant, and at most
     * once per activity instance.
     */
    private void requestNotificationPermission() {
        if (askedNotifications || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;
        askedNotifications = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQ_NOTIFICATIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allgood = true;
        try {
            // A notification denial only shows a toast; the chat keeps working.
            if (requestCode == REQ_NOTIFICATIONS) {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Notifications are off. You won't be alerted to new replies while the chat is closed.", Toast.LENGTH_LONG).show();
                }
                return;
            }

            // Each denied permission becomes a numbered HTML line; for example, both storage
            // permissions denied gives "1 - <b>android.permission.WRITE_EXTERNAL_STORAGE</b><br>2
            // - <b>android.permission.READ_EXTERNAL_STORAGE</b><br>". Closing the dialog opens
            // this app's system settings page and finishes the activity.
            if (requestCode == REQ_STORAGE) {
                StringBuilder denied = new StringBuilder();
                int count = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        count++;
                        denied.append(count).append(" - <b>").append(permissions[i]).append("</b><br>");
                        allgood = false;
                    }
                }

                if (!allgood) {
                    dlg.ErrorDialog(
                            false,
                            "<h2><font color='#ff0000'>Permission Required!</font></h2><br/>" + denied,
                            new DialogUtils.DialogListenerCallback() {
                                @Override
                                public void onClose() {
                                    // Send user to App Settings
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    curActivity.finish();
                                }

                                @Override
                                public void onError(Throwable t) {
                                }
                            }
                    );
                }
            }
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Binds the header; the end-chat button starts hidden and only appears through showChatViews
     * once a ticket exists.
     */
    @Override
    public void loadHeader_Controls() {
        txtLogo = findViewById(R.id.txtHeader);
        txtLogo.setText(Utils.fromHtml("Live Chat: <b>#NEW</b>"));

        btnEnd = findViewById(R.id.btnDone);
        btnEnd.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(curActivity, R.drawable.close_32), null);
        btnEnd.setVisibility(View.GONE);
        btnEnd.setText("End chat");
        btnEnd.setOnClickListener(this::endTicketFromHeader);

        Button btnOut = findViewById(R.id.btnBack);
        btnOut.setOnClickListener(this::outFromHeader);
    }

    /**
     * Binds the chat views and their listeners and ends by calling SetupPage, which starts the
     * ticket flow, so every field used by GenerateTicket and RefreshMethod must be assigned before
     * that last call.
     */
    public void loadMain_Controls() {
        listDoc = findViewById(R.id.lstEvents);
        txtMSG = findViewById(R.id.txtMessage);
        btnSend = findViewById(R.id.btnSend);
        ImageButton btnAttach = findViewById(R.id.btnAttach);
        btnNewMessages = findViewById(R.id.btnNewMessages);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        pageBottom = findViewById(R.id.pageBottom);
        pageMain = findViewById(R.id.pageMain);

        // Pull-to-refresh
        swipeRefreshLayout.setOnRefreshListener(this::refreshChatsOnSwipe);
        // RecyclerView setup
        layoutManager = new LinearLayoutManager(curActivity);
        // Stacking from the end keeps a short conversation against the bottom of the list, next to
        // the input bar.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(false);
        listDoc.setLayoutManager(layoutManager);
        listDoc.setItemAnimator(new DefaultItemAnimator());

        // Scroll listener: hide "new messages" badge when at bottom
        listDoc.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (isAtBottom()) btnNewMessages.setVisibility(View.GONE);
                    }
                });
        // Keep the latest message in view when the list shrinks
        listDoc.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    // The list shrinks when the keyboard opens under the resize mode; posting
                    // waits for the new layout before scrolling.
                    if (bottom < oldBottom && chatsAdapter != null)
                        listDoc.post(this::scrollToBottom);
                });
        // Jumps to the newest message and focuses the input without opening the keyboard.
        btnNewMessages.setOnClickListener(v -> {
            scrollToBottom();
            focusMessage(false);
        });
        btnSend.setOnClickListener(v -> SendTextMessage());
        btnAttach.setOnClickListener(v -> SendFile());

        // Enabled/disabled + alpha
        updateSendButton();
        txtMSG.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateSendButton();
                    }
                });

        // Send via the keyboard's Send action
        txtMSG.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                SendTextMessage();
                return true;
            }
            return false;
        });

        // Rows cannot take focus, so touching or updating the list does not pull focus from the
        // message field; with the listener below, losing focus puts it straight back on the field.
        listDoc.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        txtMSG.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) focusMessage(false);
        });
        txtMSG.setShowSoftInputOnFocus(true);
        // Returns false so the field still handles the touch itself, such as placing the cursor;
        // the posted focus call then opens the keyboard.
        txtMSG.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) focusMessage(true);
            return false;
        });
        // Hardware Enter sends the message instead of inserting a newline.
        txtMSG.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                SendTextMessage();
                return true;
            }
            return false;
        });

        SetupPage();
    }

    /**
     * Counts as the bottom when the last or second-to-last row is visible, and also when nothing
     * is loaded or laid out. Example: with 10 rows, a last visible position of 8 or 9 is the
     * bottom, while 7 is not.
     */
    private boolean isAtBottom() {
        if (chatsAdapter == null || layoutManager == null) return true;
        int last = layoutManager.findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION) return true;
        int bottomPos = chatsAdapter.getItemCount() - 1;
        return last >= bottomPos - 1;
    }

    /**
     * Also hides the new-messages badge, since the newest rows are now on screen.
     */
    public void scrollToBottom() {
        btnNewMessages.setVisibility(View.GONE);
        if (chatsAdapter != null && chatsAdapter.getItemCount() > 0)
            listDoc.scrollToPosition(chatsAdapter.getItemCount() - 1);
    }

    /**
     * A message of only spaces leaves the button disabled and at 40% opacity.
     */
    private void updateSendButton() {
        boolean enabled = txtMSG.getText() != null && !txtMSG.getText().toString().trim().isEmpty();
        btnSend.setEnabled(enabled);
        btnSend.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * The end button, list and input bar are only shown with an active ticket; the badge is hidden
     * along with them but is not made visible when they return.
     */
    private void showChatViews(boolean show) {
        int v = show ? View.VISIBLE : View.GONE;
        btnEnd.setVisibility(v);
        swipeRefreshLayout.setVisibility(v);
        pageBottom.setVisibility(v);
        if (!show) btnNewMessages.setVisibility(View.GONE);
    }

    /**
     * Optimistic send: the message appears at once as a pending local row, the field is cleared
     * and the request runs on an io thread. Success clears PENDING and redraws the row; any
     * failure removes the row and hands the text back through sendFailed. Nothing happens before a
     * chat is loaded or when the trimmed text is empty.
     */
    public void SendTextMessage() {
        try {
            if (chatsAdapter == null) return;
            Editable s = txtMSG.getText();
            String message = s.toString().trim();
            if (message.isEmpty()) return;

            genchat_CHATS newMessage = newLocalMessage(message);
            chatsAdapter.updateItem(newMessage);
            scrollToBottom();
            txtMSG.setText("");
            focusMessage(false);

            Callable<SparseArray<String>> sendMsgTask = () -> sendTextMessageRequest(newMessage);
            Observable.fromCallable(sendMsgTask)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(final SparseArray<String> result) {
                            if (Utils.Number_Map_String(result, 0).equalsIgnoreCase("0")) {
                                newMessage.PENDING = false;
                                if (chatsAdapter != null)
                                    chatsAdapter.refreshItem(newMessage);
                            } else
                                sendFailed(newMessage, Utils.Number_Map_String(result, 1));
                        }

                        @Override
                        public void onError(Throwable t) {
                            sendFailed(newMessage, "Couldn't send your message. Please try again.");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Sends with the cell and name held in local_session; exceptions become the standard failure
     * result, so onNext's failure branch handles them.
     */
    public SparseArray<String> sendTextMessageRequest(genchat_CHATS m) {
        SparseArray<String> results = new SparseArray<>();
        try {
            return GENESIS.connection.GenChat_SendMessage(m, local_session.GENCHAT_CELL,local_session.GENCHAT_NAME);
        } catch (Exception e) {
            e.fillInStackTrace();
            results.put(0, "E-0006");
            results.put(1, "Couldn't send your message. Please try again.");
        }
        return results;
    }

    /**
     * Builds a pending row owned by this device for the current ticket. Example timestamps: at
     * 20,000 ms with lastLocalTimestamp 0, the first message gets max(15, 1) = 15, and a second
     * one in the same second gets max(15, 16) = 16, so local rows keep their order.
     */
    private genchat_CHATS newLocalMessage(String text) {
        genchat_CHATS m = new genchat_CHATS();
        m.MSG_TEXT = text;
        m.TICKET = local_session.GENCHAT_TICKET;
        m.CODE = GENESIS.DEVICE_ID;
        m.FROM = GENESIS.DEVICE_ID;
        // Seconds, set 5 seconds back and always increasing between local messages
        m.TIMESTAMP = lastLocalTimestamp = Math.max((System.currentTimeMillis() - 5000) / 1000, lastLocalTimestamp + 1);
        m.PENDING = true;
        return m;
    }

    /**
     * Removes the optimistic row, then puts the text back in the field only if the field is empty,
     * so a newer draft is not overwritten. The file placeholder is never restored; that check
     * relies on taskSendFile using exactly the same string.
     */
    private void sendFailed(genchat_CHATS m, String message) {
        if (chatsAdapter != null) chatsAdapter.deleteItem(m);

        if (!"Sending file...".equals(m.MSG_TEXT))
            if (txtMSG.getText() == null || txtMSG.getText().toString().isEmpty()) {
                txtMSG.setText(m.MSG_TEXT);
                txtMSG.setSelection(m.MSG_TEXT.length());
            }
        focusMessage(false);
        dlg.ErrorDialog(message == null || message.isEmpty() ? "Couldn't send your message. Please try again." : message);
    }

    /**
     * Opens the system picker for any openable file; the choice comes back through launchActivity
     * to onFileChosen.
     */
    public void SendFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // Allow all file types
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        launchActivity.launch(intent);
    }

    /**
     * Resolves the type and opens the stream on the main thread, then hands the stream to
     * sendFileStream on the io thread, which closes it. A pending "Sending file..." row stands in
     * for the upload. A file that cannot be opened fails before any row is added and shows an
     * error instead.
     */
    private void taskSendFile(Uri uri) {
        if (chatsAdapter == null) return;
        try {
            String mime = Utils.getMimeType(curActivity, uri);

            InputStream sourceFile = getContentResolver().openInputStream(uri);
            final genchat_CHATS newMessage = newLocalMessage("Sending file...");
            chatsAdapter.updateItem(newMessage);
            scrollToBottom();

            Callable<SparseArray<String>> uploadFileTask = () -> sendFileStream(sourceFile, mime, newMessage);
            Observable.fromCallable(uploadFileTask)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(final SparseArray<String> sent) {
                            if (Utils.Number_Map_String(sent, 0).equalsIgnoreCase("0")) {
                                newMessage.PENDING = false;
                                if (chatsAdapter != null)
                                    chatsAdapter.refreshItem(newMessage);
                            } else
                                sendFailed(newMessage, Utils.Number_Map_String(sent, 1));
                        }

                        @Override
                        public void onError(Throwable t) {
                            sendFailed(newMessage, "Couldn't send the file. Please try again.");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            Log.e("LIVE_CHAT", e.toString());
            dlg.ErrorDialog("Couldn't open that file. Please try again.");
        }
    }

    /**
     * try-with-resources on the passed stream closes it whether the upload returns or throws; the
     * sender and ticket come from the pending message.
     */
    public static SparseArray<String> sendFileStream(InputStream _stream, String mime, genchat_CHATS m) {
        SparseArray<String> results = new SparseArray<>();
        try (_stream) {
            return GENESIS.connection.GenChat_SendFile(_stream, mime, m.FROM, m.TICKET);
        } catch (Exception e) {
            e.fillInStackTrace();
            results.put(0, "E-0006");
            results.put(1, "Couldn't send the file. Please try again.");
        }
        return results;
    }

    /**
     * Saves into the public Downloads folder under the last path segment of filename and records
     * the id so onComplete can open the file. A name rejected by downloadFileName throws and ends
     * in the failure toast.
     */
    public void DownloadFile(String download_URL, String filename) {
        try {
            String localName = downloadFileName(filename);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(download_URL));
            request.setDescription("Downloading file...");
            request.setTitle(filename);
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    localName);
            DownloadManager manager =
                    (DownloadManager) curActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = manager.enqueue(request);
            DownloadIDs.add(id);
            Toast.makeText(curActivity, "Downloading " + filename + "...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(curActivity, "Couldn't download the file. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps only what follows the last / or \, so "docs/report.pdf" gives "report.pdf" and
     * "a\b.txt" gives "b.txt". A null name, a name ending in a separator such as "docs/", or "."
     * or ".." throws.
     */
    private static String downloadFileName(String filename) {
        String name = filename == null ? "" :
                filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals(".") || name.equals(".."))
            throw new IllegalArgumentException("Invalid file name");
        return name;
    }

    // APIs
    private List<genchat_CHATS> getChatsRequest(){
        // Runs on the io thread; asks for the current ticket's chats with the fixed arguments 0, 0
        // and an empty string, and turns any exception into an empty list.
        List<genchat_CHATS> list = new ArrayList<>();
        try{
            GENESIS.connection.ResetGlobals();
            return GENESIS.connection.Get_GenChat_Chats(local_session.GENCHAT_TICKET, 0, 0, "");
        } catch (Exception e){
            e.fillInStackTrace();
        }
        return list;
    }

    /**
     * Runs on the io thread; on success, key 2 of the result holds the new ticket. A non-empty
     * ticket is stored in local_session and persisted with the cell, name and zeroed markers, and
     * the cell and name also go to the keys prefillRegistration reads. A success code with an
     * empty ticket is turned into a failure, as is any exception.
     */
    public SparseArray<String> generateTicketFor(String cell, String name) {
        SparseArray<String> results = new SparseArray<>();
        try {
            dlg.publishStatus("Generating ticket...");
            results = GENESIS.connection.GenerateGenChatTicket(cell, name);
            String err = Utils.Number_Map_String(results, 0);
            if (err.equalsIgnoreCase("0")) {
                String ticket = Utils.Number_Map_String(results, 2);
                if (!ticket.isEmpty()) {
                    local_session.GENCHAT_TICKET = ticket;
                    local_session.GENCHAT_CELL = cell;
                    local_session.GENCHAT_NAME = name;
                    SharedPreferences sp =
                            getSharedPreferences(curActivity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("GENCHAT_CELL", cell);
                    editor.putString("GENCHAT_NAME", name);
                    // Remember last used values (used to prefill the dialog next time)
                    editor.putString("GENCHAT_LAST_CELL", cell);
                    editor.putString("GENCHAT_LAST_NAME", name);
                    editor.putString("GENCHAT_TICKET", ticket);
                    editor.putLong("GENCHAT_LASTID", 0);
                    editor.putLong("GENCHAT_LAST_TIME", 0);
                    editor.putBoolean("GENCHAT_READY", false);
                    editor.apply();
                } else {
                    results.put(0, "E-0006");
                    results.put(1, "That ticket could not be found.");
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            results.put(0, "E-0006");
            results.put(1, "Couldn't start the chat. Please try again.");
        }
        return results;
    }

    /**
     * Reads the PHONE and NAME extras into DEF_*, turning null or missing values into empty
     * strings, and initialises GENESIS when its settings map is empty, which onCreate needs before
     * reading setting 904.
     */
    public void DB_INI() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("PHONE")) DEF_PHONE = extras.getString("PHONE");
            if (extras.containsKey("NAME")) DEF_NAME = extras.getString("NAME");
        }
        if (DEF_PHONE == null) DEF_PHONE = "";
        if (DEF_NAME == null) DEF_NAME = "";

        if (GENESIS.SYSTEM_SETTINGS.size() == 0)
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
    }

    /**
     * Runs on the io thread with a client from Utils using the app timeout, sending the app id and
     * version as User-Agent. A non-success response, or a body that cannot be decoded into a
     * drawable, throws and ends in SetupPage's empty onError; try-with-resources closes the
     * response either way.
     */
    private static Drawable loadBackground(String background_url) throws IOException {
        OkHttpClient client = Utils.getUnsafeOkHttpClient(GENESIS.NET_TIMEOUT);
        Request request = new Request.Builder().url(background_url)
                .header("User-Agent", GENESIS.CURRENT_APPID + "/" + GENESIS.APP_VERSION)
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (response.isSuccessful() && responseBody != null) {
                Drawable background_image;
                InputStream raw_stream = responseBody.byteStream();
                background_image =
                        Drawable.createFromStream(raw_stream, GENESIS.connection.GENCHAT_API_CO + "_BACKGROUND");
                if (background_image == null)
                    throw new IllegalStateException("No background");
                return background_image;
            } else
                throw new IllegalStateException("No background");
        }
    }

}
