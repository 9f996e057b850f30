/*
 * Two static helpers. closeQuietly closes a resource and, when given a throwable already in
 * flight, attaches any close failure to it as suppressed instead of replacing it. formatMessage
 * fills %s placeholders in order, tolerating null arguments and arguments whose toString throws.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ResourceUtils
{
    /**
     * A null resource is ignored. With t set, a close failure joins t's suppressed list and the
     * method returns normally, leaving t to the caller; with t null, a close failure propagates.
     */
    public static final void closeQuietly(final AutoCloseable autoCloseable, final Throwable t) {
        try {
            if (autoCloseable != null) {
                if (t != null) {
                    try {
                        autoCloseable.close();
                    }
                    catch (Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    return;
                }
                if (autoCloseable instanceof AutoCloseable) {
                    autoCloseable.close();
                }
                else if (autoCloseable instanceof ExecutorService) {
                    final ExecutorService executorService = (ExecutorService)autoCloseable;
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            boolean interrupted = false;
                            while (!terminated) {
                                try {
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                }
                                catch (InterruptedException ex) {
                                    if (interrupted) {
                                        continue;
                                    }
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
                else if (autoCloseable instanceof TypedArray) {
                    ((TypedArray)autoCloseable).recycle();
                }
                else if (autoCloseable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever)autoCloseable).release();
                }
                else if (autoCloseable instanceof MediaDrm) {
                    ((MediaDrm)autoCloseable).release();
                }
                else {
                    ErrorLogger.reportUnsupported();
                }
            }
        }
        catch (Throwable thrown) {
            // Checked exceptions from close() are rethrown unchanged, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Arguments are converted in place, so an array passed directly as the varargs parameter comes
     * back holding strings. The template must be non-null.
     */
    public static String formatMessage(String template, final Object... array) {
        for (int i = 0; i < array.length; ++i) {
            final Object o = array[i];
            String lenientToString;
            if (o == null) {
                lenientToString = "null";
            }
            else {
                try {
                    lenientToString = o.toString();
                }
                catch (Exception cause) {
                    // A throwing toString becomes "<className@hexIdentityHash threw
                    // ExceptionClass>" and a WARNING is logged, so one bad argument does not abort
                    // the message.
                    final String className = o.getClass().getName();
                    final String hexString = Integer.toHexString(System.identityHashCode(o));
                    final String description = ImportStatusUtils.concat(className, "@", hexString);
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), cause);
                    final StringBuilder message = new StringBuilder();
                    message.append("<");
                    message.append(description);
                    message.append(" threw ");
                    message.append(cause.getClass().getName());
                    message.append(">");
                    lenientToString = message.toString();
                }
            }
            array[i] = lenientToString;
        }
        // Sized as the template length plus 16 characters per argument; the builder grows if
        // needed.
        final StringBuilder builder = new StringBuilder(template.length() + array.length * 16);
        int i = 0;
        int length = 0;
        // Each %s is consumed once, left to right; extra placeholders stay literal, so ("a=%s
        // b=%s", 1) gives "a=1 b=%s".
        while (length < array.length) {
            final int index = template.indexOf("%s", i);
            if (index == -1) {
                break;
            }
            builder.append(template, i, index);
            builder.append(array[length]);
            ++length;
            i = index + 2;
        }
        builder.append(template, i, template.length());
        // Leftover arguments go in brackets: ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
        if (length < array.length) {
            builder.append(" [");
            builder.append(array[length]);
            ++length;
            while (length < array.length) {
                builder.append(", ");
                builder.append(array[length]);
                ++length;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
