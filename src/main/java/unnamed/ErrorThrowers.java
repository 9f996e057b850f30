package unnamed;

import android.media.MediaCodecInfo;
import android.media.metrics.LogSessionId;
import android.util.Log;

import java.util.NoSuchElementException;

import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import androidx.activity.result.ActivityResultCallback;
/**
 * One instance per kind; onActivityResult branches on kind.
 */
public final class ErrorThrowers implements ActivityResultCallback {

    public final byte kind;

    public ErrorThrowers(byte kind) {
        this.kind = kind;
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint toPerformancePoint(Object obj) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) obj;
    }

    public static LogSessionId noLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static void throwIllegalState(String prefix, Object obj, String suffix) {
        throw new IllegalStateException(prefix + obj + suffix);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * str must not be null, since new StringBuilder(null) throws NullPointerException; the index
     * follows it directly, so ("bad slot ", 3) gives "bad slot 3".
     */
    public static void throwIllegalStateIndexed(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Arguments are joined with no separator and a null appends as "null", so (null, 5) gives
     * "null5".
     */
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

    /**
     * Handles activity results; kind 3 is the Post Notifications permission request.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (kind){
            case 3:
                boolean isGranted = (boolean) result;
                // A denial is only logged; nothing here asks for the permission again.
                if (!isGranted) {
                    Log.w("EXAMPLE-APP", "Post Notifications permission denied");
                }
                break;
            case 5:
                MapActivity.ignoreActivityResult((ActivityResult2) result);
                break;
            default:
                MyAppActivity.onNoopResult((ActivityResult2) result);
                break;
        }

    }
}
