/*
 * Runnable that does one action on a held target object, chosen by a kind code fixed at
 * construction. run casts the target to the type its code expects and makes a single call on it,
 * such as connecting the chat service, scrolling the chat list or invalidating the player view.
 * Code 12 and any code not listed do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.media3.ui.PlayerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.snapshotter.MapSnapshotter;

import za.co.melsania.genesissystems.control.mqtt.MqttAndroidClient;
import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.services.MailService;
import za.co.melsania.genesissystems.services.RabbitMQConsumer;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    /**
     * Nothing checks that target and kind agree here. A target of the wrong type only fails when
     * run casts it and throws ClassCastException.
     */
    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The tag is not stored, and kind 12 makes run a no-op for objects built this way.
     */
    public DispatchRunnable(MapSnapshotter snapshotter, String tag) {
        this.kind = 12;
        this.target = snapshotter;
    }

    @Override
    public void run() {
        Object target = this.target;

        switch (kind) {
            case 6:
                GenChatService service = (GenChatService) target;
                service.connect();
                break;
            case 10:
                LiveChatActivity activity = (LiveChatActivity) target;
                activity.scrollToBottom();
                break;
            case 11:
                MailService service2 = (MailService) target;
                // The service and, under code 15, the client are passed to static helpers on their
                // own classes rather than called as instance methods.
                MailService.dispatchRunTrigger(service2);
                break;
            case 12:
                break;
            case 15:
                MqttAndroidClient client = (MqttAndroidClient) target;
                MqttAndroidClient.runQueued(client);
                break;
            case 19:
                PasswordActivity activity1 = (PasswordActivity) target;
                activity1.loadSetupData();
                break;
            case 24:
                PlayerView view = (PlayerView) target;
                view.invalidate();
                break;
            case 27:
                SetupActivity activity2 = (SetupActivity) target;
                activity2.onInitPrinterBody();
                break;
            default:
                break;
        }
    }
}
