package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Date;
import java.util.List;

import javax.mail.internet.MimeMessage;

import standin.GenesisApiServer;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.MailTrigger;

/**
 * A queued mail trigger is sent by MailWorker (through Utils.RegisterMailWork) or MailService to
 * the SMTP server named by settings 400-405, and its result is saved on the trigger.
 */
@RunWith(RobolectricTestRunner.class)
public class MailWorkerTest {
    private Application app;
    private GenesisApiServer server;
    private GreenMail smtp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        server = StandInServer.start(app, "GENPOS", "C1", "B1");
        Hosts.online(app);
        Hosts.setting(app, 400, "Y");
        Hosts.setting(app, 401, "127.0.0.1");
        Hosts.setting(app, 403, "shop@mail.test");
        Hosts.setting(app, 404, "secret");
        Hosts.setting(app, 405, "shop@mail.test");
    }

    @After
    public void tearDown() {
        if (smtp != null) smtp.stop();
        server.stop();
    }

    @Test
    public void aQueuedMailArrivesAtTheSmtpServer() throws Exception {
        int port = Hosts.freePort();
        smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.setUser("shop@mail.test", "shop@mail.test", "secret");
        smtp.start();
        Hosts.setting(app, 402, String.valueOf(port));
        queue("Cash-up B1", "N", "");

        Utils.RegisterMailWork(app, "MAIL_TEST");

        assertEquals(WorkInfo.State.SUCCEEDED, state("MAIL_TEST"));
        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("Cash-up B1", mails[0].getSubject());
        assertEquals("boss@mail.test", mails[0].getAllRecipients()[0].toString());
        MailTrigger sent = saved("Cash-up B1");
        assertEquals("9", sent.STATUS);
        assertEquals("Done", sent.RES_MSG);
    }

    @Test
    public void theMailServiceSavesTheResultOnTheTrigger() throws Exception {
        Hosts.setting(app, 402, String.valueOf(Hosts.freePort()));
        queue("By service", "N", "");

        ServiceController<MailService> service = Robolectric.buildService(MailService.class).create().startCommand(0, 1);

        assertTrue(Hosts.await(() -> "5".equals(saved("By service").STATUS), 10000));
        service.destroy();
    }

    @Test
    public void aMailThatCannotGoIsMarkedWithItsReason() throws Exception {
        Hosts.setting(app, 402, String.valueOf(Hosts.freePort()));
        queue("No server", "N", "");
        queue("No attachment", "Y", "/nonexistent/EOD.xlsx");

        Utils.RegisterMailWork(app, "MAIL_TEST");

        MailTrigger failed = saved("No server");
        assertEquals("5", failed.STATUS);
        assertNotEquals("Done", failed.RES_MSG);
        MailTrigger missing = saved("No attachment");
        assertEquals("9", missing.STATUS);
        assertEquals("The report attachments are missing.", missing.RES_MSG);
    }

    private void queue(String subject, String needsAttachment, String attachment) {
        MailTrigger mail = new MailTrigger();
        mail.CO = "C1";
        mail.BRANCH = "B1";
        mail.TASK = "REPORT";
        mail.TASK_ACTION = "";
        mail.MAIL_TO = "boss@mail.test";
        mail.MAIL_SUBJECT = subject;
        mail.MAIL_BODY = "Please find the report.";
        mail.REQ_DATE = GENESIS.dateFormat.format(new Date());
        mail.REQ_TIME = GENESIS.timeFormat.format(new Date());
        mail.STATUS = "0";
        mail.NEEDS_ATTACHMENT = needsAttachment;
        mail.PARAM_1 = attachment;
        hubDB.getInstance(app).updateMailTrigger(mail);
    }

    private MailTrigger saved(String subject) {
        for (String status : new String[]{"0", "2", "5", "9"}) {
            for (MailTrigger t : hubDB.getInstance(app).getMailTriggers(status, "")) {
                if (subject.equals(t.MAIL_SUBJECT)) return t;
            }
        }
        throw new AssertionError("no trigger " + subject);
    }

    private WorkInfo.State state(String name) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        return infos.get(0).getState();
    }
}
