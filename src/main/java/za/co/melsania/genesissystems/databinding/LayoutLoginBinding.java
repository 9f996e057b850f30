/*
 * Holds typed references to the views of the login layout, whose root is a CardView, so callers
 * reach each child through a public final field instead of repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up the sixteen required child IDs
 * in a fixed order and passes them to the private constructor. If any lookup returns null, bind
 * stops at that ID, reports its resource name through ErrorLogger and throws, so a binding object
 * exists only when every field is non-null.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * ViewBinding for res/layout/layout_login.xml
 */
public final class LayoutLoginBinding implements ViewBinding {
   /**
    * The view passed to bind, kept as the CardView that getRoot returns; bind casts its argument,
    * so that view must be a CardView or a ClassCastException follows.
    */
   @NonNull
   private final CardView rootView;

   @NonNull
   public final Button btnBiometric;

   @NonNull
   public final Button btnOk;

   @NonNull
   public final Button btnResetPassword;

   @NonNull
   public final Button btnSafeModeLogin;

   @NonNull
   public final Button btnUnlink;

   /**
    * Typed as the project's NoImeEditText rather than a plain EditText, so the layout must declare
    * that widget under edtPassword and edtUser or the cast in bind throws ClassCastException.
    */
   @NonNull
   public final NoImeEditText edtPassword;

   @NonNull
   public final NoImeEditText edtUser;

   @NonNull
   public final ImageView imgLogo;

   @NonNull
   public final TextView lblSubTitle;

   @NonNull
   public final Spinner spBranch;

   @NonNull
   public final Spinner spProfiles;

   @NonNull
   public final LinearLayout vwBranch;

   @NonNull
   public final TextView vwNetworkStatus;

   @NonNull
   public final TextInputLayout vwPWD;

   @NonNull
   public final LinearLayout vwProfiles;

   @NonNull
   public final TextInputLayout vwUsername;

   /**
    * Only bind calls this constructor, and only after every lookup has succeeded, so each argument
    * is non-null; it stores the references and does no lookups of its own.
    */
   private LayoutLoginBinding(@NonNull CardView rootView, @NonNull Button btnBiometric,
       @NonNull Button btnOk, @NonNull Button btnResetPassword, @NonNull Button btnSafeModeLogin,
       @NonNull Button btnUnlink, @NonNull NoImeEditText edtPassword, @NonNull NoImeEditText edtUser,
       @NonNull ImageView imgLogo, @NonNull TextView lblSubTitle, @NonNull Spinner spBranch,
       @NonNull Spinner spProfiles, @NonNull LinearLayout vwBranch, @NonNull TextView vwNetworkStatus,
       @NonNull TextInputLayout vwPWD, @NonNull LinearLayout vwProfiles,
       @NonNull TextInputLayout vwUsername) {
     this.rootView = rootView;
     this.btnBiometric = btnBiometric;
     this.btnOk = btnOk;
     this.btnResetPassword = btnResetPassword;
     this.btnSafeModeLogin = btnSafeModeLogin;
     this.btnUnlink = btnUnlink;
     this.edtPassword = edtPassword;
     this.edtUser = edtUser;
     this.imgLogo = imgLogo;
     this.lblSubTitle = lblSubTitle;
     this.spBranch = spBranch;
     this.spProfiles = spProfiles;
     this.vwBranch = vwBranch;
     this.vwNetworkStatus = vwNetworkStatus;
     this.vwPWD = vwPWD;
     this.vwProfiles = vwProfiles;
     this.vwUsername = vwUsername;
   }

   @Override
   @NonNull
   public CardView getRoot() {
     // Returns the same view that bind received, which is the view a caller must add to a
     // container when inflate ran with attachToParent false.
     return rootView;
   }

   @NonNull
   public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
     // Same as inflating with a null parent and no attach, so the root gets no layout parameters
     // from a parent and stays detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is always false here so that inflate returns the layout's own root rather than
     // the parent; attaching is done separately below.
     View root = inflater.inflate(R.layout.layout_login, parent, false);
     if (attachToParent) {
       // When attachToParent is true, parent must be non-null, or this call throws
       // NullPointerException before bind runs.
       parent.addView(root);
     }
     // bind runs after any attach, so a missing view is reported even though the root may already
     // sit inside parent.
     return bind(root);
   }

   @NonNull
   public static LayoutLoginBinding bind(@NonNull View rootView) {
     // Holds the ID currently being looked up; a failed lookup breaks out with id still at that
     // value, which the code after the block turns into a resource name.
     int id;
     // Each lookup breaks out of this labeled block on null, so the checks run in declaration
     // order and only the first missing ID is reported. Example: if both btnOk and imgLogo are
     // absent, id is R.id.btnOk when the break happens and imgLogo is never checked.
     missingId: {
       id = R.id.btnBiometric;
       Button btnBiometric = (Button) ViewFinder.findChildViewById(id, rootView);
       if (btnBiometric == null) {
         break missingId;
       }

       id = R.id.btnOk;
       Button btnOk = (Button) ViewFinder.findChildViewById(id, rootView);
       if (btnOk == null) {
         break missingId;
       }

       id = R.id.btnResetPassword;
       Button btnResetPassword = (Button) ViewFinder.findChildViewById(id, rootView);
       if (btnResetPassword == null) {
         break missingId;
       }

       id = R.id.btnSafeModeLogin;
       Button btnSafeModeLogin = (Button) ViewFinder.findChildViewById(id, rootView);
       if (btnSafeModeLogin == null) {
         break missingId;
       }

       id = R.id.btnUnlink;
       Button btnUnlink = (Button) ViewFinder.findChildViewById(id, rootView);
       if (btnUnlink == null) {
         break missingId;
       }

       id = R.id.edtPassword;
       NoImeEditText edtPassword = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtPassword == null) {
         break missingId;
       }

       id = R.id.edtUser;
       NoImeEditText edtUser = (NoImeEditText) ViewFinder.findChildViewById(id, rootView);
       if (edtUser == null) {
         break missingId;
       }

       id = R.id.imgLogo;
       ImageView imgLogo = (ImageView) ViewFinder.findChildViewById(id, rootView);
       if (imgLogo == null) {
         break missingId;
       }

       id = R.id.lblSubTitle;
       TextView lblSubTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
       if (lblSubTitle == null) {
         break missingId;
       }

       id = R.id.spBranch;
       Spinner spBranch = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spBranch == null) {
         break missingId;
       }

       id = R.id.spProfiles;
       Spinner spProfiles = (Spinner) ViewFinder.findChildViewById(id, rootView);
       if (spProfiles == null) {
         break missingId;
       }

       id = R.id.vwBranch;
       LinearLayout vwBranch = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
       if (vwBranch == null) {
         break missingId;
       }

       id = R.id.vwNetworkStatus;
       TextView vwNetworkStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
       if (vwNetworkStatus == null) {
         break missingId;
       }

       id = R.id.vwPWD;
       TextInputLayout vwPWD = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
       if (vwPWD == null) {
         break missingId;
       }

       id = R.id.vwProfiles;
       LinearLayout vwProfiles = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
       if (vwProfiles == null) {
         break missingId;
       }

       id = R.id.vwUsername;
       TextInputLayout vwUsername = (TextInputLayout) ViewFinder.findChildViewById(id, rootView);
       if (vwUsername == null) {
         break missingId;
       }

       // Reached only when all sixteen lookups returned non-null; the root is cast to CardView at
       // this point.
       return new LayoutLoginBinding((CardView) rootView, btnBiometric, btnOk, btnResetPassword,
           btnSafeModeLogin, btnUnlink, edtPassword, edtUser, imgLogo, lblSubTitle, spBranch,
           spProfiles, vwBranch, vwNetworkStatus, vwPWD, vwProfiles, vwUsername);
     }
     // getResourceName turns the numeric ID into its package:type/name form, so the message names
     // the view instead of a number.
     String missingId = rootView.getResources().getResourceName(id);
     // The message is reported before the throw, so it is recorded even if a caller catches the
     // exception.
     ErrorLogger.report("Missing required view with ID: ".concat(missingId));
     // The caller gets NullPointerException here, after the missing view has been reported.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
