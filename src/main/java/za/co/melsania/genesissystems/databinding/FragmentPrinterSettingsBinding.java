/*
 * Gives typed, final references to the views of the fragment_printer_settings layout: six buttons,
 * three spinners, two linear layouts and one flexbox row. Both inflate methods inflate that layout
 * and pass its root to bind, which can also be called directly on a root inflated elsewhere. bind
 * looks up the twelve views in a fixed order, starting with btnOkPrinter, and constructs the
 * binding only if every lookup returns non-null; the first miss is logged and thrown. getRoot
 * returns the root that bind received.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class FragmentPrinterSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOkPrinter;

  @NonNull
  public final Button btnOkPrinterParam;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnTestCage;

  @NonNull
  public final Button btnTestLabel;

  @NonNull
  public final Button btnTestSlip;

  @NonNull
  public final LinearLayout pageTop;

  /**
   * Typed as FlexboxLayout from the Google flexbox library, so the layout must use that class for
   * this id or the cast in bind fails.
   */
  @NonNull
  public final FlexboxLayout row1;

  @NonNull
  public final Spinner spPrinterCage;

  @NonNull
  public final Spinner spPrinterLabel;

  @NonNull
  public final Spinner spPrinterSlip;

  @NonNull
  public final LinearLayout vwPrinterPNL;

  /**
   * Private; only bind calls it, after each view has been found, so the NonNull annotations hold
   * for every instance.
   */
  private FragmentPrinterSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOkPrinter, @NonNull Button btnOkPrinterParam, @NonNull Button btnReset,
      @NonNull Button btnTestCage, @NonNull Button btnTestLabel, @NonNull Button btnTestSlip,
      @NonNull LinearLayout pageTop, @NonNull FlexboxLayout row1, @NonNull Spinner spPrinterCage,
      @NonNull Spinner spPrinterLabel, @NonNull Spinner spPrinterSlip,
      @NonNull LinearLayout vwPrinterPNL) {
    this.rootView = rootView;
    this.btnOkPrinter = btnOkPrinter;
    this.btnOkPrinterParam = btnOkPrinterParam;
    this.btnReset = btnReset;
    this.btnTestCage = btnTestCage;
    this.btnTestLabel = btnTestLabel;
    this.btnTestSlip = btnTestSlip;
    this.pageTop = pageTop;
    this.row1 = row1;
    this.spPrinterCage = spPrinterCage;
    this.spPrinterLabel = spPrinterLabel;
    this.spPrinterSlip = spPrinterSlip;
    this.vwPrinterPNL = vwPrinterPNL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller adds the returned root to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's root rather than parent; parent only
    // lends layout parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_printer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinterSettingsBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup and its id is reported.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so the code after it runs
    // only for a missing view, and id names that view.
    missingId: {
      id = R.id.btnOkPrinter;
      Button btnOkPrinter = (Button) ViewFinder.find(id, rootView);
      if (btnOkPrinter == null) {
        break missingId;
      }

      id = R.id.btnOkPrinterParam;
      Button btnOkPrinterParam = (Button) ViewFinder.find(id, rootView);
      if (btnOkPrinterParam == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) ViewFinder.find(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnTestCage;
      Button btnTestCage = (Button) ViewFinder.find(id, rootView);
      if (btnTestCage == null) {
        break missingId;
      }

      id = R.id.btnTestLabel;
      Button btnTestLabel = (Button) ViewFinder.find(id, rootView);
      if (btnTestLabel == null) {
        break missingId;
      }

      id = R.id.btnTestSlip;
      Button btnTestSlip = (Button) ViewFinder.find(id, rootView);
      if (btnTestSlip == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.row1;
      // If the six buttons and pageTop are found but row1 is not, the break leaves id as
      // R.id.row1, and the three spinner lookups and the vwPrinterPNL lookup after it never run.
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.find(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.spPrinterCage;
      Spinner spPrinterCage = (Spinner) ViewFinder.find(id, rootView);
      if (spPrinterCage == null) {
        break missingId;
      }

      id = R.id.spPrinterLabel;
      Spinner spPrinterLabel = (Spinner) ViewFinder.find(id, rootView);
      if (spPrinterLabel == null) {
        break missingId;
      }

      id = R.id.spPrinterSlip;
      Spinner spPrinterSlip = (Spinner) ViewFinder.find(id, rootView);
      if (spPrinterSlip == null) {
        break missingId;
      }

      id = R.id.vwPrinterPNL;
      LinearLayout vwPrinterPNL = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwPrinterPNL == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, after the children, so a wrong root type shows up
      // as ClassCastException even when all children exist.
      return new FragmentPrinterSettingsBinding((RelativeLayout) rootView, btnOkPrinter,
          btnOkPrinterParam, btnReset, btnTestCage, btnTestLabel, btnTestSlip, pageTop, row1,
          spPrinterCage, spPrinterLabel, spPrinterSlip, vwPrinterPNL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: " + missingId);
    // concat builds the same text that was logged; throwing here means bind never returns a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
