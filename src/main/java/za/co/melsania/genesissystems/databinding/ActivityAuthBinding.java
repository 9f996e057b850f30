/*
 * Gives typed access to the views of the activity_auth layout, so callers read fields instead of
 * looking views up by id. Both inflate methods end in bind, and bind can also take a root that was
 * inflated elsewhere. bind looks up each required child by id in a fixed order and wraps the
 * loginLayout child in its own LayoutLoginBinding. It builds the object only when every lookup
 * returned a view; otherwise it logs and throws. All fields are final and are set once in the
 * private constructor, so a binding never changes after bind returns.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Only bind calls the private constructor, so every instance has all nine public view fields
 * filled.
 */
public final class ActivityAuthBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton btnGenAuth;

    @NonNull
    public final FloatingActionButton btnLiveChats;

    @NonNull
    public final ImageView btnPower;

    @NonNull
    public final ImageButton btnSettings;

    @NonNull
    public final View headerBackground;

    /**
     * A nested binding rather than a View: its own fields reach the children of the login layout.
     */
    @NonNull
    public final LayoutLoginBinding loginLayout;

    /**
     * Same object as rootView, because bind casts the root itself instead of looking up a child.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView txtHeader;

    @NonNull
    public final ScrollView vwWorkPage;

    private ActivityAuthBinding(@NonNull ConstraintLayout rootView,
                                @NonNull FloatingActionButton btnGenAuth, @NonNull FloatingActionButton btnLiveChats,
                                @NonNull ImageView btnPower, @NonNull ImageButton btnSettings,
                                @NonNull View headerBackground, @NonNull LayoutLoginBinding loginLayout,
                                @NonNull ConstraintLayout main, @NonNull TextView txtHeader,
                                @NonNull ScrollView vwWorkPage) {
        this.rootView = rootView;
        this.btnGenAuth = btnGenAuth;
        this.btnLiveChats = btnLiveChats;
        this.btnPower = btnPower;
        this.btnSettings = btnSettings;
        this.headerBackground = headerBackground;
        this.loginLayout = loginLayout;
        this.main = main;
        this.txtHeader = txtHeader;
        this.vwWorkPage = vwWorkPage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller must put the returned root on screen itself,
        // for example with setContentView(binding.getRoot()).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply only the root's layout params, so the inflater
        // returns the inflated root and not the parent. When attachToParent is true the parent
        // must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break the message names the exact
        // view that was missing. If several views are missing, the first one in this order is
        // reported.
        int id;
        missingId: {
            id = R.id.btnGenAuth;
            FloatingActionButton btnGenAuth = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
            if (btnGenAuth == null) {
                break missingId;
            }

            id = R.id.btnLiveChats;
            FloatingActionButton btnLiveChats = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
            if (btnLiveChats == null) {
                break missingId;
            }

            id = R.id.btnPower;
            ImageView btnPower = (ImageView) ViewFinder.findRequiredView(id, rootView);
            if (btnPower == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            ImageButton btnSettings = (ImageButton) ViewFinder.findRequiredView(id, rootView);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.headerBackground;
            View headerBackground = ViewFinder.findRequiredView(id, rootView);
            if (headerBackground == null) {
                break missingId;
            }

            id = R.id.loginLayout;
            // Fetched as a plain View because LayoutLoginBinding.bind does its own lookups inside
            // it; any exception from that call passes straight to the caller.
            View loginLayout = ViewFinder.findRequiredView(id, rootView);
            if (loginLayout == null) {
                break missingId;
            }
            LayoutLoginBinding binding_loginLayout = LayoutLoginBinding.bind(loginLayout);

            // There is no lookup here. The root must itself be a ConstraintLayout, or this cast
            // throws ClassCastException before txtHeader and vwWorkPage are checked.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.txtHeader;
            TextView txtHeader = (TextView) ViewFinder.findRequiredView(id, rootView);
            if (txtHeader == null) {
                break missingId;
            }

            id = R.id.vwWorkPage;
            ScrollView vwWorkPage = (ScrollView) ViewFinder.findRequiredView(id, rootView);
            if (vwWorkPage == null) {
                break missingId;
            }

            // The root is cast again for rootView, so getRoot() and main return the same object.
            return new ActivityAuthBinding((ConstraintLayout) rootView, btnGenAuth, btnLiveChats,
                    btnPower, btnSettings, headerBackground, binding_loginLayout, main, txtHeader,
                    vwWorkPage);
        }
        // Reached only through a break. The caller gets an exception, never a partly filled one.
        ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // getResourceName runs once more for the message; an id with no resource name would make
        // it throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
