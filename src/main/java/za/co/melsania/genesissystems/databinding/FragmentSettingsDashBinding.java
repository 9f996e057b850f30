/*
 * Holds typed references to the views of the R.layout.fragment_settings_dash layout: a
 * RelativeLayout root, many CardView entries, two ImageButtons, text and image views, a
 * FlexboxLayout, and a floating action menu with seven floating action buttons. Callers either use
 * one of the inflate overloads, which then delegate to bind, or pass an already inflated root
 * straight to bind. bind looks up every required id in a fixed order and stops at the first lookup
 * that returns null. Only when every lookup succeeds does it call the private constructor, so each
 * public field of a built instance refers to a view that was found.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.Errors;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the one root
 * it was built from; binding a different root means calling bind again and using the new instance.
 */
public final class FragmentSettingsDashBinding {
  /**
   * Kept private and exposed through getRoot and getRootLayout; bind casts the view it is given to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is filled by bind from the R.id constant of the same name, and bind casts
   * the found view to the field's type, so these types must match the view classes declared in the
   * layout.
   */
  @NonNull
  public final CardView btnBlueLabel;

  @NonNull
  public final CardView btnBlueLabelMeter;

  @NonNull
  public final CardView btnCamera;

  @NonNull
  public final CardView btnCardDevices;

  @NonNull
  public final CardView btnCodes;

  @NonNull
  public final CardView btnDisplays;

  @NonNull
  public final CardView btnGeneral;

  /**
   * One of the two ImageButton fields, together with btnPower; every other btn field is a
   * CardView.
   */
  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final CardView btnParams;

  @NonNull
  public final CardView btnPeripherals;

  @NonNull
  public final CardView btnPoleDisplay;

  @NonNull
  public final ImageButton btnPower;

  @NonNull
  public final CardView btnPrinters;

  @NonNull
  public final CardView btnProfiles;

  @NonNull
  public final CardView btnReportTemplates;

  @NonNull
  public final CardView btnSalesRep;

  @NonNull
  public final CardView btnScale;

  @NonNull
  public final CardView btnScanner;

  @NonNull
  public final CardView btnStores;

  @NonNull
  public final CardView btnTemplates;

  @NonNull
  public final CardView btnTenderTypes;

  @NonNull
  public final CardView btnTills;

  @NonNull
  public final CardView btnTransactionType;

  @NonNull
  public final CardView btnTriggers;

  @NonNull
  public final CardView btnUISet;

  @NonNull
  public final CardView btnUserShifts;

  @NonNull
  public final CardView btnUsers;

  @NonNull
  public final CardView btnWarehouse;

  /**
   * bind casts this view to LinearLayout, so the layout entry with this id must be a LinearLayout
   * or a subclass of it.
   */
  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final TextView lblDisplay;

  @NonNull
  public final RelativeLayout pageTop;

  @NonNull
  public final ImageView picMain;

  @NonNull
  public final FlexboxLayout row1;

  /**
   * The seven sub fields use the FloatingActionButton class from com.github.clans.fab, and
   * vwActions uses that library's FloatingActionMenu; they are not the Material Components
   * FloatingActionButton used in FragmentTemplatesBinding.
   */
  @NonNull
  public final FloatingActionButton subAppParameterUpload;

  @NonNull
  public final FloatingActionButton subClearTokens;

  @NonNull
  public final FloatingActionButton subRestoreProfileParameters;

  @NonNull
  public final FloatingActionButton subSaveProfileParameters;

  @NonNull
  public final FloatingActionButton subUnlink;

  @NonNull
  public final FloatingActionButton subUnlinkMqtt;

  @NonNull
  public final FloatingActionButton subWizardSettings;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final FloatingActionMenu vwActions;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   * The argument order in bind's constructor call must match this list exactly, because most
   * parameters share the CardView type and a swapped pair would still compile but bind the wrong
   * view.
   */
  private FragmentSettingsDashBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnBlueLabel,
      @NonNull CardView btnBlueLabelMeter, @NonNull CardView btnCamera,
      @NonNull CardView btnCardDevices, @NonNull CardView btnCodes, @NonNull CardView btnDisplays,
      @NonNull CardView btnGeneral, @NonNull ImageButton btnMenu, @NonNull CardView btnParams,
      @NonNull CardView btnPeripherals, @NonNull CardView btnPoleDisplay,
      @NonNull ImageButton btnPower, @NonNull CardView btnPrinters, @NonNull CardView btnProfiles,
      @NonNull CardView btnReportTemplates, @NonNull CardView btnSalesRep,
      @NonNull CardView btnScale, @NonNull CardView btnScanner, @NonNull CardView btnStores,
      @NonNull CardView btnTemplates, @NonNull CardView btnTenderTypes, @NonNull CardView btnTills,
      @NonNull CardView btnTransactionType, @NonNull CardView btnTriggers,
      @NonNull CardView btnUISet, @NonNull CardView btnUserShifts, @NonNull CardView btnUsers,
      @NonNull CardView btnWarehouse, @NonNull LinearLayout constraintLayout,
      @NonNull TextView lblDisplay, @NonNull RelativeLayout pageTop, @NonNull ImageView picMain,
      @NonNull FlexboxLayout row1, @NonNull FloatingActionButton subAppParameterUpload,
      @NonNull FloatingActionButton subClearTokens,
      @NonNull FloatingActionButton subRestoreProfileParameters,
      @NonNull FloatingActionButton subSaveProfileParameters,
      @NonNull FloatingActionButton subUnlink, @NonNull FloatingActionButton subUnlinkMqtt,
      @NonNull FloatingActionButton subWizardSettings, @NonNull TextView txtHeader,
      @NonNull FloatingActionMenu vwActions) {
    this.rootView = rootView;
    this.btnBlueLabel = btnBlueLabel;
    this.btnBlueLabelMeter = btnBlueLabelMeter;
    this.btnCamera = btnCamera;
    this.btnCardDevices = btnCardDevices;
    this.btnCodes = btnCodes;
    this.btnDisplays = btnDisplays;
    this.btnGeneral = btnGeneral;
    this.btnMenu = btnMenu;
    this.btnParams = btnParams;
    this.btnPeripherals = btnPeripherals;
    this.btnPoleDisplay = btnPoleDisplay;
    this.btnPower = btnPower;
    this.btnPrinters = btnPrinters;
    this.btnProfiles = btnProfiles;
    this.btnReportTemplates = btnReportTemplates;
    this.btnSalesRep = btnSalesRep;
    this.btnScale = btnScale;
    this.btnScanner = btnScanner;
    this.btnStores = btnStores;
    this.btnTemplates = btnTemplates;
    this.btnTenderTypes = btnTenderTypes;
    this.btnTills = btnTills;
    this.btnTransactionType = btnTransactionType;
    this.btnTriggers = btnTriggers;
    this.btnUISet = btnUISet;
    this.btnUserShifts = btnUserShifts;
    this.btnUsers = btnUsers;
    this.btnWarehouse = btnWarehouse;
    this.constraintLayout = constraintLayout;
    this.lblDisplay = lblDisplay;
    this.pageTop = pageTop;
    this.picMain = picMain;
    this.row1 = row1;
    this.subAppParameterUpload = subAppParameterUpload;
    this.subClearTokens = subClearTokens;
    this.subRestoreProfileParameters = subRestoreProfileParameters;
    this.subSaveProfileParameters = subSaveProfileParameters;
    this.subUnlink = subUnlink;
    this.subUnlinkMqtt = subUnlinkMqtt;
    this.subWizardSettings = subWizardSettings;
    this.txtHeader = txtHeader;
    this.vwActions = vwActions;
  }

  /**
   * Returns the same object as getRootLayout, only typed as plain View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Returns the root with its concrete RelativeLayout type, for callers that need methods specific
   * to that layout.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout parameters are not resolved against any container
   * and the inflated view is not attached anywhere.
   */
  @NonNull
  public static FragmentSettingsDashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, because the third argument to LayoutInflater.inflate is false, and
   * adds the root itself only when attachToParent is true. A non-null parent still supplies the
   * layout parameters for the root.
   */
  @NonNull
  public static FragmentSettingsDashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_dash, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends all lookups through bind, so both inflate overloads and direct bind calls share one
    // check for missing views.
    return bind(root);
  }

  /**
   * The labeled block missingId lets any failed lookup jump past the constructor call to the error
   * path below. The jump leaves id holding the resource id of the view that was not found.
   */
  @Nullable
  public static FragmentSettingsDashBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.btnBlueLabel;
      // A non-null result is cast to CardView. A view of another class under this id would throw
      // ClassCastException here instead of taking the missing-id path.
      CardView btnBlueLabel = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnBlueLabel == null) {
        break missingId;
      }

      id = R.id.btnBlueLabelMeter;
      CardView btnBlueLabelMeter = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnBlueLabelMeter == null) {
        break missingId;
      }

      // Example: if the btnBlueLabel and btnBlueLabelMeter lookups succeed but this one returns
      // null, the break leaves id equal to R.id.btnCamera, and none of the later lookups run.
      id = R.id.btnCamera;
      CardView btnCamera = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnCardDevices;
      CardView btnCardDevices = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnCardDevices == null) {
        break missingId;
      }

      id = R.id.btnCodes;
      CardView btnCodes = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnCodes == null) {
        break missingId;
      }

      id = R.id.btnDisplays;
      CardView btnDisplays = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnDisplays == null) {
        break missingId;
      }

      id = R.id.btnGeneral;
      CardView btnGeneral = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnGeneral == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      // The cast here is ImageButton, following the field type rather than the CardView casts
      // around it; btnPower below is the same.
      ImageButton btnMenu = (ImageButton) ViewFinder.findChildView(id, rootView);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnParams;
      CardView btnParams = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnParams == null) {
        break missingId;
      }

      id = R.id.btnPeripherals;
      CardView btnPeripherals = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnPeripherals == null) {
        break missingId;
      }

      id = R.id.btnPoleDisplay;
      CardView btnPoleDisplay = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnPoleDisplay == null) {
        break missingId;
      }

      id = R.id.btnPower;
      ImageButton btnPower = (ImageButton) ViewFinder.findChildView(id, rootView);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btnPrinters;
      CardView btnPrinters = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnPrinters == null) {
        break missingId;
      }

      id = R.id.btnProfiles;
      CardView btnProfiles = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnProfiles == null) {
        break missingId;
      }

      id = R.id.btnReportTemplates;
      CardView btnReportTemplates = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnReportTemplates == null) {
        break missingId;
      }

      id = R.id.btnSalesRep;
      CardView btnSalesRep = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnSalesRep == null) {
        break missingId;
      }

      id = R.id.btnScale;
      CardView btnScale = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnScale == null) {
        break missingId;
      }

      id = R.id.btnScanner;
      CardView btnScanner = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnScanner == null) {
        break missingId;
      }

      id = R.id.btnStores;
      CardView btnStores = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnStores == null) {
        break missingId;
      }

      id = R.id.btnTemplates;
      CardView btnTemplates = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnTemplates == null) {
        break missingId;
      }

      id = R.id.btnTenderTypes;
      CardView btnTenderTypes = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnTenderTypes == null) {
        break missingId;
      }

      id = R.id.btnTills;
      CardView btnTills = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnTills == null) {
        break missingId;
      }

      id = R.id.btnTransactionType;
      CardView btnTransactionType = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnTransactionType == null) {
        break missingId;
      }

      id = R.id.btnTriggers;
      CardView btnTriggers = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnTriggers == null) {
        break missingId;
      }

      id = R.id.btnUISet;
      CardView btnUISet = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnUISet == null) {
        break missingId;
      }

      id = R.id.btnUserShifts;
      CardView btnUserShifts = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnUserShifts == null) {
        break missingId;
      }

      id = R.id.btnUsers;
      CardView btnUsers = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnUsers == null) {
        break missingId;
      }

      id = R.id.btnWarehouse;
      CardView btnWarehouse = (CardView) ViewFinder.findChildView(id, rootView);
      if (btnWarehouse == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      LinearLayout constraintLayout = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.lblDisplay;
      TextView lblDisplay = (TextView) ViewFinder.findChildView(id, rootView);
      if (lblDisplay == null) {
        break missingId;
      }

      id = R.id.pageTop;
      RelativeLayout pageTop = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.picMain;
      ImageView picMain = (ImageView) ViewFinder.findChildView(id, rootView);
      if (picMain == null) {
        break missingId;
      }

      id = R.id.row1;
      // Cast to the Flexbox library's FlexboxLayout, so the layout must declare that class for
      // this id.
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.findChildView(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.subAppParameterUpload;
      // Each of these seven casts targets the com.github.clans.fab FloatingActionButton imported
      // above; a Material FloatingActionButton in the layout would fail the cast.
      FloatingActionButton subAppParameterUpload = (FloatingActionButton) ViewFinder.findChildView(id, rootView);
      if (subAppParameterUpload == null) {
        break missingId;
      }

      id = R.id.subClearTokens;
      FloatingActionButton subClearTokens = (FloatingActionButton) ViewFinder.findChildView(id, rootView);
      if (subClearTokens == null) {
        break missingId;
      }

      id = R.id.subRestoreProfileParameters;
      FloatingActionButton subRestoreProfileParameters = (FloatingActionButton) ViewFinder.findChildView(id, rootView);
      if (subRestoreProfileParameters == null) {
        break missingId;
      }

      id = R.id.subSaveProfileParameters;
      FloatingActionButton subSaveProfileParameters = (FloatingActionButton) ViewFinder.findChildView(id, rootView);
      if (subSaveProfileParameters == null) {
        break missingId;
      }

      id = R.id.subUnlink;
      FloatingActionButton subUnlink = (FloatingActionButton) ViewFinder.findChildView(id, rootView);
      if (subUnlink == null) {
        break missingId;
      }

      id = R.id.subUnlinkMqtt;
      FloatingActionButton subUnlinkMqtt = (FloatingActionButton) ViewFinder.findChildView(id, rootView);
      if (subUnlinkMqtt == null) {
        break missingId;
      }

      id = R.id.subWizardSettings;
      FloatingActionButton subWizardSettings = (FloatingActionButton) ViewFinder.findChildView(id, rootView);
      if (subWizardSettings == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.vwActions;
      // Looked up last, so a layout missing only this view still runs every earlier lookup before
      // the failure is reported.
      FloatingActionMenu vwActions = (FloatingActionMenu) ViewFinder.findChildView(id, rootView);
      if (vwActions == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The root itself is
      // cast here, so a root that is not a RelativeLayout throws ClassCastException only after all
      // child lookups have succeeded.
      return new FragmentSettingsDashBinding((RelativeLayout) rootView, btnBlueLabel,
          btnBlueLabelMeter, btnCamera, btnCardDevices, btnCodes, btnDisplays, btnGeneral,
          btnMenu, btnParams, btnPeripherals, btnPoleDisplay, btnPower, btnPrinters, btnProfiles,
          btnReportTemplates, btnSalesRep, btnScale, btnScanner, btnStores, btnTemplates,
          btnTenderTypes, btnTills, btnTransactionType, btnTriggers, btnUISet, btnUserShifts,
          btnUsers, btnWarehouse, constraintLayout, lblDisplay, pageTop, picMain, row1,
          subAppParameterUpload, subClearTokens, subRestoreProfileParameters,
          subSaveProfileParameters, subUnlink, subUnlinkMqtt, subWizardSettings, txtHeader,
          vwActions);
    }
    // Turns the failing id into its full resource name, in Android's package:type/entry form; in
    // the btnCamera example above, the name ends in id/btnCamera.
    String missingId = rootView.getResources().getResourceName(id);
    // The message goes to Errors.fail. If that call returns, the method falls through to return
    // null, so callers of bind must be ready for a null binding.
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
