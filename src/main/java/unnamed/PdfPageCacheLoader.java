/*
 * Two-argument suspend lambda that reports a page served from the cache by calling the cache
 * callback with true, the page index and the bitmap, then writing a debug log line. invoke builds
 * a fresh copy bound to the given continuation through create and runs it immediately with Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import android.graphics.Bitmap;
import android.util.Log;

public final class PdfPageCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function3 cache;
    public final int pageIndex;
    public final Bitmap bitmap;

    public PdfPageCacheLoader(Function3 cache, int pageIndex, Bitmap bitmap, Continuation continuationContext) {
        super(2, continuationContext);
        this.cache = cache;
        this.pageIndex = pageIndex;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CoroutineScope scope = (CoroutineScope) object;
        Continuation continuationContext = (Continuation) object2;
        return ((PdfPageCacheLoader) create(scope, continuationContext)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuationContext) {
        return new PdfPageCacheLoader(this.cache, this.pageIndex, this.bitmap, continuationContext);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed result is a failure, so the callback never runs in that case.
        ResultKt.throwOnFailure(result);
        this.cache.invoke(Boolean.TRUE, new Integer(this.pageIndex), this.bitmap);
        // Log.d returns the number of bytes written, and that count is boxed as the lambda's
        // result.
        return new Integer(Log.d("PdfRendererCore", "Page " + this.pageIndex + " loaded from cache"));
    }
}
