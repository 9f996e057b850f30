/*
 * Gives typed access to the eleven required views of the fragment_pole_setting layout. inflate
 * builds the tree from R.layout.fragment_pole_setting and hands its root to bind. bind looks up
 * each child by R.id through ViewFinder.find and casts it to Button, Spinner, LinearLayout or
 * FlexboxLayout. It builds the binding only when every lookup returned a view. Otherwise it logs
 * and throws a NullPointerException naming the first missing id.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class FragmentPoleSettingBinding {
  /**
   * Private root returned by getRoot; every lookup in bind starts from this view.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field is the view found for the R.id of the same name and is never null on an
   * instance. The three edt fields are Spinner objects, as the casts in bind require.
   */
  public final Button btnOkPoleParam;

  public final Button btnReset;

  public final Spinner edtSerialBaudrate;

  public final Spinner edtSerialPoles;

  public final Spinner edtUSBPoles;

  public final LinearLayout pageTop;

  /**
   * A FlexboxLayout from the Google flexbox library; its cast in bind fails if the layout holds
   * another class under row1.
   */
  public final FlexboxLayout row1;

  public final Spinner spPoleTypes;

  public final LinearLayout vwSerialBaudrate;

  public final LinearLayout vwSerialPoles;

  public final LinearLayout vwUSBPoles;

  /**
   * Private, so only bind creates instances, after all eleven views are checked.
   */
  private FragmentPoleSettingBinding(RelativeLayout rootView,
      Button btnOkPoleParam, Button btnReset,
      Spinner edtSerialBaudrate, Spinner edtSerialPoles,
      Spinner edtUSBPoles, LinearLayout pageTop, FlexboxLayout row1,
      Spinner spPoleTypes, LinearLayout vwSerialBaudrate,
      LinearLayout vwSerialPoles, LinearLayout vwUSBPoles) {
    this.rootView = rootView;
    this.btnOkPoleParam = btnOkPoleParam;
    this.btnReset = btnReset;
    this.edtSerialBaudrate = edtSerialBaudrate;
    this.edtSerialPoles = edtSerialPoles;
    this.edtUSBPoles = edtUSBPoles;
    this.pageTop = pageTop;
    this.row1 = row1;
    this.spPoleTypes = spPoleTypes;
    this.vwSerialBaudrate = vwSerialBaudrate;
    this.vwSerialPoles = vwSerialPoles;
    this.vwUSBPoles = vwUSBPoles;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentPoleSettingBinding inflate(LayoutInflater inflater) {
    // A null parent with no attaching leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentPoleSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is handled by addView below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_pole_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failure still leaves the root added to parent.
    return bind(root);
  }

  public static FragmentPoleSettingBinding bind(View rootView) {
    // id is reassigned before each lookup, so a break leaves it naming the first missing view. For
    // example, if edtUSBPoles is absent, four views are found, id is R.id.edtUSBPoles, and pageTop
    // through vwUSBPoles are not looked up.
    int id;
    missingId: {
      id = R.id.btnOkPoleParam;
      // Casting happens before the null check, so a view with the wrong class throws
      // ClassCastException rather than reaching the missing-view path.
      Button btnOkPoleParam = (Button) ViewFinder.find(id, rootView);
      if (btnOkPoleParam == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) ViewFinder.find(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.edtSerialBaudrate;
      Spinner edtSerialBaudrate = (Spinner) ViewFinder.find(id, rootView);
      if (edtSerialBaudrate == null) {
        break missingId;
      }

      id = R.id.edtSerialPoles;
      Spinner edtSerialPoles = (Spinner) ViewFinder.find(id, rootView);
      if (edtSerialPoles == null) {
        break missingId;
      }

      id = R.id.edtUSBPoles;
      Spinner edtUSBPoles = (Spinner) ViewFinder.find(id, rootView);
      if (edtUSBPoles == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.row1;
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.find(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.spPoleTypes;
      Spinner spPoleTypes = (Spinner) ViewFinder.find(id, rootView);
      if (spPoleTypes == null) {
        break missingId;
      }

      id = R.id.vwSerialBaudrate;
      LinearLayout vwSerialBaudrate = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwSerialBaudrate == null) {
        break missingId;
      }

      id = R.id.vwSerialPoles;
      LinearLayout vwSerialPoles = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwSerialPoles == null) {
        break missingId;
      }

      id = R.id.vwUSBPoles;
      LinearLayout vwUSBPoles = (LinearLayout) ViewFinder.find(id, rootView);
      if (vwUSBPoles == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all eleven
      // lookups succeeded.
      return new FragmentPoleSettingBinding((RelativeLayout) rootView, btnOkPoleParam, btnReset,
          edtSerialBaudrate, edtSerialPoles, edtUSBPoles, pageTop, row1, spPoleTypes,
          vwSerialBaudrate, vwSerialPoles, vwUSBPoles);
    }
    // Reached only by a break. bind throws instead of returning null.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // The id is turned into its package:type/entry resource name for the message, the same text
    // that was logged just before.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
