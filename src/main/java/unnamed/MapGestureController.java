/*
 * Wires touch gesture handlers to the map and drives animated zoom changes. The constructor
 * configures a GestureHandlerSet from the context and attaches one listener to each handler, and
 * every listener receives this controller. Zoom animators either start at once or wait in
 * pendingAnimators behind a 150 ms main-thread timer that each new request pushes back.
 * cancelAnimations clears both and then tells the map to stop only when no enabled gesture handler
 * is still active.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.maps.c;
import org.maplibre.android.maps.d;
import org.maplibre.android.maps.e;
import org.maplibre.android.maps.j;
import org.maplibre.android.maps.l;

public final class MapGestureController {
    /**
     * The listener lists are copy-on-write, so they can be iterated while listeners are added or
     * removed.
     */
    public final CopyOnWriteArrayList startListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList moveListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList endListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList zoomListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList rotateListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList tiltListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList pitchListeners = new CopyOnWriteArrayList();
    public final j camera;
    public final MapSettings uiSettings;
    public final ServiceHolder settings;
    public final l map;
    public final CameraTracker cameraDispatcher;
    public GestureHandlerSet gestureManager;
    public ValueAnimator panAnimator;
    public ValueAnimator zoomAnimator;
    public PointF focusPoint = new PointF();
    public PointF lastFocusPoint;
    public boolean animating;
    public final ArrayList pendingAnimators = new ArrayList();
    /**
     * Bound to the main looper, so posted runnables run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ResetRunnable resetRunnable = new ResetRunnable(this, (byte) 16);

    public void cancelAnimations() {
        // Removing all callbacks with a null token also drops a pending resetRunnable, and
        // clearing pendingAnimators discards queued animators that never started.
        this.handler.removeCallbacksAndMessages(null);
        this.pendingAnimators.clear();
        if (this.panAnimator != null && this.panAnimator.isStarted()) {
            this.panAnimator.cancel();
        }

        if (this.zoomAnimator != null && this.zoomAnimator.isStarted()) {
            this.zoomAnimator.cancel();
        }

        this.stopIfIdle();
    }

    public ValueAnimator createAnimator(final double zoomFrom, final double zoomChange,
                                        final PointF focusPoint, final long duration) {
        // Animates from zoomFrom to zoomFrom + zoomChange as floats with deceleration; for
        // example, 10 with +1 over 300 ms runs from 10 to 11. The update listener receives the
        // focus point.
        final ValueAnimator animator = ValueAnimator.ofFloat((float) zoomFrom,
                (float) (zoomFrom + zoomChange));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ZoomUpdateListener(this, focusPoint, (byte) 1));
        animator.addListener(new AnimationEndListener(this, (byte) 7));
        return animator;
    }

    public void stopIfIdle() {
        // Calls map.d() and stops the camera dispatcher only when isAnimationsFinished reports
        // that no enabled gesture is still active.
        if (this.isAnimationsFinished()) {
            this.map.d();
            this.cameraDispatcher.stop();
        }

    }

    public boolean isAnimationsFinished() {
        // A gesture counts as finished when its setting is off or its handler is inactive, so a
        // disabled gesture never keeps the map busy. Rotate, pinch, shove and pitch must all be
        // finished. gestureManager must exist, which needs a non-null context at construction.
        MapSettings uiSettings = this.uiSettings;
        GestureHandlerSet gestureManager = this.gestureManager;
        boolean rotationFinished = !uiSettings.rotateEnabled
                || !((RotationGestureHandler) gestureManager.rotateHandler).active;
        boolean scaleFinished = !uiSettings.pinchEnabled
                || !((PinchGestureHandler) gestureManager.pinchHandler).active;
        boolean moveFinished = !uiSettings.shoveEnabled
                || !((ShoveGestureHandler) gestureManager.shoveHandler).active;
        boolean pitchFinished = !uiSettings.pitchEnabled
                || !((PitchGestureHandler) gestureManager.pitchHandler).active;
        return rotationFinished && scaleFinished && moveFinished && pitchFinished;
    }

    public void queueAnimator(final ValueAnimator animator) {
        // Each call clears earlier posts and posts resetRunnable again, so a burst of calls runs
        // it once, 150 ms after the last call.
        this.pendingAnimators.add(animator);
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.resetRunnable, 150L);
    }

    public void animateZoom(boolean zoomIn, PointF around, boolean immediately) {
        // Each call steps by +1 or -1 from map.c() over 300 ms. A started animator in panAnimator
        // is cancelled before the field is replaced, while animators already queued stay in
        // pendingAnimators.
        if (this.panAnimator != null && this.panAnimator.isStarted()) {
            this.panAnimator.cancel();
        }

        this.panAnimator = this.createAnimator(this.map.c(), zoomIn ? 1.0D : -1.0D, around, 300L);
        if (immediately) {
            this.panAnimator.start();
        } else {
            this.queueAnimator(this.panAnimator);
        }

    }

    public MapGestureController(Context context, l map,
                                j camera, MapSettings uiSettings,
                                ServiceHolder settings, CameraTracker cameraDispatcher) {
        this.settings = settings;
        this.map = map;
        this.camera = camera;
        this.uiSettings = uiSettings;
        this.cameraDispatcher = cameraDispatcher;
        // With a null context no gesture manager or listeners are created, and methods that read
        // gestureManager, such as isAnimationsFinished, would throw NullPointerException.
        if (context != null) {
            this.gestureManager = new GestureHandlerSet(context, true);
            // Groups of gesture types that may be detected together
            Integer one = 1;
            Integer three = 3;
            HashSet firstGroup = new HashSet();
            firstGroup.add(three);
            firstGroup.add(one);
            HashSet secondGroup = new HashSet();
            secondGroup.add(three);
            secondGroup.add(2);
            HashSet thirdGroup = new HashSet();
            thirdGroup.add(one);
            thirdGroup.add(6);
            List expectedGestures = Arrays.asList(new Set[]{firstGroup, secondGroup, thirdGroup});
            // The three groups replace whatever sets the handler set already held, and the same
            // Integer objects for 1 and 3 are shared across groups.
            ArrayList supportedSets = this.gestureManager.supportedSets;
            supportedSets.clear();
            supportedSets.addAll(expectedGestures);
            ShoveGestureHandler shoveHandler = (ShoveGestureHandler) this.gestureManager.shoveHandler;
            shoveHandler.threshold = 3.0F;

            RotationGestureHandler rotateHandler = (RotationGestureHandler) this.gestureManager.rotateHandler;
            // getDimension returns pixel sizes scaled for screen density, so this threshold and
            // the listener sizes below follow the device's density.
            rotateHandler.spanThreshold = rotateHandler.context.getResources().getDimension(2131166113);

            e moveListener = new e(this,
                    context.getResources().getDimension(2131166099));
            RotateListener rotateListener = new RotateListener(this, (byte) 1);
            MapGestureSettings scaleListener = new MapGestureSettings(this,
                    context.getResources().getDimension(2131166104),
                    context.getResources().getDimension(2131166115),
                    context.getResources().getDimension(2131166111),
                    context.getResources().getDimension(2131166116));
            c shoveListener = new c(this, context.getResources()
                    .getDimension(2131166114), context.getResources()
                    .getDimension(2131166104), context.getResources()
                    .getDimension(2131166103), context.getResources()
                    .getDimension(2131166112), context.getResources()
                    .getDimension(2131166099));
            d pitchListener = new d(this);
            TiltListener tiltListener = new TiltListener(this);
            // Each handler gets its own listener, built above with this controller.
            GestureHandlerSet handlers = this.gestureManager;
            ((GestureView) handlers.gestureView).listener = moveListener;
            ((RotationGestureHandler) handlers.rotateHandler).listener = rotateListener;
            ((PinchGestureHandler) handlers.pinchHandler).listener = scaleListener;
            ((ShoveGestureHandler) handlers.shoveHandler).listener = shoveListener;
            ((PitchGestureHandler) handlers.pitchHandler).listener = pitchListener;
            ((TiltGestureHandler) handlers.tiltHandler).listener = tiltListener;
        }

    }
}
