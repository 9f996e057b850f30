/*
 * Binds the layout_printer_device layout, a LinearLayout root holding three Buttons and three
 * Spinners, to public final fields. inflate creates the tree and calls bind. bind looks up each of
 * the six IDs in order and either builds the binding with all of them or reports and throws on the
 * first one missing.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * ViewBinding for res/layout/layout_printer_device.xml
 */
public final class LayoutPrinterDeviceBinding implements ViewBinding {
   /**
    * Returned by getRoot; bind casts its argument to LinearLayout, so the root must be of that
    * type.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button btnTestCage;

   @NonNull
   public final Button btnTestLabel;

   @NonNull
   public final Button btnTestSlip;

   @NonNull
   public final Spinner spPrinterCage;

   @NonNull
   public final Spinner spPrinterLabel;

   @NonNull
   public final Spinner spPrinterSlip;

   private LayoutPrinterDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnTestCage,
       @NonNull Button btnTestLabel, @NonNull Button btnTestSlip, @NonNull Spinner spPrinterCage,
       @NonNull Spinner spPrinterLabel, @NonNull Spinner spPrinterSlip) {
     // Plain assignment of references that bind has already checked for null; no validation
     // happens here.
     this.rootView = rootView;
     this.btnTestCage = btnTestCage;
     this.btnTestLabel = btnTestLabel;
     this.btnTestSlip = btnTestSlip;
     this.spPrinterCage = spPrinterCage;
     this.spPrinterLabel = spPrinterLabel;
     this.spPrinterSlip = spPrinterSlip;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static LayoutPrinterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutPrinterDeviceBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets the root's layout parameters be resolved
     // against parent without adding the view to it.
     View root = inflater.inflate(R.layout.layout_printer_device, parent, false);
     // With attachToParent true and a null parent, the next line throws NullPointerException
     // before bind is reached.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LayoutPrinterDeviceBinding bind(@NonNull View rootView) {
     int id;
     // The six lookups run buttons first, then spinners; the first null one breaks out, which
     // skips construction and leaves id naming the missing view.
     missingId: {
       id = R.id.btnTestCage;
       Button btnTestCage = (Button) ViewFinder.findChildViewById(id, rootView);
       if (btnTestCage == null) {
         break missingId;
       }

       id = R.id.btnTestLabel;
       Button btnTestLabel = (Button) ViewFinder.findChildViewById(id, rootView);
       if (btnTestLabel == null) {
         break missingId;
       }

       id = R.id.btnTestSlip;
       Button btnTestSlip = (Button) ViewFinder.findChildViewById(id, rootView);
       if (btnTestSlip == null) {
         break missingId;
       }

       id = R.id.spPrinterCage;
       Spinner spPrinterCage = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spPrinterCage == null) {
         break missingId;
       }

       id = R.id.spPrinterLabel;
       Spinner spPrinterLabel = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spPrinterLabel == null) {
         break missingId;
       }

       id = R.id.spPrinterSlip;
       Spinner spPrinterSlip = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spPrinterSlip == null) {
         break missingId;
       }

       return new LayoutPrinterDeviceBinding((LinearLayout) rootView, btnTestCage, btnTestLabel,
           btnTestSlip, spPrinterCage, spPrinterLabel, spPrinterSlip);
     }
     // id always equals the ID of the lookup that failed, because every break directly follows its
     // own assignment to id.
     String missingId = rootView.getResources().getResourceName(id);
     ErrorLogger.report("Missing required view with ID: ".concat(missingId));
     // NullPointerException is thrown to the caller after the missing view has been reported.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
