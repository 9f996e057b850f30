/*
 * Gives typed access to the layout_app_behavior layout: a LinearLayout root holding eight Spinner
 * views and thirty-five Switch views, each held in a public final field. Both inflate overloads
 * build the view tree and pass its root to bind, and bind can also be called directly on a view
 * inflated elsewhere. bind fetches each child by id in field order and stops at the first one that
 * is missing. The private constructor runs only after all 43 lookups have succeeded. Nothing is
 * cached or shared between instances, so each call builds a new binding over the view it is given.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutAppBehaviorBinding {
  /**
   * The LinearLayout root that getRoot returns; every child field below was found by a lookup
   * under this view.
   */
  private final LinearLayout rootView;

  /**
   * The eight Spinner fields come first and are in alphabetical order, the same order used by
   * bind's lookups and by the constructor's parameters.
   */
  public final Spinner spErrorAlertTone;

  public final Spinner spInfoAlertTone;

  public final Spinner spParkGRVTone;

  public final Spinner spParkSalesTone;

  public final Spinner spSalesOrderTone;

  public final Spinner spSuccessAlertTone;

  public final Spinner spTerminalQuickSaleMenu;

  public final Spinner spTerminalWindowStockMenu;

  /**
   * The thirty-five Switch fields also run alphabetically by name, from here to the end of the
   * list.
   */
  public final Switch swtAccountSaleReturnArea;

  public final Switch swtAccountSaleReturnRep;

  public final Switch swtAddItemOn3rdPartyOrder;

  public final Switch swtAddStoreLogoOnPrint;

  public final Switch swtAllowFuzzySearch;

  public final Switch swtAllowSystemTipsNotifications;

  public final Switch swtAllowTenderMoreThanTransactionAmount;

  public final Switch swtBackToMenuTrans;

  public final Switch swtBlindCashUp;

  public final Switch swtByPassCashierAsTillMaster;

  public final Switch swtCompressAddressLinesOnPrint;

  public final Switch swtEnrollProductOnTransactionIfNotExist;

  public final Switch swtForceCloudBalance;

  public final Switch swtForceCostOnItem;

  public final Switch swtForceLineInput;

  public final Switch swtForceLineScanItem;

  public final Switch swtForceNewCashUpPerDay;

  public final Switch swtForceQuickButtonLineInput;

  public final Switch swtForceSafeModeOnAdminTills;

  public final Switch swtListNewTerminalItemOnTop;

  public final Switch swtLogoutOnClose;

  public final Switch swtLogoutOnTillClose;

  public final Switch swtPrintCashUpBlind;

  public final Switch swtPrintOpenTillSlip;

  public final Switch swtPrintPickingSlipBeforeTender;

  public final Switch swtPromptCashupSummary;

  public final Switch swtPromptToPrintSlip;

  public final Switch swtSaveImagesOnDevices;

  public final Switch swtShowBubbleCounts;

  public final Switch swtShowOnlyItemsWithPricesOnBrowser;

  public final Switch swtShowParentItems;

  public final Switch swtUseAmountValuesCashup;

  public final Switch swtUseBranchImages;

  public final Switch swtUseTAX;

  /**
   * The last field, set by the final lookup in bind.
   */
  public final Switch swtViewStockByDefaultWH;

  /**
   * Assigns each argument to the field of the same name and checks nothing itself; it relies on
   * bind having already rejected missing children. Parameters are matched by position, and many
   * share a type. Swapping two Spinners or two Switches in the call would still compile and would
   * silently attach a field to the wrong view.
   */
  private LayoutAppBehaviorBinding(LinearLayout rootView, Spinner spErrorAlertTone,
      Spinner spInfoAlertTone, Spinner spParkGRVTone, Spinner spParkSalesTone,
      Spinner spSalesOrderTone, Spinner spSuccessAlertTone, Spinner spTerminalQuickSaleMenu,
      Spinner spTerminalWindowStockMenu, Switch swtAccountSaleReturnArea,
      Switch swtAccountSaleReturnRep, Switch swtAddItemOn3rdPartyOrder,
      Switch swtAddStoreLogoOnPrint, Switch swtAllowFuzzySearch,
      Switch swtAllowSystemTipsNotifications, Switch swtAllowTenderMoreThanTransactionAmount,
      Switch swtBackToMenuTrans, Switch swtBlindCashUp, Switch swtByPassCashierAsTillMaster,
      Switch swtCompressAddressLinesOnPrint, Switch swtEnrollProductOnTransactionIfNotExist,
      Switch swtForceCloudBalance, Switch swtForceCostOnItem, Switch swtForceLineInput,
      Switch swtForceLineScanItem, Switch swtForceNewCashUpPerDay,
      Switch swtForceQuickButtonLineInput, Switch swtForceSafeModeOnAdminTills,
      Switch swtListNewTerminalItemOnTop, Switch swtLogoutOnClose, Switch swtLogoutOnTillClose,
      Switch swtPrintCashUpBlind, Switch swtPrintOpenTillSlip,
      Switch swtPrintPickingSlipBeforeTender, Switch swtPromptCashupSummary,
      Switch swtPromptToPrintSlip, Switch swtSaveImagesOnDevices, Switch swtShowBubbleCounts,
      Switch swtShowOnlyItemsWithPricesOnBrowser, Switch swtShowParentItems,
      Switch swtUseAmountValuesCashup, Switch swtUseBranchImages, Switch swtUseTAX,
      Switch swtViewStockByDefaultWH) {
    this.rootView = rootView;
    this.spErrorAlertTone = spErrorAlertTone;
    this.spInfoAlertTone = spInfoAlertTone;
    this.spParkGRVTone = spParkGRVTone;
    this.spParkSalesTone = spParkSalesTone;
    this.spSalesOrderTone = spSalesOrderTone;
    this.spSuccessAlertTone = spSuccessAlertTone;
    this.spTerminalQuickSaleMenu = spTerminalQuickSaleMenu;
    this.spTerminalWindowStockMenu = spTerminalWindowStockMenu;
    this.swtAccountSaleReturnArea = swtAccountSaleReturnArea;
    this.swtAccountSaleReturnRep = swtAccountSaleReturnRep;
    this.swtAddItemOn3rdPartyOrder = swtAddItemOn3rdPartyOrder;
    this.swtAddStoreLogoOnPrint = swtAddStoreLogoOnPrint;
    this.swtAllowFuzzySearch = swtAllowFuzzySearch;
    this.swtAllowSystemTipsNotifications = swtAllowSystemTipsNotifications;
    this.swtAllowTenderMoreThanTransactionAmount = swtAllowTenderMoreThanTransactionAmount;
    this.swtBackToMenuTrans = swtBackToMenuTrans;
    this.swtBlindCashUp = swtBlindCashUp;
    this.swtByPassCashierAsTillMaster = swtByPassCashierAsTillMaster;
    this.swtCompressAddressLinesOnPrint = swtCompressAddressLinesOnPrint;
    this.swtEnrollProductOnTransactionIfNotExist = swtEnrollProductOnTransactionIfNotExist;
    this.swtForceCloudBalance = swtForceCloudBalance;
    this.swtForceCostOnItem = swtForceCostOnItem;
    this.swtForceLineInput = swtForceLineInput;
    this.swtForceLineScanItem = swtForceLineScanItem;
    this.swtForceNewCashUpPerDay = swtForceNewCashUpPerDay;
    this.swtForceQuickButtonLineInput = swtForceQuickButtonLineInput;
    this.swtForceSafeModeOnAdminTills = swtForceSafeModeOnAdminTills;
    this.swtListNewTerminalItemOnTop = swtListNewTerminalItemOnTop;
    this.swtLogoutOnClose = swtLogoutOnClose;
    this.swtLogoutOnTillClose = swtLogoutOnTillClose;
    this.swtPrintCashUpBlind = swtPrintCashUpBlind;
    this.swtPrintOpenTillSlip = swtPrintOpenTillSlip;
    this.swtPrintPickingSlipBeforeTender = swtPrintPickingSlipBeforeTender;
    this.swtPromptCashupSummary = swtPromptCashupSummary;
    this.swtPromptToPrintSlip = swtPromptToPrintSlip;
    this.swtSaveImagesOnDevices = swtSaveImagesOnDevices;
    this.swtShowBubbleCounts = swtShowBubbleCounts;
    this.swtShowOnlyItemsWithPricesOnBrowser = swtShowOnlyItemsWithPricesOnBrowser;
    this.swtShowParentItems = swtShowParentItems;
    this.swtUseAmountValuesCashup = swtUseAmountValuesCashup;
    this.swtUseBranchImages = swtUseBranchImages;
    this.swtUseTAX = swtUseTAX;
    // Every field is final, so each must be assigned exactly once here; the compiler rejects the
    // class if one is left out.
    this.swtViewStockByDefaultWH = swtViewStockByDefaultWH;
  }

  /**
   * Returns the same LinearLayout reference that bind received.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout parameters based on a parent are built for the root
   * and it is not attached anywhere; the caller must place it.
   */
  public static LayoutAppBehaviorBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and false; passing true here would reach parent.addView on null.
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the inflater can build layout parameters for the root that match that
   * parent's type.
   */
  public static LayoutAppBehaviorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false, so the returned view is the layout root. With true, inflate would
    // return parent, and bind would then search and cast the parent instead.
    View root = inflater.inflate(R.layout.layout_app_behavior, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException. The view is added
    // before bind runs, so if a child is missing, the root is already attached to parent when the
    // exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the root alone, whether or not it has been attached.
    return bind(root);
  }

  /**
   * Returns a new binding when all 43 ids give a non-null view; otherwise it logs and throws for
   * the first id that did not, and no later id is looked up. Each result is cast to its field's
   * type, so a view of another class under a matching id throws ClassCastException instead of the
   * missing-view error.
   */
  public static LayoutAppBehaviorBinding bind(View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labelled block works as a forward jump: any break skips the return at its end and falls
    // through to the error path, where id still holds the id that failed.
    missingId: {
      // Lookups follow field order, Spinners first. If both spParkGRVTone and swtUseTAX were
      // missing, only spParkGRVTone would be reported, because the search stops there.
      id = R.id.spErrorAlertTone;
      Spinner spErrorAlertTone = (Spinner) ViewFinder.findChild(id, rootView);
      if (spErrorAlertTone == null) {
        break missingId;
      }

      id = R.id.spInfoAlertTone;
      Spinner spInfoAlertTone = (Spinner) ViewFinder.findChild(id, rootView);
      if (spInfoAlertTone == null) {
        break missingId;
      }

      id = R.id.spParkGRVTone;
      Spinner spParkGRVTone = (Spinner) ViewFinder.findChild(id, rootView);
      if (spParkGRVTone == null) {
        break missingId;
      }

      id = R.id.spParkSalesTone;
      Spinner spParkSalesTone = (Spinner) ViewFinder.findChild(id, rootView);
      if (spParkSalesTone == null) {
        break missingId;
      }

      id = R.id.spSalesOrderTone;
      Spinner spSalesOrderTone = (Spinner) ViewFinder.findChild(id, rootView);
      if (spSalesOrderTone == null) {
        break missingId;
      }

      id = R.id.spSuccessAlertTone;
      Spinner spSuccessAlertTone = (Spinner) ViewFinder.findChild(id, rootView);
      if (spSuccessAlertTone == null) {
        break missingId;
      }

      id = R.id.spTerminalQuickSaleMenu;
      Spinner spTerminalQuickSaleMenu = (Spinner) ViewFinder.findChild(id, rootView);
      if (spTerminalQuickSaleMenu == null) {
        break missingId;
      }

      id = R.id.spTerminalWindowStockMenu;
      Spinner spTerminalWindowStockMenu = (Spinner) ViewFinder.findChild(id, rootView);
      if (spTerminalWindowStockMenu == null) {
        break missingId;
      }

      // First Switch lookup; all eight Spinners have been found by this point. Adding a view to
      // the layout needs five edits: a field, a constructor parameter, an assignment, one lookup
      // step in this set-fetch-cast-check pattern, and an argument in the final constructor call.
      id = R.id.swtAccountSaleReturnArea;
      Switch swtAccountSaleReturnArea = (Switch) ViewFinder.findChild(id, rootView);
      if (swtAccountSaleReturnArea == null) {
        break missingId;
      }

      id = R.id.swtAccountSaleReturnRep;
      Switch swtAccountSaleReturnRep = (Switch) ViewFinder.findChild(id, rootView);
      if (swtAccountSaleReturnRep == null) {
        break missingId;
      }

      id = R.id.swtAddItemOn3rdPartyOrder;
      Switch swtAddItemOn3rdPartyOrder = (Switch) ViewFinder.findChild(id, rootView);
      if (swtAddItemOn3rdPartyOrder == null) {
        break missingId;
      }

      id = R.id.swtAddStoreLogoOnPrint;
      Switch swtAddStoreLogoOnPrint = (Switch) ViewFinder.findChild(id, rootView);
      if (swtAddStoreLogoOnPrint == null) {
        break missingId;
      }

      id = R.id.swtAllowFuzzySearch;
      Switch swtAllowFuzzySearch = (Switch) ViewFinder.findChild(id, rootView);
      if (swtAllowFuzzySearch == null) {
        break missingId;
      }

      id = R.id.swtAllowSystemTipsNotifications;
      Switch swtAllowSystemTipsNotifications = (Switch) ViewFinder.findChild(id, rootView);
      if (swtAllowSystemTipsNotifications == null) {
        break missingId;
      }

      id = R.id.swtAllowTenderMoreThanTransactionAmount;
      Switch swtAllowTenderMoreThanTransactionAmount = (Switch) ViewFinder.findChild(id, rootView);
      if (swtAllowTenderMoreThanTransactionAmount == null) {
        break missingId;
      }

      id = R.id.swtBackToMenuTrans;
      Switch swtBackToMenuTrans = (Switch) ViewFinder.findChild(id, rootView);
      if (swtBackToMenuTrans == null) {
        break missingId;
      }

      id = R.id.swtBlindCashUp;
      Switch swtBlindCashUp = (Switch) ViewFinder.findChild(id, rootView);
      if (swtBlindCashUp == null) {
        break missingId;
      }

      id = R.id.swtByPassCashierAsTillMaster;
      Switch swtByPassCashierAsTillMaster = (Switch) ViewFinder.findChild(id, rootView);
      if (swtByPassCashierAsTillMaster == null) {
        break missingId;
      }

      id = R.id.swtCompressAddressLinesOnPrint;
      Switch swtCompressAddressLinesOnPrint = (Switch) ViewFinder.findChild(id, rootView);
      if (swtCompressAddressLinesOnPrint == null) {
        break missingId;
      }

      id = R.id.swtEnrollProductOnTransactionIfNotExist;
      Switch swtEnrollProductOnTransactionIfNotExist = (Switch) ViewFinder.findChild(id, rootView);
      if (swtEnrollProductOnTransactionIfNotExist == null) {
        break missingId;
      }

      id = R.id.swtForceCloudBalance;
      Switch swtForceCloudBalance = (Switch) ViewFinder.findChild(id, rootView);
      if (swtForceCloudBalance == null) {
        break missingId;
      }

      id = R.id.swtForceCostOnItem;
      Switch swtForceCostOnItem = (Switch) ViewFinder.findChild(id, rootView);
      if (swtForceCostOnItem == null) {
        break missingId;
      }

      id = R.id.swtForceLineInput;
      Switch swtForceLineInput = (Switch) ViewFinder.findChild(id, rootView);
      if (swtForceLineInput == null) {
        break missingId;
      }

      id = R.id.swtForceLineScanItem;
      Switch swtForceLineScanItem = (Switch) ViewFinder.findChild(id, rootView);
      if (swtForceLineScanItem == null) {
        break missingId;
      }

      id = R.id.swtForceNewCashUpPerDay;
      Switch swtForceNewCashUpPerDay = (Switch) ViewFinder.findChild(id, rootView);
      if (swtForceNewCashUpPerDay == null) {
        break missingId;
      }

      id = R.id.swtForceQuickButtonLineInput;
      Switch swtForceQuickButtonLineInput = (Switch) ViewFinder.findChild(id, rootView);
      if (swtForceQuickButtonLineInput == null) {
        break missingId;
      }

      id = R.id.swtForceSafeModeOnAdminTills;
      Switch swtForceSafeModeOnAdminTills = (Switch) ViewFinder.findChild(id, rootView);
      if (swtForceSafeModeOnAdminTills == null) {
        break missingId;
      }

      id = R.id.swtListNewTerminalItemOnTop;
      Switch swtListNewTerminalItemOnTop = (Switch) ViewFinder.findChild(id, rootView);
      if (swtListNewTerminalItemOnTop == null) {
        break missingId;
      }

      id = R.id.swtLogoutOnClose;
      Switch swtLogoutOnClose = (Switch) ViewFinder.findChild(id, rootView);
      if (swtLogoutOnClose == null) {
        break missingId;
      }

      id = R.id.swtLogoutOnTillClose;
      Switch swtLogoutOnTillClose = (Switch) ViewFinder.findChild(id, rootView);
      if (swtLogoutOnTillClose == null) {
        break missingId;
      }

      id = R.id.swtPrintCashUpBlind;
      Switch swtPrintCashUpBlind = (Switch) ViewFinder.findChild(id, rootView);
      if (swtPrintCashUpBlind == null) {
        break missingId;
      }

      id = R.id.swtPrintOpenTillSlip;
      Switch swtPrintOpenTillSlip = (Switch) ViewFinder.findChild(id, rootView);
      if (swtPrintOpenTillSlip == null) {
        break missingId;
      }

      id = R.id.swtPrintPickingSlipBeforeTender;
      Switch swtPrintPickingSlipBeforeTender = (Switch) ViewFinder.findChild(id, rootView);
      if (swtPrintPickingSlipBeforeTender == null) {
        break missingId;
      }

      id = R.id.swtPromptCashupSummary;
      Switch swtPromptCashupSummary = (Switch) ViewFinder.findChild(id, rootView);
      if (swtPromptCashupSummary == null) {
        break missingId;
      }

      id = R.id.swtPromptToPrintSlip;
      Switch swtPromptToPrintSlip = (Switch) ViewFinder.findChild(id, rootView);
      if (swtPromptToPrintSlip == null) {
        break missingId;
      }

      id = R.id.swtSaveImagesOnDevices;
      Switch swtSaveImagesOnDevices = (Switch) ViewFinder.findChild(id, rootView);
      if (swtSaveImagesOnDevices == null) {
        break missingId;
      }

      id = R.id.swtShowBubbleCounts;
      Switch swtShowBubbleCounts = (Switch) ViewFinder.findChild(id, rootView);
      if (swtShowBubbleCounts == null) {
        break missingId;
      }

      id = R.id.swtShowOnlyItemsWithPricesOnBrowser;
      Switch swtShowOnlyItemsWithPricesOnBrowser = (Switch) ViewFinder.findChild(id, rootView);
      if (swtShowOnlyItemsWithPricesOnBrowser == null) {
        break missingId;
      }

      id = R.id.swtShowParentItems;
      Switch swtShowParentItems = (Switch) ViewFinder.findChild(id, rootView);
      if (swtShowParentItems == null) {
        break missingId;
      }

      id = R.id.swtUseAmountValuesCashup;
      Switch swtUseAmountValuesCashup = (Switch) ViewFinder.findChild(id, rootView);
      if (swtUseAmountValuesCashup == null) {
        break missingId;
      }

      id = R.id.swtUseBranchImages;
      Switch swtUseBranchImages = (Switch) ViewFinder.findChild(id, rootView);
      if (swtUseBranchImages == null) {
        break missingId;
      }

      id = R.id.swtUseTAX;
      Switch swtUseTAX = (Switch) ViewFinder.findChild(id, rootView);
      if (swtUseTAX == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every child field is non-null and construction can go ahead.
      id = R.id.swtViewStockByDefaultWH;
      Switch swtViewStockByDefaultWH = (Switch) ViewFinder.findChild(id, rootView);
      if (swtViewStockByDefaultWH == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children have been found, so a root
      // of another type throws ClassCastException rather than the missing-view message. The
      // arguments must follow the constructor's parameter order exactly.
      return new LayoutAppBehaviorBinding((LinearLayout) rootView, spErrorAlertTone, spInfoAlertTone,
          spParkGRVTone, spParkSalesTone, spSalesOrderTone, spSuccessAlertTone, spTerminalQuickSaleMenu,
          spTerminalWindowStockMenu, swtAccountSaleReturnArea, swtAccountSaleReturnRep,
          swtAddItemOn3rdPartyOrder, swtAddStoreLogoOnPrint, swtAllowFuzzySearch,
          swtAllowSystemTipsNotifications, swtAllowTenderMoreThanTransactionAmount, swtBackToMenuTrans,
          swtBlindCashUp, swtByPassCashierAsTillMaster, swtCompressAddressLinesOnPrint,
          swtEnrollProductOnTransactionIfNotExist, swtForceCloudBalance, swtForceCostOnItem,
          swtForceLineInput, swtForceLineScanItem, swtForceNewCashUpPerDay, swtForceQuickButtonLineInput,
          swtForceSafeModeOnAdminTills, swtListNewTerminalItemOnTop, swtLogoutOnClose,
          swtLogoutOnTillClose, swtPrintCashUpBlind, swtPrintOpenTillSlip, swtPrintPickingSlipBeforeTender,
          swtPromptCashupSummary, swtPromptToPrintSlip, swtSaveImagesOnDevices, swtShowBubbleCounts,
          swtShowOnlyItemsWithPricesOnBrowser, swtShowParentItems, swtUseAmountValuesCashup,
          swtUseBranchImages, swtUseTAX, swtViewStockByDefaultWH);
    }
    // getResourceName turns the numeric id into its package:type/entry form, ending in
    // id/swtUseTAX for example, so the log names the view instead of a raw integer. The same name
    // is built again for the exception message below.
    ErrorLogger.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only on a failed lookup, if the logger returns. Callers get NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
