/*
 * Builds a typed holder for the views of the reports screen, so a caller reaches each chart, list,
 * table, card and label through a field instead of looking it up by id. Callers use one of the two
 * inflate methods, which inflate R.layout.activity_reports and pass the resulting root to bind, or
 * they call bind directly on a root inflated elsewhere. bind looks up every required child id in a
 * fixed order and stops at the first one that is not found, logging that id's resource name
 * through ErrorLogger and then throwing. Only when every lookup succeeds does it call the private
 * constructor, which stores each view in a final field. After construction the holder keeps no
 * other state, and getRoot and getRootLayout both return the same root instance.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.componets.tableview.SortableTableView;

public final class ActivityReportsBinding {
  /**
   * Private and typed as RelativeLayout. bind casts the root it is given to this type only when it
   * builds the instance, so a root of another class fails only after all child lookups have
   * passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three CardView fields with the btn prefix are looked up and stored like every other card.
   * This class attaches no click handling to them, so any listener must be set by the caller on
   * these fields.
   */
  @NonNull
  public final CardView btnDailyUpdates;

  @NonNull
  public final CardView btnExcelStats;

  @NonNull
  public final CardView btnWebDashboard;

  /**
   * The label fields come in two families with matching suffixes, one with and one without the
   * Device infix, for example lblTotalVAT and lblDeviceTotalVAT. Each is a separate TextView found
   * by its own id, and nothing here keeps the two in step.
   */
  @NonNull
  public final TextView lblAccountSalesValue;

  @NonNull
  public final TextView lblDeviceAccountSalesValue;

  @NonNull
  public final TextView lblDeviceTotalAccPaymentValue;

  @NonNull
  public final TextView lblDeviceTotalDiscount;

  @NonNull
  public final TextView lblDeviceTotalPayoutsValue;

  @NonNull
  public final TextView lblDeviceTotalProfits;

  @NonNull
  public final TextView lblDeviceTotalSales;

  @NonNull
  public final TextView lblDeviceTotalSalesReturnValue;

  @NonNull
  public final TextView lblDeviceTotalSalesValue;

  @NonNull
  public final TextView lblDeviceTotalTransportFee;

  @NonNull
  public final TextView lblDeviceTotalVAT;

  @NonNull
  public final TextView lblDeviceTotalVIPPoints;

  @NonNull
  public final TextView lblTotalAccPaymentValue;

  @NonNull
  public final TextView lblTotalDiscount;

  @NonNull
  public final TextView lblTotalPayoutsValue;

  @NonNull
  public final TextView lblTotalProfits;

  @NonNull
  public final TextView lblTotalSales;

  @NonNull
  public final TextView lblTotalSalesReturnValue;

  @NonNull
  public final TextView lblTotalSalesValue;

  @NonNull
  public final TextView lblTotalTransportFee;

  @NonNull
  public final TextView lblTotalVAT;

  @NonNull
  public final TextView lblTotalVIPPoints;

  /**
   * This class sets no adapter or layout manager on the three RecyclerView fields. Whatever the
   * lists need to show items has to be attached by the caller after binding.
   */
  @NonNull
  public final RecyclerView lstReports;

  @NonNull
  public final RecyclerView lstSalesStats;

  @NonNull
  public final RecyclerView lstSolvency;

  @NonNull
  public final ScrollView pageMain;

  @NonNull
  public final LinearLayout pageTop;

  /**
   * The two PieChart and two LineChart fields come from the charting library, and this class
   * supplies them with no data or styling. Filling and refreshing them is left to the code that
   * holds the binding.
   */
  @NonNull
  public final PieChart pnlDevicePieTenderValue;

  @NonNull
  public final LineChart pnlHourChart;

  @NonNull
  public final PieChart pnlPieTenderValue;

  @NonNull
  public final LineChart pnlWeekChart;

  @NonNull
  public final FlexboxLayout row1;

  /**
   * tblHours and tblWeekDays use the project's SortableTableView type. This class only finds and
   * casts them and does not configure their columns, data or sorting.
   */
  @NonNull
  public final SortableTableView tblHours;

  @NonNull
  public final SortableTableView tblWeekDays;

  /**
   * The CardView fields with the vw prefix share name suffixes with labels and charts, such as
   * vwTotalVAT with lblTotalVAT or vwPieTenderValue with pnlPieTenderValue. That pairing exists
   * only in the names: each card is looked up and stored on its own, and nothing here links it to
   * the label or chart with the same suffix.
   */
  @NonNull
  public final CardView vwDevicePieTenderValue;

  @NonNull
  public final CardView vwDeviceReports;

  @NonNull
  public final CardView vwDeviceRevenueCharts;

  @NonNull
  public final CardView vwDeviceRevenueGrid;

  @NonNull
  public final CardView vwDeviceSales;

  @NonNull
  public final CardView vwDeviceSolvency;

  @NonNull
  public final CardView vwDeviceTotalAccPaymentValue;

  @NonNull
  public final CardView vwDeviceTotalAccountSalesValue;

  @NonNull
  public final CardView vwDeviceTotalDiscount;

  @NonNull
  public final CardView vwDeviceTotalPayoutsValue;

  @NonNull
  public final CardView vwDeviceTotalProfits;

  @NonNull
  public final CardView vwDeviceTotalSales;

  @NonNull
  public final CardView vwDeviceTotalSalesReturnValue;

  @NonNull
  public final CardView vwDeviceTotalSalesValue;

  @NonNull
  public final CardView vwDeviceTotalTransportFee;

  @NonNull
  public final CardView vwDeviceTotalVAT;

  @NonNull
  public final CardView vwDeviceTotalVIPPoints;

  @NonNull
  public final CardView vwDeviceValues;

  @NonNull
  public final CardView vwHourChart;

  @NonNull
  public final CardView vwHourRevenue;

  @NonNull
  public final CardView vwPieTenderValue;

  @NonNull
  public final CardView vwTodayValues;

  @NonNull
  public final CardView vwTotalAccPaymentValue;

  @NonNull
  public final CardView vwTotalAccountSalesValue;

  @NonNull
  public final CardView vwTotalDiscount;

  @NonNull
  public final CardView vwTotalPayoutsValue;

  @NonNull
  public final CardView vwTotalProfits;

  @NonNull
  public final CardView vwTotalSales;

  @NonNull
  public final CardView vwTotalSalesReturnValue;

  @NonNull
  public final CardView vwTotalSalesValue;

  @NonNull
  public final CardView vwTotalTransportFee;

  @NonNull
  public final CardView vwTotalVAT;

  @NonNull
  public final CardView vwTotalVIPPoints;

  @NonNull
  public final CardView vwWeekChart;

  @NonNull
  public final CardView vwWeekRevenue;

  /**
   * Private, so bind is the only way to get an instance, which preserves the rule that every field
   * was checked for null. The arguments are positional and many share a type, so swapping two
   * CardView or TextView arguments in the call at the end of bind still compiles but wires the
   * wrong view to a field. The parameter list, the field assignments and that call must change
   * together.
   */
  private ActivityReportsBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnDailyUpdates,
      @NonNull CardView btnExcelStats, @NonNull CardView btnWebDashboard,
      @NonNull TextView lblAccountSalesValue, @NonNull TextView lblDeviceAccountSalesValue,
      @NonNull TextView lblDeviceTotalAccPaymentValue, @NonNull TextView lblDeviceTotalDiscount,
      @NonNull TextView lblDeviceTotalPayoutsValue, @NonNull TextView lblDeviceTotalProfits,
      @NonNull TextView lblDeviceTotalSales, @NonNull TextView lblDeviceTotalSalesReturnValue,
      @NonNull TextView lblDeviceTotalSalesValue, @NonNull TextView lblDeviceTotalTransportFee,
      @NonNull TextView lblDeviceTotalVAT, @NonNull TextView lblDeviceTotalVIPPoints,
      @NonNull TextView lblTotalAccPaymentValue, @NonNull TextView lblTotalDiscount,
      @NonNull TextView lblTotalPayoutsValue, @NonNull TextView lblTotalProfits,
      @NonNull TextView lblTotalSales, @NonNull TextView lblTotalSalesReturnValue,
      @NonNull TextView lblTotalSalesValue, @NonNull TextView lblTotalTransportFee,
      @NonNull TextView lblTotalVAT, @NonNull TextView lblTotalVIPPoints,
      @NonNull RecyclerView lstReports, @NonNull RecyclerView lstSalesStats,
      @NonNull RecyclerView lstSolvency, @NonNull ScrollView pageMain,
      @NonNull LinearLayout pageTop, @NonNull PieChart pnlDevicePieTenderValue,
      @NonNull LineChart pnlHourChart, @NonNull PieChart pnlPieTenderValue,
      @NonNull LineChart pnlWeekChart, @NonNull FlexboxLayout row1,
      @NonNull SortableTableView tblHours, @NonNull SortableTableView tblWeekDays,
      @NonNull CardView vwDevicePieTenderValue, @NonNull CardView vwDeviceReports,
      @NonNull CardView vwDeviceRevenueCharts, @NonNull CardView vwDeviceRevenueGrid,
      @NonNull CardView vwDeviceSales, @NonNull CardView vwDeviceSolvency,
      @NonNull CardView vwDeviceTotalAccPaymentValue,
      @NonNull CardView vwDeviceTotalAccountSalesValue,
      @NonNull CardView vwDeviceTotalDiscount, @NonNull CardView vwDeviceTotalPayoutsValue,
      @NonNull CardView vwDeviceTotalProfits, @NonNull CardView vwDeviceTotalSales,
      @NonNull CardView vwDeviceTotalSalesReturnValue,
      @NonNull CardView vwDeviceTotalSalesValue, @NonNull CardView vwDeviceTotalTransportFee,
      @NonNull CardView vwDeviceTotalVAT, @NonNull CardView vwDeviceTotalVIPPoints,
      @NonNull CardView vwDeviceValues, @NonNull CardView vwHourChart,
      @NonNull CardView vwHourRevenue, @NonNull CardView vwPieTenderValue,
      @NonNull CardView vwTodayValues, @NonNull CardView vwTotalAccPaymentValue,
      @NonNull CardView vwTotalAccountSalesValue, @NonNull CardView vwTotalDiscount,
      @NonNull CardView vwTotalPayoutsValue, @NonNull CardView vwTotalProfits,
      @NonNull CardView vwTotalSales, @NonNull CardView vwTotalSalesReturnValue,
      @NonNull CardView vwTotalSalesValue, @NonNull CardView vwTotalTransportFee,
      @NonNull CardView vwTotalVAT, @NonNull CardView vwTotalVIPPoints,
      @NonNull CardView vwWeekChart, @NonNull CardView vwWeekRevenue) {
    // These are plain assignments with no checks. The @NonNull annotations are not enforced here,
    // so the non-null guarantee rests entirely on bind having rejected every null first.
    this.rootView = rootView;
    this.btnDailyUpdates = btnDailyUpdates;
    this.btnExcelStats = btnExcelStats;
    this.btnWebDashboard = btnWebDashboard;
    this.lblAccountSalesValue = lblAccountSalesValue;
    this.lblDeviceAccountSalesValue = lblDeviceAccountSalesValue;
    this.lblDeviceTotalAccPaymentValue = lblDeviceTotalAccPaymentValue;
    this.lblDeviceTotalDiscount = lblDeviceTotalDiscount;
    this.lblDeviceTotalPayoutsValue = lblDeviceTotalPayoutsValue;
    this.lblDeviceTotalProfits = lblDeviceTotalProfits;
    this.lblDeviceTotalSales = lblDeviceTotalSales;
    this.lblDeviceTotalSalesReturnValue = lblDeviceTotalSalesReturnValue;
    this.lblDeviceTotalSalesValue = lblDeviceTotalSalesValue;
    this.lblDeviceTotalTransportFee = lblDeviceTotalTransportFee;
    this.lblDeviceTotalVAT = lblDeviceTotalVAT;
    this.lblDeviceTotalVIPPoints = lblDeviceTotalVIPPoints;
    this.lblTotalAccPaymentValue = lblTotalAccPaymentValue;
    this.lblTotalDiscount = lblTotalDiscount;
    this.lblTotalPayoutsValue = lblTotalPayoutsValue;
    this.lblTotalProfits = lblTotalProfits;
    this.lblTotalSales = lblTotalSales;
    this.lblTotalSalesReturnValue = lblTotalSalesReturnValue;
    this.lblTotalSalesValue = lblTotalSalesValue;
    this.lblTotalTransportFee = lblTotalTransportFee;
    this.lblTotalVAT = lblTotalVAT;
    this.lblTotalVIPPoints = lblTotalVIPPoints;
    this.lstReports = lstReports;
    this.lstSalesStats = lstSalesStats;
    this.lstSolvency = lstSolvency;
    this.pageMain = pageMain;
    this.pageTop = pageTop;
    this.pnlDevicePieTenderValue = pnlDevicePieTenderValue;
    this.pnlHourChart = pnlHourChart;
    this.pnlPieTenderValue = pnlPieTenderValue;
    this.pnlWeekChart = pnlWeekChart;
    this.row1 = row1;
    this.tblHours = tblHours;
    this.tblWeekDays = tblWeekDays;
    this.vwDevicePieTenderValue = vwDevicePieTenderValue;
    this.vwDeviceReports = vwDeviceReports;
    this.vwDeviceRevenueCharts = vwDeviceRevenueCharts;
    this.vwDeviceRevenueGrid = vwDeviceRevenueGrid;
    this.vwDeviceSales = vwDeviceSales;
    this.vwDeviceSolvency = vwDeviceSolvency;
    this.vwDeviceTotalAccPaymentValue = vwDeviceTotalAccPaymentValue;
    this.vwDeviceTotalAccountSalesValue = vwDeviceTotalAccountSalesValue;
    this.vwDeviceTotalDiscount = vwDeviceTotalDiscount;
    this.vwDeviceTotalPayoutsValue = vwDeviceTotalPayoutsValue;
    this.vwDeviceTotalProfits = vwDeviceTotalProfits;
    this.vwDeviceTotalSales = vwDeviceTotalSales;
    this.vwDeviceTotalSalesReturnValue = vwDeviceTotalSalesReturnValue;
    this.vwDeviceTotalSalesValue = vwDeviceTotalSalesValue;
    this.vwDeviceTotalTransportFee = vwDeviceTotalTransportFee;
    this.vwDeviceTotalVAT = vwDeviceTotalVAT;
    this.vwDeviceTotalVIPPoints = vwDeviceTotalVIPPoints;
    this.vwDeviceValues = vwDeviceValues;
    this.vwHourChart = vwHourChart;
    this.vwHourRevenue = vwHourRevenue;
    this.vwPieTenderValue = vwPieTenderValue;
    this.vwTodayValues = vwTodayValues;
    this.vwTotalAccPaymentValue = vwTotalAccPaymentValue;
    this.vwTotalAccountSalesValue = vwTotalAccountSalesValue;
    this.vwTotalDiscount = vwTotalDiscount;
    this.vwTotalPayoutsValue = vwTotalPayoutsValue;
    this.vwTotalProfits = vwTotalProfits;
    this.vwTotalSales = vwTotalSales;
    this.vwTotalSalesReturnValue = vwTotalSalesReturnValue;
    this.vwTotalSalesValue = vwTotalSalesValue;
    this.vwTotalTransportFee = vwTotalTransportFee;
    this.vwTotalVAT = vwTotalVAT;
    this.vwTotalVIPPoints = vwTotalVIPPoints;
    this.vwWeekChart = vwWeekChart;
    this.vwWeekRevenue = vwWeekRevenue;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRootLayout, so both accessors always return the very same object. This one
    // widens the type to View for callers that only need a plain View, such as setContentView.
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    // Use this accessor when RelativeLayout methods are needed on the root; it avoids a cast at
    // the call site.
    return rootView;
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout params from, so the layout_
    // attributes on the root element are dropped. The result suits use as a whole content view,
    // and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, whatever attachToParent says, so LayoutInflater returns
    // the layout's own root rather than parent. bind needs that root both to search its children
    // and to cast it to RelativeLayout. A non-null parent still supplies the layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing view, the root is
      // already a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated anywhere, as long as the root holds every required id. Each lookup
   * assigns id before it searches, so at a break id names the first missing view in lookup order,
   * and any later missing view goes unreported. For example, if both lblTotalVAT and vwWeekRevenue
   * are absent, the checks stop at lblTotalVAT and the message names only that id.
   */
  @NonNull
  public static ActivityReportsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value is still in scope for the error
    // message after a break.
    int id;
    // This labeled block acts as a single exit for failures. Any break jumps past the return to
    // the logging and throw below, while getting through every check returns the finished binding.
    missingId: {
      id = R.id.btnDailyUpdates;
      // Each result is cast straight to the field's type. A view found under this id but of an
      // unrelated class throws ClassCastException here and bypasses the missing-view message. A
      // null result passes the cast, and only null triggers the break.
      CardView btnDailyUpdates = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (btnDailyUpdates == null) {
        break missingId;
      }

      id = R.id.btnExcelStats;
      CardView btnExcelStats = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (btnExcelStats == null) {
        break missingId;
      }

      id = R.id.btnWebDashboard;
      CardView btnWebDashboard = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (btnWebDashboard == null) {
        break missingId;
      }

      id = R.id.lblAccountSalesValue;
      TextView lblAccountSalesValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblAccountSalesValue == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of the id names, across every type. That order, not
      // the order of the views on screen, decides which missing view gets reported when several
      // are absent.
      id = R.id.lblDeviceAccountSalesValue;
      TextView lblDeviceAccountSalesValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceAccountSalesValue == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalAccPaymentValue;
      TextView lblDeviceTotalAccPaymentValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalAccPaymentValue == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalDiscount;
      TextView lblDeviceTotalDiscount = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalDiscount == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalPayoutsValue;
      TextView lblDeviceTotalPayoutsValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalPayoutsValue == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalProfits;
      TextView lblDeviceTotalProfits = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalProfits == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalSales;
      TextView lblDeviceTotalSales = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalSales == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalSalesReturnValue;
      TextView lblDeviceTotalSalesReturnValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalSalesReturnValue == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalSalesValue;
      TextView lblDeviceTotalSalesValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalSalesValue == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalTransportFee;
      TextView lblDeviceTotalTransportFee = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalTransportFee == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalVAT;
      TextView lblDeviceTotalVAT = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalVAT == null) {
        break missingId;
      }

      id = R.id.lblDeviceTotalVIPPoints;
      TextView lblDeviceTotalVIPPoints = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblDeviceTotalVIPPoints == null) {
        break missingId;
      }

      id = R.id.lblTotalAccPaymentValue;
      TextView lblTotalAccPaymentValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalAccPaymentValue == null) {
        break missingId;
      }

      id = R.id.lblTotalDiscount;
      TextView lblTotalDiscount = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalDiscount == null) {
        break missingId;
      }

      id = R.id.lblTotalPayoutsValue;
      TextView lblTotalPayoutsValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalPayoutsValue == null) {
        break missingId;
      }

      id = R.id.lblTotalProfits;
      TextView lblTotalProfits = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalProfits == null) {
        break missingId;
      }

      id = R.id.lblTotalSales;
      TextView lblTotalSales = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalSales == null) {
        break missingId;
      }

      id = R.id.lblTotalSalesReturnValue;
      TextView lblTotalSalesReturnValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalSalesReturnValue == null) {
        break missingId;
      }

      id = R.id.lblTotalSalesValue;
      TextView lblTotalSalesValue = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalSalesValue == null) {
        break missingId;
      }

      id = R.id.lblTotalTransportFee;
      TextView lblTotalTransportFee = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalTransportFee == null) {
        break missingId;
      }

      id = R.id.lblTotalVAT;
      TextView lblTotalVAT = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalVAT == null) {
        break missingId;
      }

      id = R.id.lblTotalVIPPoints;
      TextView lblTotalVIPPoints = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (lblTotalVIPPoints == null) {
        break missingId;
      }

      id = R.id.lstReports;
      RecyclerView lstReports = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (lstReports == null) {
        break missingId;
      }

      id = R.id.lstSalesStats;
      RecyclerView lstSalesStats = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (lstSalesStats == null) {
        break missingId;
      }

      id = R.id.lstSolvency;
      RecyclerView lstSolvency = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (lstSolvency == null) {
        break missingId;
      }

      // pageMain and pageTop are cast to ScrollView and LinearLayout. Subclasses of either also
      // pass the cast, but any other container class declared under these ids fails with
      // ClassCastException rather than the missing-view path.
      id = R.id.pageMain;
      ScrollView pageMain = (ScrollView) ViewFinder.findChildViewById(id, rootView);
      if (pageMain == null) {
        break missingId;
      }

      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      // The chart casts require the layout to declare the charting library's PieChart and
      // LineChart, or subclasses of them, for these ids.
      id = R.id.pnlDevicePieTenderValue;
      PieChart pnlDevicePieTenderValue = (PieChart) ViewFinder.findChildViewById(id, rootView);
      if (pnlDevicePieTenderValue == null) {
        break missingId;
      }

      id = R.id.pnlHourChart;
      LineChart pnlHourChart = (LineChart) ViewFinder.findChildViewById(id, rootView);
      if (pnlHourChart == null) {
        break missingId;
      }

      id = R.id.pnlPieTenderValue;
      PieChart pnlPieTenderValue = (PieChart) ViewFinder.findChildViewById(id, rootView);
      if (pnlPieTenderValue == null) {
        break missingId;
      }

      id = R.id.pnlWeekChart;
      LineChart pnlWeekChart = (LineChart) ViewFinder.findChildViewById(id, rootView);
      if (pnlWeekChart == null) {
        break missingId;
      }

      id = R.id.row1;
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.findChildViewById(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      // Both table lookups cast to the project's SortableTableView, so the layout must use that
      // class or a subclass of it for these ids.
      id = R.id.tblHours;
      SortableTableView tblHours = (SortableTableView) ViewFinder.findChildViewById(id, rootView);
      if (tblHours == null) {
        break missingId;
      }

      id = R.id.tblWeekDays;
      SortableTableView tblWeekDays = (SortableTableView) ViewFinder.findChildViewById(id, rootView);
      if (tblWeekDays == null) {
        break missingId;
      }

      // The card lookups make up the longest run of checks. Each one still assigns id first, so a
      // missing card is reported by its own name in the same way as the earlier views.
      id = R.id.vwDevicePieTenderValue;
      CardView vwDevicePieTenderValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDevicePieTenderValue == null) {
        break missingId;
      }

      id = R.id.vwDeviceReports;
      CardView vwDeviceReports = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceReports == null) {
        break missingId;
      }

      id = R.id.vwDeviceRevenueCharts;
      CardView vwDeviceRevenueCharts = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceRevenueCharts == null) {
        break missingId;
      }

      id = R.id.vwDeviceRevenueGrid;
      CardView vwDeviceRevenueGrid = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceRevenueGrid == null) {
        break missingId;
      }

      id = R.id.vwDeviceSales;
      CardView vwDeviceSales = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceSales == null) {
        break missingId;
      }

      id = R.id.vwDeviceSolvency;
      CardView vwDeviceSolvency = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceSolvency == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalAccPaymentValue;
      CardView vwDeviceTotalAccPaymentValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalAccPaymentValue == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalAccountSalesValue;
      CardView vwDeviceTotalAccountSalesValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalAccountSalesValue == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalDiscount;
      CardView vwDeviceTotalDiscount = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalDiscount == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalPayoutsValue;
      CardView vwDeviceTotalPayoutsValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalPayoutsValue == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalProfits;
      CardView vwDeviceTotalProfits = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalProfits == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalSales;
      CardView vwDeviceTotalSales = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalSales == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalSalesReturnValue;
      CardView vwDeviceTotalSalesReturnValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalSalesReturnValue == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalSalesValue;
      CardView vwDeviceTotalSalesValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalSalesValue == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalTransportFee;
      CardView vwDeviceTotalTransportFee = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalTransportFee == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalVAT;
      CardView vwDeviceTotalVAT = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalVAT == null) {
        break missingId;
      }

      id = R.id.vwDeviceTotalVIPPoints;
      CardView vwDeviceTotalVIPPoints = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceTotalVIPPoints == null) {
        break missingId;
      }

      id = R.id.vwDeviceValues;
      CardView vwDeviceValues = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwDeviceValues == null) {
        break missingId;
      }

      id = R.id.vwHourChart;
      CardView vwHourChart = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwHourChart == null) {
        break missingId;
      }

      id = R.id.vwHourRevenue;
      CardView vwHourRevenue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwHourRevenue == null) {
        break missingId;
      }

      id = R.id.vwPieTenderValue;
      CardView vwPieTenderValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwPieTenderValue == null) {
        break missingId;
      }

      id = R.id.vwTodayValues;
      CardView vwTodayValues = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTodayValues == null) {
        break missingId;
      }

      id = R.id.vwTotalAccPaymentValue;
      CardView vwTotalAccPaymentValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalAccPaymentValue == null) {
        break missingId;
      }

      id = R.id.vwTotalAccountSalesValue;
      CardView vwTotalAccountSalesValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalAccountSalesValue == null) {
        break missingId;
      }

      id = R.id.vwTotalDiscount;
      CardView vwTotalDiscount = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalDiscount == null) {
        break missingId;
      }

      id = R.id.vwTotalPayoutsValue;
      CardView vwTotalPayoutsValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalPayoutsValue == null) {
        break missingId;
      }

      id = R.id.vwTotalProfits;
      CardView vwTotalProfits = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalProfits == null) {
        break missingId;
      }

      id = R.id.vwTotalSales;
      CardView vwTotalSales = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalSales == null) {
        break missingId;
      }

      id = R.id.vwTotalSalesReturnValue;
      CardView vwTotalSalesReturnValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalSalesReturnValue == null) {
        break missingId;
      }

      id = R.id.vwTotalSalesValue;
      CardView vwTotalSalesValue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalSalesValue == null) {
        break missingId;
      }

      id = R.id.vwTotalTransportFee;
      CardView vwTotalTransportFee = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalTransportFee == null) {
        break missingId;
      }

      id = R.id.vwTotalVAT;
      CardView vwTotalVAT = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalVAT == null) {
        break missingId;
      }

      id = R.id.vwTotalVIPPoints;
      CardView vwTotalVIPPoints = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwTotalVIPPoints == null) {
        break missingId;
      }

      id = R.id.vwWeekChart;
      CardView vwWeekChart = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwWeekChart == null) {
        break missingId;
      }

      // This is the last required lookup, and once it passes every local used in the return below
      // is known to be non-null. Adding a required view means adding a lookup in this block, a
      // field, a constructor parameter and an argument in the call below, each placed in the same
      // position.
      id = R.id.vwWeekRevenue;
      CardView vwWeekRevenue = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (vwWeekRevenue == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every child has been found. A root of
      // another type throws ClassCastException at this point, with nothing logged, even though all
      // ids were present.
      return new ActivityReportsBinding((RelativeLayout) rootView, btnDailyUpdates, btnExcelStats,
          btnWebDashboard, lblAccountSalesValue, lblDeviceAccountSalesValue,
          lblDeviceTotalAccPaymentValue, lblDeviceTotalDiscount, lblDeviceTotalPayoutsValue,
          lblDeviceTotalProfits, lblDeviceTotalSales, lblDeviceTotalSalesReturnValue,
          lblDeviceTotalSalesValue, lblDeviceTotalTransportFee, lblDeviceTotalVAT,
          lblDeviceTotalVIPPoints, lblTotalAccPaymentValue, lblTotalDiscount, lblTotalPayoutsValue,
          lblTotalProfits, lblTotalSales, lblTotalSalesReturnValue, lblTotalSalesValue,
          lblTotalTransportFee, lblTotalVAT, lblTotalVIPPoints, lstReports, lstSalesStats,
          lstSolvency, pageMain, pageTop, pnlDevicePieTenderValue, pnlHourChart, pnlPieTenderValue,
          pnlWeekChart, row1, tblHours, tblWeekDays, vwDevicePieTenderValue, vwDeviceReports,
          vwDeviceRevenueCharts, vwDeviceRevenueGrid, vwDeviceSales, vwDeviceSolvency,
          vwDeviceTotalAccPaymentValue, vwDeviceTotalAccountSalesValue, vwDeviceTotalDiscount,
          vwDeviceTotalPayoutsValue, vwDeviceTotalProfits, vwDeviceTotalSales,
          vwDeviceTotalSalesReturnValue, vwDeviceTotalSalesValue, vwDeviceTotalTransportFee,
          vwDeviceTotalVAT, vwDeviceTotalVIPPoints, vwDeviceValues, vwHourChart, vwHourRevenue,
          vwPieTenderValue, vwTodayValues, vwTotalAccPaymentValue, vwTotalAccountSalesValue,
          vwTotalDiscount, vwTotalPayoutsValue, vwTotalProfits, vwTotalSales,
          vwTotalSalesReturnValue, vwTotalSalesValue, vwTotalTransportFee, vwTotalVAT,
          vwTotalVIPPoints, vwWeekChart, vwWeekRevenue);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName turns
    // the numeric id into its name in the package:type/entry form, so both the log line and the
    // exception message say which view the layout lacks. The same message string is built twice,
    // once for ErrorLogger.log and once for the exception.
    ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // After a missing view bind throws, so callers of bind, and of both inflate methods
    // that return its result, get no binding at all rather than a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
