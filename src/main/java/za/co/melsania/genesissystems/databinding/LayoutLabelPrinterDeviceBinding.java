/*
 * Binds R.layout.layout_label_printer_device, a LinearLayout holding a printer-type spinner and
 * input views in four groups: Bluetooth printer spinner, USB printer spinner, IP text field and
 * port text field. Each group comes with its containing LinearLayout or TextInputLayout. inflate
 * builds the tree and passes it to bind. bind resolves nine views by ID and returns a binding only
 * when all are present; otherwise it logs and throws NullPointerException for the first missing
 * ID.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

public final class LayoutLabelPrinterDeviceBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Spinner despite the edt prefix; the cast in bind fixes its type, so a different view type
   * under this ID throws ClassCastException.
   */
  @NonNull
  public final Spinner edtLBLBTPrinters;

  @NonNull
  public final TextInputEditText edtLBLPrinterIP;

  @NonNull
  public final TextInputEditText edtLBLPrinterPort;

  /**
   * Also a Spinner, cast as such in bind, despite the edt prefix.
   */
  @NonNull
  public final Spinner edtLBLUSBPrinters;

  @NonNull
  public final Spinner spLBLPrinterTypes;

  @NonNull
  public final LinearLayout vwLBLBTPrinters;

  /**
   * The TextInputLayout around edtLBLPrinterIP, found by its own ID rather than through the child.
   */
  @NonNull
  public final TextInputLayout vwLBLPrinterIP;

  @NonNull
  public final TextInputLayout vwLBLPrinterPort;

  @NonNull
  public final LinearLayout vwLBLUSBPrinters;

  /**
   * Private; bind is the only caller and passes views already checked non-null.
   */
  private LayoutLabelPrinterDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner edtLBLBTPrinters, @NonNull TextInputEditText edtLBLPrinterIP,
      @NonNull TextInputEditText edtLBLPrinterPort, @NonNull Spinner edtLBLUSBPrinters,
      @NonNull Spinner spLBLPrinterTypes, @NonNull LinearLayout vwLBLBTPrinters,
      @NonNull TextInputLayout vwLBLPrinterIP, @NonNull TextInputLayout vwLBLPrinterPort,
      @NonNull LinearLayout vwLBLUSBPrinters) {
    this.rootView = rootView;
    this.edtLBLBTPrinters = edtLBLBTPrinters;
    this.edtLBLPrinterIP = edtLBLPrinterIP;
    this.edtLBLPrinterPort = edtLBLPrinterPort;
    this.edtLBLUSBPrinters = edtLBLUSBPrinters;
    this.spLBLPrinterTypes = spLBLPrinterTypes;
    this.vwLBLBTPrinters = vwLBLBTPrinters;
    this.vwLBLPrinterIP = vwLBLPrinterIP;
    this.vwLBLPrinterPort = vwLBLPrinterPort;
    this.vwLBLUSBPrinters = vwLBLUSBPrinters;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelPrinterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelPrinterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is used only for layout params, and addView
    // below attaches on request. With attachToParent true, parent must not be null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.layout_label_printer_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelPrinterDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. Each sets id first, so the failure
      // path names that exact ID.
      id = R.id.edtLBLBTPrinters;
      Spinner edtLBLBTPrinters = (Spinner)ViewFinder.find(id, rootView);
      if (edtLBLBTPrinters == null) {
        break missingId;
      }

      id = R.id.edtLBLPrinterIP;
      TextInputEditText edtLBLPrinterIP = (TextInputEditText)ViewFinder.find(id, rootView);
      if (edtLBLPrinterIP == null) {
        break missingId;
      }

      id = R.id.edtLBLPrinterPort;
      TextInputEditText edtLBLPrinterPort = (TextInputEditText)ViewFinder.find(id, rootView);
      if (edtLBLPrinterPort == null) {
        break missingId;
      }

      id = R.id.edtLBLUSBPrinters;
      Spinner edtLBLUSBPrinters = (Spinner)ViewFinder.find(id, rootView);
      if (edtLBLUSBPrinters == null) {
        break missingId;
      }

      id = R.id.spLBLPrinterTypes;
      Spinner spLBLPrinterTypes = (Spinner)ViewFinder.find(id, rootView);
      if (spLBLPrinterTypes == null) {
        break missingId;
      }

      id = R.id.vwLBLBTPrinters;
      LinearLayout vwLBLBTPrinters = (LinearLayout)ViewFinder.find(id, rootView);
      if (vwLBLBTPrinters == null) {
        break missingId;
      }

      id = R.id.vwLBLPrinterIP;
      TextInputLayout vwLBLPrinterIP = (TextInputLayout)ViewFinder.find(id, rootView);
      if (vwLBLPrinterIP == null) {
        break missingId;
      }

      id = R.id.vwLBLPrinterPort;
      TextInputLayout vwLBLPrinterPort = (TextInputLayout)ViewFinder.find(id, rootView);
      if (vwLBLPrinterPort == null) {
        break missingId;
      }

      id = R.id.vwLBLUSBPrinters;
      LinearLayout vwLBLUSBPrinters = (LinearLayout)ViewFinder.find(id, rootView);
      if (vwLBLUSBPrinters == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; arguments follow the lookup order.
      return new LayoutLabelPrinterDeviceBinding((LinearLayout) rootView, edtLBLBTPrinters,
          edtLBLPrinterIP, edtLBLPrinterPort, edtLBLUSBPrinters, spLBLPrinterTypes,
          vwLBLBTPrinters, vwLBLPrinterIP, vwLBLPrinterPort, vwLBLUSBPrinters);
    }
    // id holds the failed lookup's ID. getResourceName gives package:type/name, e.g. a name ending
    // in id/vwLBLPrinterPort.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // The same message is logged and thrown, so logs and crash reports name the same view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
