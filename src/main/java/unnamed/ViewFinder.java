package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookups for the binding classes: each name finds the view with the given id among the
 * descendants of the root (the root itself is not matched), or gives null when there is none.
 * The work is AndroidX's ViewBindings.findChildViewById; only the argument order differs.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findRequiredView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findViewById(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChild(int id, View rootView) {
        return findChildViewById(id, rootView);
    }
}
