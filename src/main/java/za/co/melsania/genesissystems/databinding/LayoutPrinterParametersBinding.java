/*
 * Binds the layout_printer_parameters layout, a LinearLayout root, to twenty-four typed child
 * views: twelve TextInputEditText inputs, five Spinners, five Switches and two TextInputLayout
 * containers. Both inflate overloads build the view tree and pass it to bind. bind checks every ID
 * in field order and, only if all are present, hands them to the private constructor in that same
 * order. When a lookup fails, bind reports the first missing ID's resource name through
 * ErrorLogger and throws NullPointerException, so a caller never receives a partly filled binding.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * ViewBinding for res/layout/layout_printer_parameters.xml
 */
public final class LayoutPrinterParametersBinding implements ViewBinding {
   /**
    * Returned by getRoot and set only from bind's cast, so the view passed to bind must be a
    * LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * The twelve TextInputEditText fields expose the input widgets themselves; this class never
    * reads or writes their text, so callers do all value handling.
    */
   @NonNull
   public final TextInputEditText edtCageTitle;

   @NonNull
   public final TextInputEditText edtLinesAtEnd;

   @NonNull
   public final TextInputEditText edtMaxDetailLines;

   @NonNull
   public final TextInputEditText edtMillimeterFeederEnd;

   @NonNull
   public final TextInputEditText edtPrintCharset;

   @NonNull
   public final TextInputEditText edtPrintingTimeWait;

   @NonNull
   public final TextInputEditText edtReceiptLineChar;

   @NonNull
   public final TextInputEditText edtReceiptTotals;

   @NonNull
   public final TextInputEditText edtSLIPFOOTERText;

   @NonNull
   public final TextInputEditText edtSLIPHeaderText;

   @NonNull
   public final TextInputEditText edtSlipPrinterDpi;

   @NonNull
   public final TextInputEditText edtSlipPrinterWidth;

   /**
    * The five Spinner fields are cast as android.widget.Spinner, so any Spinner subclass in the
    * layout also binds.
    */
   @NonNull
   public final Spinner spLabelSDKPrinter;

   @NonNull
   public final Spinner spPrintDensity;

   @NonNull
   public final Spinner spPrintOrientation;

   @NonNull
   public final Spinner spPrinterLanguage;

   @NonNull
   public final Spinner spPrinterMethod;

   /**
    * The five fields from here on are framework Switch views; the layout must declare
    * android.widget.Switch or a subclass under these IDs, or bind's cast throws
    * ClassCastException.
    */
   @NonNull
   public final Switch swtAddWakeUpCall;

   @NonNull
   public final Switch swtCutReceipt;

   @NonNull
   public final Switch swtUseCashDrawerCMD;

   @NonNull
   public final Switch swtUsePaperCutCMD;

   @NonNull
   public final Switch swtUsePlainPrint;

   /**
    * These two are typed TextInputLayout and looked up under their own IDs, separate from
    * edtSlipPrinterDpi and edtSlipPrinterWidth. bind requires both of each pair, so removing
    * either the container or the input from the layout makes binding fail.
    */
   @NonNull
   public final TextInputLayout vwSlipPrinterDpi;

   @NonNull
   public final TextInputLayout vwSlipPrinterWidth;

   /**
    * Parameters follow the field order exactly. Many share the TextInputEditText, Spinner or
    * Switch type, so arguments swapped in bind would still compile while storing the wrong view in
    * a field.
    */
   private LayoutPrinterParametersBinding(@NonNull LinearLayout rootView,
       @NonNull TextInputEditText edtCageTitle, @NonNull TextInputEditText edtLinesAtEnd,
       @NonNull TextInputEditText edtMaxDetailLines,
       @NonNull TextInputEditText edtMillimeterFeederEnd,
       @NonNull TextInputEditText edtPrintCharset, @NonNull TextInputEditText edtPrintingTimeWait,
       @NonNull TextInputEditText edtReceiptLineChar, @NonNull TextInputEditText edtReceiptTotals,
       @NonNull TextInputEditText edtSLIPFOOTERText, @NonNull TextInputEditText edtSLIPHeaderText,
       @NonNull TextInputEditText edtSlipPrinterDpi, @NonNull TextInputEditText edtSlipPrinterWidth,
       @NonNull Spinner spLabelSDKPrinter, @NonNull Spinner spPrintDensity,
       @NonNull Spinner spPrintOrientation, @NonNull Spinner spPrinterLanguage,
       @NonNull Spinner spPrinterMethod, @NonNull Switch swtAddWakeUpCall,
       @NonNull Switch swtCutReceipt, @NonNull Switch swtUseCashDrawerCMD,
       @NonNull Switch swtUsePaperCutCMD, @NonNull Switch swtUsePlainPrint,
       @NonNull TextInputLayout vwSlipPrinterDpi, @NonNull TextInputLayout vwSlipPrinterWidth) {
     this.rootView = rootView;
     this.edtCageTitle = edtCageTitle;
     this.edtLinesAtEnd = edtLinesAtEnd;
     this.edtMaxDetailLines = edtMaxDetailLines;
     this.edtMillimeterFeederEnd = edtMillimeterFeederEnd;
     this.edtPrintCharset = edtPrintCharset;
     this.edtPrintingTimeWait = edtPrintingTimeWait;
     this.edtReceiptLineChar = edtReceiptLineChar;
     this.edtReceiptTotals = edtReceiptTotals;
     this.edtSLIPFOOTERText = edtSLIPFOOTERText;
     this.edtSLIPHeaderText = edtSLIPHeaderText;
     this.edtSlipPrinterDpi = edtSlipPrinterDpi;
     this.edtSlipPrinterWidth = edtSlipPrinterWidth;
     this.spLabelSDKPrinter = spLabelSDKPrinter;
     this.spPrintDensity = spPrintDensity;
     this.spPrintOrientation = spPrintOrientation;
     this.spPrinterLanguage = spPrinterLanguage;
     this.spPrinterMethod = spPrinterMethod;
     this.swtAddWakeUpCall = swtAddWakeUpCall;
     this.swtCutReceipt = swtCutReceipt;
     this.swtUseCashDrawerCMD = swtUseCashDrawerCMD;
     this.swtUsePaperCutCMD = swtUsePaperCutCMD;
     this.swtUsePlainPrint = swtUsePlainPrint;
     this.vwSlipPrinterDpi = vwSlipPrinterDpi;
     this.vwSlipPrinterWidth = vwSlipPrinterWidth;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     // Returns the root that bind cast to LinearLayout, not the parent passed to inflate.
     return rootView;
   }

   @NonNull
   public static LayoutPrinterParametersBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent and no attach, so the caller must add getRoot to a container
     // itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutPrinterParametersBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot stays false so the call returns the layout root, which bind then needs; the
     // optional attach follows as a separate step.
     View root = inflater.inflate(R.layout.layout_printer_parameters, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LayoutPrinterParametersBinding bind(@NonNull View rootView) {
     int id;
     // Twenty-four lookups run in sequence, and the first null ends them all with id left at the
     // failing ID. Example: if the layout lacks only swtCutReceipt, the twelve inputs, five
     // spinners and swtAddWakeUpCall succeed (18 lookups), the 19th returns null, and the two
     // TextInputLayout lookups are never made.
     missingId: {
       id = R.id.edtCageTitle;
       TextInputEditText edtCageTitle = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtCageTitle == null) {
         break missingId;
       }

       id = R.id.edtLinesAtEnd;
       TextInputEditText edtLinesAtEnd = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtLinesAtEnd == null) {
         break missingId;
       }

       id = R.id.edtMaxDetailLines;
       TextInputEditText edtMaxDetailLines = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtMaxDetailLines == null) {
         break missingId;
       }

       id = R.id.edtMillimeterFeederEnd;
       TextInputEditText edtMillimeterFeederEnd = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtMillimeterFeederEnd == null) {
         break missingId;
       }

       id = R.id.edtPrintCharset;
       TextInputEditText edtPrintCharset = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtPrintCharset == null) {
         break missingId;
       }

       id = R.id.edtPrintingTimeWait;
       TextInputEditText edtPrintingTimeWait = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtPrintingTimeWait == null) {
         break missingId;
       }

       id = R.id.edtReceiptLineChar;
       TextInputEditText edtReceiptLineChar = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtReceiptLineChar == null) {
         break missingId;
       }

       id = R.id.edtReceiptTotals;
       TextInputEditText edtReceiptTotals = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtReceiptTotals == null) {
         break missingId;
       }

       id = R.id.edtSLIPFOOTERText;
       TextInputEditText edtSLIPFOOTERText = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtSLIPFOOTERText == null) {
         break missingId;
       }

       id = R.id.edtSLIPHeaderText;
       TextInputEditText edtSLIPHeaderText = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtSLIPHeaderText == null) {
         break missingId;
       }

       // Both this input and its TextInputLayout container further down are required; the input is
       // checked first, so if both are missing the report names edtSlipPrinterDpi.
       id = R.id.edtSlipPrinterDpi;
       TextInputEditText edtSlipPrinterDpi = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtSlipPrinterDpi == null) {
         break missingId;
       }

       id = R.id.edtSlipPrinterWidth;
       TextInputEditText edtSlipPrinterWidth = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtSlipPrinterWidth == null) {
         break missingId;
       }

       // The order moves on to the Spinners here; order matters only for which missing ID is
       // reported first.
       id = R.id.spLabelSDKPrinter;
       Spinner spLabelSDKPrinter = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spLabelSDKPrinter == null) {
         break missingId;
       }

       id = R.id.spPrintDensity;
       Spinner spPrintDensity = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spPrintDensity == null) {
         break missingId;
       }

       id = R.id.spPrintOrientation;
       Spinner spPrintOrientation = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spPrintOrientation == null) {
         break missingId;
       }

       id = R.id.spPrinterLanguage;
       Spinner spPrinterLanguage = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spPrinterLanguage == null) {
         break missingId;
       }

       id = R.id.spPrinterMethod;
       Spinner spPrinterMethod = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spPrinterMethod == null) {
         break missingId;
       }

       id = R.id.swtAddWakeUpCall;
       Switch swtAddWakeUpCall = (Switch) ViewFinder.findChildViewById(id, rootView);
       if (swtAddWakeUpCall == null) {
         break missingId;
       }

       id = R.id.swtCutReceipt;
       Switch swtCutReceipt = (Switch) ViewFinder.findChildViewById(id, rootView);
       if (swtCutReceipt == null) {
         break missingId;
       }

       id = R.id.swtUseCashDrawerCMD;
       Switch swtUseCashDrawerCMD = (Switch) ViewFinder.findChildViewById(id, rootView);
       if (swtUseCashDrawerCMD == null) {
         break missingId;
       }

       id = R.id.swtUsePaperCutCMD;
       Switch swtUsePaperCutCMD = (Switch) ViewFinder.findChildViewById(id, rootView);
       if (swtUsePaperCutCMD == null) {
         break missingId;
       }

       id = R.id.swtUsePlainPrint;
       Switch swtUsePlainPrint = (Switch) ViewFinder.findChildViewById(id, rootView);
       if (swtUsePlainPrint == null) {
         break missingId;
       }

       // The last two checks, so a missing container here is reported only once every earlier view
       // has been found.
       id = R.id.vwSlipPrinterDpi;
       TextInputLayout vwSlipPrinterDpi = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
       if (vwSlipPrinterDpi == null) {
         break missingId;
       }

       id = R.id.vwSlipPrinterWidth;
       TextInputLayout vwSlipPrinterWidth = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
       if (vwSlipPrinterWidth == null) {
         break missingId;
       }

       // Reached only after all twenty-four lookups return non-null; the root is cast to
       // LinearLayout here, so a root of another type throws ClassCastException at this point.
       return new LayoutPrinterParametersBinding((LinearLayout) rootView, edtCageTitle,
           edtLinesAtEnd, edtMaxDetailLines, edtMillimeterFeederEnd, edtPrintCharset,
           edtPrintingTimeWait, edtReceiptLineChar, edtReceiptTotals, edtSLIPFOOTERText,
           edtSLIPHeaderText, edtSlipPrinterDpi, edtSlipPrinterWidth, spLabelSDKPrinter,
           spPrintDensity, spPrintOrientation, spPrinterLanguage, spPrinterMethod, swtAddWakeUpCall,
           swtCutReceipt, swtUseCashDrawerCMD, swtUsePaperCutCMD, swtUsePlainPrint,
           vwSlipPrinterDpi, vwSlipPrinterWidth);
     }
     // getResourceName turns the failing ID into the readable name used in both the report and the
     // exception message.
     String missingId = rootView.getResources().getResourceName(id);
     // Reporting comes first, so the missing ID is recorded through ErrorLogger even if a caller
     // catches the exception that follows.
     ErrorLogger.report("Missing required view with ID: ".concat(missingId));
     // The caller receives NullPointerException after the missing ID has been reported.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
