/*
 * Binds the dialog_import_check layout: two Buttons, a ListView, a Spinner, a Switch and an inner
 * LinearLayout, all beneath a LinearLayout root. Both inflate overloads inflate the layout and
 * pass the root to bind, which finds the six children by ID one at a time. Only a complete set
 * reaches the private constructor; if any child is missing, bind logs the ID name through
 * ErrorLogger and throws NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class DialogImportCheckBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSelectAll;

  /**
   * Holds the root view itself, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout dback;

  @NonNull
  public final ListView listViewChecklist;

  @NonNull
  public final Spinner spProfiles;

  @NonNull
  public final Switch swtCheck;

  /**
   * A child LinearLayout found by R.id.vwProfiles, distinct from the root.
   */
  @NonNull
  public final LinearLayout vwProfiles;

  /**
   * Private, and built only by bind after all six lookups return non-null.
   */
  private DialogImportCheckBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnSelectAll, @NonNull LinearLayout dback,
      @NonNull ListView listViewChecklist, @NonNull Spinner spProfiles, @NonNull Switch swtCheck,
      @NonNull LinearLayout vwProfiles) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnSelectAll = btnSelectAll;
    this.dback = dback;
    this.listViewChecklist = listViewChecklist;
    this.spProfiles = spProfiles;
    this.swtCheck = swtCheck;
    this.vwProfiles = vwProfiles;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the root of dialog_import_check
    // rather than the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_import_check, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportCheckBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress. For example, if spProfiles is absent, id is
    // R.id.spProfiles at the break, and swtCheck and vwProfiles are not checked.
    int id;
    // Lookup order is btnOk, btnSelectAll, listViewChecklist, spProfiles, swtCheck, vwProfiles.
    // The first missing one stops the rest and NullPointerException is thrown.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      Button btnSelectAll = (Button) ViewFinder.findChildViewById(id, rootView);
      if (btnSelectAll == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot break out of the block. A root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout dback = (LinearLayout) rootView;

      id = R.id.listViewChecklist;
      ListView listViewChecklist = (ListView) ViewFinder.findChildViewById(id, rootView);
      if (listViewChecklist == null) {
        break missingId;
      }

      id = R.id.spProfiles;
      Spinner spProfiles = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spProfiles == null) {
        break missingId;
      }

      id = R.id.swtCheck;
      // The cast assumes the view under R.id.swtCheck is an android.widget.Switch; any other
      // widget type there throws ClassCastException.
      Switch swtCheck = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtCheck == null) {
        break missingId;
      }

      id = R.id.vwProfiles;
      LinearLayout vwProfiles = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (vwProfiles == null) {
        break missingId;
      }

      return new DialogImportCheckBinding((LinearLayout) rootView, btnOk, btnSelectAll, dback,
          listViewChecklist, spProfiles, swtCheck, vwProfiles);
    }
    // Resolves the int ID to its full resource name for the log and exception messages.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
