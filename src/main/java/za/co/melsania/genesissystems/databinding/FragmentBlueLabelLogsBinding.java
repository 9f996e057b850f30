/*
 * Wraps the view tree of R.layout.fragment_blue_label_logs in an object that keeps its root
 * RelativeLayout and twelve child views in final fields. Either inflate overload builds the tree
 * and passes it to bind, and bind can also be called on a tree inflated elsewhere. bind resolves
 * each id in a fixed order and logs and throws on the first one it cannot find. Only when every
 * lookup succeeds does it pass the results to the private constructor. getRoot and getRootView
 * return the same stored root, typed as View and as RelativeLayout.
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
public final class FragmentBlueLabelLogsBinding {
    /**
     * Every view field is final and non-null. The private constructor is reached only from bind,
     * which throws before construction if any lookup fails.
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
     * Copies each argument into its field unchanged. Three LinearLayout parameters share a type,
     * as do three non-root RelativeLayouts and two TextViews, so swapping two of them in bind's
     * call would still compile. The argument order there must follow this parameter list exactly.
     */
    private FragmentBlueLabelLogsBinding(@NonNull RelativeLayout rootView,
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
     * Binds the given {@code view} to a new instance of {@link FragmentBlueLabelLogsBinding}.
     *
     * @param view The view to bind.
     * @return A new instance of {@link FragmentBlueLabelLogsBinding} bound to the given {@code view},
     *         or throws NullPointerException if a required view is missing.
     */
    public static FragmentBlueLabelLogsBinding bind(@NonNull View view) {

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

        // One id variable is reassigned before each lookup, so the error path always reads the id
        // that just failed. Lookups stop at the first miss: if EmptyForm is found and btnMenu is
        // not, the message names btnMenu and the remaining ten ids are never looked up.
        int id = R.id.EmptyForm;
        // The assignment sits inside the test, so the local already holds the found view when the
        // check passes. Only a null result from ViewFinder.find counts as missing. A view of
        // another type under this id fails the cast with ClassCastException, which skips the
        // logging below.
        if ((EmptyForm = (RelativeLayout) ViewFinder.find(id, view)) == null) {

            // The same message, built from the resource name of id, is handed to ErrorLogger and
            // then put into the thrown NullPointerException, so it reaches the logger even if a
            // caller later catches the exception.
            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btnMenu;
        if ((btnMenu = (ImageButton) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // In the layout, edtWords must be declared as the app's NoImeEditText or a subclass of it,
        // because a plain EditText under this id fails the cast.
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
        if ((swiperefresh = (SwipeRefreshLayout) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.txtEmpty;
        if ((txtEmpty = (TextView) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // txtFooter is the last lookup, so reaching the return below means all twelve locals are
        // non-null.
        id = R.id.txtFooter;
        if ((txtFooter = (TextView) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is never looked up by id. The given view is cast to RelativeLayout here, after
        // the child lookups, so a root of another type throws ClassCastException only once all
        // twelve children have been found.
        return new FragmentBlueLabelLogsBinding((RelativeLayout) view,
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
     * Inflates and binds in one step. parent may be null only while attachToRoot is false: a null
     * parent with attachToRoot true makes parent.addView throw NullPointerException.
     */
    public static FragmentBlueLabelLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing parent with false lets LayoutInflater use it only to build layout params for the
        // root, and the call returns the inflated root itself. With true it would return parent,
        // and bind would then cast parent to RelativeLayout instead of the layout's root.
        View view = inflater.inflate(R.layout.fragment_blue_label_logs, parent, false);
        // The view is added to parent before bind runs, so an exception from bind still leaves the
        // inflated view attached.
        if(attachToRoot){
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same object as getRootView, widened to View.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * Returns the view that bind was called with, not a child found by id.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container and the caller must add getRoot to one itself.
     */
    public static FragmentBlueLabelLogsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
