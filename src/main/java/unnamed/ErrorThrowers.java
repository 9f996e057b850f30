/*
 * Mostly static helpers that join their arguments into one exception message with no separators
 * and throw it, so none of them returns normally. Two more statics cast or fetch Android media and
 * metrics values. A codec-name check and a five-number tag test also sit here. An instance acts as
 * an RxJava Consumer and an ActivityResultCallback, and the kind given at construction picks what
 * each callback does with its untyped argument.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.metrics.LogSessionId;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.reactivex.rxjava3.functions.Consumer;
/**
 * One instance per kind; accept and onActivityResult branch on kind, while the
 * other instance methods act the same for every kind.
 */
public final class ErrorThrowers implements ActivityResultCallback, Consumer {

    /**
     * Fixed at construction; picks the branch in accept and onActivityResult.
     */
    public final byte kind;

    public ErrorThrowers(byte kind) {
        this.kind = kind;
    }

    /**
     * Unchecked cast, so a value of any other type fails here with ClassCastException.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint toPerformancePoint(Object obj) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) obj;
    }

    public static LogSessionId noLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static void throwIllegalState(String prefix, Object obj, String suffix) {
        // String concatenation renders a null obj as "null" instead of failing.
        throw new IllegalStateException(prefix + obj + suffix);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * The index goes after the text, e.g. str "bad slot " and i 3 give the message "bad slot 3".
     */
    public static void throwIllegalStateIndexed(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgumentPair(Object obj, Object obj2) {
        StringBuilder sb = new StringBuilder();
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwRuntimeMessage(String str, Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        throw new RuntimeException(sb.toString());
    }

    public static void throwIllegalStatePair(String str, Object obj, Object obj2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    // Rethrows any throwable without the caller having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Erasure makes the cast to T unchecked, so th itself is thrown even when it is checked.
        // The RuntimeException return type lets a call site be written as a throw statement.
        throw (T) th;
    }

    public static void throwIllegalStateTriple(String str, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateQuad(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgumentQuint(String str, Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        sb.append(obj5);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwIllegalStateObject(Object obj) {
        // obj.toString() throws NullPointerException on null, so no IllegalStateException is
        // thrown then.
        throw new IllegalStateException(obj.toString());
    }

    public static void throwIllegalStateMessage(String str, Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateValues(String str, Object obj, Object obj2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateSeries(String str, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgumentMessage(String str, Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    public boolean matchesCodecTag(int i, int i2, int i3, int i4, int i5) {
        // True when i2..i4 equal the first triple and either i5 is 77 or i is 2; otherwise the
        // same applies to the second triple, with 84 for i5. For example, (2, 67, 79, 77, 0)
        // matches but (1, 67, 79, 77, 0) does not, because i equal to 2 only waives the fourth
        // value.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }

    @Override
    public void accept(Object obj) {
        // Kind 1 expects an ExecutorService and calls shutdown, which stops new tasks without
        // waiting for running ones. Every other kind casts obj to Throwable, so a mismatched type
        // throws ClassCastException.
        switch (kind){
            case 1:
                ((ExecutorService) obj).shutdown();
                return;
            default:
                MqttForegroundService.logDbInitFailure((Throwable) obj);
        }
    }

    public int isSoftwareCodec(Object obj) {
        String name = ((CodecInfo) obj).name;
        // The prefix test is case-sensitive: "c2.android.aac.decoder" gives 1, while
        // "C2.Android.x" gives 0.
        return (name.startsWith("OMX.google") || name.startsWith("c2.android")) ? 1 : 0;
    }

    /**
     * Handles activity results; kind 3 is the Post Notifications permission request.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (kind){
            case 3:
                // Unboxes the Boolean permission result, so a null result would throw
                // NullPointerException.
                boolean isGranted = (boolean) result;
                if (!isGranted) {
                    // A denial is only logged, and the request is not repeated here.
                    Log.w("EXAMPLE-APP", "Post Notifications permission denied");
                }
                break;
            case 5:
                MapActivity.ignoreActivityResult((ActivityResult) result);
                break;
            default:
                // Kinds other than 3 and 5 pass the result to MyAppActivity.onNoopResult.
                MyAppActivity.onNoopResult((ActivityResult) result);
                break;
        }

    }
}
