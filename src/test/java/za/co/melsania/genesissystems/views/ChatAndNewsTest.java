package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.GenChatUtil;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.genchat_CHATS;
import za.co.melsania.genesissystems.services.GenChatNotifier;
import za.co.melsania.genesissystems.services.GenChatService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, live support chat and its listener, the news room's tips, WhatsApp through genChat. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndNewsTest {
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        ServerImportTest.online();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSupportChatIsOpenedAndItsMessagesSentAndReadBack() throws Exception {
        LiveChatActivity chat = Robolectric.buildActivity(LiveChatActivity.class).setup().get();
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtCell) != null));
        Dialog register = ShadowDialog.getLatestDialog();
        ((TextView) register.findViewById(R.id.txtCell)).setText("0820000001");
        ((TextView) register.findViewById(R.id.txtName)).setText("Ann");
        register.findViewById(R.id.button).performClick();

        // The ticket is shown at once; sending waits for the ticket's chats to be loaded.
        TextView header = chat.findViewById(R.id.txtHeader);
        RecyclerView list = chat.findViewById(R.id.lstEvents);
        assertTrue(Screens.await(() -> header.getText().toString().matches("Live Chat: #T\\w+") && list.getAdapter() != null));
        String ticket = header.getText().toString().substring("Live Chat: #".length());

        ((TextView) chat.findViewById(R.id.txtMessage)).setText("The till is stuck");
        chat.findViewById(R.id.btnSend).performClick();
        assertTrue(Screens.await(() -> sent(ticket).size() == 1));
        assertEquals("The till is stuck", sent(ticket).get(0).getAsJsonObject().get("MSG_TEXT").getAsString());

        // Support answers on the ticket; the chat listener that the screen started streams it in beside the sent one.
        server.put("GENCHATCHATS", Map.of("CO", "LIVE", "TICKET", ticket, "TYPE", "TEXT", "MSG_TEXT", "Restart it", "FROM", "SUPPORT"));
        ServiceController<GenChatService> listener = Robolectric.buildService(GenChatService.class, started(chat, GenChatService.class)).create().startCommand(0, 1);
        assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(ticket, header.getText().toString().substring("Live Chat: #".length()));
        listener.destroy();
    }

    private static Intent started(Activity screen, Class<?> service) {
        for (Intent next; (next = shadowOf(screen).getNextStartedService()) != null; ) {
            if (service.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    @Test
    public void aQuickReplyToTheChatNotificationIsSentOnTheTicket() throws Exception {
        GENESIS.DEVICE_ID = "DEV1";
        Screens.session().edit().putString("GENCHAT_TICKET", "T1").putString("GENCHAT_CELL", "0820000001").commit();
        genchat_CHATS support = new genchat_CHATS();
        support.MSG_TEXT = "Restart it";
        GenChatNotifier.showIncoming(RuntimeEnvironment.getApplication(), "T1", List.of(support));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification.Action reply = shadowOf(notifications).getAllNotifications().get(0).actions[0];
        Bundle typed = new Bundle();
        typed.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "Done, thanks");
        Intent answer = new Intent();
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, typed);
        reply.actionIntent.send(RuntimeEnvironment.getApplication(), 0, answer);
        assertTrue(Screens.await(() -> sent("T1").size() == 1));
        assertEquals("Done, thanks", sent("T1").get(0).getAsJsonObject().get("MSG_TEXT").getAsString());
    }

    private JsonArray sent(String ticket) {
        try {
            return server.query("SELECT * FROM GENCHATCHATS WHERE TICKET = '" + ticket + "'");
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theNewsRoomListsTipsOnlyToUsersWithReportAccess() throws Exception {
        hubDB db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        for (String code : new String[]{"T1", "T2"}) {
            NewsArticles tip = new NewsArticles();
            tip.CODE = code;
            tip.TYPE = "TIPS";
            tip.CATEGORY = "STOCK";
            tip.TITLE = "Slow mover " + code;
            tip.THUMBNAIL_URL = server.url() + "thumb.png";
            db.createNewsArticle(tip);
        }
        GENESIS.CURRENT_USERCODE = "CASHIER";
        assertTrue(AdminToolsTest.awaitRows(AdminToolsTest.open(NewsRoomActivity.class), 0));

        GENESIS.CURRENT_USERCODE = "ROOT";
        NewsRoomActivity news = AdminToolsTest.open(NewsRoomActivity.class);
        assertTrue(AdminToolsTest.awaitRows(news, 2));
        // Each row's thumbnail load starts at bind (Glide shows its placeholder at once).
        RecyclerView list = news.findViewById(R.id.lstEvents);
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.newsImage)).getDrawable());
        // A tip's notification opens the article.
        news.NotificationProcess(new Intent().putExtra("RECID", db.searchNewsArticles("TIPS", "", "T2", 0, 0).get(0).RECID));
        assertEquals("Slow mover T2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aPrepaidWhatsAppGoesToGenChatOnlyWhenTheInterfaceIsOn() throws Exception {
        GENESIS.CurrentProfile.S2SCODE = "SHOP1";
        SparseArray<String> off = GenChatUtil.SendPrepaidText("Main Street", "0820000001", "Cash-Up #4", "Till 1 is closed.");
        assertEquals("genCHAT Interface Not Active", off.get(1));

        GENESIS.SYS_Param.put(197, "Y");
        GENESIS.SYS_Param.put(190, "V3");
        server.put("GENCHATPREPAID", Map.of("ACCOUNT", "SHOP1", "NAME", "Main Street", "BALANCE", 10.0, "CHAT_RATE", 0.5));
        assertEquals(10.0, GenChatUtil.getAccount().BALANCE, 0);
        SparseArray<String> sent = GenChatUtil.SendPrepaidText("Main Street", "0820000001", "Cash-Up #4", "Till 1 is closed.");
        assertEquals("0", sent.get(0));
        JsonArray messages = server.query("SELECT * FROM GENCHATSHOPMESSAGES");
        assertEquals("SEND_PREPAID_TEXT", messages.get(0).getAsJsonObject().get("ACTION").getAsString());
        assertEquals("0820000001", messages.get(0).getAsJsonObject().get("PHONE").getAsString());
    }

    @Test
    public void theWebPageLoadsTheGivenAddressAndThePageCanCloseIt() throws Exception {
        String url = server.url() + "Reports";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("URL", url)).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        web.new WebAppInterface().postData("{\"ACTION\":\"EXIT\"}");
        assertTrue(Screens.await(web::isFinishing));
    }

    /** The page's body color is the screen's background, also as a short hex color or a CSS name the platform lacks. */
    @Test
    public void thePagesBackgroundColorBecomesTheScreens() throws Exception {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("URL", server.url() + "Reports")).setup().get();
        web.new WebAppInterface().onStylesExtracted("{\"background-color\":\"#abc\"}");
        assertEquals(0xFFAABBCC, ((ColorDrawable) web.findViewById(R.id.pageFULL).getBackground()).getColor());
        web.new WebAppInterface().onStylesExtracted("{\"background-color\":\"orange\"}");
        assertEquals(0xFFFFA500, ((ColorDrawable) web.findViewById(R.id.pageFULL).getBackground()).getColor());
    }
}
