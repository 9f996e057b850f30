/*
 * Holds typed references to the views of the activity_log_file layout. inflate inflates that
 * layout and passes its root to bind, or a caller can bind a root that is already inflated. bind
 * looks up fifteen views by id in a fixed order and sets main to the root itself. The object is
 * constructed only when every lookup is non-null; otherwise the first missing id is logged and
 * thrown. getRoot, main and the private root field all refer to one object.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ActivityLogFileBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by id like the other fields; the capitalised name is used as it stands.
   */
  @NonNull
  public final RelativeLayout EmptyForm;

  @NonNull
  public final ImageView btnPower;

  /**
   * The project's NoImeEditText class; the view behind this id must be that class or a subclass.
   */
  @NonNull
  public final NoImeEditText edtWords;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView lstEvents;

  /**
   * The same object as rootView, because bind assigns the root here without a lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout pageBottom;

  @NonNull
  public final LinearLayout pagePager;

  @NonNull
  public final LinearLayout pageSearch;

  /**
   * Both sub-buttons use FloatingActionButton from com.github.clans.fab, not the Material library
   * class of the same name. The layout's views must match that class for the casts to pass.
   */
  @NonNull
  public final FloatingActionButton subClear;

  @NonNull
  public final FloatingActionButton subDeleteOld;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final TextView txtHeader;

  /**
   * The menu type comes from the same com.github.clans.fab library as the two sub-buttons.
   */
  @NonNull
  public final FloatingActionMenu vwActions;

  /**
   * Private and called only from bind once every lookup has passed. The field list, these
   * parameters and the call in bind must stay in the same order.
   */
  private ActivityLogFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout EmptyForm, @NonNull ImageView btnPower,
      @NonNull NoImeEditText edtWords, @NonNull ImageView imgEmpty,
      @NonNull RecyclerView lstEvents, @NonNull RelativeLayout main,
      @NonNull RelativeLayout pageBottom, @NonNull LinearLayout pagePager,
      @NonNull LinearLayout pageSearch, @NonNull FloatingActionButton subClear,
      @NonNull FloatingActionButton subDeleteOld, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView txtEmpty, @NonNull TextView txtFooter, @NonNull TextView txtHeader,
      @NonNull FloatingActionMenu vwActions) {
    this.rootView = rootView;
    this.EmptyForm = EmptyForm;
    this.btnPower = btnPower;
    this.edtWords = edtWords;
    this.imgEmpty = imgEmpty;
    this.lstEvents = lstEvents;
    this.main = main;
    this.pageBottom = pageBottom;
    this.pagePager = pagePager;
    this.pageSearch = pageSearch;
    this.subClear = subClear;
    this.subDeleteOld = subDeleteOld;
    this.swiperefresh = swiperefresh;
    this.txtEmpty = txtEmpty;
    this.txtFooter = txtFooter;
    this.txtHeader = txtHeader;
    this.vwActions = vwActions;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root. parent, if given, supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_log_file, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogFileBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // A break leaves the failing id in id. For example, if the four views before lstEvents are
    // found but lstEvents is not, id is R.id.lstEvents, main is never assigned, and the error
    // names lstEvents.
    missingId: {
      id = R.id.EmptyForm;
      RelativeLayout EmptyForm = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (EmptyForm == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageView btnPower = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.edtWords;
      NoImeEditText edtWords = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
      if (edtWords == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (lstEvents == null) {
        break missingId;
      }

      // No lookup happens here, so main cannot be the reported missing view. A root that is not a
      // RelativeLayout throws ClassCastException at this point, after five successful lookups.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pageBottom;
      RelativeLayout pageBottom = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.pagePager;
      LinearLayout pagePager = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pagePager == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      LinearLayout pageSearch = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.subClear;
      FloatingActionButton subClear = (FloatingActionButton) ViewFinder.findChildViewById(id, rootView);
      if (subClear == null) {
        break missingId;
      }

      id = R.id.subDeleteOld;
      FloatingActionButton subDeleteOld = (FloatingActionButton) ViewFinder.findChildViewById(id, rootView);
      if (subDeleteOld == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwActions;
      FloatingActionMenu vwActions = (FloatingActionMenu) ViewFinder.findChildViewById(id, rootView);
      if (vwActions == null) {
        break missingId;
      }

      // Reached only when all fifteen looked-up views are non-null. main and rootView go in as the
      // same object.
      return new ActivityLogFileBinding((RelativeLayout) rootView, EmptyForm, btnPower, edtWords,
          imgEmpty, lstEvents, main, pageBottom, pagePager, pageSearch, subClear, subDeleteOld,
          swiperefresh, txtEmpty, txtFooter, txtHeader, vwActions);
    }
    // The caller receives an exception after this log line, never a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    // Logged before the throw, so the failure is recorded even if a caller catches the exception.
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    // The exception message repeats the logged text, naming only the first view that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
