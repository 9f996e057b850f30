/*
 * Builds and sends HTML e-mails over SMTP with JavaMail. The constructor takes host, port, account
 * and reply address from one of two numbered settings maps in GENESIS, and falls back to a fixed
 * account when user name, host or password is empty. Each SendEmail overload first checks the
 * sender and the recipients, fills the asset template through buildEmailContent, opens a session
 * from createMailSession, then adds recipients, an HTML part and attachments, and sends. Failures
 * are not thrown: they fill MAIL_ERROR and the call returns false. The template is read once and
 * kept in a static field shared by every instance.
 */
package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;


import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.model.SysBranch;

public class Email_Util {
    private static final String EMAIL_TEMPLATE_ASSET = "email.html";
    /**
     * Filled lazily by loadEmailTemplate and shared by all instances. It is volatile so the
     * unlocked first read there sees a fully written string.
     */
    private static volatile String cachedEmailTemplate;
    private final Context mContext;
    /**
     * Set only by the constructor. An empty string means the value was never configured, and the
     * isEmpty checks in SendEmail rely on these never being null.
     */
    private String username, reply_address, password, host, port;
    /**
     * Reset at the start of each SendEmail call. Each failure adds a message ending in a newline,
     * so after a false result it holds the reason.
     */
    public String MAIL_ERROR = "";

    /**
     * If setting 400 in SYSTEM_SETTINGS equals "Y" (in any case), keys 401 to 405 are used;
     * otherwise keys 56 to 60 of CO_Param are used. The fields are set to empty strings before the
     * try, so a failed lookup never leaves them null.
     */
    public Email_Util(Context Context) {
        username = "";
        reply_address = "";
        password = "";
        host = "";
        port = "";
        this.mContext = Context;
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,400).equalsIgnoreCase("Y")) {
                reply_address = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,405);
                username = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,403);
                password = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,404);
                host = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,401);
                port = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,402);
            } else {
                reply_address = Utils.Number_Map_String(GENESIS.CO_Param,60);
                username = Utils.Number_Map_String(GENESIS.CO_Param,58);
                password = Utils.Number_Map_String(GENESIS.CO_Param,59);
                host = Utils.Number_Map_String(GENESIS.CO_Param,56);
                port = Utils.Number_Map_String(GENESIS.CO_Param,57);
            }
            // Port and reply address are not part of this test. A configured account with an empty
            // port keeps that empty port, and SendEmail reports it just before sending. When the
            // fallback applies, all five values are replaced together.
            if (username.isEmpty() || host.isEmpty() || password.isEmpty()) {
                reply_address = "service@mail.example";
                username = "service@mail.example";
                password = "YOUR_SMTP_PASSWORD";
                host = "smtp.mail.example";
                port = "587";
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            // An exception here leaves the fields as far as they had been assigned. If user name
            // is still empty, SendEmail later reports the host as not set up.
            return;
        }
    }

    /**
     * Null arrays and null or empty entries are skipped. Each address is added to those already
     * in the header, so repeated calls accumulate. An entry that is not exactly one address is
     * logged and ends the loop, so the entries after it are not added.
     */
    private void addRecipients(MimeMessage message, Message.RecipientType type, String[] emailAddrStr) throws MessagingException {
        if (emailAddrStr != null) {
            for (String emailAddressStr : emailAddrStr) {
                if (emailAddressStr != null && !emailAddressStr.isEmpty()) {
                    InternetAddress[] addrs = InternetAddress.parse(emailAddressStr, true);
                    if (addrs.length != 1) {
                        Log.e("ACME-SUITE", "Illegal address: " + emailAddressStr);
                        return;
                    }
                    message.addRecipient(type, addrs[0]);
                }
            }
        }
    }

    /**
     * The separator is written only between non-empty parts. For example, a phone number "011" and
     * a first address line "1 Main Rd", with the other parts empty, give "011, 1 Main Rd".
     */
    private void appendAddressPart(StringBuilder builder, String value) {
        if (value != null && !value.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(value);
        }
    }

    /**
     * Each placeholder is replaced at every place it appears. Without a branch, the app_name
     * resource is the name, and the address and reply text are empty. Every replacement value must
     * be non-null, because String.replace throws NullPointerException on a null argument.
     * SendEmail catches that and reports it as a failure.
     */
    private String buildEmailContent(SysBranch sb, String message_header, String message_body) throws IOException {
        String store_Address;
        String store_reply;
        String store_name;
        store_name = mContext.getResources().getString(R.string.app_name);
        if (sb != null){
            store_reply = sb.BREmail;
            store_Address = buildStoreAddress(sb);
            store_name = sb.BRName;
        } else {
            store_reply = "";
            store_Address = buildStoreAddress(null);
        }
        String message_content = loadEmailTemplate();
        return message_content
                .replace("{MESSAGE_HEADER}", message_header)
                .replace("{MESSAGE_BODY}", message_body)
                .replace("{APP_ADDRESS}", store_Address)
                .replace("{APP_NAME}", store_name)
                .replace("{APP_REPLY}", store_reply);
    }

    /**
     * Reflects the fields at the time of the call. Authentication and STARTTLS are always
     * requested, and the socket factory port is set to the same port as the SMTP connection.
     */
    private Properties buildMailProperties() {
        Properties properties = new Properties();
        properties.setProperty("mail.transport.protocol", "smtp");
        properties.setProperty("mail.host", host);
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);
        properties.put("mail.smtp.user", username);
        properties.put("mail.smtp.password", password);
        properties.put("mail.smtp.socketFactory.port", port);
        properties.put("mail.smtp.socketFactory.fallback", "false");
        return properties;
    }

    /**
     * The phone number comes first, then the four business address lines, and empty or null parts
     * are left out.
     */
    private String buildStoreAddress(SysBranch sb) {
        if (sb == null) {
            return "";
        } else {
            StringBuilder addressBuilder = new StringBuilder();
            appendAddressPart(addressBuilder, sb.BRTel);
            appendAddressPart(addressBuilder, sb.BRBusAddress1);
            appendAddressPart(addressBuilder, sb.BRBusAddress2);
            appendAddressPart(addressBuilder, sb.BRBusAddress3);
            appendAddressPart(addressBuilder, sb.BRBusAddress4);
            return addressBuilder.toString();
        }
    }

    /**
     * Session.getInstance makes a new session on each call, unlike the shared default instance.
     * The authenticator reads the user name and password through the static getters only when the
     * session asks for them, during Transport.send.
     */
    private Session createMailSession() {
        Properties properties = buildMailProperties();
        Authenticator authenticator = new Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(Email_Util.getUsername(Email_Util.this), Email_Util.getPassword(Email_Util.this));
            }
        };
        return Session.getInstance(properties, authenticator);
    }

    /**
     * Double-checked lazy load. The fast path copies the volatile field into a local, and on a
     * miss the class lock plus a second null test make sure only one thread reads the asset. If
     * the read throws IOException, the field stays null and the next call tries again.
     */
    private String loadEmailTemplate() throws IOException {
        String cached = cachedEmailTemplate;
        if (cached != null) {
            return cached;
        }

        synchronized (Email_Util.class) {
            if (cachedEmailTemplate == null) {
                // Read email.html from assets
                String messageContent;
                try (InputStream is = mContext.getAssets().open(EMAIL_TEMPLATE_ASSET);
                     ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[4096];
                    int read;

                    while ((read = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, read);
                    }

                    // The Charset overload of ByteArrayOutputStream.toString is called only on
                    // TIRAMISU and later. Earlier versions decode with the platform default
                    // charset.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        messageContent = bos.toString(StandardCharsets.UTF_8);
                    } else {
                        messageContent = bos.toString();
                    }
                }
                cachedEmailTemplate = messageContent;
            }
        }

        return cachedEmailTemplate;
    }

    /**
     * Steps run in this order: checks, template, session, sender, reply-to, recipients, HTML part,
     * attachments, port check, send. Attachments are file paths and must not be null; pass an
     * empty array for none. Any failure while attaching a file aborts the whole send through the
     * outer catch.
     */
    public boolean SendEmail(SysBranch store_sb, String[] recipient, String[] recipient_cc, String message_subject, String message_header, String message_body, String[] attachments) {
        MAIL_ERROR = "";
        String store_mail = "";
        try {
            // User name is empty here only when the constructor's try block threw before the
            // fallback could run, because the fallback otherwise fills it.
            if (username.isEmpty()) {
                Log.e("ACME-SUITE", "The SMTP host has not been set up.");
                MAIL_ERROR += "The SMTP host has not been set up.\n";
                return false;
            } else if (recipient == null){
                Log.e("ACME-SUITE", "Please enter at least one recipient.");
                MAIL_ERROR += "Please enter at least one recipient.\n";
                return false;
            }else if (recipient.length <= 0){
                Log.e("ACME-SUITE", "Please enter at least one recipient.");
                MAIL_ERROR += "Please enter at least one recipient.\n";
                return false;
            } else {
                // store_mail is the branch address when it is non-empty, and it then becomes the
                // Reply-To below.
                if (store_sb != null) {
                    if (!store_sb.BREmail.isEmpty())
                        store_mail = store_sb.BREmail;
                }
                String message_content = buildEmailContent(store_sb, message_header, message_body);

                message_content = message_content.replace("{APP_REPLY}", store_mail);

                Session session = createMailSession();

                MimeMessage message = new MimeMessage(session);
                // The sender address is always the SMTP user name. Only the display name varies:
                // the branch name when it is non-null and non-empty, otherwise the app_name
                // resource.
                if (store_sb != null) {
                    if (store_sb.BRName != null) {
                        if (!store_sb.BRName.isEmpty()) {
                            message.setFrom(new InternetAddress(username, store_sb.BRName));
                        } else {
                            message.setFrom(new InternetAddress(username, mContext.getResources().getString(R.string.app_name)));
                        }
                    } else {
                        message.setFrom(new InternetAddress(username, mContext.getResources().getString(R.string.app_name)));
                    }
                } else {
                    message.setFrom(new InternetAddress(username, mContext.getResources().getString(R.string.app_name)));
                }
                // Non-strict parsing is used here, so a comma-separated value gives several
                // Reply-To addresses.
                if (!store_mail.isEmpty()) {
                    message.setReplyTo(InternetAddress.parse(store_mail, false));
                }else{
                    message.setReplyTo(InternetAddress.parse(reply_address, false));
                }
                MimeBodyPart messageBodyPart;

                MimeMultipart multipart = new MimeMultipart();

                // TO is filled before CC. An illegal entry stops only the list it is in, so CC
                // entries are still added after a bad TO entry.
                addRecipients(message, Message.RecipientType.TO, recipient);
                addRecipients(message, Message.RecipientType.CC, recipient_cc);

                messageBodyPart = new MimeBodyPart();
                message.setSubject(message_subject);
                // The HTML is always the first part of the multipart, and the attachments follow
                // it.
                messageBodyPart.setContent(message_content, "text/html; charset=utf-8");
                multipart.addBodyPart(messageBodyPart);

                for (String attachment : attachments) {
                    File file = new File(attachment);
                    messageBodyPart = new MimeBodyPart();

                    messageBodyPart.attachFile(file);
                    // The name shown to the recipient is the last path segment, not the full path.
                    messageBodyPart.setFileName(file.getName());
                    multipart.addBodyPart(messageBodyPart);
                }
                message.setContent(multipart);

                // The port is checked only after the message is built, so an empty port returns
                // false without anything being sent.
                if (port.isEmpty()) {
                    MAIL_ERROR += "The SMTP port has not been set up.\n";
                    return false;
                }
                // This is blocking network I/O on the calling thread, which on Android must not be
                // the main thread.
                Transport.send(message);
                return true;
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
            // Throwable is caught, so even errors become a false result. A null exception message
            // is written as "null".
            MAIL_ERROR += e.getMessage() + "\n";
        }
        return false;
    }

    /**
     * Same flow as the String[] overload, with two differences: no Reply-To is set, and the store
     * address placeholder is only filled by the template step. The list must not be null. A file
     * that cannot be attached is left out while the rest of the message is still sent.
     */
    public boolean SendEmail(SysBranch store_sb, String[] recipient, String[] recipient_cc, String message_subject, String message_header, String message_body, List<File> attachments) {
        MAIL_ERROR = "";
        try {
            if (username.isEmpty()) {
                Log.e("ACME-SUITE", "The SMTP host has not been set up.");
                MAIL_ERROR += "The SMTP host has not been set up.\n";
                return false;
            } else if (recipient == null){
                Log.e("ACME-SUITE", "Please enter at least one recipient.");
                MAIL_ERROR += "Please enter at least one recipient.\n";
                return false;
            }else if (recipient.length <= 0){
                Log.e("ACME-SUITE", "Please enter at least one recipient.");
                MAIL_ERROR += "Please enter at least one recipient.\n";
                return false;
            } else {
                String message_content = buildEmailContent(store_sb, message_header, message_body);

                Session session = createMailSession();

                MimeMessage message = new MimeMessage(session);
                if (store_sb != null) {
                    if (store_sb.BRName != null) {
                        if (!store_sb.BRName.isEmpty()) {
                            message.setFrom(new InternetAddress(username, store_sb.BRName));
                        } else {
                            message.setFrom(new InternetAddress(username, mContext.getResources().getString(R.string.app_name)));
                        }
                    } else {
                        message.setFrom(new InternetAddress(username, mContext.getResources().getString(R.string.app_name)));
                    }
                } else {
                    message.setFrom(new InternetAddress(username, mContext.getResources().getString(R.string.app_name)));
                }
                MimeBodyPart messageBodyPart;

                MimeMultipart multipart = new MimeMultipart();

                addRecipients(message, Message.RecipientType.TO, recipient);
                addRecipients(message, Message.RecipientType.CC, recipient_cc);

                messageBodyPart = new MimeBodyPart();
                message.setSubject(message_subject);
                messageBodyPart.setContent(message_content, "text/html; charset=utf-8");
                multipart.addBodyPart(messageBodyPart);

                for (File attachment : attachments) {
                    try {
                        messageBodyPart = new MimeBodyPart();
                        messageBodyPart.attachFile(attachment);
                        messageBodyPart.setFileName(attachment.getName());
                        multipart.addBodyPart(messageBodyPart);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

                message.setContent(multipart);

                if (port.isEmpty()) {
                    MAIL_ERROR += "The SMTP port has not been set up.\n";
                    return false;
                }
                Transport.send(message);
                return true;
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
            MAIL_ERROR += e.getMessage() + "\n";
        }
        return false;
    }

    /**
     * Static accessor used by the session authenticator. It reads the field at call time.
     */
    public static String getPassword(Email_Util sMTPsender) {
        return sMTPsender.password;
    }

    public static String getUsername(Email_Util sMTPsender) {
        return sMTPsender.username;
    }
}
