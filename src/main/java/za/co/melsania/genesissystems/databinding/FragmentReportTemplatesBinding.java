/*
 * Gives typed, final references to the seventeen views of the fragment_report_templates layout,
 * among them two Spinners, two TextView labels, a RecyclerView and a NoImeEditText. Both inflate
 * methods inflate that layout and pass its root to bind, and bind may also be called on a root
 * inflated elsewhere. bind looks the views up one by one in a fixed order and reaches the private
 * constructor only when all seventeen are non-null; the first missing one is logged and thrown.
 * getRoot then returns the view bind was given.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class FragmentReportTemplatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageButton btnMenu;

  /**
   * The layout must declare the project's NoImeEditText for this id, since bind casts the found
   * view to that class and any other type raises ClassCastException.
   */
  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final TextView lblDatabase;

  @NonNull
  public final TextView lblPlatform;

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

  /**
   * Like every view field here, non-null for the life of the binding, because bind never
   * constructs it with a missing view.
   */
  @NonNull
  public final Spinner spDatabase;

  @NonNull
  public final Spinner spPlatform;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final LinearLayout vwDatabase;

  @NonNull
  public final LinearLayout vwPlatform;

  /**
   * Private, with eighteen parameters: the root followed by the seventeen views in the same order
   * bind finds them.
   */
  private FragmentReportTemplatesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageButton btnMenu,
      @NonNull NoImeEditText edtWords, @NonNull TextView lblDatabase, @NonNull TextView lblPlatform,
      @NonNull RecyclerView lstEvents, @NonNull LinearLayout pageActions,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull RelativeLayout pageSearch, @NonNull LinearLayout pageTop, @NonNull Spinner spDatabase,
      @NonNull Spinner spPlatform, @NonNull TextView txtEmpty, @NonNull TextView txtFooter,
      @NonNull LinearLayout vwDatabase, @NonNull LinearLayout vwPlatform) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnMenu = btnMenu;
    this.edtWords = edtWords;
    this.lblDatabase = lblDatabase;
    this.lblPlatform = lblPlatform;
    this.lstEvents = lstEvents;
    this.pageActions = pageActions;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.spDatabase = spDatabase;
    this.spPlatform = spPlatform;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.vwDatabase = vwDatabase;
    this.vwPlatform = vwPlatform;
  }

  /**
   * Returns the object bind received, already cast to RelativeLayout, so no lookup happens here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the returned root has no container layout
   * parameters and must be added by the caller.
   */
  @NonNull
  public static FragmentReportTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root rather than parent; parent
    // only supplies layout parameters, and the addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.fragment_report_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportTemplatesBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup and its id is reported.
    int id;
    // The labeled block has one normal exit, the return at its end; any break lands on the error
    // code after it with id naming the view that was not found.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.find(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = (ImageButton) ViewFinder.find(id, rootView);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = (NoImeEditText) ViewFinder.find(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      // For example, with EmptyForm, btnMenu and edtWords found but lblDatabase missing, id is
      // R.id.lblDatabase when the break runs, so that name is reported and the remaining thirteen
      // lookups are skipped.
      id = R.id.lblDatabase;
      TextView lblDatabase = (TextView) ViewFinder.find(id, rootView);
      if (lblDatabase == null) {
        break missingId;
      }

      id = R.id.lblPlatform;
      TextView lblPlatform = (TextView) ViewFinder.find(id, rootView);
      if (lblPlatform == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.find(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.pageActions;
      LinearLayout pageActions = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageActions == null) {
        break missingId;
      }

      id = R.id.pageBottom;
      RelativeLayout pageBottom = (RelativeLayout) ViewFinder.find(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = (LinearLayout) ViewFinder.find(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      RelativeLayout pageSearch = (RelativeLayout) ViewFinder.find(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.spDatabase;
      Spinner spDatabase = (Spinner) ViewFinder.find(id, rootView);
      if (spDatabase == null) {
        break missingId;
      }

      id = R.id.spPlatform;
      Spinner spPlatform = (Spinner) ViewFinder.find(id, rootView);
      if (spPlatform == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.find(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = (TextView) ViewFinder.find(id, rootView);
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.vwDatabase;
      LinearLayout vwDatabase = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwDatabase == null) {
        break missingId;
      }

      id = R.id.vwPlatform;
      LinearLayout vwPlatform = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwPlatform == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root is cast to RelativeLayout here,
      // so a layout with a different top-level class fails at this point.
      return new FragmentReportTemplatesBinding((RelativeLayout) rootView, EmptyForm, btnMenu,
          edtWords, lblDatabase, lblPlatform, lstEvents, pageActions, pageBottom, pagePager,
          pageSearch, pageTop, spDatabase, spPlatform, txtEmpty, txtFooter, vwDatabase, vwPlatform);
    }
    // getResourceName turns the numeric id into the resource's full name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: " + missingId);
    // Logging happens first, so the missing id is recorded even if a caller catches this
    // exception.
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
