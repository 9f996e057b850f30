/*
 * Base adapter that lets fragment code drive framework android.transition objects through untyped
 * Object parameters. Concrete subclasses supply target and merge logic through the abstract
 * methods. This class handles casting, cloning, wrapping in a TransitionSet, epicenters and
 * listeners. Static helpers gather views that have transition names and compute a view's on-screen
 * bounds for epicenters. Predictive back seeking is reported as unsupported, and several hooks do
 * nothing or return null.
 */
package unnamed;

import androidx.core.os.CancellationSignal;
import android.graphics.Rect;
import android.graphics.RectF;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class TransitionHelper {
    /**
     * Returns at once if view is already in the list, so the same root is never walked twice.
     */
    public static void collectTransitionViews(List list, View view) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) == view) {
                return;
            }
        }

        if (view.getTransitionName() != null) {
            list.add(view);
        }

        // The list itself is the work queue: i starts at the old size, and list.size() grows as
        // named children are appended. The walk is therefore breadth first and descends only
        // through named views, so an unnamed view's subtree is skipped. For example, starting from
        // an empty list, a named root with named children A and B gives [root, A, B]. If the root
        // is unnamed, nothing is added.
        for (int i = size; i < list.size(); i++) {
            View child = (View) list.get(i);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                int childCount = group.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View subChild = group.getChildAt(j);
                    boolean found = false;

                    // only the views that were in the list before this call are checked
                    for (int k = 0; k < size; k++) {
                        if (list.get(k) == subChild) {
                            found = true;
                            break;
                        }
                    }
                    if (!found && subChild.getTransitionName() != null) {
                        list.add(subChild);
                    }
                }
            }
        }
    }

    /**
     * Maps the view's own rectangle through its matrix, then climbs each ancestor, undoing its
     * scroll, applying its matrix and adding its position. Detached views leave rect unchanged.
     * For example, a 100x50 view at (10,20) in an unscrolled, untransformed parent at (0,0), whose
     * root sits at screen (0,60), gives (10,80)-(110,130).
     */
    public static void getBoundsOnScreen(Rect rect, View view) {
        if (view.isAttachedToWindow()) {
            RectF rectF = new RectF();
            rectF.set(0.0F, 0.0F, (float) view.getWidth(), (float) view.getHeight());
            view.getMatrix().mapRect(rectF);
            rectF.offset((float) view.getLeft(), (float) view.getTop());

            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                View parentView = (View) parent;
                // Scroll is subtracted before the parent's matrix and offset, because scrolling
                // shifts children within the parent's own coordinates.
                rectF.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
                parentView.getMatrix().mapRect(rectF);
                rectF.offset((float) parentView.getLeft(), (float) parentView.getTop());
                parent = parentView.getParent();
            }

            // Adjust for root view's position on screen
            int[] location = new int[2];
            // The loop stops at the root, whose parent is not a View, so the root's position on
            // screen must be added separately.
            view.getRootView().getLocationOnScreen(location);
            rectF.offset((float) location[0], (float) location[1]);

            // Convert to integer rect
            rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
        }
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public void addTargetView(View view, Object transition) {
        ((Transition) transition).addTarget(view);
    }

    public void resetTransition(Object transition) {}

    public void configureTransition(Object transition, Object callback) {
    }

    /**
     * Starts a framework delayed transition on the group, so the next layout changes inside it
     * animate with this transition.
     */
    public void beginDelayedTransition(ViewGroup viewGroup, Object transition) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) transition);
    }

    public boolean isTransition(Object object) {
        return object instanceof Transition;
    }

    /**
     * Returns null for null, so callers can pass an absent transition; otherwise it returns
     * Transition.clone.
     */
    public Object cloneTransition(Object transition) {
        return transition != null ? ((Transition) transition).clone() : null;
    }

    public Object wrapTransition(ViewGroup viewGroup, Object transition) {
        return null;
    }

    /**
     * Always returns false. The info message is logged only when FragmentManager logging is
     * enabled at Log.INFO.
     */
    public boolean isPredictiveBackSupported() {
        if (FragmentManager.isLoggingEnabled(4)) {
            Log.i("FragmentManager", "Predictive back not available using Framework Transitions. Please switch to AndroidX Transition 1.5.0 or higher to enable seeking.");
        }
        return false;
    }

    /**
     * Also always returns false for any transition, logging it at verbose level when that logging
     * is enabled.
     */
    public boolean logUnsupportedTransition(Object transition) {
        boolean loggingEnabled = FragmentManager.isLoggingEnabled(2);
        if (loggingEnabled) {
            Log.v("FragmentManager", "Predictive back not available for framework transition " + transition + ". Please switch to AndroidX Transition 1.5.0 or higher to enable seeking.");
        }

        return false;
    }

    /**
     * a may be null and is then skipped, while b is always cast and added. The result is a new
     * default TransitionSet, which plays its children together.
     */
    public Object mergeTransitions(Object a, Object b) {
        TransitionSet transitionSet = new TransitionSet();
        if (a != null) {
            transitionSet.addTransition((Transition) a);
        }
        transitionSet.addTransition((Transition) b);
        return transitionSet;
    }

    public void addTransitionListener(Object transition, View view, ArrayList arrayList) {
        ((Transition) transition).addListener(new ViewVisibilityTransition(view, arrayList));
    }

    public void setTransitionProgress(Object object, float progress) {
    }

    /**
     * A null view leaves the epicenter unchanged. Otherwise the view's screen bounds are measured
     * once, now, so later movement of the view does not move the epicenter.
     */
    public void setEpicenterView(View view, Object transition) {
        if (view != null) {
            Transition epicenterTransition = (Transition) transition;
            Rect rect = new Rect();
            getBoundsOnScreen(rect, view);
            epicenterTransition.setEpicenterCallback(new RectEpicenterCallback(rect, (byte) 0));
        }
    }

    /**
     * Unlike setEpicenterView, the Rect comes from the caller rather than being measured, and the
     * callback is built with flag 1 instead of 0.
     */
    public void setEpicenterRect(Object object, Rect rect) {
        ((Transition) object).setEpicenterCallback(
                new RectEpicenterCallback(rect, (byte) 1));
    }

    /**
     * The fragment and the cancellation signal are not used here. The runnable is handed to a
     * RunOnCompleteListener attached to the transition.
     */
    public void addCompletionRunnable(Fragment fragment, Object transition, CancellationSignal start, Runnable runnable) {
        ((Transition) transition).addListener(new RunOnCompleteListener(runnable));
    }

    /**
     * Runs the runnable at once on the caller's thread, without waiting for any transition to
     * start; obj, onStart and onCancel are not used.
     */
    public void runOnTransitionStart(Object obj, CancellationSignal onStart, Runnable onCancel, Runnable runnable) {
        runnable.run();
    }

    /**
     * A null input stays null. Any other transition is wrapped in a new single-child
     * TransitionSet, so callers that need a set get one.
     */
    public Object wrapInSet(Object transition) {
        if (transition == null) {
            return null;
        } else {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition((Transition) transition);
            return transitionSet;
        }
    }

    /**
     * Subclasses implement the rest: setting targets, combining three transitions, shared-element
     * targets, and enter and exit targets.
     */
    public abstract void setTransitionTargets(Object object, ArrayList targets);

    public abstract Object mergeTransitionSets(Object obj, Object obj2, Object obj3);

    public abstract void setSharedElementTargets(Object transitionSet, Object sharedElementView, ArrayList sharedElements, Object enterTransition,
                                                 ArrayList enteringViews);

    public abstract void setEnterTargets(Object obj, View view, ArrayList arrayList);

    public abstract void setExitTargets(Object obj, ArrayList arrayList, ArrayList arrayList2);
}
