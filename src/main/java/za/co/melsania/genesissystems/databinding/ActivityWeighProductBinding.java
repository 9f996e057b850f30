/*
 * Binds the activity_weigh_product layout's root and its twenty-one required children to final
 * public fields. inflate creates the tree detached, optionally adds it to the given parent, then
 * calls bind. bind looks each child up with ViewFinder.find in a fixed order and stops at the
 * first one that comes back null. The constructor runs only when every lookup succeeded, so a
 * returned binding never holds a null field. On failure, the missing id's resource name is passed
 * to ErrorLogger.report and then thrown as a NullPointerException.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class ActivityWeighProductBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnDone;

  /**
   * These two fields use the material FloatingActionButton imported at the top. The sub* fields
   * below are a different class from com.github.clans.fab that has the same simple name.
   */
  @NonNull
  public final FloatingActionButton btnScaleRestart;

  @NonNull
  public final FloatingActionButton btnScaleStartStop;

  @NonNull
  public final LinearLayout pageDone;

  @NonNull
  public final ScrollView pageSearch;

  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final FlexboxLayout row1;

  /**
   * This type is written fully qualified because the simple name FloatingActionButton is already
   * taken by the material import.
   */
  @NonNull
  public final com.github.clans.fab.FloatingActionButton subResetTare;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton subScaleDevice;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton subSetupTare;

  @NonNull
  public final TextView txtDisplay;

  @NonNull
  public final TextView txtDisplayDevice;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtNet;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTare;

  @NonNull
  public final TextView txtWeight;

  /**
   * This holds the clans FloatingActionMenu type, which comes from the same library as the sub*
   * buttons.
   */
  @NonNull
  public final FloatingActionMenu vwActions;

  @NonNull
  public final LinearLayout vwDisplay;

  @NonNull
  public final LinearLayout vwDisplayDevice;

  /**
   * The constructor is private, so instances come only from bind, and bind calls it only after all
   * twenty-one lookups returned non-null views.
   */
  private ActivityWeighProductBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnDone, @NonNull FloatingActionButton btnScaleRestart,
      @NonNull FloatingActionButton btnScaleStartStop, @NonNull LinearLayout pageDone,
      @NonNull ScrollView pageSearch, @NonNull LinearLayout pageTop, @NonNull FlexboxLayout row1,
      @NonNull com.github.clans.fab.FloatingActionButton subResetTare,
      @NonNull com.github.clans.fab.FloatingActionButton subScaleDevice,
      @NonNull com.github.clans.fab.FloatingActionButton subSetupTare, @NonNull TextView txtDisplay,
      @NonNull TextView txtDisplayDevice, @NonNull TextView txtHeader, @NonNull TextView txtNet,
      @NonNull TextView txtStatus, @NonNull TextView txtTare, @NonNull TextView txtWeight,
      @NonNull FloatingActionMenu vwActions, @NonNull LinearLayout vwDisplay,
      @NonNull LinearLayout vwDisplayDevice) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnScaleRestart = btnScaleRestart;
    this.btnScaleStartStop = btnScaleStartStop;
    this.pageDone = pageDone;
    this.pageSearch = pageSearch;
    this.pageTop = pageTop;
    this.row1 = row1;
    this.subResetTare = subResetTare;
    this.subScaleDevice = subScaleDevice;
    this.subSetupTare = subSetupTare;
    this.txtDisplay = txtDisplay;
    this.txtDisplayDevice = txtDisplayDevice;
    this.txtHeader = txtHeader;
    this.txtNet = txtNet;
    this.txtStatus = txtStatus;
    this.txtTare = txtTare;
    this.txtWeight = txtWeight;
    this.vwActions = vwActions;
    this.vwDisplay = vwDisplay;
    this.vwDisplayDevice = vwDisplayDevice;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeighProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeighProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is always false here, and attaching happens in the addView call
    // below. An attachToParent of true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.activity_weigh_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeighProductBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are missing the error names the
      // earliest one. For example, if both btnBack and txtWeight are absent, only btnBack is
      // reported.
      id = R.id.btnBack;
      Button btnBack = ViewFinder.find(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewFinder.find(id, rootView);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnScaleRestart;
      FloatingActionButton btnScaleRestart = ViewFinder.find(id, rootView);
      if (btnScaleRestart == null) {
        break missingId;
      }

      id = R.id.btnScaleStartStop;
      FloatingActionButton btnScaleStartStop = ViewFinder.find(id, rootView);
      if (btnScaleStartStop == null) {
        break missingId;
      }

      id = R.id.pageDone;
      LinearLayout pageDone = ViewFinder.find(id, rootView);
      if (pageDone == null) {
        break missingId;
      }

      id = R.id.pageSearch;
      ScrollView pageSearch = ViewFinder.find(id, rootView);
      if (pageSearch == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = ViewFinder.find(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.row1;
      FlexboxLayout row1 = ViewFinder.find(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.subResetTare;
      // The local variable's declared type must match the field, so it is the clans button, not
      // the material one imported above.
      com.github.clans.fab.FloatingActionButton subResetTare = ViewFinder.find(id, rootView);
      if (subResetTare == null) {
        break missingId;
      }

      id = R.id.subScaleDevice;
      com.github.clans.fab.FloatingActionButton subScaleDevice = ViewFinder.find(id, rootView);
      if (subScaleDevice == null) {
        break missingId;
      }

      id = R.id.subSetupTare;
      com.github.clans.fab.FloatingActionButton subSetupTare = ViewFinder.find(id, rootView);
      if (subSetupTare == null) {
        break missingId;
      }

      id = R.id.txtDisplay;
      TextView txtDisplay = ViewFinder.find(id, rootView);
      if (txtDisplay == null) {
        break missingId;
      }

      id = R.id.txtDisplayDevice;
      TextView txtDisplayDevice = ViewFinder.find(id, rootView);
      if (txtDisplayDevice == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewFinder.find(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtNet;
      TextView txtNet = ViewFinder.find(id, rootView);
      if (txtNet == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewFinder.find(id, rootView);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTare;
      TextView txtTare = ViewFinder.find(id, rootView);
      if (txtTare == null) {
        break missingId;
      }

      id = R.id.txtWeight;
      TextView txtWeight = ViewFinder.find(id, rootView);
      if (txtWeight == null) {
        break missingId;
      }

      id = R.id.vwActions;
      FloatingActionMenu vwActions = ViewFinder.find(id, rootView);
      if (vwActions == null) {
        break missingId;
      }

      id = R.id.vwDisplay;
      LinearLayout vwDisplay = ViewFinder.find(id, rootView);
      if (vwDisplay == null) {
        break missingId;
      }

      id = R.id.vwDisplayDevice;
      LinearLayout vwDisplayDevice = ViewFinder.find(id, rootView);
      if (vwDisplayDevice == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new ActivityWeighProductBinding((RelativeLayout) rootView, btnBack, btnDone,
          btnScaleRestart, btnScaleStartStop, pageDone, pageSearch, pageTop, row1, subResetTare,
          subScaleDevice, subSetupTare, txtDisplay, txtDisplayDevice, txtHeader, txtNet, txtStatus,
          txtTare, txtWeight, vwActions, vwDisplay, vwDisplayDevice);
    }
    // Only the labelled block's breaks reach this line, so id is always the one whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    // The failure is reported first and then thrown, so this method never returns normally when a
    // view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
