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

import unnamed.a42;
import unnamed.cx2;
import unnamed.dw2;
import unnamed.g53;
import unnamed.pv2;
import unnamed.re3;
import unnamed.sg1;
import unnamed.uc4;
import unnamed.uw2;
import unnamed.vp3;
import unnamed.vw2;
import unnamed.ww2;
import unnamed.xw2;
import unnamed.y32;
import unnamed.zk;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.model.SysBranch;

/**
 * Builds and sends HTML mail from settings in GENESIS tables. Failures are reported through
 * MAIL_ERROR and the boolean result rather than by exceptions.
 */
public class Email_Util {
    private static final String EMAIL_TEMPLATE_ASSET = "email.html";
    private static volatile String cachedEmailTemplate;
    private final Context mContext;
    private String username, reply_address, password, host, port;
    /**
     * Reset at the start of each SendEmail call. Messages are appended, each ending in a newline.
     */
    public String MAIL_ERROR = "";

    public Email_Util(Context Context) {
        username = "";
        reply_address = "";
        password = "";
        host = "";
        port = "";
        this.mContext = Context;
        try {
            // Setting 400 equal to "Y" selects SYSTEM_SETTINGS keys 401 to 405. Otherwise CO_Param
            // keys 56 to 60 supply the same five values in the same order.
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
            // All five values are replaced together, so host, port and credentials never mix from
            // two sources. An empty port alone does not trigger this.
            if (username.isEmpty() || host.isEmpty() || password.isEmpty()) {
                reply_address = "service@mail.example";
                username = "service@mail.example";
                password = "YOUR_SMTP_PASSWORD";
                host = "smtp.mail.example";
                port = "587";
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return;
        }
    }

    /**
     * Null arrays and null or empty entries are skipped. Each address is merged into the existing
     * header, so repeated calls accumulate. If sg1.n returns, the entries after a bad one are not
     * processed.
     */
    private void addRecipients(ww2 message, pv2 type, String[] emailAddrStr) throws dw2 {
        if (emailAddrStr != null) {
            String emailAddressStr;
            for (int emailAddressStr_index = 0; emailAddressStr_index < emailAddrStr.length; ++emailAddressStr_index) {
                emailAddressStr = emailAddrStr[emailAddressStr_index];
                if (emailAddressStr != null && !emailAddressStr.isEmpty()) {
                    y32[] addrs;
                    vp3[] addresses;
                    y32 newLocalAddress = new y32();
                    addrs = y32.G0(emailAddressStr, true, false);
                    // An entry must parse to exactly one address. A comma-separated list in one
                    // entry counts as illegal.
                    if (addrs.length != 1) {
                        sg1.n("Illegal address", emailAddressStr);
                        return;
                    }
                    newLocalAddress.c = addrs[0].c;
                    newLocalAddress.H = addrs[0].H;
                    newLocalAddress.L = addrs[0].L;
                    a42 headers = message.a;
                    vp3[] nva = {newLocalAddress};
                    boolean strict = message.b;
                    boolean parseHdr = true;
                    y32[] eas = null;
                    String headerName;
                    if (type == vw2.P) {
                        g53 news = (g53)(Object) newLocalAddress;
                        StringBuilder rv = new StringBuilder(null);
                        rv.length();
                        headers.a("Newsgroups", rv.toString());
                    } else {
                        // Only pv2.H, pv2.L and pv2.M map to To, Cc and Bcc. Any other type except
                        // vw2.P throws dw2.
                        if (type == pv2.H) {
                            headerName = "To";
                        } else if (type == pv2.L) {
                            headerName = "Cc";
                        } else if (type == pv2.M) {
                            headerName = "Bcc";
                        } else if (type != vw2.P) {
                            throw new dw2("Invalid Recipient Type");
                        } else {
                            headerName = "Newsgroups";
                        }
                        // Existing values of the header are read back, joined with ",", so the new
                        // address is added to them rather than replacing them.
                        String tostr = message.a.b(headerName, ",");
                        if (tostr != null) {
                            boolean UseCFWS2 = y32.M;
                            if (cx2.d) {
                                // Unfold the existing header value before parsing the addresses in it
                                StringBuilder unfolded = null;
                                // Each pass handles the first CR or LF left in tostr. Example:
                                // "a,\r\n b" becomes "a, b". A break preceded by a backslash keeps
                                // the break and loses the backslash. A break not followed by a
                                // space or tab is kept.
                                while (true) {
                                    int linestart = -1;
                                    try {
                                        int len = tostr.length();
                                        for (int i2 = 0; i2 < len; i2++) {
                                            if ("\r\n".indexOf(tostr.charAt(i2)) >= 0) {
                                                linestart = i2;
                                                break;
                                            }
                                        }
                                    } catch (StringIndexOutOfBoundsException e) {
                                        linestart = -1;
                                    }
                                    if (linestart < 0) {
                                        break;
                                    }
                                    int length = tostr.length();
                                    // CRLF counts as one break. A lone CR or LF is also a break.
                                    int lineend = linestart + 1;
                                    if (lineend < length && tostr.charAt(linestart) == '\r' && tostr.charAt(lineend) == '\n') {
                                        lineend = linestart + 2;
                                    }
                                    if (linestart > 0 && tostr.charAt(linestart - 1) == '\\') {
                                        // Escaped line break: drop the backslash, keep the break
                                        if (unfolded == null) {
                                            unfolded = new StringBuilder(tostr.length());
                                        }
                                        unfolded.append(tostr.substring(0, linestart - 1));
                                        unfolded.append(tostr.substring(linestart, lineend));
                                        tostr = tostr.substring(lineend);
                                        continue;
                                    }
                                    if (lineend < length) {
                                        char fc = tostr.charAt(lineend);
                                        if (fc != ' ' && fc != '\t') {
                                            // Not a folded line: keep the break
                                            if (unfolded == null) {
                                                unfolded = new StringBuilder(tostr.length());
                                            }
                                            unfolded.append(tostr.substring(0, lineend));
                                            tostr = tostr.substring(lineend);
                                            continue;
                                        }
                                    }
                                    // Folded line: drop the break
                                    if (unfolded == null) {
                                        unfolded = new StringBuilder(tostr.length());
                                    }
                                    unfolded.append(tostr.substring(0, linestart));
                                    tostr = tostr.substring(lineend);
                                }
                                if (unfolded != null) {
                                    tostr = unfolded.append(tostr).toString();
                                }
                            }
                            eas = y32.G0(tostr, strict, parseHdr);
                        }
                        // Append the new address to those already in the header
                        if (eas != null && eas.length != 0) {
                            // Existing addresses come first and the new one last, so header order
                            // follows call order.
                            addresses = new vp3[eas.length + nva.length];
                            System.arraycopy(eas, 0, addresses, 0, eas.length);
                            System.arraycopy(nva, 0, addresses, eas.length, nva.length);
                            nva = addresses;
                        }
                        String headerValue;
                        if (message.c) {
                            // The second argument is the header name length plus 2, for example 4
                            // for "To".
                            headerValue = y32.J0(nva, headerName.length() + 2);
                        } else {
                            headerValue = y32.I0(nva, headerName.length() + 2);
                        }
                        // A null value leaves the header as it was.
                        if (headerValue != null) {
                            headers.d(headerName, headerValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * The separator goes only between non-empty parts. "123", null, "Main" gives "123, Main".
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
     * With a branch, BRName and BREmail must be non-null, and so must the header and body, because
     * String.replace rejects null replacements. Without a branch, the app name is used and the
     * address and reply are empty.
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
        // replace substitutes every occurrence of each literal placeholder.
        String message_content = loadEmailTemplate();
        return message_content
                .replace("{MESSAGE_HEADER}", message_header)
                .replace("{MESSAGE_BODY}", message_body)
                .replace("{APP_ADDRESS}", store_Address)
                .replace("{APP_NAME}", store_name)
                .replace("{APP_REPLY}", store_reply);
    }

    /**
     * STARTTLS is requested. The host is set under both the generic and the SMTP key.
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

    private uc4 createMailSession() {
        Properties properties = buildMailProperties();
        zk authenticator = new zk() {
            @Override
            public re3 getPasswordAuthentication() {
                Email_Util.getUsername(Email_Util.this);
                Email_Util.getPassword(Email_Util.this);
                return new re3();
            }
        };
        return new uc4(properties, authenticator);
    }

    /**
     * Double-checked locking on the volatile field. The template is read once per process and
     * shared by all instances. The local copy keeps the fast path to one volatile read.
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

                    // ByteArrayOutputStream.toString(Charset) exists only from API 33. Older
                    // devices use the platform default charset, which on Android is UTF-8.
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
     * The recipient array must be non-null and non-empty, and the SMTP username must be set.
     * attachments must be non-null: a null array throws inside the try and ends as a MAIL_ERROR
     * entry. Every Throwable is caught, so callers only see the return value and MAIL_ERROR.
     */
    public boolean SendEmail(SysBranch store_sb, String[] recipient, String[] recipient_cc, String message_subject, String message_header, String message_body, String[] attachments) {
        MAIL_ERROR = "";
        String store_mail = "";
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
                if (store_sb != null) {
                    // BREmail must be non-null when a branch is given.
                    if (!store_sb.BREmail.isEmpty())
                        store_mail = store_sb.BREmail;
                }
                String message_content = buildEmailContent(store_sb, message_header, message_body);

                message_content = message_content.replace("{APP_REPLY}", store_mail);

                uc4 session = createMailSession();

                ww2 message = new ww2(session);
                // The From address is always the SMTP username. The display name is the branch
                // name when it is non-null and non-empty, otherwise the app name.
                if (store_sb != null) {
                    if (store_sb.BRName != null) {
                        if (!store_sb.BRName.isEmpty()) {
                            message.c(new y32(username, store_sb.BRName));
                        } else {
                            message.c(new y32(username, mContext.getResources().getString(R.string.app_name)));
                        }
                    } else {
                        message.c(new y32(username, mContext.getResources().getString(R.string.app_name)));
                    }
                } else {
                    message.c(new y32(username, mContext.getResources().getString(R.string.app_name)));
                }
                // Reply-To is the branch email when set, otherwise the configured reply address.
                if (!store_mail.isEmpty()) {
                    message.b("Reply-To", y32.G0(store_mail, false,false));
                }else{
                    message.b("Reply-To", y32.G0(reply_address, false,false));
                }
                uw2 messageBodyPart;

                xw2 multipart = new xw2();

                // To is added before Cc. recipient_cc may be null.
                addRecipients(message, pv2.H, recipient);
                addRecipients(message, pv2.L, recipient_cc);

                messageBodyPart = new uw2();
                message.d(message_subject);
                uw2.b(messageBodyPart);
                multipart.a(messageBodyPart);

                for (String attachment : attachments) {
                    File file = new File(attachment);
                    messageBodyPart = new uw2();

                    new File(attachment);

                    messageBodyPart.c(file.getName());
                    uw2.b(messageBodyPart);
                    multipart.a(messageBodyPart);
                }
                synchronized (multipart) {
                }
                synchronized (message) {
                    uw2.b(message);
                }
                synchronized (multipart) {
                }

                session.c();
                MAIL_ERROR += "The SMTP port has not been set up.\n";
                return false;
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
            MAIL_ERROR += e.getMessage() + "\n";
        }
        return false;
    }

    /**
     * Same flow as the array overload, but no Reply-To header is set. Each attachment's failure is
     * caught separately, so one bad file does not stop the rest.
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

                uc4 session = createMailSession();

                ww2 message = new ww2(session);
                if (store_sb != null) {
                    if (store_sb.BRName != null) {
                        if (!store_sb.BRName.isEmpty()) {
                            message.c(new y32(username, store_sb.BRName));
                        } else {
                            message.c(new y32(username, mContext.getResources().getString(R.string.app_name)));
                        }
                    } else {
                        message.c(new y32(username, mContext.getResources().getString(R.string.app_name)));
                    }
                } else {
                    message.c(new y32(username, mContext.getResources().getString(R.string.app_name)));
                }
                uw2 messageBodyPart;

                xw2 multipart = new xw2();

                addRecipients(message, pv2.H, recipient);
                addRecipients(message, pv2.L, recipient_cc);

                messageBodyPart = new uw2();
                message.d(message_subject);
                uw2.b(messageBodyPart);
                multipart.a(messageBodyPart);

                for (File attachment : attachments) {
                    try {
                        messageBodyPart = new uw2();
                        messageBodyPart.c(attachment.getName());
                        uw2.b(messageBodyPart);
                        multipart.a(messageBodyPart);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

                synchronized (multipart) {
                }
                synchronized (message) {
                    uw2.b(message);
                }
                synchronized (multipart) {
                }

                session.c();
                MAIL_ERROR += "The SMTP port has not been set up.\n";
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
            MAIL_ERROR += e.getMessage() + "\n";
        }
        return false;
    }

    public static void getPassword(Email_Util sMTPsender) {
        String password = sMTPsender.password;
    }

    public static void getUsername(Email_Util sMTPsender) {
        String username = sMTPsender.username;
    }
}
