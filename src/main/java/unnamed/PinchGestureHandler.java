/*
 * Recognizes scale gestures on a map in two forms. One is the ordinary multi-pointer pinch. The
 * other is a mode flagged by twoFingerActive, in which one pointer's vertical movement around
 * focusPoint drives scaling. Each onMove measures the span and derives a scale factor. It then
 * either zooms the map while active, or checks thresholds, span speed and conflicts with the shove
 * and rotation handlers before starting. onEnd may queue a zoom fling animation, and previousSpan
 * links consecutive moves.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Iterator;

public final class PinchGestureHandler extends BaseGestureHandler {
    /**
     * These are the action ids this handler answers to: 1 for the pinch and 15 for the
     * twoFingerActive mode, as checked through isActionAllowed in onMove.
     */
    public static final HashSet SUPPORTED_ACTIONS;
    public float currentSpan;
    public final GestureDetector gestureDetector;
    public float initialSpan;
    public boolean isScalingIn;
    public float previousSpan;
    public float spanThreshold;
    public PointF focusPoint = null;
    public float scaleFactor;
    public float totalAbsDeltaX = 0.0f;
    public float totalAbsDeltaY = 0.0f;
    public float spanChange = 0.0f;
    public boolean twoFingerActive = false;

    static {
        HashSet hashSet = new HashSet();
        SUPPORTED_ACTIONS = hashSet;
        hashSet.add(1);
        hashSet.add(15);
    }

    public PinchGestureHandler(Context context, GestureHandlerSet gestureHandlerSet) {
        super(context, gestureHandlerSet);
        this.gestureDetector = new GestureDetector(context, new GestureListenerAdapter(this, (byte) 3));
    }

    @Override
    public final HashSet getSupportedActions() {
        return SUPPORTED_ACTIONS;
    }

    @Override
    public final int getPointerCount() {
        // Reports needing two pointers only while an ordinary pinch is active. The twoFingerActive
        // mode and the idle state report one.
        return (this.active && !this.twoFingerActive) ? 2 : 1;
    }

    @Override
    public final boolean onMove() {
        boolean handled = false;
        // A second pointer during an active twoFingerActive gesture ends it at once and skips the
        // rest of the move.
        if (this.active && this.twoFingerActive && this.pointers.size() > 1) {
            onEnd();
            return false;
        }
        PointF center = this.twoFingerActive ? this.focusPoint : this.centroid;
        this.totalAbsDeltaX = 0.0f;
        this.totalAbsDeltaY = 0.0f;
        for (int i = 0; i < this.pointers.size(); i++) {
            this.totalAbsDeltaX = Math.abs(this.currentEvent.getX(i) - center.x) + this.totalAbsDeltaX;
            this.totalAbsDeltaY = Math.abs(this.currentEvent.getY(i) - center.y) + this.totalAbsDeltaY;
        }
        // The sums are doubled. Pointers at x=100 and x=300 around centroid x=200 sum to 200,
        // which becomes 400.
        float doubledDeltaX = this.totalAbsDeltaX * 2.0f;
        this.totalAbsDeltaX = doubledDeltaX;
        this.totalAbsDeltaY *= 2.0f;
        // In twoFingerActive mode only vertical spread counts. Otherwise the span is the
        // hypotenuse of both doubled sums.
        if (this.twoFingerActive) {
            this.currentSpan = this.totalAbsDeltaY;
        } else {
            this.currentSpan = (float) Math.hypot(doubledDeltaX, this.totalAbsDeltaY);
        }
        float startSpan = this.initialSpan;
        // A zero initialSpan, as left by resetState, is seeded from this move, so spanChange
        // starts at 0.
        if (startSpan == 0.0f) {
            this.initialSpan = this.currentSpan;
            startSpan = this.currentSpan;
        }
        this.spanChange = Math.abs(startSpan - this.currentSpan);
        if (this.twoFingerActive) {
            float factor = 1.0f;
            // growing holds when the pointer is above the focus and the span shrinks, or below it
            // and the span grows. delta is half the relative change: spans 200 then 240 give 0.1,
            // so the factor is 1.1 or 0.9. With no earlier span the factor stays 1.
            boolean growing = (this.currentEvent.getY() < this.focusPoint.y && this.currentSpan < this.previousSpan) || (this.currentEvent.getY() > this.focusPoint.y && this.currentSpan > this.previousSpan);
            float delta = Math.abs(1.0f - (this.currentSpan / this.previousSpan)) * 0.5f;
            if (!(this.previousSpan <= 0.0f)) {
                if (growing) {
                    factor = 1.0f + delta;
                } else {
                    factor -= delta;
                }
            }
            this.scaleFactor = factor;
        } else {
            float lastSpan = this.previousSpan;
            this.scaleFactor = lastSpan > 0.0f ? this.currentSpan / lastSpan : 1.0f;
        }
        this.isScalingIn = this.scaleFactor < 1.0f;
        if (this.active && this.currentSpan > 0.0f) {
            MapGestureSettings mapGestureSettings = (MapGestureSettings) this.mapSettings;
            MapGestureController mapGestureController = mapGestureSettings.controller;
            CameraDispatcher cameraDispatcher = mapGestureController.cameraDispatcher;
            org.maplibre.android.maps.l map = mapGestureController.map;
            MapSettings mapSettings = mapGestureController.uiSettings;
            cameraDispatcher.setMode(1);
            PointF computeFocusPoint = mapGestureSettings.computeFocusPoint(this);
            if (mapGestureSettings.singleFinger) {
                // Single-finger zoom: vertical distance from the focus point maps to a zoom offset.
                double zoom;
                // Zoom shifts by 4 levels per screen height of vertical distance, downward when
                // the pointer is above the focus. startZoom 10, screenHeight 2000 and 500 above
                // give 9, and the result is then scaled by sensitivity.
                double distance = Math.abs(this.currentEvent.getY() - mapGestureController.focusPoint.y) - 0.0d;
                if (this.currentEvent.getY() < mapGestureController.focusPoint.y) {
                    zoom = mapGestureSettings.startZoom - ((distance / (mapGestureSettings.screenHeight - 0.0d)) * 4.0d);
                } else {
                    zoom = mapGestureSettings.startZoom + ((distance / (mapGestureSettings.screenHeight - 0.0d)) * 4.0d);
                }
                map.g(zoom * mapSettings.sensitivity, computeFocusPoint);
            } else {
                // This is a logarithmic zoom step. A factor of 1 gives 0, and a factor equal to
                // the log base 1.5707963267948966 gives 0.6499999761581421 times sensitivity.
                // Factors below 1 give negative steps.
                map.h(((Math.log(this.scaleFactor) / Math.log(1.5707963267948966d)) * 0.6499999761581421d) * mapSettings.sensitivity, computeFocusPoint);
            }
            Iterator it = mapGestureController.tiltListeners.iterator();
            if (it.hasNext()) {
                throw AnchorNames.fail(it);
            }
            // spanDelta is kept for onEnd, where its ratio to release speed decides whether to
            // fling.
            mapGestureSettings.spanDelta = Math.abs(this.currentSpan - this.previousSpan);
            handled = true;
        } else if (isActionAllowed(this.twoFingerActive ? 15 : 1) && this.spanChange >= this.spanThreshold) {
            MapGestureSettings mapGestureSettings2 = (MapGestureSettings) this.mapSettings;
            MapGestureController mapGestureController2 = mapGestureSettings2.controller;
            org.maplibre.android.maps.l map = mapGestureController2.map;
            MapSettings mapSettings2 = mapGestureController2.uiSettings;
            boolean singleFinger = this.pointers.size() == 1;
            mapGestureSettings2.singleFinger = singleFinger;
            if (mapSettings2.zoomEnabled) {
                boolean canStart = false;
                if (!singleFinger) {
                    float lastSpan = this.previousSpan;
                    if (lastSpan > 0.0f) {
                        float span = this.currentSpan;
                        double eventTime = this.currentEvent.getEventTime();
                        double eventTime2 = this.previousEvent.getEventTime();
                        if (eventTime != eventTime2) {
                            // A multi-pointer start needs a previous span, distinct event times,
                            // and a span change per millisecond of event time of at least
                            // minVelocity.
                            double velocity = Math.abs(span - lastSpan) / (eventTime - eventTime2);
                            if (!(velocity < mapGestureSettings2.minVelocity)) {
                                ShoveGestureHandler shoveGestureHandler = (ShoveGestureHandler) mapGestureController2.gestureManager.shoveHandler;
                                if (shoveGestureHandler.active) {
                                    canStart = true;
                                } else if (!(Math.abs(shoveGestureHandler.totalShove) > 0.4d && velocity < mapGestureSettings2.maxVelocity)) {
                                    if (mapSettings2.shoveEnabled) {
                                        ShoveGestureHandler shoveToStop = (ShoveGestureHandler) mapGestureController2.gestureManager.shoveHandler;
                                        shoveToStop.finishing = false;
                                        if (shoveToStop.active) {
                                            shoveToStop.endPending = true;
                                        }
                                    }
                                    canStart = true;
                                }
                            }
                        }
                    }
                } else if (mapSettings2.rotateEnabled) {
                    // A one-pointer start is allowed only when rotation is enabled. It clears the
                    // rotation handler's finishing flag and asks an active rotation to end.
                    RotationGestureHandler rotationGestureHandler = (RotationGestureHandler) mapGestureController2.gestureManager.rotationHandler;
                    rotationGestureHandler.finishing = false;
                    if (rotationGestureHandler.active) {
                        rotationGestureHandler.endPending = true;
                    }
                    canStart = true;
                }
                if (canStart) {
                    // Records the display height and the current zoom as the baseline for the
                    // vertical zoom formula used while active.
                    mapGestureSettings2.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                    mapGestureSettings2.startZoom = map.c();
                    if (mapGestureController2.isAnimationsFinished()) {
                        map.b();
                    }
                    Iterator it2 = mapGestureController2.tiltListeners.iterator();
                    if (it2.hasNext()) {
                        throw AnchorNames.fail(it2);
                    }
                    mapGestureSettings2.spanDelta = Math.abs(this.currentSpan - this.previousSpan);
                    handled = true;
                }
            }
            if (handled) {
                dispatchChange();
            }
        }
        // previousSpan is updated on every move that gets this far, so scale factors compare
        // consecutive moves rather than the gesture start.
        this.previousSpan = this.currentSpan;
        return handled;
    }

    @Override
    public final boolean canBegin() {
        // The handler can also begin with fewer than two pointers outside twoFingerActive mode,
        // even when the base check refuses.
        return super.canBegin() || (!this.twoFingerActive && this.pointers.size() < 2);
    }

    @Override
    public final void resetState() {
        // scaleFactor returns to 1, and the zero initialSpan makes the next onMove reseed the
        // starting span.
        this.initialSpan = 0.0f;
        this.spanChange = 0.0f;
        this.currentSpan = 0.0f;
        this.previousSpan = 0.0f;
        this.scaleFactor = 1.0f;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        // In twoFingerActive mode, ACTION_POINTER_DOWN (5) or ACTION_CANCEL (3) ends the mode. The
        // end is deferred through endPending while a gesture is active. ACTION_UP (1) clears the
        // mode only when no gesture is active.
        if (this.twoFingerActive) {
            if (actionMasked == 5 || actionMasked == 3) {
                if (this.active) {
                    this.endPending = true;
                } else {
                    this.twoFingerActive = false;
                }
            } else if (!this.active && actionMasked == 1) {
                this.twoFingerActive = false;
            }
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        boolean onTouchEvent2 = this.gestureDetector.onTouchEvent(event);
        // The non-short-circuit | makes sure the GestureDetector sees every event even when the
        // base handler already consumed it.
        return onTouchEvent | onTouchEvent2;
    }

    @Override
    public final void onEnd() {
        super.onEnd();
        MapGestureSettings mapGestureSettings = (MapGestureSettings) this.mapSettings;
        float velocityX = this.velocityX;
        float velocityY = this.velocityY;
        boolean singleFinger = mapGestureSettings.singleFinger;
        MapGestureController mapGestureController = mapGestureSettings.controller;
        // Sets finishing again on the handler that onMove told to stop: rotation after a
        // one-pointer zoom, shove after a multi-pointer one.
        if (singleFinger) {
            ((RotationGestureHandler) mapGestureController.gestureManager.rotationHandler).finishing = true;
        } else {
            ((ShoveGestureHandler) mapGestureController.gestureManager.shoveHandler).finishing = true;
        }
        Iterator it = mapGestureController.tiltListeners.iterator();
        if (it.hasNext()) {
            throw AnchorNames.fail(it);
        }
        float velocity = Math.abs(velocityX) + Math.abs(velocityY);
        // There is no fling when flinging is disabled, when release speed |vx|+|vy| is under
        // minMoveDistance, or when spanDelta per unit of speed is under maxSpanRatio. In those
        // cases the controller stops if idle.
        if (!mapGestureController.uiSettings.flingEnabled || velocity < mapGestureSettings.minMoveDistance || mapGestureSettings.spanDelta / velocity < mapGestureSettings.maxSpanRatio) {
            mapGestureController.stopIfIdle();
        } else {
            // The fling size is speed times 0.00025, clamped to 0..2.5 and negated when scaling
            // in. Speed 4000 gives 1.0 and a duration of (ln(1/2.718281828459045² + 1) + 2) × 150,
            // about 319.
            double max = Math.max(0.0d, Math.min(2.5d, velocity * 2.5d * 1.0E-4d));
            double zoomDelta = this.isScalingIn ? -max : max;
            double currentZoom = mapGestureController.map.c();
            PointF computeFocusPoint = mapGestureSettings.computeFocusPoint(this);
            double duration = (Math.log(1.0d / Math.pow(2.718281828459045d, 2.0d) + Math.abs(zoomDelta)) + 2.0d) * 150.0d;
            mapGestureController.panAnimator = mapGestureController.createAnimator(currentZoom, zoomDelta, computeFocusPoint, (long) duration);
            mapGestureController.queueAnimator(mapGestureController.panAnimator);
        }
        this.twoFingerActive = false;
    }
}
