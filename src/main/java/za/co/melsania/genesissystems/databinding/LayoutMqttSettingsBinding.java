/*
 * Binds the layout_mqtt_settings layout, whose root is a LinearLayout, to six typed fields: five
 * TextInputEditText inputs and one Switch. The inflate overloads create the view tree and delegate
 * to bind. bind looks up each required ID in field order and constructs the binding only when all
 * six are found. Otherwise it reports the first missing ID through ErrorLogger and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * ViewBinding for res/layout/layout_mqtt_settings.xml
 */
public final class LayoutMqttSettingsBinding implements ViewBinding {
   /**
    * Kept as LinearLayout because bind casts the view it receives; a root of any other type makes
    * bind throw ClassCastException.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * The five text inputs are typed TextInputEditText, so the layout must use that Material widget
    * or a subclass under these IDs for bind's casts to succeed.
    */
   @NonNull
   public final TextInputEditText edtMQTTHOST;

   @NonNull
   public final TextInputEditText edtMQTTPort;

   @NonNull
   public final TextInputEditText edtMQTTPwd;

   @NonNull
   public final TextInputEditText edtMQTTTopic;

   @NonNull
   public final TextInputEditText edtMQTTUser;

   /**
    * A framework android.widget.Switch, so the element under this ID must be that class or a
    * subclass for the cast in bind to pass.
    */
   @NonNull
   public final Switch swtEnableMQTT;

   private LayoutMqttSettingsBinding(@NonNull LinearLayout rootView,
       @NonNull TextInputEditText edtMQTTHOST, @NonNull TextInputEditText edtMQTTPort,
       @NonNull TextInputEditText edtMQTTPwd, @NonNull TextInputEditText edtMQTTTopic,
       @NonNull TextInputEditText edtMQTTUser, @NonNull Switch swtEnableMQTT) {
     this.rootView = rootView;
     this.edtMQTTHOST = edtMQTTHOST;
     this.edtMQTTPort = edtMQTTPort;
     this.edtMQTTPwd = edtMQTTPwd;
     this.edtMQTTTopic = edtMQTTTopic;
     this.edtMQTTUser = edtMQTTUser;
     this.swtEnableMQTT = swtEnableMQTT;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static LayoutMqttSettingsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutMqttSettingsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates without attaching so the returned view is the layout root; attaching happens below
     // and then needs a non-null parent.
     View root = inflater.inflate(R.layout.layout_mqtt_settings, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LayoutMqttSettingsBinding bind(@NonNull View rootView) {
     int id;
     // The first null lookup breaks here with id still set to that view's ID. Later IDs are never
     // checked, so restoring one missing view can expose the next missing one on the following
     // run.
     missingId: {
       id = R.id.edtMQTTHOST;
       TextInputEditText edtMQTTHOST = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtMQTTHOST == null) {
         break missingId;
       }

       id = R.id.edtMQTTPort;
       TextInputEditText edtMQTTPort = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtMQTTPort == null) {
         break missingId;
       }

       id = R.id.edtMQTTPwd;
       TextInputEditText edtMQTTPwd = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtMQTTPwd == null) {
         break missingId;
       }

       id = R.id.edtMQTTTopic;
       TextInputEditText edtMQTTTopic = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtMQTTTopic == null) {
         break missingId;
       }

       id = R.id.edtMQTTUser;
       TextInputEditText edtMQTTUser = (TextInputEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtMQTTUser == null) {
         break missingId;
       }

       id = R.id.swtEnableMQTT;
       Switch swtEnableMQTT = (Switch) ViewFinder.findChildViewById(id, rootView);
       if (swtEnableMQTT == null) {
         break missingId;
       }

       return new LayoutMqttSettingsBinding((LinearLayout) rootView, edtMQTTHOST, edtMQTTPort,
           edtMQTTPwd, edtMQTTTopic, edtMQTTUser, swtEnableMQTT);
     }
     // Converts the failing ID into its resource name so both the report and the exception message
     // name the view.
     String missingId = rootView.getResources().getResourceName(id);
     ErrorLogger.report("Missing required view with ID: ".concat(missingId));
     // NullPointerException reaches the caller once the missing view has been reported.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
