/*
 * Hosts an in-app browser: the launching intent supplies a start address and whether the address
 * toolbar shows, and a WebView loads it with JavaScript, DOM storage, file access and geolocation
 * turned on. MyBrowser keeps the header title, favicon, back and forward buttons and URL field in
 * step with navigation, sends file-type links to a download helper or another app, and cancels
 * pages with certificate errors. After each page finishes, an injected script reads the stylesheet
 * rules matching the page body and calls back through WebAppInterface, which tints the page
 * background and status bar to match; the same bridge lets pages show toasts, hide the header or
 * close the screen. A page's geolocation prompt waits on the runtime location permission, held in
 * two fields shared by GeoWebChromeClient and onRequestPermissionsResult. Closing reports a status
 * string to the caller through the activity result.
 */
package za.co.melsania.genesissystems.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.BackInvokedCallback;
import unnamed.TaskDispatcher;
import com.google.gson.JsonParser;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.CssColorConverter;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.CoreActivity;

public class WebActivity extends CoreActivity {
    private WebView webView;
    /**
     * Starts as the "URL" extra, then is overwritten by LoadURL with whatever the URL field holds.
     */
    private String MainURL;
    private View pageTop;
    private View pageFULL;
    private ImageButton btnBack;
    private ImageButton btnForward;
    private TextInputEditText edtURL;
    TextView txtHeader;

    /**
     * Pending geolocation answer, stored only when the permission must first be asked for and
     * cleared once answered; a second prompt before the answer replaces the first.
     */
    GeolocationPermissions.Callback mGeoLocationCallback;
    String mGeoLocationRequestOrigin;

    /**
     * Arms the double-back exit in onBackPressed; reset to false 2000 ms after being set.
     */
    boolean isExitClickedOnce = false;
    /**
     * False unless the "VIEW_TOOLS" extra sets it, but DB_INI forces it true when no start address
     * is given, so the user can type one.
     */
    private boolean VIEW_TOOLS;

    /**
     * Captures the text after "background-color:" up to the next semicolon; for "body {
     * background-color: #000; }" group 1 is "#000".
     */
    private static final Pattern BG_COLOR_PATTERN = Pattern.compile("background-color\\s*:\\s*([^;]+);");
    /**
     * Runs extractStyles at once if the document is complete, otherwise one second after the load
     * event. It copies every property of each style rule (type 1) whose comma-separated selectors
     * match document.body into one object, so a later rule overwrites an earlier value for the
     * same property. Sheets that throw when their rules are read are logged and skipped. The
     * object is sent as a JSON string to the bridge registered as "AndroidInterface".
     */
    private static final String EXTRACT_STYLES_SCRIPT = "if(document.readyState==='complete'){extractStyles();}else{window.addEventListener('load',function(){setTimeout(extractStyles,1000);});}function extractStyles(){var body=document.body;var styles={};Array.from(document.styleSheets).forEach(function(sheet){try{Array.from(sheet.cssRules||[]).forEach(function(rule){if(rule.type!==1)return;rule.selectorText.split(',').forEach(function(selector){selector=selector.trim();if(body.matches(selector)){Array.from(rule.style).forEach(function(prop){styles[prop]=rule.style.getPropertyValue(prop);});}});});}catch(e){console.error('Error accessing stylesheet:',e);}});AndroidInterface.onStylesExtracted(JSON.stringify(styles));}";

    /**
     * Handed to GENESIS.DownloadFile for file links, so the screens it opens report back to
     * onLaunchResult.
     */
    protected final ActivityResultLauncher launchActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaskDispatcher(this, (byte) 15));

    /** The results of the screens launched from here (through TaskDispatcher kind 15). */
    public void onLaunchResult(ActivityResult result) {
        // Status and Message come from the extras, with "MSG" overriding "Message" and missing
        // keys becoming empty.
        try {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Bundle extras = data.getExtras();
                    String status;
                    String message;
                    if (extras != null) {
                        status = extras.containsKey("Status") ? extras.getString("Status") : "";
                        message = extras.containsKey("Message") ? extras.getString("Message") : "";
                        if (extras.containsKey("MSG")) { message = extras.getString("MSG"); }
                    } else {
                        status = "";
                        message = "";
                    }
                    // "0" and "1" show a success or error dialog only when there is a message;
                    // "XX" passes "XX" on to this screen's caller and closes it; any other status
                    // does nothing.
                    switch (Objects.requireNonNull(status).trim()) {
                        case "0":
                            if (!Objects.requireNonNull(message).isEmpty()) { dlg.SuccessDialog(message); }
                            break;
                        case "1":
                            if (!Objects.requireNonNull(message).isEmpty()) { dlg.ErrorDialog(message); }
                            break;
                        case "XX":
                            Intent intent = new Intent(); intent.putExtra("Status", "XX"); intent.putExtra("Message", ""); curActivity.setResult(RESULT_OK, intent); curActivity.finish();
                            break;
                    }
                }
            }
            // Reached for non-OK results too, so the status view is hidden after every returned
            // screen unless an exception occurs first.
            dlg.StatusView(false, "");
        } catch (Exception e) { e.fillInStackTrace(); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 123 matches the request made by GeoWebChromeClient. The page is granted location
        // only if the first result is granted, so an empty result array counts as denied, and
        // retain is false. Clearing the callback makes sure it is answered once.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults); if (requestCode == 123) { if (mGeoLocationCallback != null) { mGeoLocationCallback.invoke(mGeoLocationRequestOrigin, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED, false); mGeoLocationCallback = null; } }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // curActivity is set before the control loaders because DB_INI and the listeners use it.
        // Setting 904 equal to "Y" in any case turns on the secondary screen before
        // SetupSecondaryDisplay. A setup failure is swallowed so IniStatus and registerRabbitMQ
        // still run. From Android 13, back is registered through a BackInvokedCallback of kind 6.
        super.onCreate(savedInstanceState); try { setContentView(R.layout.activity_web); Binding(); curActivity = this; activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y"); SetupSecondaryDisplay(); loadHeader_Controls(); loadMain_Controls(); } catch (Exception e) { e.fillInStackTrace(); } IniStatus(); registerRabbitMQ(); try { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokedCallback(this, (byte) 6)); } } catch (Exception e) { e.fillInStackTrace(); }
    }

    @Override
    public void onDestroy() { if (webView != null) { webView.removeAllViews(); webView.destroy(); webView = null; } super.onDestroy(); }

    public void DB_INI() {
        // Runs first in loadMain_Controls so MainURL and VIEW_TOOLS are known before the toolbar
        // and URL field are set. When GENESIS needs a restart, it is re-initialised on the
        // executor with the current app id and module.
        Intent intent = getIntent(); Bundle extras = intent.getExtras(); if (extras != null) { if (extras.containsKey("URL")) { MainURL = extras.getString("URL"); } if (extras.containsKey("VIEW_TOOLS")) { VIEW_TOOLS = extras.getBoolean("VIEW_TOOLS"); } } if (MainURL == null || MainURL.isEmpty()) { VIEW_TOOLS = true; } if (GENESIS.NeedsRestart()) { executor.execute(() -> GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE)); }
    }

    /**
     * Reads the address from the URL field rather than MainURL, so the field must be filled first;
     * the text is passed as typed, with no scheme added.
     */
    public void LoadURL() { MainURL = Objects.requireNonNull(edtURL.getText()).toString(); webView.loadUrl(MainURL);
    }

    @Override
    public void Out() { Intent intent = new Intent(); intent.putExtra("Status", "9"); setResult(RESULT_OK, intent); curActivity.finish(); }

    public void TrustCRT() {
        try {
            // Reads an X.509 certificate from a raw resource into an in-memory key store under the
            // alias "ca", then builds a TLS context whose trust managers trust only that
            // certificate. Any failure is swallowed.
            Certificate ca; try (InputStream inputStream = getResources().openRawResource(R.raw.melsania)) { CertificateFactory cf = CertificateFactory.getInstance("X.509"); ca = cf.generateCertificate(inputStream); }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType()); keyStore.load(null, null); keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()); tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS"); sslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            e.fillInStackTrace(); }
    }

    @Override
    public void loadHeader_Controls() { pageTop = findViewById(R.id.pageTop); ImageButton btnPower = (ImageButton) findViewById(R.id.btnPower); txtHeader = (TextView) findViewById(R.id.txtHeader); txtHeader.setText(Utils.fromHtml("...")); btnPower.setOnClickListener(v -> Out()); imgLogo = findViewById(R.id.imgLogo); NetStatus();
    }

    public void loadMain_Controls() {
        // Both views take the theme background until the page's own body colour is extracted.
        DB_INI(); webView = (WebView) findViewById(R.id.webView); pageFULL = findViewById(R.id.pageFULL); pageFULL.setBackgroundColor(getColor(R.color.colorBackground)); webView.setBackgroundColor(getColor(R.color.colorBackground));
        View pageToolbar = findViewById(R.id.pageToolbar);
        edtURL = (TextInputEditText) findViewById(R.id.edtURL); btnBack = (ImageButton) findViewById(R.id.btnBack); btnForward = (ImageButton) findViewById(R.id.btnForward);
        if (VIEW_TOOLS) { pageToolbar.setVisibility(View.VISIBLE); } else { pageToolbar.setVisibility(View.GONE); }
        // The chrome client is needed so page geolocation prompts reach GeoWebChromeClient; grants
        // are stored under the app's files directory.
        webView.setWebViewClient(new MyBrowser()); WebSettings settings = webView.getSettings(); settings.setLoadsImagesAutomatically(true); settings.setJavaScriptEnabled(true); settings.setAllowFileAccess(true); settings.setJavaScriptCanOpenWindowsAutomatically(true); settings.setDomStorageEnabled(true); settings.setGeolocationEnabled(true); settings.setGeolocationDatabasePath(getFilesDir().getPath()); webView.setWebChromeClient(new GeoWebChromeClient());
        // The name "AndroidInterface" must match what EXTRACT_STYLES_SCRIPT and page scripts call.
        settings.setSafeBrowsingEnabled(true); settings.setUseWideViewPort(true); settings.setSupportZoom(true); webView.addJavascriptInterface(new WebAppInterface(), "AndroidInterface");
        btnBack.setOnClickListener(v -> webView.goBack()); btnForward.setOnClickListener(v -> webView.goForward());
        // Enter in the URL field loads the typed address
        edtURL.setOnKeyListener((v, keyCode, event) -> { if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) { LoadURL(); return true; } return false; });
        // The field is filled before LoadURL because LoadURL reads it.
        edtURL.setText(MainURL); TrustCRT(); LoadURL();
    }

    // LOGIC - GPS
    public class GeoWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) { if (ContextCompat.checkSelfPermission(curActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) { mGeoLocationCallback = callback; mGeoLocationRequestOrigin = origin; ActivityCompat.requestPermissions(curActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123); } else { callback.invoke(origin, true, false); } }
    }

    public class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { super.onPageStarted(view, url, favicon); try { BitmapDrawable icon = new BitmapDrawable(getResources(), favicon); txtHeader.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null); } catch (Exception e) { e.fillInStackTrace(); } dlg.StatusView(true, "Loading..."); }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url); try {
                runOnUiThread(() -> {
                    try {
                        txtHeader.setText(webView.getTitle()); curActivity.setTitle(webView.getTitle());
                        if (webView.canGoBack()) { btnBack.setVisibility(View.VISIBLE); } else { btnBack.setVisibility(View.GONE); }
                        if (webView.canGoForward()) { btnForward.setVisibility(View.VISIBLE); } else { btnForward.setVisibility(View.GONE); }
                        edtURL.setText(url);
                        try { BitmapDrawable icon = new BitmapDrawable(getResources(), webView.getFavicon()); txtHeader.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null); } catch (Exception e) { e.fillInStackTrace(); }
                        try { extractBodyStyles(); } catch (Exception e) { e.fillInStackTrace(); }
                        dlg.StatusView(false, ".");
                    } catch (Exception e) { e.fillInStackTrace(); }
                });
            } catch (Exception e) {
                e.fillInStackTrace(); }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.toLowerCase().endsWith(".pdf") || url.toLowerCase().endsWith(".apk") || url.toLowerCase().endsWith(".crt") || url.toLowerCase().endsWith(".rar") || url.toLowerCase().endsWith(".zip") || url.toLowerCase().endsWith(".exe")) { Uri uri = Uri.parse(url); String fileName = Utils.getFileName(curActivity, uri); if (!fileName.isEmpty()) { GENESIS.DownloadFile(false, curActivity, url.toLowerCase().endsWith(".apk"), url, fileName, launchActivity); } else { Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri); startActivity(browserIntent); } return true; } else { view.loadUrl(url); return true; }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { handler.cancel(); dlg.ErrorDialog("This connection is not secure."); }
    }

    /**
     * Only the annotated methods are reachable from page JavaScript; they run off the UI thread,
     * so each posts its handler with runOnUiThread.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void showToast(String jsonData) { runOnUiThread(() -> handleShowToast(jsonData)); }

        @JavascriptInterface
        public void postData(String jsonData) { runOnUiThread(() -> handlePostData(jsonData)); }

        @JavascriptInterface
        public void onStylesExtracted(String json) { Log.d("PAGE_CSS_BODY", json); runOnUiThread(() -> handleStylesExtracted(json)); }

        /**
         * The text is shown as sent, without parsing.
         */
        void handleShowToast(String jsonData) { try { Toast.makeText(curActivity, jsonData, Toast.LENGTH_SHORT).show(); } catch (Exception e) { Log.e("showToast", "Error parsing JSON", e); } }

        void handlePostData(String jsonData) {
            try {
                // For {"ACTION":"LOAD"} the header hides, "EXIT" closes with status 9, and any
                // other action shows MESSAGE as a toast when it is not empty. Input that is not a
                // JSON object throws and is logged.
                JsonElement element = JsonParser.parseString(jsonData); JsonObject json = element.getAsJsonObject(); String ACTION = ObjectJsonUtils.JSON_String(json, "ACTION");
                String MESSAGE = ObjectJsonUtils.JSON_String(json, "MESSAGE");
                if (ACTION.equalsIgnoreCase("EXIT")) { Out(); } else if (ACTION.equalsIgnoreCase("LOAD")) { pageTop.setVisibility(View.GONE); } else { if (!MESSAGE.isEmpty()) { Toast.makeText(curActivity, MESSAGE, Toast.LENGTH_SHORT).show(); } }
            } catch (Exception e) { Log.e("showToast", "Error parsing JSON", e); }
        }

        void handleStylesExtracted(String json) {
            try {
                // For "rgb(255, 255, 255)" the converted colour becomes the page background and
                // the same text drives the status bar; a conversion failure leaves the theme
                // background.
                String bgColor = ObjectJsonUtils.JSON_String(JsonParser.parseString(json), "background-color");
                try { int androidColor = CssColorConverter.cssColorToAndroidColor(bgColor); pageFULL.setBackgroundColor(androidColor); StatusTextColor(bgColor); } catch (Exception e) { e.fillInStackTrace(); }
            } catch (Exception e) { Log.e("BODY_STYLES", "Error parsing JSON", e); }
        }
    }

    public void StatusTextColor(String value) {
        // Only values starting with "rgb", which includes "rgba", replace the current status bar
        // colour; others keep it but still choose the icon style. A dark colour clears all system
        // UI flags for light icons, a light one sets the light status bar flag.
        try { View decor = curActivity.getWindow().getDecorView(); int color = curActivity.getWindow().getStatusBarColor(); if (value.startsWith("rgb")) { color = Utils.parseRGB(value); } if (Utils.isColorDark(color)) { decor.setSystemUiVisibility(0); } else { decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); } curActivity.getWindow().setStatusBarColor(color); } catch (Exception e) { e.fillInStackTrace(); }
    }

    /**
     * The script's return value is ignored; results arrive through onStylesExtracted.
     */
    private void extractBodyStyles() { webView.evaluateJavascript(EXTRACT_STYLES_SCRIPT, null); }

    /**
     * Double quotes are removed first and only the first declaration is used; a declaration
     * without a closing semicolon returns null.
     */
    public static String getBackgroundFromCss(String cssText) { cssText = cssText.replace("\"", ""); Matcher matcher = BG_COLOR_PATTERN.matcher(cssText); if (matcher.find()) { return Objects.requireNonNull(matcher.group(1)).trim(); } return null; }

    @Override
    public void onBackPressed() { if (webView != null && webView.canGoBack()) { webView.goBack(); } else { if (isExitClickedOnce) { Out(); } else { isExitClickedOnce = true; Toast.makeText(this, "Press Back again to close the browser.", Toast.LENGTH_SHORT).show(); new Handler(Looper.getMainLooper()).postDelayed(() -> isExitClickedOnce = false, 2000); } } }

}
