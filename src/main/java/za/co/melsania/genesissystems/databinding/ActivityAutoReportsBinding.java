/*
 * Wraps the activity_auto_reports layout in an object with one final field for each required child
 * view, fourteen in all, plus the RelativeLayout root. Both inflate methods end in bind, and bind
 * may also be called on a root inflated elsewhere. bind walks the ids in a fixed order, casts each
 * found view to the class its field declares, and builds the binding only after the last lookup
 * succeeds. A missing view makes bind log the id's resource name and throw, so callers never
 * receive a binding with a null field.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Instances come only from bind through the private constructor. Because the fields are final, the
 * binding keeps every view it references reachable for as long as the binding itself is held.
 */
public final class ActivityAutoReportsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout EmptyForm;

    @NonNull
    public final ImageButton btnMenu;

    @NonNull
    public final ImageView imgEmpty;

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
    public final RelativeLayout pageTrans;

    @NonNull
    public final Spinner spType;

    @NonNull
    public final SwipeRefreshLayout swiperefresh;

    @NonNull
    public final TextView txtEmpty;

    @NonNull
    public final TextView txtFooter;

    /**
     * Plain field assignment with no checks; the non-null guarantee comes from bind, its only
     * caller.
     */
    private ActivityAutoReportsBinding(@NonNull RelativeLayout rootView,
                                       @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
                                       @NonNull ImageView imgEmpty, @NonNull RecyclerView lstEvents,
                                       @NonNull LinearLayout pageActions, @NonNull RelativeLayout pageBottom,
                                       @NonNull LinearLayout pagePager, @NonNull RelativeLayout pageSearch,
                                       @NonNull LinearLayout pageTop, @NonNull RelativeLayout pageTrans,
                                       @NonNull Spinner spType, @NonNull SwipeRefreshLayout swiperefresh,
                                       @NonNull TextView txtEmpty, @NonNull TextView txtFooter) {
        this.rootView = rootView;
        this.EmptyForm = EmptyForm;
        this.btnMenu = btnMenu;
        this.imgEmpty = imgEmpty;
        this.lstEvents = lstEvents;
        this.pageActions = pageActions;
        this.pageBottom = pageBottom;
        this.pagePager = pagePager;
        this.pageSearch = pageSearch;
        this.pageTop = pageTop;
        this.pageTrans = pageTrans;
        this.spType = spType;
        this.swiperefresh = swiperefresh;
        this.txtEmpty = txtEmpty;
        this.txtFooter = txtFooter;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutoReportsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent: nothing is attached and the root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutoReportsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater, so bind receives the
        // inflated root and not the parent. A true flag with a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_auto_reports, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutoReportsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the failure code after the block can still read
        // the last id tried.
        int id;
        missingId: {
            id = R.id.EmptyForm;
            // Each cast assumes the layout declares that id with that view class. A different
            // class makes the cast throw ClassCastException instead of taking the missing-view
            // path.
            RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
            if (EmptyForm == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            ImageButton btnMenu = (ImageButton) ViewFinder.findRequiredView(id, rootView);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.imgEmpty;
            ImageView imgEmpty = (ImageView) ViewFinder.findRequiredView(id, rootView);
            if (imgEmpty == null) {
                break missingId;
            }

            id = R.id.lstEvents;
            // A missing lstEvents stops the chain here, and pageActions and the later ids are
            // never looked up.
            RecyclerView lstEvents = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
            if (lstEvents == null) {
                break missingId;
            }

            id = R.id.pageActions;
            LinearLayout pageActions = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
            if (pageActions == null) {
                break missingId;
            }

            id = R.id.pageBottom;
            RelativeLayout pageBottom = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
            if (pageBottom == null) {
                break missingId;
            }

            id = R.id.pagePager;
            LinearLayout pagePager = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
            if (pagePager == null) {
                break missingId;
            }

            id = R.id.pageSearch;
            RelativeLayout pageSearch = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
            if (pageSearch == null) {
                break missingId;
            }

            id = R.id.pageTop;
            LinearLayout pageTop = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
            if (pageTop == null) {
                break missingId;
            }

            id = R.id.pageTrans;
            RelativeLayout pageTrans = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
            if (pageTrans == null) {
                break missingId;
            }

            id = R.id.spType;
            Spinner spType = (Spinner) ViewFinder.findRequiredView(id, rootView);
            if (spType == null) {
                break missingId;
            }

            id = R.id.swiperefresh;
            // The androidx SwipeRefreshLayout class is what the layout must declare under this id
            // for the cast to pass.
            SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewFinder.findRequiredView(id, rootView);
            if (swiperefresh == null) {
                break missingId;
            }

            id = R.id.txtEmpty;
            TextView txtEmpty = (TextView) ViewFinder.findRequiredView(id, rootView);
            if (txtEmpty == null) {
                break missingId;
            }

            id = R.id.txtFooter;
            TextView txtFooter = (TextView) ViewFinder.findRequiredView(id, rootView);
            if (txtFooter == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null. The root cast throws
            // ClassCastException if the layout's top element is not a RelativeLayout.
            return new ActivityAutoReportsBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
                    imgEmpty, lstEvents, pageActions, pageBottom, pagePager, pageSearch, pageTop,
                    pageTrans, spType, swiperefresh, txtEmpty, txtFooter);
        }
        // Only reached via break. The failure is logged and an exception is thrown, never a partly
        // filled binding.
        ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The resource name is fetched again for the exception text, so the log line and the
        // message name the same id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
