package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

public final class PdfPageCacheLoader extends SuspendBlock implements ContextFold {

    public final TransitionCallback cache;
    public final int pageIndex;
    public final Bitmap bitmap;

    public PdfPageCacheLoader(TransitionCallback cache, int pageIndex, Bitmap bitmap, ContinuationContext continuationContext) {
        super(2, continuationContext);
        this.cache = cache;
        this.pageIndex = pageIndex;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        TaskScope scope = (TaskScope) object;
        ContinuationContext continuationContext = (ContinuationContext) object2;
        return ((PdfPageCacheLoader) create(continuationContext, scope)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final ContinuationContext create(ContinuationContext continuationContext, Object obj) {
        return new PdfPageCacheLoader(this.cache, this.pageIndex, this.bitmap, continuationContext);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Results.throwIfFailure(result);
        this.cache.accept(Boolean.TRUE, new Integer(this.pageIndex), this.bitmap);
        return new Integer(Log.d("PdfRendererCore", "Page " + this.pageIndex + " loaded from cache"));
    }
}
