/*
 * Holds the root RelativeLayout of R.layout.fragment_blue_label_meters and twelve of its child
 * views in final fields, so callers reach them without repeated lookups. Control flows from either
 * inflate overload into bind, and bind can also be given a view tree inflated by other code. bind
 * looks the ids up one after another, logs and throws at the first one missing, and calls the
 * private constructor only after all have been found. getRoot and getRootView give back the one
 * stored root under two static types.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * A view binding class that holds references to views in a layout file, allowing for easy access
 * and manipulation of these views in the code.
 */
public final class FragmentBlueLabelMetersBinding {
    /**
     * All view fields are final and non-null. Only bind calls the private constructor, and it
     * throws before getting there if any view is missing.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout EmptyForm;

    @NonNull
    public final ImageButton btnMenu;

    @NonNull
    public final NoImeEditText edtWords;

    @NonNull
    public final RecyclerView lstEvents;

    @NonNull
    public final LinearLayout pageActions;

    @NonNull
    public final RelativeLayout pageBottom;

    @NonNull
    public final LinearLayout pagePager;

    @NonNull
    public final RelativeLayout pageSearch;

    @NonNull
    public final LinearLayout pageTop;

    @NonNull
    public final SwipeRefreshLayout swiperefresh;

    @NonNull
    public final TextView txtEmpty;

    @NonNull
    public final TextView txtFooter;

    /**
     * Assigns every argument to the field of the same name. Because pageActions, pagePager and
     * pageTop are all LinearLayout, EmptyForm, pageBottom and pageSearch are all RelativeLayout,
     * and txtEmpty and txtFooter are both TextView, a swap in bind's argument list would compile.
     * The order in bind must match this signature.
     */
    private FragmentBlueLabelMetersBinding(@NonNull RelativeLayout rootView,
                                           @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
                                           @NonNull NoImeEditText edtWords, @NonNull RecyclerView lstEvents,
                                           @NonNull LinearLayout pageActions, @NonNull RelativeLayout pageBottom,
                                           @NonNull LinearLayout pagePager, @NonNull RelativeLayout pageSearch,
                                           @NonNull LinearLayout pageTop, @NonNull SwipeRefreshLayout swiperefresh,
                                           @NonNull TextView txtEmpty, @NonNull TextView txtFooter) {
        this.rootView = rootView;
        this.EmptyForm = EmptyForm;
        this.btnMenu = btnMenu;
        this.edtWords = edtWords;
        this.lstEvents = lstEvents;
        this.pageActions = pageActions;
        this.pageBottom = pageBottom;
        this.pagePager = pagePager;
        this.pageSearch = pageSearch;
        this.pageTop = pageTop;
        this.swiperefresh = swiperefresh;
        this.txtEmpty = txtEmpty;
        this.txtFooter = txtFooter;
    }
    /**
     * Binds the given {@code view} to a new instance of {@link FragmentBlueLabelMetersBinding}.
     *
     * @param view The view to bind.
     * @return A new instance of {@link FragmentBlueLabelMetersBinding} bound to the given {@code view},
     *         or throws NullPointerException if a required view is missing.
     */
    public static FragmentBlueLabelMetersBinding bind(@NonNull View view) {

        // The vars to be initialized
        RelativeLayout EmptyForm;
        ImageButton btnMenu;
        NoImeEditText edtWords;
        RecyclerView lstEvents;
        LinearLayout pageActions;
        RelativeLayout pageBottom;
        LinearLayout pagePager;
        RelativeLayout pageSearch;
        LinearLayout pageTop;
        SwipeRefreshLayout swiperefresh;
        TextView txtEmpty;
        TextView txtFooter;

        // id is reused and reassigned right before each lookup, so a failure message always names
        // the view just searched for. The order is fixed: with EmptyForm, btnMenu and edtWords
        // present but lstEvents absent, the exception names lstEvents and the last eight ids are
        // not tried.
        int id = R.id.EmptyForm;
        // The found view is stored by the assignment inside the condition. A null from
        // ViewFinder.find means missing. A non-null view of the wrong class instead throws
        // ClassCastException at the cast, before any logging.
        if ((EmptyForm = (RelativeLayout) ViewFinder.find(id, view)) == null) {

            // The message uses getResourceName on the failing id. It is passed to ErrorLogger
            // first, so the error is handed to the logger whether or not a caller catches the
            // NullPointerException thrown next.
            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btnMenu;
        if ((btnMenu = (ImageButton) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.edtWords;
        if ((edtWords = (NoImeEditText) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.lstEvents;
        if ((lstEvents = (RecyclerView) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pageActions;
        if ((pageActions = (LinearLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pageBottom;
        if ((pageBottom = (RelativeLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pagePager;
        if ((pagePager = (LinearLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pageSearch;
        if ((pageSearch = (RelativeLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pageTop;
        if ((pageTop = (LinearLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.swiperefresh;
        // The cast is to the androidx SwipeRefreshLayout, so the layout must use that class or a
        // subclass under this id.
        if ((swiperefresh = (SwipeRefreshLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.txtEmpty;
        if ((txtEmpty = (TextView) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The final lookup: once txtFooter is found, every local passed to the constructor is
        // non-null.
        id = R.id.txtFooter;
        if ((txtFooter = (TextView) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The passed view itself becomes the root and is never checked by id. This cast throws
        // ClassCastException if the layout's root is not a RelativeLayout, and it runs only after
        // all twelve child lookups succeed.
        return new FragmentBlueLabelMetersBinding((RelativeLayout) view,
                EmptyForm,
                btnMenu,
                edtWords,
                lstEvents,
                pageActions,
                pageBottom,
                pagePager,
                pageSearch,
                pageTop,
                swiperefresh,
                txtEmpty,
                txtFooter);
    }

    /**
     * Builds the view tree and returns its binding. When attachToRoot is true, parent must not be
     * null, or parent.addView throws NullPointerException.
     */
    public static FragmentBlueLabelMetersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is always false at this call, so the inflater returns the inflated root and
        // uses parent only for the root's layout params. Passing true would return parent instead,
        // which bind would wrongly treat as the root.
        View view = inflater.inflate(R.layout.fragment_blue_label_meters, parent, false);
        // The view joins parent before binding, so it stays attached even if bind then throws.
        if(attachToRoot){
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Same instance as getRootView, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * Returns the view given to bind, as a RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Uses no parent and never attaches, so the caller must add getRoot to a container, and the
     * root's layout params are not derived from one.
     */
    public static FragmentBlueLabelMetersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
