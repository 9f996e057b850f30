package za.co.melsania.genesisauthenticatornative.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.ClickDispatcher;
import unnamed.ErrorMessages;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.vcAppUserAuth;

public class ViewOTPActivity extends BaseActivity {

    public static final int NO_STATUS_CODE = 0;
    public String status = "N", otp = "";
    public TextView otpText, detailsText;
    public vcAppUserAuth appUserAuth;

    /**
     * Reads the OTP and the auth record from the intent extras. Either may be missing, which
     * leaves otp as "" and appUserAuth as null; loadMain_Controls then closes the screen.
     */
    public final void DB_INI() {
        Bundle b = getIntent().getExtras();
        if (b != null){
            if(b.containsKey("OTP")){
                otp = b.getString("OTP");
            }
            if(b.containsKey("APPUSERAUTH")){
                appUserAuth = (vcAppUserAuth)b.get("APPUSERAUTH");
            }
        }

        if(status.isEmpty()){
            status = "N";
        }

        GENESIS.SetAuth(activeActivity,
                GENESIS.CURRENT_APPID,
                GENESIS.CURRENT_MODULE,
                GENESIS.CURRENT_USERCODE,
                GENESIS.CURRENT_USERID);

        // Re-initialises only when GENESIS reports a restart is needed. Local parameters are
        // loaded only once a profile exists.
        if (GENESIS.NeedsRestart()) {
            GENESIS.ini(activeActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);

            if(GENESIS.CurrentProfile != null){
                GENESIS.LoadLocalParameters(activeActivity);
            }
        }
    }

    /**
     * Always returns RESULT_OK with Status "0" and an empty Message, even when called because data
     * is missing or an error occurred.
     */
    public final void Out() {
        Intent result = ResultUtils.buildIntent("Status", "0", "Message", "");
        activeActivity.setResult(RESULT_OK, result);
        activeActivity.finish();
    }

    /**
     * DB_INI must run first, since this reads appUserAuth and otp.
     */
    public final void loadMain_Controls() {
        otpText = findViewById(R.id.otpText);
        detailsText = findViewById(R.id.detailsText);

        try{
            if(hubDatabase == null){
                hubDatabase = hubDB.getInstance(activeActivity);
            }

            if (appUserAuth != null){
                // A non-empty OTP extra takes precedence over the stored LAST_OTP.
                if(otp != null && !otp.isEmpty()){
                    otpText.setText(Utils.fromHtml(otp));
                }
                else{
                    otpText.setText(Utils.fromHtml(appUserAuth.LAST_OTP));
                }

                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.otp_details_header, ErrorMessages.getLinkTypeName(this,
                        appUserAuth.LINK_TYPE)));
                // Each detail line is added only when its field is non-empty. A null field throws
                // here, and the catch below closes the activity.
                if(!appUserAuth.USERCODE.isEmpty()){
                    sb.append(getString(R.string.otp_details_user, appUserAuth.USERCODE));
                }
                if(!appUserAuth.ACCOUNT.isEmpty()){
                    sb.append(getString(R.string.otp_details_account, appUserAuth.ACCOUNT));
                }
                if(!appUserAuth.CUSTOMER_NO.isEmpty()){
                    sb.append(getString(R.string.otp_details_customer, appUserAuth.CUSTOMER_NO));
                }
                if(!appUserAuth.APPID.isEmpty()){
                    sb.append(getString(R.string.otp_details_appid, appUserAuth.APPID));
                }
                if(!appUserAuth.BRANCH.isEmpty()){
                    // This line shows CO together with BRANCH, but only BRANCH is checked.
                    sb.append(getString(R.string.otp_details_branch, appUserAuth.CO, appUserAuth.BRANCH));
                }
                if(!appUserAuth.LAST_OTP_TIME.isEmpty()){
                    sb.append(getString(R.string.otp_details_timecheck, appUserAuth.LAST_OTP_TIME));
                }
                if(!appUserAuth.JOINDATE.isEmpty()){
                    // JOINTIME is shown only when JOINDATE is non-empty.
                    sb.append(getString(R.string.otp_details_joined, appUserAuth.JOINDATE, appUserAuth.JOINTIME));
                }

                detailsText.setText(Utils.fromHtml(sb.toString()));
            }
            else{
                Out();
            }
        }catch (Throwable e){
            // Any failure while filling the view ends the activity through Out.
            e.fillInStackTrace();
            Out();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_otp_layout);

        try {
            // Set before the other steps because they all pass activeActivity.
            activeActivity = this;

            Binding();
            session = new LOCAL_SESSION(activeActivity);

            // Must come before loadMain_Controls, which depends on the extras read here.
            DB_INI();
            setupBiometric();

            NotificationProcess(getIntent());

            Button btnBack = findViewById(R.id.btnBack);
            TextView txtHead = findViewById(R.id.txtHeader);

            txtHead.setText(Utils.fromHtml(getString(R.string.TITLE_OTP_VIEW)));

            btnBack.setOnClickListener(new ClickDispatcher(this, (byte) 20));

            loadMain_Controls();
        }
        catch(Exception e){
            dlg.ErrorDialog(ErrorMessages.describe(this, e, R.string.ERROR_ON_CREATE));
        }
    }
}
