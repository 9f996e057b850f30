/*
 * Dedicated thread driving a RendererView's renderer. It waits on a shared monitor until a
 * surface, a size and a reason to draw exist. It then calls the renderer's surface-created,
 * size-changed and draw hooks after leaving the lock. All flags are guarded by the monitor: other
 * threads set them and notify, and the loop notifies whenever it changes state so waiters can
 * observe it. Queued Runnable events run before drawing. The view is held weakly, so each step
 * re-reads viewRef and skips the work when the view is gone.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RenderThread extends Thread {
    /**
     * Taken from the view at construction, so the view must still exist then or the constructor
     * throws NullPointerException.
     */
    public final ByteLogger monitor;
    public final WeakReference<RendererView> viewRef;
    public boolean frameDone;
    public boolean surfaceExists;
    public boolean exited;
    public boolean shouldExit;
    public boolean surfaceCreated;
    public boolean renderWantsPause;

    /**
     * The loop's acknowledged copy of renderWantsPause; it is updated with a notifyAll so a
     * waiting caller can tell the pause took effect.
     */
    public boolean renderPausedForPreservedSurface;
    public final ArrayList eventQueue;

    /**
     * Starts true so that the first report of an existing surface triggers creation.
     */
    public boolean surfaceReleased;
    public boolean firstDraw;
    /**
     * One-shot callback, taken by the loop and run after the next drawn frame, or at once if
     * drawing is not possible.
     */
    public DrawCallback drawFinishedCallback;
    public int viewWidth;
    public int viewHeight;
    /**
     * Starts true so the first frame is drawn once everything else is ready.
     */
    public boolean dirty;
    public FlushPolicy renderMode;
    public boolean drawing;

    public RenderThread(WeakReference<RendererView> viewRef) {
        super();
        surfaceReleased = true;
        eventQueue = new ArrayList();
        firstDraw = true;
        drawFinishedCallback = null;
        viewWidth = 0;
        viewHeight = 0;
        dirty = true;
        renderMode = FlushPolicy.WHEN_DIRTY;
        drawing = false;

        monitor = viewRef.get().threadMonitor;
        this.viewRef = viewRef;
    }

    /**
     * Each pass holds the monitor only long enough to choose the next action; creation, sizing and
     * drawing then run unlocked, while surface destruction is reported under the lock.
     */
    public final void renderLoop() throws InterruptedException {
        drawing = false;

        boolean eventsWaiting = false;
        boolean needStart = false;
        boolean createSurface = false;
        boolean wantNotify = false;
        int width = 0;
        int height = 0;

        DrawCallback fromTo = null;

        Runnable event = null;

        while (true) {
            synchronized (monitor) {
                while (true) {
                    if (shouldExit) {
                        return;
                    }

                    if (!eventQueue.isEmpty()) {
                        // Events run in queue order, one per pass, ahead of any surface or draw
                        // work.
                        event = (Runnable) eventQueue.remove(0);
                        break;
                    }
                    if (renderPausedForPreservedSurface != renderWantsPause) {
                        renderPausedForPreservedSurface = renderWantsPause;
                        monitor.notifyAll();
                    }
                    // The surface has gone but is not yet released; the renderer is told only if
                    // it had been created.
                    if (!surfaceExists && !surfaceReleased) {
                        RendererView localView = viewRef.get();

                        if (localView != null && surfaceCreated) {
                            localView.renderer.onSurfaceDestroyed();
                        }

                        surfaceCreated = false;
                        surfaceReleased = true;
                        monitor.notifyAll();
                    }

                    // A new surface is flagged for creation after unlocking; if the view has gone,
                    // it is marked unreleased but never created, so drawing stays blocked.
                    if (surfaceExists && surfaceReleased) {
                        if (viewRef.get() != null) {
                            surfaceCreated = true;
                            createSurface = true;
                        }

                        surfaceReleased = false;
                        monitor.notifyAll();
                    }

                    // Set after a pass that drew with drawing true; the next pass reports the
                    // frame as done and clears drawing.
                    if (eventsWaiting) {
                        drawing = false;
                        frameDone = true;
                        monitor.notifyAll();
                        eventsWaiting = false;
                    }

                    DrawCallback callback = drawFinishedCallback;
                    if (callback != null) {
                        drawFinishedCallback = null;
                        fromTo = callback;
                    }

                    // A pending finish callback is run early while waiting, so its caller is not
                    // left blocked.
                    if (!readyToDraw() || !surfaceCreated) {
                        if (fromTo != null) {
                            Log.w("MapLibreSurfaceView", "Warning, !readyToDraw() but waiting for draw finished! Early reporting draw finished.");
                            fromTo.run();
                            fromTo = null;
                        }
                        monitor.wait();
                        continue;
                    }

                    // The size is captured under the lock on the first draw only, and this loop
                    // never sets firstDraw back to true.
                    if (firstDraw) {
                        width = viewWidth;
                        height = viewHeight;
                        drawing = true;
                        firstDraw = false;
                        needStart = true;
                    }

                    // Cleared before drawing, so a request made during the draw sets it again and
                    // causes another frame.
                    dirty = false;
                    monitor.notifyAll();

                    if (drawing) {
                        wantNotify = true;
                    }
                    break;
                }
            }

            if (event != null) {
                event.run();
                event = null;
                continue;
            }

            // If the view is gone, createSurface stays true and creation is tried again on a later
            // pass.
            if (createSurface) {
                RendererView rendererView = viewRef.get();

                if (rendererView != null) {
                    rendererView.renderer.onSurfaceCreated(rendererView.getHolder().getSurface());
                    createSurface = false;
                }
            }

            if (needStart) {
                RendererView view = viewRef.get();

                if (view != null) {
                    view.renderer.onSurfaceChanged(width, height);
                    needStart = false;
                }
            }

            RendererView view = viewRef.get();
            if (view != null) {
                view.renderer.onDrawFrame();
                if (fromTo != null) {
                    fromTo.run();
                    fromTo = null;
                }
            }

            if (wantNotify) {
                wantNotify = false;
                eventsWaiting = true;
            }
        }
    }

    /**
     * Requires a positive size, so 0 by 0 never draws; in CONTINUOUS mode it is ready on every
     * pass even when not dirty.
     */
    public final boolean readyToDraw() {
        return !renderPausedForPreservedSurface && surfaceExists && viewWidth > 0 && viewHeight > 0 && (dirty || renderMode == FlushPolicy.CONTINUOUS);
    }

    /**
     * The wait releases the monitor so the loop can see shouldExit; it polls every 100 ms until
     * the thread reports exit or dies, and an interrupt is re-flagged while the wait goes on.
     */
    public final void requestExitAndWait() {
        synchronized (monitor) {
            shouldExit = true;

            monitor.notifyAll();

            while (!exited && this.isAlive()) {
                try {
                    monitor.wait(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void run() {
        setName("RenderThread " + getId());

        try {
            renderLoop();
        } catch (InterruptedException e) {
            // An interrupt during a wait ends the thread quietly; the finally block still reports
            // the exit to the monitor.
            return;
        } finally {
            monitor.onThreadExit(this);
        }
    }

}
