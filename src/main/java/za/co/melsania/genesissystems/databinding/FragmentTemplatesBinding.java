/*
 * Holds typed references to the views of R.layout.fragment_templates: a RelativeLayout root, a
 * second RelativeLayout, a Material FloatingActionButton, a RecyclerView, two LinearLayouts, a
 * Spinner, a SwipeRefreshLayout and a TextView. It follows the same pattern as
 * FragmentSettingsDashBinding. inflate delegates to bind, which looks up each id in order and
 * reports the first missing one by its resource name. Only when all eight lookups succeed does
 * bind build the instance through the private constructor.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.Errors;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class FragmentTemplatesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout EmptyForm;

  /**
   * Material Components FloatingActionButton, unlike the com.github.clans.fab class in
   * FragmentSettingsDashBinding; bind's cast uses this type.
   */
  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final LinearLayout pageSearch;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final Spinner spType;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private FragmentTemplatesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull FloatingActionButton btnAdd,
      @NonNull RecyclerView lstEvents, @NonNull LinearLayout pageSearch,
      @NonNull LinearLayout pageTop, @NonNull Spinner spType,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnAdd = btnAdd;
    this.lstEvents = lstEvents;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.spType = spType;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches the root manually only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static FragmentTemplatesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the missing view's id. For example, a null result
    // for R.id.spType skips the swiperefresh and txtEmpty lookups.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      FloatingActionButton btnAdd = (FloatingActionButton) ViewFinder.findChildView(id, rootView);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      LinearLayout pageSearch = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.spType;
      Spinner spType = (Spinner) ViewFinder.findChildView(id, rootView);
      if (spType == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewFinder.findChildView(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new FragmentTemplatesBinding((RelativeLayout) rootView, EmptyForm, btnAdd, lstEvents,
          pageSearch, pageTop, spType, swiperefresh, txtEmpty);
    }
    // The message carries the full resource name of the first missing view; if Errors.fail
    // returns, the method returns null.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
