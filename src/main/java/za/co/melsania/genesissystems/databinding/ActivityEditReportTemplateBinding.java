/*
 * Holds typed references to the views of the activity_edit_report_template layout, so callers can
 * reach them without doing their own lookups. A caller gets an instance in one of two ways:
 * inflate inflates the layout and hands its root to bind, or the caller calls bind directly on a
 * root that is already inflated. bind looks up each required id in a fixed order and builds the
 * object only when every lookup succeeds; otherwise it logs and throws. An instance therefore
 * never holds a null view, and getRoot returns the same view that bind received.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * The class is final and its constructor is private, so the static bind is the only way to create
 * an instance, and every reference is fixed once it is set.
 */
public final class ActivityEditReportTemplateBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClearColumns;

  @NonNull
  public final Button btnClearFilters;

  @NonNull
  public final Button btnClearGroupBy;

  @NonNull
  public final Button btnClearJoins;

  @NonNull
  public final Button btnClearOrder;

  @NonNull
  public final Button btnSave;

  /**
   * The five FlexboxLayout fields use the type from com.google.android.flexbox. The layout must
   * declare these ids with that view class or a subclass, or the casts in bind throw
   * ClassCastException.
   */
  @NonNull
  public final FlexboxLayout containerColumns;

  @NonNull
  public final FlexboxLayout containerFilters;

  @NonNull
  public final FlexboxLayout containerGroup;

  @NonNull
  public final FlexboxLayout containerJoins;

  @NonNull
  public final FlexboxLayout containerOrder;

  /**
   * These NestedScrollView fields come from androidx core. They follow the same rule: the view
   * found for each id must be of this class.
   */
  @NonNull
  public final NestedScrollView dropColumns;

  @NonNull
  public final NestedScrollView dropFilters;

  @NonNull
  public final NestedScrollView dropGroup;

  @NonNull
  public final NestedScrollView dropJoins;

  @NonNull
  public final NestedScrollView dropOrder;

  /**
   * These RelativeLayout fields are found by id under the root, unlike rootView, which is the root
   * itself.
   */
  @NonNull
  public final RelativeLayout hdrColumns;

  @NonNull
  public final RelativeLayout hdrFilters;

  @NonNull
  public final RelativeLayout hdrGroupBy;

  @NonNull
  public final RelativeLayout hdrJoins;

  @NonNull
  public final RelativeLayout hdrOrderBy;

  @NonNull
  public final ListView listFields;

  @NonNull
  public final ListView listTables;

  @NonNull
  public final LinearLayout pageFooter;

  @NonNull
  public final LinearLayout pageTop;

  /**
   * Both Spinner references are found by id like the rest; bind neither configures nor fills them.
   */
  @NonNull
  public final Spinner spBaseTable;

  @NonNull
  public final Spinner spDatabase;

  /**
   * NoImeEditText is a widget type from this project. The view behind each id must be that class
   * or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final NoImeEditText txtCode;

  @NonNull
  public final NoImeEditText txtDescription;

  @NonNull
  public final NoImeEditText txtName;

  @NonNull
  public final LinearLayout vwFields;

  @NonNull
  public final LinearLayout vwHeader;

  @NonNull
  public final LinearLayout vwTables;

  /**
   * Only bind calls this, and only after all lookups have succeeded. Adding or removing a view
   * means changing the field list, this parameter list and the call in bind together, keeping the
   * same order.
   */
  private ActivityEditReportTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClearColumns, @NonNull Button btnClearFilters,
      @NonNull Button btnClearGroupBy, @NonNull Button btnClearJoins, @NonNull Button btnClearOrder,
      @NonNull Button btnSave, @NonNull FlexboxLayout containerColumns,
      @NonNull FlexboxLayout containerFilters, @NonNull FlexboxLayout containerGroup,
      @NonNull FlexboxLayout containerJoins, @NonNull FlexboxLayout containerOrder,
      @NonNull NestedScrollView dropColumns, @NonNull NestedScrollView dropFilters,
      @NonNull NestedScrollView dropGroup, @NonNull NestedScrollView dropJoins,
      @NonNull NestedScrollView dropOrder, @NonNull RelativeLayout hdrColumns,
      @NonNull RelativeLayout hdrFilters, @NonNull RelativeLayout hdrGroupBy,
      @NonNull RelativeLayout hdrJoins, @NonNull RelativeLayout hdrOrderBy,
      @NonNull ListView listFields, @NonNull ListView listTables, @NonNull LinearLayout pageFooter,
      @NonNull LinearLayout pageTop, @NonNull Spinner spBaseTable, @NonNull Spinner spDatabase,
      @NonNull NoImeEditText txtCode, @NonNull NoImeEditText txtDescription,
      @NonNull NoImeEditText txtName, @NonNull LinearLayout vwFields, @NonNull LinearLayout vwHeader,
      @NonNull LinearLayout vwTables) {
    this.rootView = rootView;
    this.btnClearColumns = btnClearColumns;
    this.btnClearFilters = btnClearFilters;
    this.btnClearGroupBy = btnClearGroupBy;
    this.btnClearJoins = btnClearJoins;
    this.btnClearOrder = btnClearOrder;
    this.btnSave = btnSave;
    this.containerColumns = containerColumns;
    this.containerFilters = containerFilters;
    this.containerGroup = containerGroup;
    this.containerJoins = containerJoins;
    this.containerOrder = containerOrder;
    this.dropColumns = dropColumns;
    this.dropFilters = dropFilters;
    this.dropGroup = dropGroup;
    this.dropJoins = dropJoins;
    this.dropOrder = dropOrder;
    this.hdrColumns = hdrColumns;
    this.hdrFilters = hdrFilters;
    this.hdrGroupBy = hdrGroupBy;
    this.hdrJoins = hdrJoins;
    this.hdrOrderBy = hdrOrderBy;
    this.listFields = listFields;
    this.listTables = listTables;
    this.pageFooter = pageFooter;
    this.pageTop = pageTop;
    this.spBaseTable = spBaseTable;
    this.spDatabase = spDatabase;
    this.txtCode = txtCode;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.vwFields = vwFields;
    this.vwHeader = vwHeader;
    this.vwTables = vwTables;
  }

  /**
   * Returns the root exactly as bind received it, so callers can pass it to setContentView or add
   * it to another parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The short form passes no parent. The root is then inflated without LayoutParams from a parent
   * and is attached nowhere, so the caller must place it.
   */
  @NonNull
  public static ActivityEditReportTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditReportTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand afterwards makes inflate return the layout's own
    // root rather than parent. When parent is given, it still supplies the LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.activity_edit_report_template, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached. A missing view therefore throws while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The cast in the final return throws ClassCastException
   * otherwise, but only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityEditReportTemplateBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // Each break jumps past the return to the code after the block, with id still holding the id
    // that just failed. For example, if btnClearColumns and btnClearFilters are found but
    // btnClearGroupBy is not, id is R.id.btnClearGroupBy and the error names that view. Because of
    // this check order, when several views are missing only the earliest one is reported.
    missingId: {
      id = R.id.btnClearColumns;
      // If a view with this id exists but is of another class, the cast throws ClassCastException
      // here rather than the missing-view error below.
      Button btnClearColumns = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnClearColumns == null) {
        break missingId;
      }

      id = R.id.btnClearFilters;
      Button btnClearFilters = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnClearFilters == null) {
        break missingId;
      }

      id = R.id.btnClearGroupBy;
      Button btnClearGroupBy = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnClearGroupBy == null) {
        break missingId;
      }

      id = R.id.btnClearJoins;
      Button btnClearJoins = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnClearJoins == null) {
        break missingId;
      }

      id = R.id.btnClearOrder;
      Button btnClearOrder = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnClearOrder == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.containerColumns;
      FlexboxLayout containerColumns = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (containerColumns == null) {
        break missingId;
      }

      id = R.id.containerFilters;
      FlexboxLayout containerFilters = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (containerFilters == null) {
        break missingId;
      }

      id = R.id.containerGroup;
      FlexboxLayout containerGroup = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (containerGroup == null) {
        break missingId;
      }

      id = R.id.containerJoins;
      FlexboxLayout containerJoins = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (containerJoins == null) {
        break missingId;
      }

      id = R.id.containerOrder;
      FlexboxLayout containerOrder = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (containerOrder == null) {
        break missingId;
      }

      id = R.id.dropColumns;
      NestedScrollView dropColumns = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (dropColumns == null) {
        break missingId;
      }

      id = R.id.dropFilters;
      NestedScrollView dropFilters = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (dropFilters == null) {
        break missingId;
      }

      id = R.id.dropGroup;
      NestedScrollView dropGroup = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (dropGroup == null) {
        break missingId;
      }

      id = R.id.dropJoins;
      NestedScrollView dropJoins = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (dropJoins == null) {
        break missingId;
      }

      id = R.id.dropOrder;
      NestedScrollView dropOrder = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (dropOrder == null) {
        break missingId;
      }

      id = R.id.hdrColumns;
      RelativeLayout hdrColumns = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (hdrColumns == null) {
        break missingId;
      }

      id = R.id.hdrFilters;
      RelativeLayout hdrFilters = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (hdrFilters == null) {
        break missingId;
      }

      id = R.id.hdrGroupBy;
      RelativeLayout hdrGroupBy = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (hdrGroupBy == null) {
        break missingId;
      }

      id = R.id.hdrJoins;
      RelativeLayout hdrJoins = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (hdrJoins == null) {
        break missingId;
      }

      id = R.id.hdrOrderBy;
      RelativeLayout hdrOrderBy = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (hdrOrderBy == null) {
        break missingId;
      }

      id = R.id.listFields;
      ListView listFields = (ListView) ViewFinder.findChildViewById(id, rootView);
      if (listFields == null) {
        break missingId;
      }

      id = R.id.listTables;
      ListView listTables = (ListView) ViewFinder.findChildViewById(id, rootView);
      if (listTables == null) {
        break missingId;
      }

      id = R.id.pageFooter;
      LinearLayout pageFooter = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageFooter == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.spBaseTable;
      Spinner spBaseTable = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spBaseTable == null) {
        break missingId;
      }

      id = R.id.spDatabase;
      Spinner spDatabase = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spDatabase == null) {
        break missingId;
      }

      id = R.id.txtCode;
      NoImeEditText txtCode = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      NoImeEditText txtDescription = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      NoImeEditText txtName = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.vwFields;
      LinearLayout vwFields = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwFields == null) {
        break missingId;
      }

      id = R.id.vwHeader;
      LinearLayout vwHeader = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwHeader == null) {
        break missingId;
      }

      id = R.id.vwTables;
      LinearLayout vwTables = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwTables == null) {
        break missingId;
      }

      // This return is reached only when every local above is non-null, which is why the
      // constructor can take them all as @NonNull.
      return new ActivityEditReportTemplateBinding((RelativeLayout) rootView, btnClearColumns,
          btnClearFilters, btnClearGroupBy, btnClearJoins, btnClearOrder, btnSave, containerColumns,
          containerFilters, containerGroup, containerJoins, containerOrder, dropColumns,
          dropFilters, dropGroup, dropJoins, dropOrder, hdrColumns, hdrFilters, hdrGroupBy,
          hdrJoins, hdrOrderBy, listFields, listTables, pageFooter, pageTop, spBaseTable,
          spDatabase, txtCode, txtDescription, txtName, vwFields, vwHeader, vwTables);
    }
    // This String has the same name as the block label, which Java allows because labels are kept
    // in a separate namespace. getResourceName returns the full name in the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is written to ErrorLogger before the throw, so it is recorded even if a caller
    // catches the exception.
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    // The same message text goes into both the log and the exception, so the two can be matched
    // up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
