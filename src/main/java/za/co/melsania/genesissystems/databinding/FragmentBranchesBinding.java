/*
 * Gives typed access to the root RelativeLayout and twelve child views of
 * R.layout.fragment_branches. The inflate overloads build the tree and delegate to bind, which can
 * also be called directly with a tree inflated elsewhere. bind tries each id in order and stops
 * with a logged NullPointerException at the first one it cannot resolve. It reaches the private
 * constructor only when all views are present. getRoot and getRootView expose the single stored
 * root.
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
public final class FragmentBranchesBinding {
    /**
     * The view fields are final and non-null. The private constructor is used only by bind, which
     * throws early when any lookup fails.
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
     * Each parameter is stored as is in its matching field. Several parameters share a type: three
     * LinearLayouts, three RelativeLayouts besides the root, and two TextViews. The compiler
     * therefore cannot catch two of them being passed in swapped order, and bind's argument order
     * must stay aligned with this list.
     */
    private FragmentBranchesBinding(@NonNull RelativeLayout rootView,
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
     * Binds the given {@code view} to a new instance of {@link FragmentBranchesBinding}.
     *
     * @param view The view to bind.
     * @return A new instance of {@link FragmentBranchesBinding} bound to the given {@code view},
     *         or throws NullPointerException if a required view is missing.
     */
    public static FragmentBranchesBinding bind(@NonNull View view) {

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

        // The reassigned id lets one error message pattern report whichever lookup failed. The
        // first miss ends bind: if pageTop were the first missing view, the eight before it would
        // have been found and swiperefresh, txtEmpty and txtFooter would not be looked up.
        int id = R.id.EmptyForm;
        // The condition both stores and tests the result. A null from ViewFinder.find is the only
        // case treated as missing. A view under this id that is not a RelativeLayout throws
        // ClassCastException from the cast and skips ErrorLogger.
        if ((EmptyForm = (RelativeLayout) ViewFinder.find(id, view)) == null) {

            // The resource name of the failing id is looked up for the text, which is logged
            // through ErrorLogger before the NullPointerException carrying the same text is
            // thrown.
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
        // lstEvents must be a RecyclerView or a subclass in the layout, because any other view
        // class under this id fails the cast.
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
        // Last of the twelve lookups, so passing it guarantees the constructor receives no null
        // view.
        id = R.id.txtFooter;
        if ((txtFooter = (TextView) ViewFinder.find(id, view)) == null) {

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is the passed view, cast to RelativeLayout rather than found by id. A root of
        // any other class throws ClassCastException here, only after all child views have been
        // located.
        return new FragmentBranchesBinding((RelativeLayout) view,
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
     * Inflates fragment_branches and binds it. A null parent is allowed only when attachToRoot is
     * false. With attachToRoot true, the addView call on a null parent throws
     * NullPointerException.
     */
    public static FragmentBranchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // false keeps the return value as the inflated root while still letting parent supply
        // layout params. With true, LayoutInflater would return parent, and bind would cast that
        // instead of the layout root.
        View view = inflater.inflate(R.layout.fragment_branches, parent, false);
        // Adding to parent comes before bind, so the inflated view remains attached when bind
        // throws.
        if(attachToRoot){
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns getRootView's result, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    /**
     * Returns the root that bind received, not a view found by id.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so nothing is attached and the caller adds getRoot to a
     * container itself.
     */
    public static FragmentBranchesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
