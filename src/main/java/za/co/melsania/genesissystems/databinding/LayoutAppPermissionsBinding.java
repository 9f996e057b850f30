/*
 * Holds direct references to the views of the layout_app_permissions layout so callers can read
 * and set them without repeated id lookups. Control runs from either inflate overload, which
 * inflates the layout and can attach it to a parent, into bind, which resolves each of the 34
 * required children by id and hands them, with the root, to the private constructor. bind can also
 * be called on its own with a view that was already inflated. Every field is final and set once,
 * so a binding keeps pointing at the views it was built with. A failed lookup ends in an exception
 * instead of a binding.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * View binding for the layout_app_permissions layout.
 */
public final class LayoutAppPermissionsBinding {  private final LinearLayout rootView;

  /**
   * Outermost view of the bound layout.
   */
  public LinearLayout getRootLayout(){
    // Returns the root stored by the constructor, typed as LinearLayout. getRoot returns this same
    // object typed as View.
    return this.rootView;
  }  public final TextInputEditText edtDynamicMaxItems;

    /**
     * {@link Spinner} with id "spPriceLabelTemplate"
     */
    public final Spinner spPriceLabelTemplate;

    /**
     * {@link Switch} with id "swtAllowAccountReturns"
     */
    public final Switch swtAllowAccountReturns;

    /**
     * {@link Switch} with id "swtAllowAccountSale"
     */
    public final Switch swtAllowAccountSale;

    /**
     * {@link Switch} with id "swtAllowAdsDisplay"
     */
    public final Switch swtAllowAdsDisplay;

    /**
     * {@link Switch} with id "swtAllowAllocatedReturns"
     */
    public final Switch swtAllowAllocatedReturns;

    /**
     * {@link Switch} with id "swtAllowCashSale"
     */
    public final Switch swtAllowCashSale;

    /**
     * {@link Switch} with id "swtAllowCreditNote"
     */
    public final Switch swtAllowCreditNote;

    /**
     * {@link Switch} with id "swtAllowCuttingTable"
     */
    public final Switch swtAllowCuttingTable;

    /**
     * {@link Switch} with id "swtAllowDashboardStockEnroll"
     */
    public final Switch swtAllowDashboardStockEnroll;

    /**
     * {@link Switch} with id "swtAllowDebtorPayment"
     */
    public final Switch swtAllowDebtorPayment;

    /**
     * {@link Switch} with id "swtAllowDeliveryTracking"
     */
    public final Switch swtAllowDeliveryTracking;

    /**
     * {@link Switch} with id "swtAllowDynamicBestSellerMenu"
     */
    public final Switch swtAllowDynamicBestSellerMenu;

    /**
     * {@link Switch} with id "swtAllowDynamicNewStockMenu"
     */
    public final Switch swtAllowDynamicNewStockMenu;

    /**
     * {@link Switch} with id "swtAllowDynamicPromotionMenu"
     */
    public final Switch swtAllowDynamicPromotionMenu;

    /**
     * {@link Switch} with id "swtAllowExpenses"
     */
    public final Switch swtAllowExpenses;

    /**
     * {@link Switch} with id "swtAllowGRV"
     */
    public final Switch swtAllowGRV;

    /**
     * {@link Switch} with id "swtAllowGeneratingVoucher"
     */
    public final Switch swtAllowGeneratingVoucher;

    /**
     * {@link Switch} with id "swtAllowHomeMap"
     */
    public final Switch swtAllowHomeMap;

    /**
     * {@link Switch} with id "swtAllowNewsArticles"
     */
    public final Switch swtAllowNewsArticles;

    /**
     * {@link Switch} with id "swtAllowOrder"
     */
    public final Switch swtAllowOrder;

    /**
     * {@link Switch} with id "swtAllowOrderMonitoringScreen"
     */
    public final Switch swtAllowOrderMonitoringScreen;

    /**
     * {@link Switch} with id "swtAllowOrderPicking"
     */
    public final Switch swtAllowOrderPicking;

    /**
     * {@link Switch} with id "swtAllowPayIn"
     */
    public final Switch swtAllowPayIn;

    /**
     * {@link Switch} with id "swtAllowPayOut"
     */
    public final Switch swtAllowPayOut;

    /**
     * {@link Switch} with id "swtAllowPickups"
     */
    public final Switch swtAllowPickups;

    /**
     * {@link Switch} with id "swtAllowPurchasing"
     */
    public final Switch swtAllowPurchasing;

    /**
     * {@link Switch} with id "swtAllowQuickSale"
     */
    public final Switch swtAllowQuickSale;

    /**
     * {@link Switch} with id "swtAllowStockAdj"
     */
    public final Switch swtAllowStockAdj;

    /**
     * {@link Switch} with id "swtAllowStockTake"
     */
    public final Switch swtAllowStockTake;

    /**
     * {@link Switch} with id "swtAllowSupplierPayment"
     */
    public final Switch swtAllowSupplierPayment;

    /**
     * {@link Switch} with id "swtAllowVAS"
     */
    public final Switch swtAllowVAS;

    /**
     * {@link Switch} with id "swtAutoCashUp"
     */
    public final Switch swtAutoCashUp;

    /**
     * {@link Switch} with id "swtRequestLoyaltyNumberBeforeTransaction"
     */
    public final Switch swtRequestLoyaltyNumberBeforeTransaction;

  /**
   * Because the constructor is private, bind is the only way to build an instance. The parameter
   * order must match the argument order in bind's final return. Two Switch arguments swapped there
   * would still compile, since they share a type, and would bind each field to the other switch.
   */
  private LayoutAppPermissionsBinding(
      final LinearLayout rootView,final TextInputEditText edtDynamicMaxItems,
      final Spinner spPriceLabelTemplate,final Switch swtAllowAccountReturns,
      final Switch swtAllowAccountSale,final Switch swtAllowAdsDisplay,
      final Switch swtAllowAllocatedReturns,final Switch swtAllowCashSale,
      final Switch swtAllowCreditNote,final Switch swtAllowCuttingTable,
      final Switch swtAllowDashboardStockEnroll,final Switch swtAllowDebtorPayment,
      final Switch swtAllowDeliveryTracking,final Switch swtAllowDynamicBestSellerMenu,
      final Switch swtAllowDynamicNewStockMenu,final Switch swtAllowDynamicPromotionMenu,
      final Switch swtAllowExpenses,final Switch swtAllowGRV,
      final Switch swtAllowGeneratingVoucher,final Switch swtAllowHomeMap,
      final Switch swtAllowNewsArticles,final Switch swtAllowOrder,
      final Switch swtAllowOrderMonitoringScreen,final Switch swtAllowOrderPicking,
      final Switch swtAllowPayIn,final Switch swtAllowPayOut,
      final Switch swtAllowPickups,final Switch swtAllowPurchasing,
      final Switch swtAllowQuickSale,final Switch swtAllowStockAdj,
      final Switch swtAllowStockTake,final Switch swtAllowSupplierPayment,
      final Switch swtAllowVAS,final Switch swtAutoCashUp,
      final Switch swtRequestLoyaltyNumberBeforeTransaction) {
    // No null checks are made here. bind reaches this constructor only after every lookup has
    // returned a non-null view, so each field is non-null in any instance it builds.
    this.rootView = rootView;
	this.edtDynamicMaxItems=edtDynamicMaxItems;
	this.spPriceLabelTemplate=spPriceLabelTemplate;
	this.swtAllowAccountReturns=swtAllowAccountReturns;
	this.swtAllowAccountSale=swtAllowAccountSale;
	this.swtAllowAdsDisplay=swtAllowAdsDisplay;
	this.swtAllowAllocatedReturns=swtAllowAllocatedReturns;
	this.swtAllowCashSale=swtAllowCashSale;
	this.swtAllowCreditNote=swtAllowCreditNote;
	this.swtAllowCuttingTable=swtAllowCuttingTable;
	this.swtAllowDashboardStockEnroll=swtAllowDashboardStockEnroll;
	this.swtAllowDebtorPayment=swtAllowDebtorPayment;
	this.swtAllowDeliveryTracking=swtAllowDeliveryTracking;
	this.swtAllowDynamicBestSellerMenu=swtAllowDynamicBestSellerMenu;
	this.swtAllowDynamicNewStockMenu=swtAllowDynamicNewStockMenu;
	this.swtAllowDynamicPromotionMenu=swtAllowDynamicPromotionMenu;
	this.swtAllowExpenses=swtAllowExpenses;
	this.swtAllowGRV=swtAllowGRV;
	this.swtAllowGeneratingVoucher=swtAllowGeneratingVoucher;
	this.swtAllowHomeMap=swtAllowHomeMap;
	this.swtAllowNewsArticles=swtAllowNewsArticles;
	this.swtAllowOrder=swtAllowOrder;
	this.swtAllowOrderMonitoringScreen=swtAllowOrderMonitoringScreen;
	this.swtAllowOrderPicking=swtAllowOrderPicking;
	this.swtAllowPayIn=swtAllowPayIn;
	this.swtAllowPayOut=swtAllowPayOut;
	this.swtAllowPickups=swtAllowPickups;
	this.swtAllowPurchasing=swtAllowPurchasing;
	this.swtAllowQuickSale=swtAllowQuickSale;
	this.swtAllowStockAdj=swtAllowStockAdj;
	this.swtAllowStockTake=swtAllowStockTake;
	this.swtAllowSupplierPayment=swtAllowSupplierPayment;
	this.swtAllowVAS=swtAllowVAS;
	this.swtAutoCashUp=swtAutoCashUp;
	this.swtRequestLoyaltyNumberBeforeTransaction=swtRequestLoyaltyNumberBeforeTransaction;
  }
  
  /**
   * Returns the same object as getRootLayout, widened to View, for callers that only need a plain
   * view, such as when setting an activity's content.
   */
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Passes a null parent and false, so the layout is inflated with no parent. Android then has no
   * parent to build LayoutParams from, and the layout_* attributes on the XML root are not applied
   * until the view is added somewhere.
   */
  public static LayoutAppPermissionsBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the addView branch in the three-argument
    // overload is skipped, so no NullPointerException can arise from it on this path.
    return inflate(inflater,null,false);
  }

  /**
   * Inflates layout_app_permissions and binds it. This throws NullPointerException when any
   * required view is absent from the inflated layout.
   */
  public static LayoutAppPermissionsBinding inflate(final LayoutInflater inflater, 
      final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done separately below. The
    // parent is still passed so that LayoutParams can be generated from it for the root view.
    final View view = inflater.inflate(R.layout.layout_app_permissions, parent, false);
    // When attachToParent is true, parent must not be null, because parent.addView would then
    // throw NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(view);
    }
    // Binding happens after attaching, so if bind throws the view is still left added to
    // parent.
    return bind(view);
  }

  /**
   * Looks up each required child of rootView by id in field order, stopping at the first one not
   * found. The final cast requires rootView to be a LinearLayout, or it throws ClassCastException.
   * When a view is missing, this logs its resource name and throws NullPointerException.
   */
  public static LayoutAppPermissionsBinding bind(View rootView) {
    // Holds the id of the view being looked up, reported if it is missing
    int id;
    // Every lookup below breaks out of this labeled block when it finds nothing. The break skips
    // the return and lands on the error code after the block, with id still holding the id that
    // failed. For example, if swtAllowCashSale is absent, the first six lookups succeed, id equals
    // R.id.swtAllowCashSale at the break, and the logged and thrown message name that resource.
    missingId: {
      // Each step sets id before its lookup so that, on a break, id names exactly the view being
      // sought and not the previous one. The local variables declared in this block go out of
      // scope at the break, so only id carries information to the error path.
      id = R.id.edtDynamicMaxItems;
      // If a view with this id exists but is not a TextInputEditText, the cast throws
      // ClassCastException. Only absence is turned into a NullPointerException.
      final TextInputEditText edtDynamicMaxItemsInstance = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
      // A null result is the only condition treated as missing. A view that is present but of
      // another type fails earlier, at the cast.
      if (edtDynamicMaxItemsInstance == null) {
        break missingId;
      }

      // Adding a view to this binding takes the same four steps as here: assign id, look up and
      // cast, break on null, then pass the instance to the constructor in the matching position.
      id = R.id.spPriceLabelTemplate;
      final Spinner spPriceLabelTemplateInstance = (Spinner) ViewFinder.findChildViewById(id, rootView);
      if (spPriceLabelTemplateInstance == null) {
        break missingId;
      }

      // From this point on, each lookup is cast to Switch. The layout must therefore declare these
      // ids on Switch views or a subclass of Switch. A SwitchCompat or a Material switch that does
      // not extend Switch would fail the cast.
      id = R.id.swtAllowAccountReturns;
      final Switch swtAllowAccountReturnsInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowAccountReturnsInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowAccountSale;
      final Switch swtAllowAccountSaleInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowAccountSaleInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowAdsDisplay;
      final Switch swtAllowAdsDisplayInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowAdsDisplayInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowAllocatedReturns;
      final Switch swtAllowAllocatedReturnsInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowAllocatedReturnsInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowCashSale;
      final Switch swtAllowCashSaleInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowCashSaleInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowCreditNote;
      final Switch swtAllowCreditNoteInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowCreditNoteInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowCuttingTable;
      final Switch swtAllowCuttingTableInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowCuttingTableInstance == null) {
        break missingId;
      }

      // The lookups follow the alphabetical order of the fields rather than the on-screen order.
      // When several views are missing, only the first in this order is reported.
      id = R.id.swtAllowDashboardStockEnroll;
      final Switch swtAllowDashboardStockEnrollInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowDashboardStockEnrollInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowDebtorPayment;
      final Switch swtAllowDebtorPaymentInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowDebtorPaymentInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowDeliveryTracking;
      final Switch swtAllowDeliveryTrackingInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowDeliveryTrackingInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowDynamicBestSellerMenu;
      final Switch swtAllowDynamicBestSellerMenuInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowDynamicBestSellerMenuInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowDynamicNewStockMenu;
      final Switch swtAllowDynamicNewStockMenuInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowDynamicNewStockMenuInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowDynamicPromotionMenu;
      final Switch swtAllowDynamicPromotionMenuInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowDynamicPromotionMenuInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowExpenses;
      final Switch swtAllowExpensesInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowExpensesInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowGRV;
      final Switch swtAllowGRVInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowGRVInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowGeneratingVoucher;
      final Switch swtAllowGeneratingVoucherInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowGeneratingVoucherInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowHomeMap;
      final Switch swtAllowHomeMapInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowHomeMapInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowNewsArticles;
      final Switch swtAllowNewsArticlesInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowNewsArticlesInstance == null) {
        break missingId;
      }

      // Both swtAllowOrder and swtAllowOrderMonitoringScreen, and later swtAllowStockAdj and
      // swtAllowStockTake, are separate ids. The shared prefix means nothing to the lookup, which
      // matches each id exactly.
      id = R.id.swtAllowOrder;
      final Switch swtAllowOrderInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowOrderInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowOrderMonitoringScreen;
      final Switch swtAllowOrderMonitoringScreenInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowOrderMonitoringScreenInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowOrderPicking;
      final Switch swtAllowOrderPickingInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowOrderPickingInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowPayIn;
      final Switch swtAllowPayInInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowPayInInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowPayOut;
      final Switch swtAllowPayOutInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowPayOutInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowPickups;
      final Switch swtAllowPickupsInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowPickupsInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowPurchasing;
      final Switch swtAllowPurchasingInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowPurchasingInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowQuickSale;
      final Switch swtAllowQuickSaleInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowQuickSaleInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowStockAdj;
      final Switch swtAllowStockAdjInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowStockAdjInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowStockTake;
      final Switch swtAllowStockTakeInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowStockTakeInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowSupplierPayment;
      final Switch swtAllowSupplierPaymentInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowSupplierPaymentInstance == null) {
        break missingId;
      }

      id = R.id.swtAllowVAS;
      final Switch swtAllowVASInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAllowVASInstance == null) {
        break missingId;
      }

      id = R.id.swtAutoCashUp;
      final Switch swtAutoCashUpInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtAutoCashUpInstance == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 34 children were found and
      // none was null.
      id = R.id.swtRequestLoyaltyNumberBeforeTransaction;
      final Switch swtRequestLoyaltyNumberBeforeTransactionInstance = (Switch) ViewFinder.findChildViewById(id, rootView);
      if (swtRequestLoyaltyNumberBeforeTransactionInstance == null) {
        break missingId;
      }

      // The cast of rootView happens only after all child lookups succeed. If the root is not a
      // LinearLayout and a child is also missing, the missing child is reported first and the cast
      // is never reached.
      return new LayoutAppPermissionsBinding((LinearLayout) rootView,
                    edtDynamicMaxItemsInstance,
                    spPriceLabelTemplateInstance,
                    swtAllowAccountReturnsInstance,
                    swtAllowAccountSaleInstance,
                    swtAllowAdsDisplayInstance,
                    swtAllowAllocatedReturnsInstance,
                    swtAllowCashSaleInstance,
                    swtAllowCreditNoteInstance,
                    swtAllowCuttingTableInstance,
                    swtAllowDashboardStockEnrollInstance,
                    swtAllowDebtorPaymentInstance,
                    swtAllowDeliveryTrackingInstance,
                    swtAllowDynamicBestSellerMenuInstance,
                    swtAllowDynamicNewStockMenuInstance,
                    swtAllowDynamicPromotionMenuInstance,
                    swtAllowExpensesInstance,
                    swtAllowGRVInstance,
                    swtAllowGeneratingVoucherInstance,
                    swtAllowHomeMapInstance,
                    swtAllowNewsArticlesInstance,
                    swtAllowOrderInstance,
                    swtAllowOrderMonitoringScreenInstance,
                    swtAllowOrderPickingInstance,
                    swtAllowPayInInstance,
                    swtAllowPayOutInstance,
                    swtAllowPickupsInstance,
                    swtAllowPurchasingInstance,
                    swtAllowQuickSaleInstance,
                    swtAllowStockAdjInstance,
                    swtAllowStockTakeInstance,
                    swtAllowSupplierPaymentInstance,
                    swtAllowVASInstance,
                    swtAutoCashUpInstance,
                    swtRequestLoyaltyNumberBeforeTransactionInstance);
    }
    // getResources().getResourceName returns the full package:type/entry form of the id, so the
    // message shows which layout id was absent. If the id had no resource entry, this call would
    // throw Resources.NotFoundException instead of reaching the log.
    final String missingId = rootView.getResources().getResourceName(id);
    // Logging comes before the throw, so the message is passed to ErrorLogger even if a caller
    // catches the exception and carries on.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Callers get NullPointerException; a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
