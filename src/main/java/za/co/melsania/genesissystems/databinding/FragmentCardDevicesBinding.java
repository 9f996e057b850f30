/*
 * Wraps the inflated R.layout.fragment_card_devices tree, keeping its root RelativeLayout and
 * twelve child views in final fields. The two inflate overloads create the tree and hand it to
 * bind, and bind also accepts a tree inflated by other code. bind resolves every id in a set
 * order, logging and throwing when one is absent, and constructs the instance only after the last
 * lookup succeeds. getRoot and getRootView both return the stored root.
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
public final class FragmentCardDevicesBinding {
    /**
     * All view fields are final and non-null. bind is the only caller of the private constructor
     * and throws first if any lookup fails.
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
     * Each argument goes unchanged into the field of the same name. Because three LinearLayouts,
     * three non-root RelativeLayouts and the two TextViews share types, a reordering in bind's
     * call would compile silently. That call must match this parameter order.
     */
    private FragmentCardDevicesBinding(@NonNull RelativeLayout rootView,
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
     * Binds the given {@code view} to a new instance of {@link FragmentCardDevicesBinding}.
     *
     * @param view The view to bind.
     * @return A new instance of {@link FragmentCardDevicesBinding} bound to the given {@code view},
     *         or throws NullPointerException if a required view is missing.
     */
    public static FragmentCardDevicesBinding bind(@NonNull View view) {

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

        // One id variable serves all lookups and is set just before each, so the message always
        // carries the id that failed. A miss ends bind at once: with EmptyForm through lstEvents
        // found but pageActions missing, the exception names pageActions and seven ids remain
        // untried.
        int id = R.id.EmptyForm;
        // Assignment and null check share one expression. A null result from ViewFinder.find is
        // what marks a view missing. A view of the wrong class under this id throws
        // ClassCastException at the cast and never reaches the logging.
        if ((EmptyForm = (RelativeLayout) ViewFinder.find(id, view)) == null) {

            // getResourceName turns the failing id into the text, which is passed to ErrorLogger
            // and then used for the thrown NullPointerException, so the logger receives it even if
            // a caller catches the exception.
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
        // swiperefresh has to be the androidx SwipeRefreshLayout or a subclass for this cast to
        // succeed.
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
        // After this final lookup succeeds, none of the twelve locals can be null.
        id = R.id.txtFooter;
        if ((txtFooter = (TextView) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The passed view itself is the root, cast to RelativeLayout without an id lookup. It
        // throws ClassCastException for any other root class, and does so only after every child
        // lookup has passed.
        return new FragmentCardDevicesBinding((RelativeLayout) view,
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
     * Inflates fragment_card_devices and binds it. A null parent works only with attachToRoot
     * false. With true, parent.addView on null throws NullPointerException.
     */
    public static FragmentCardDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater gets false so it returns the inflated root and uses parent only for the
        // root's layout params. With true it would return parent, and bind would cast parent
        // rather than the layout root.
        View view = inflater.inflate(R.layout.fragment_card_devices, parent, false);
        // Attaching precedes bind, so a throwing bind still leaves the inflated view inside parent.
        if(attachToRoot){
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns getRootView's object, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * Returns the view bind was called with, as a RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the caller must place getRoot into a container itself.
     */
    public static FragmentCardDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
