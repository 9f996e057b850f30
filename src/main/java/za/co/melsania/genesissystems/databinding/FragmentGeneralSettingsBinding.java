/*
 * Binds the widgets of the general settings layout to typed final fields, so callers can reach
 * each one without their own lookups. Either inflate overload turns the layout resource into a
 * view tree and hands its root to bind. bind looks up every child by resource ID in a fixed order
 * and builds the object only when each lookup returns a view. The only state is the set of final
 * references fixed at construction, so a binding does not change after bind returns. On the first
 * absent child, bind reports that ID and throws instead of returning a partial object.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field refers to
 * a view inside the tree held in rootView and none of them is null.
 */
public final class FragmentGeneralSettingsBinding {
  @NonNull
  public final Button btnOkBEES;

  @NonNull
  public final Button btnOkCashback;

  @NonNull
  public final Button btnOkDimension;

  @NonNull
  public final Button btnOkDisplayDeck;

  @NonNull
  public final Button btnOkEcentric;

  @NonNull
  public final Button btnOkGenChat;

  @NonNull
  public final Button btnOkGeneral;

  @NonNull
  public final Button btnOkMAIL;

  @NonNull
  public final Button btnOkMQTT;

  @NonNull
  public final Button btnOkNetwork;

  @NonNull
  public final Button btnOkPayCloud;

  @NonNull
  public final Button btnOkRabbit;

  @NonNull
  public final Button btnOkSMS;

  @NonNull
  public final Button btnOkShop2Shop;

  @NonNull
  public final Button btnOkWizzit;

  @NonNull
  public final Button btnOkYoyo;

  @NonNull
  public final Button btnReset;

  /**
   * Text-entry fields are typed as TextInputEditText from the Material library; a caller reads or
   * writes their text directly, as nothing here sets or validates any value.
   */
  @NonNull
  public final TextInputEditText edtCardResponseWait;

  @NonNull
  public final TextInputEditText edtDialogTimeout;

  @NonNull
  public final TextInputEditText edtEcentricAccessKey;

  @NonNull
  public final TextInputEditText edtEcentricMerchantID;

  @NonNull
  public final TextInputEditText edtEcentricSecretKey;

  @NonNull
  public final TextInputEditText edtNetTimeout;

  @NonNull
  public final TextInputEditText edtPayCloudAppID;

  @NonNull
  public final TextInputEditText edtPayCloudExpiryTime;

  @NonNull
  public final TextInputEditText edtPayCloudGatewayBaseURL;

  @NonNull
  public final TextInputEditText edtPayCloudInstitutionNo;

  @NonNull
  public final TextInputEditText edtPayCloudMerchantID;

  @NonNull
  public final TextInputEditText edtPayCloudStoreNo;

  @NonNull
  public final TextInputEditText edtRabbitHOST;

  @NonNull
  public final TextInputEditText edtRabbitPWD;

  @NonNull
  public final TextInputEditText edtRabbitPort;

  @NonNull
  public final TextInputEditText edtRabbitPortalPort;

  @NonNull
  public final TextInputEditText edtRabbitUser;

  @NonNull
  public final TextInputEditText edtRabbitVirtual;

  @NonNull
  public final TextInputEditText edtServerCheck;

  @NonNull
  public final TextInputEditText edtTriggerIntervals;

  /**
   * The TextView fields are bound like the inputs; their text, visibility and styling are whatever
   * the layout sets until a caller changes them.
   */
  @NonNull
  public final TextView lblBEES;

  @NonNull
  public final TextView lblCashback;

  @NonNull
  public final TextView lblDisplayDeck;

  @NonNull
  public final TextView lblGenChat;

  @NonNull
  public final TextView lblMAIL;

  @NonNull
  public final TextView lblS2SQueue;

  @NonNull
  public final TextView lblSMS;

  @NonNull
  public final TextView lblYoyo;

  /**
   * pageTop and row1 are layout containers rather than input widgets; row1 is the only
   * FlexboxLayout, a type from the flexbox library, not the platform.
   */
  @NonNull
  public final LinearLayout pageTop;

  @NonNull
  public final FlexboxLayout row1;

  /**
   * The Spinner fields hold only the widget; no adapter or selection is set here, so their items
   * come from the layout or from the caller.
   */
  @NonNull
  public final Spinner spDimensionLength;

  @NonNull
  public final Spinner spDimensionWeight;

  @NonNull
  public final Spinner spPayCloudCurrency;

  @NonNull
  public final Spinner spPayCloudPayMethod;

  @NonNull
  public final Spinner spPayCloudPayScenario;

  /**
   * The SwitchCompat fields come from AppCompat; their checked state and listeners are left
   * untouched by this class.
   */
  @NonNull
  public final SwitchCompat swtActivateEcentric;

  @NonNull
  public final SwitchCompat swtActivatePayCloud;

  @NonNull
  public final SwitchCompat swtActivateWizzit;

  @NonNull
  public final SwitchCompat swtContinuousCheckConnection;

  @NonNull
  public final SwitchCompat swtEnableRabbit;

  /**
   * The vw fields are typed as LinearLayout; turning one of these views into another ViewGroup
   * type in the layout needs this field type and the matching cast in bind changed together.
   */
  @NonNull
  public final LinearLayout vwBEES;

  @NonNull
  public final LinearLayout vwCashback;

  @NonNull
  public final LinearLayout vwDisplayDeck;

  @NonNull
  public final LinearLayout vwEcentric;

  @NonNull
  public final LinearLayout vwEmail;

  @NonNull
  public final LinearLayout vwGenChat;

  @NonNull
  public final LinearLayout vwMQTT;

  @NonNull
  public final LinearLayout vwPayCloud;

  @NonNull
  public final LinearLayout vwRabbitMQ;

  @NonNull
  public final LinearLayout vwS2S;

  @NonNull
  public final LinearLayout vwSMS;

  @NonNull
  public final LinearLayout vwWizzit;

  @NonNull
  public final LinearLayout vwYOYO;

  /**
   * Held privately and typed as RelativeLayout because bind casts the root to that type before
   * construction, so the layout's root element must be a RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Parameters come in the same order as the fields are declared and as bind looks them up; many
   * share a type, so a swapped pair in the argument list would still compile yet bind the wrong
   * widget to a field.
   */
  private FragmentGeneralSettingsBinding(RelativeLayout rootView, Button btnOkBEES,
      Button btnOkCashback, Button btnOkDimension, Button btnOkDisplayDeck, Button btnOkEcentric,
      Button btnOkGenChat, Button btnOkGeneral, Button btnOkMAIL, Button btnOkMQTT,
      Button btnOkNetwork, Button btnOkPayCloud, Button btnOkRabbit, Button btnOkSMS,
      Button btnOkShop2Shop, Button btnOkWizzit, Button btnOkYoyo, Button btnReset,
      TextInputEditText edtCardResponseWait, TextInputEditText edtDialogTimeout,
      TextInputEditText edtEcentricAccessKey, TextInputEditText edtEcentricMerchantID,
      TextInputEditText edtEcentricSecretKey, TextInputEditText edtNetTimeout,
      TextInputEditText edtPayCloudAppID, TextInputEditText edtPayCloudExpiryTime,
      TextInputEditText edtPayCloudGatewayBaseURL, TextInputEditText edtPayCloudInstitutionNo,
      TextInputEditText edtPayCloudMerchantID, TextInputEditText edtPayCloudStoreNo,
      TextInputEditText edtRabbitHOST, TextInputEditText edtRabbitPWD,
      TextInputEditText edtRabbitPort, TextInputEditText edtRabbitPortalPort,
      TextInputEditText edtRabbitUser, TextInputEditText edtRabbitVirtual,
      TextInputEditText edtServerCheck, TextInputEditText edtTriggerIntervals, TextView lblBEES,
      TextView lblCashback, TextView lblDisplayDeck, TextView lblGenChat, TextView lblMAIL,
      TextView lblS2SQueue, TextView lblSMS, TextView lblYoyo, LinearLayout pageTop,
      FlexboxLayout row1, Spinner spDimensionLength, Spinner spDimensionWeight,
      Spinner spPayCloudCurrency, Spinner spPayCloudPayMethod, Spinner spPayCloudPayScenario,
      SwitchCompat swtActivateEcentric, SwitchCompat swtActivatePayCloud,
      SwitchCompat swtActivateWizzit, SwitchCompat swtContinuousCheckConnection,
      SwitchCompat swtEnableRabbit, LinearLayout vwBEES, LinearLayout vwCashback,
      LinearLayout vwDisplayDeck, LinearLayout vwEcentric, LinearLayout vwEmail,
      LinearLayout vwGenChat, LinearLayout vwMQTT, LinearLayout vwPayCloud,
      LinearLayout vwRabbitMQ, LinearLayout vwS2S, LinearLayout vwSMS, LinearLayout vwWizzit,
      LinearLayout vwYOYO) {
    // Each assignment copies a reference with no null check of its own, as bind has already
    // rejected every null before calling this constructor.
    this.rootView = rootView;
    this.btnOkBEES = btnOkBEES;
    this.btnOkCashback = btnOkCashback;
    this.btnOkDimension = btnOkDimension;
    this.btnOkDisplayDeck = btnOkDisplayDeck;
    this.btnOkEcentric = btnOkEcentric;
    this.btnOkGenChat = btnOkGenChat;
    this.btnOkGeneral = btnOkGeneral;
    this.btnOkMAIL = btnOkMAIL;
    this.btnOkMQTT = btnOkMQTT;
    this.btnOkNetwork = btnOkNetwork;
    this.btnOkPayCloud = btnOkPayCloud;
    this.btnOkRabbit = btnOkRabbit;
    this.btnOkSMS = btnOkSMS;
    this.btnOkShop2Shop = btnOkShop2Shop;
    this.btnOkWizzit = btnOkWizzit;
    this.btnOkYoyo = btnOkYoyo;
    this.btnReset = btnReset;
    this.edtCardResponseWait = edtCardResponseWait;
    this.edtDialogTimeout = edtDialogTimeout;
    this.edtEcentricAccessKey = edtEcentricAccessKey;
    this.edtEcentricMerchantID = edtEcentricMerchantID;
    this.edtEcentricSecretKey = edtEcentricSecretKey;
    this.edtNetTimeout = edtNetTimeout;
    this.edtPayCloudAppID = edtPayCloudAppID;
    this.edtPayCloudExpiryTime = edtPayCloudExpiryTime;
    this.edtPayCloudGatewayBaseURL = edtPayCloudGatewayBaseURL;
    this.edtPayCloudInstitutionNo = edtPayCloudInstitutionNo;
    this.edtPayCloudMerchantID = edtPayCloudMerchantID;
    this.edtPayCloudStoreNo = edtPayCloudStoreNo;
    this.edtRabbitHOST = edtRabbitHOST;
    this.edtRabbitPWD = edtRabbitPWD;
    this.edtRabbitPort = edtRabbitPort;
    this.edtRabbitPortalPort = edtRabbitPortalPort;
    this.edtRabbitUser = edtRabbitUser;
    this.edtRabbitVirtual = edtRabbitVirtual;
    this.edtServerCheck = edtServerCheck;
    this.edtTriggerIntervals = edtTriggerIntervals;
    this.lblBEES = lblBEES;
    this.lblCashback = lblCashback;
    this.lblDisplayDeck = lblDisplayDeck;
    this.lblGenChat = lblGenChat;
    this.lblMAIL = lblMAIL;
    this.lblS2SQueue = lblS2SQueue;
    this.lblSMS = lblSMS;
    this.lblYoyo = lblYoyo;
    this.pageTop = pageTop;
    this.row1 = row1;
    this.spDimensionLength = spDimensionLength;
    this.spDimensionWeight = spDimensionWeight;
    this.spPayCloudCurrency = spPayCloudCurrency;
    this.spPayCloudPayMethod = spPayCloudPayMethod;
    this.spPayCloudPayScenario = spPayCloudPayScenario;
    this.swtActivateEcentric = swtActivateEcentric;
    this.swtActivatePayCloud = swtActivatePayCloud;
    this.swtActivateWizzit = swtActivateWizzit;
    this.swtContinuousCheckConnection = swtContinuousCheckConnection;
    this.swtEnableRabbit = swtEnableRabbit;
    this.vwBEES = vwBEES;
    this.vwCashback = vwCashback;
    this.vwDisplayDeck = vwDisplayDeck;
    this.vwEcentric = vwEcentric;
    this.vwEmail = vwEmail;
    this.vwGenChat = vwGenChat;
    this.vwMQTT = vwMQTT;
    this.vwPayCloud = vwPayCloud;
    this.vwRabbitMQ = vwRabbitMQ;
    this.vwS2S = vwS2S;
    this.vwSMS = vwSMS;
    this.vwWizzit = vwWizzit;
    this.vwYOYO = vwYOYO;
  }

  /**
   * Returns the same object as getRootLayout, only widened to View, for callers that need nothing
   * beyond the base view type.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Gives the root with its concrete RelativeLayout type, so callers can use layout-specific
   * methods without casting it themselves.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated with no parent to derive layout params
   * from and stays detached; the caller must add it to a hierarchy, and bind succeeds or throws
   * exactly as in the three-argument form.
   */
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Throws if any required view is
   * absent from the inflated layout.
   */
  public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; passing parent still
    // lets LayoutInflater build layout params for the root from the parent's type, and any attach
    // is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
    // With attachToParent true the root is appended as the last child of parent through addView,
    // which keeps the layout params produced during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, so its lookups are given this new tree as their
    // starting view rather than parent or any of parent's other children.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the IDs below, such as a root inflated elsewhere; unlike
   * inflate it neither inflates nor attaches anything.
   */
  public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping construction and falling to
    // the error code after it; the label shares its name with the string declared after the block,
    // which Java allows because labels and variables live in separate namespaces.
    missingId: {
      // This assignment precedes any break, so id is definitely assigned wherever control leaves
      // the block; writing id before each lookup means it holds exactly the ID that failed when
      // the error code reads it.
      id = R.id.btnOk_BEES;
      // The same steps repeat for every field: set id, look up the view under rootView, cast to
      // the field's type and stop at the first null. For example, if btnOk_BEES is found but
      // btnOk_Cashback is absent, the second check breaks, the error names btnOk_Cashback, and no
      // later ID is checked.
      Button btnOkBEES = (Button) ViewFinder.findViewById(id, rootView);
      // A null result is the only case routed to the missing-view message; a view found under this
      // ID with another class fails earlier, at the cast, with ClassCastException instead.
      if (btnOkBEES == null) {
        break missingId;
      }

      id = R.id.btnOk_Cashback;
      Button btnOkCashback = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkCashback == null) {
        break missingId;
      }

      id = R.id.btnOk_Dimension;
      Button btnOkDimension = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkDimension == null) {
        break missingId;
      }

      id = R.id.btnOk_DisplayDeck;
      Button btnOkDisplayDeck = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkDisplayDeck == null) {
        break missingId;
      }

      id = R.id.btnOk_Ecentric;
      Button btnOkEcentric = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkEcentric == null) {
        break missingId;
      }

      // Resource and field names may differ in case or punctuation: R.id.btnOk_genChat fills
      // btnOkGenChat, and the error reports the resource name, so search the layout for that
      // spelling when a bind fails here.
      id = R.id.btnOk_genChat;
      Button btnOkGenChat = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkGenChat == null) {
        break missingId;
      }

      id = R.id.btnOk_General;
      Button btnOkGeneral = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkGeneral == null) {
        break missingId;
      }

      id = R.id.btnOk_MAIL;
      Button btnOkMAIL = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkMAIL == null) {
        break missingId;
      }

      id = R.id.btnOk_MQTT;
      Button btnOkMQTT = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkMQTT == null) {
        break missingId;
      }

      id = R.id.btnOk_Network;
      Button btnOkNetwork = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkNetwork == null) {
        break missingId;
      }

      id = R.id.btnOk_PayCloud;
      Button btnOkPayCloud = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkPayCloud == null) {
        break missingId;
      }

      id = R.id.btnOk_Rabbit;
      Button btnOkRabbit = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkRabbit == null) {
        break missingId;
      }

      id = R.id.btnOk_SMS;
      Button btnOkSMS = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkSMS == null) {
        break missingId;
      }

      id = R.id.btnOk_Shop2Shop;
      Button btnOkShop2Shop = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkShop2Shop == null) {
        break missingId;
      }

      id = R.id.btnOk_Wizzit;
      Button btnOkWizzit = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkWizzit == null) {
        break missingId;
      }

      id = R.id.btnOk_yoyo;
      Button btnOkYoyo = (Button) ViewFinder.findViewById(id, rootView);
      if (btnOkYoyo == null) {
        break missingId;
      }

      // The lookup order follows the field order, so when several IDs are missing only the
      // earliest in this sequence is reported; each later one surfaces only after the earlier ones
      // are restored.
      id = R.id.btnReset;
      Button btnReset = (Button) ViewFinder.findViewById(id, rootView);
      if (btnReset == null) {
        break missingId;
      }

      // From here the casts target TextInputEditText; a plain EditText under one of these IDs
      // would pass the null check but fail at the cast.
      id = R.id.edtCardResponseWait;
      TextInputEditText edtCardResponseWait = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtCardResponseWait == null) {
        break missingId;
      }

      id = R.id.edtDialogTimeout;
      TextInputEditText edtDialogTimeout = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtDialogTimeout == null) {
        break missingId;
      }

      id = R.id.edtEcentricAccessKey;
      TextInputEditText edtEcentricAccessKey = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtEcentricAccessKey == null) {
        break missingId;
      }

      id = R.id.edtEcentricMerchantID;
      TextInputEditText edtEcentricMerchantID = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtEcentricMerchantID == null) {
        break missingId;
      }

      id = R.id.edtEcentricSecretKey;
      TextInputEditText edtEcentricSecretKey = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtEcentricSecretKey == null) {
        break missingId;
      }

      id = R.id.edtNetTimeout;
      TextInputEditText edtNetTimeout = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtNetTimeout == null) {
        break missingId;
      }

      id = R.id.edtPayCloudAppID;
      TextInputEditText edtPayCloudAppID = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtPayCloudAppID == null) {
        break missingId;
      }

      id = R.id.edtPayCloudExpiryTime;
      TextInputEditText edtPayCloudExpiryTime = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtPayCloudExpiryTime == null) {
        break missingId;
      }

      id = R.id.edtPayCloudGatewayBaseURL;
      TextInputEditText edtPayCloudGatewayBaseURL = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtPayCloudGatewayBaseURL == null) {
        break missingId;
      }

      id = R.id.edtPayCloudInstitutionNo;
      TextInputEditText edtPayCloudInstitutionNo = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtPayCloudInstitutionNo == null) {
        break missingId;
      }

      id = R.id.edtPayCloudMerchantID;
      TextInputEditText edtPayCloudMerchantID = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtPayCloudMerchantID == null) {
        break missingId;
      }

      id = R.id.edtPayCloudStoreNo;
      TextInputEditText edtPayCloudStoreNo = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtPayCloudStoreNo == null) {
        break missingId;
      }

      // The text-input checks also run in field order; for instance, with only edtRabbitHOST and
      // edtServerCheck missing, edtRabbitHOST is named because it is looked up first.
      id = R.id.edtRabbitHOST;
      TextInputEditText edtRabbitHOST = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtRabbitHOST == null) {
        break missingId;
      }

      id = R.id.edtRabbitPWD;
      TextInputEditText edtRabbitPWD = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtRabbitPWD == null) {
        break missingId;
      }

      id = R.id.edtRabbitPort;
      TextInputEditText edtRabbitPort = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtRabbitPort == null) {
        break missingId;
      }

      id = R.id.edtRabbitPortalPort;
      TextInputEditText edtRabbitPortalPort = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtRabbitPortalPort == null) {
        break missingId;
      }

      id = R.id.edtRabbitUser;
      TextInputEditText edtRabbitUser = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtRabbitUser == null) {
        break missingId;
      }

      id = R.id.edtRabbitVirtual;
      TextInputEditText edtRabbitVirtual = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtRabbitVirtual == null) {
        break missingId;
      }

      id = R.id.edtServerCheck;
      TextInputEditText edtServerCheck = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtServerCheck == null) {
        break missingId;
      }

      id = R.id.edtTriggerIntervals;
      TextInputEditText edtTriggerIntervals = (TextInputEditText) ViewFinder.findViewById(id, rootView);
      if (edtTriggerIntervals == null) {
        break missingId;
      }

      // The label lookups follow the same rule: each of these TextViews is required, so deleting a
      // label from the layout makes every bind fail at that point rather than leaving its field
      // null.
      id = R.id.lblBEES;
      TextView lblBEES = (TextView) ViewFinder.findViewById(id, rootView);
      if (lblBEES == null) {
        break missingId;
      }

      id = R.id.lblCashback;
      TextView lblCashback = (TextView) ViewFinder.findViewById(id, rootView);
      if (lblCashback == null) {
        break missingId;
      }

      id = R.id.lblDisplayDeck;
      TextView lblDisplayDeck = (TextView) ViewFinder.findViewById(id, rootView);
      if (lblDisplayDeck == null) {
        break missingId;
      }

      id = R.id.lblGenChat;
      TextView lblGenChat = (TextView) ViewFinder.findViewById(id, rootView);
      if (lblGenChat == null) {
        break missingId;
      }

      id = R.id.lblMAIL;
      TextView lblMAIL = (TextView) ViewFinder.findViewById(id, rootView);
      if (lblMAIL == null) {
        break missingId;
      }

      id = R.id.lblS2SQueue;
      TextView lblS2SQueue = (TextView) ViewFinder.findViewById(id, rootView);
      if (lblS2SQueue == null) {
        break missingId;
      }

      id = R.id.lblSMS;
      TextView lblSMS = (TextView) ViewFinder.findViewById(id, rootView);
      if (lblSMS == null) {
        break missingId;
      }

      id = R.id.lblYoyo;
      TextView lblYoyo = (TextView) ViewFinder.findViewById(id, rootView);
      if (lblYoyo == null) {
        break missingId;
      }

      // pageTop and row1 are required just like the widgets inside the settings sections; a layout
      // that drops or renames either makes bind throw here.
      id = R.id.pageTop;
      LinearLayout pageTop = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (pageTop == null) {
        break missingId;
      }

      id = R.id.row1;
      FlexboxLayout row1 = (FlexboxLayout) ViewFinder.findViewById(id, rootView);
      if (row1 == null) {
        break missingId;
      }

      // The five Spinner lookups run after the containers, so a layout missing both row1 and a
      // spinner reports row1 first.
      id = R.id.spDimensionLength;
      Spinner spDimensionLength = (Spinner) ViewFinder.findViewById(id, rootView);
      if (spDimensionLength == null) {
        break missingId;
      }

      id = R.id.spDimensionWeight;
      Spinner spDimensionWeight = (Spinner) ViewFinder.findViewById(id, rootView);
      if (spDimensionWeight == null) {
        break missingId;
      }

      id = R.id.spPayCloudCurrency;
      Spinner spPayCloudCurrency = (Spinner) ViewFinder.findViewById(id, rootView);
      if (spPayCloudCurrency == null) {
        break missingId;
      }

      id = R.id.spPayCloudPayMethod;
      Spinner spPayCloudPayMethod = (Spinner) ViewFinder.findViewById(id, rootView);
      if (spPayCloudPayMethod == null) {
        break missingId;
      }

      id = R.id.spPayCloudPayScenario;
      Spinner spPayCloudPayScenario = (Spinner) ViewFinder.findViewById(id, rootView);
      if (spPayCloudPayScenario == null) {
        break missingId;
      }

      // A SwitchCompat cast requires the AppCompat switch class or a subclass under each ID; a
      // platform Switch there would pass the null check but fail at the cast.
      id = R.id.swtActivateEcentric;
      SwitchCompat swtActivateEcentric = (SwitchCompat) ViewFinder.findViewById(id, rootView);
      if (swtActivateEcentric == null) {
        break missingId;
      }

      id = R.id.swtActivatePayCloud;
      SwitchCompat swtActivatePayCloud = (SwitchCompat) ViewFinder.findViewById(id, rootView);
      if (swtActivatePayCloud == null) {
        break missingId;
      }

      id = R.id.swtActivateWizzit;
      SwitchCompat swtActivateWizzit = (SwitchCompat) ViewFinder.findViewById(id, rootView);
      if (swtActivateWizzit == null) {
        break missingId;
      }

      id = R.id.swtContinuousCheckConnection;
      SwitchCompat swtContinuousCheckConnection = (SwitchCompat) ViewFinder.findViewById(id, rootView);
      if (swtContinuousCheckConnection == null) {
        break missingId;
      }

      id = R.id.swtEnableRabbit;
      SwitchCompat swtEnableRabbit = (SwitchCompat) ViewFinder.findViewById(id, rootView);
      if (swtEnableRabbit == null) {
        break missingId;
      }

      // The vw container lookups come last, so these are reported only when every widget above is
      // present.
      id = R.id.vwBEES;
      LinearLayout vwBEES = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwBEES == null) {
        break missingId;
      }

      id = R.id.vwCashback;
      LinearLayout vwCashback = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwCashback == null) {
        break missingId;
      }

      id = R.id.vwDisplayDeck;
      LinearLayout vwDisplayDeck = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwDisplayDeck == null) {
        break missingId;
      }

      id = R.id.vwEcentric;
      LinearLayout vwEcentric = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwEcentric == null) {
        break missingId;
      }

      id = R.id.vwEmail;
      LinearLayout vwEmail = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwEmail == null) {
        break missingId;
      }

      id = R.id.vwGenChat;
      LinearLayout vwGenChat = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwGenChat == null) {
        break missingId;
      }

      id = R.id.vwMQTT;
      LinearLayout vwMQTT = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwMQTT == null) {
        break missingId;
      }

      id = R.id.vwPayCloud;
      LinearLayout vwPayCloud = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwPayCloud == null) {
        break missingId;
      }

      id = R.id.vwRabbitMQ;
      LinearLayout vwRabbitMQ = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwRabbitMQ == null) {
        break missingId;
      }

      id = R.id.vwS2S;
      LinearLayout vwS2S = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwS2S == null) {
        break missingId;
      }

      id = R.id.vwSMS;
      LinearLayout vwSMS = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwSMS == null) {
        break missingId;
      }

      id = R.id.vwWizzit;
      LinearLayout vwWizzit = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwWizzit == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means every lookup in the block gave a
      // non-null view.
      id = R.id.vwYOYO;
      LinearLayout vwYOYO = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (vwYOYO == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup; if the layout's root has
      // another type this throws ClassCastException, which skips the logging and message below.
      // The argument order must mirror the constructor's parameters one for one.
      return new FragmentGeneralSettingsBinding((RelativeLayout) rootView, btnOkBEES, btnOkCashback,
          btnOkDimension, btnOkDisplayDeck, btnOkEcentric, btnOkGenChat, btnOkGeneral, btnOkMAIL,
          btnOkMQTT, btnOkNetwork, btnOkPayCloud, btnOkRabbit, btnOkSMS, btnOkShop2Shop,
          btnOkWizzit, btnOkYoyo, btnReset, edtCardResponseWait, edtDialogTimeout,
          edtEcentricAccessKey, edtEcentricMerchantID, edtEcentricSecretKey, edtNetTimeout,
          edtPayCloudAppID, edtPayCloudExpiryTime, edtPayCloudGatewayBaseURL,
          edtPayCloudInstitutionNo, edtPayCloudMerchantID, edtPayCloudStoreNo, edtRabbitHOST,
          edtRabbitPWD, edtRabbitPort, edtRabbitPortalPort, edtRabbitUser, edtRabbitVirtual,
          edtServerCheck, edtTriggerIntervals, lblBEES, lblCashback, lblDisplayDeck, lblGenChat,
          lblMAIL, lblS2SQueue, lblSMS, lblYoyo, pageTop, row1, spDimensionLength, spDimensionWeight,
          spPayCloudCurrency, spPayCloudPayMethod, spPayCloudPayScenario, swtActivateEcentric,
          swtActivatePayCloud, swtActivateWizzit, swtContinuousCheckConnection, swtEnableRabbit,
          vwBEES, vwCashback, vwDisplayDeck, vwEcentric, vwEmail, vwGenChat, vwMQTT, vwPayCloud,
          vwRabbitMQ, vwS2S, vwSMS, vwWizzit, vwYOYO);
    }
    // Reached only through a break, so id holds the failing lookup's ID; getResourceName turns it
    // into the package:type/entry form, so the message names the layout ID rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is logged, then thrown below as a NullPointerException.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Callers of bind, and of both inflate overloads, get an exception here instead of a binding.
    // By this point the inflate overload that attaches has already added the view to its parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
