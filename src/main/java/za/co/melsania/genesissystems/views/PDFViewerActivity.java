/*
 * Displays a PDF chosen by the launching intent and lets the user share it or save a copy through
 * the system document picker. onCreate sets curActivity and calls DB_INI to read the source into
 * one of four fields. It then builds the header, and loadMain_Controls finds the viewer and
 * buttons before LoadPDF hands the source to PdfRendererView. The four source fields are shared
 * state: LoadPDF, shareDocument and saveFileToUri each test them in the same order (URI, web
 * address, file, stream). LoadPDF rewrites a stream source into pdfFILE, and its load-success
 * callback stores the loaded path in pdfURL. onDestroy releases the renderer and the stream and,
 * depending on a setting, stops the network check service.
 */
package za.co.melsania.genesissystems.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.lifecycle.LifecycleOwnerKt;

import com.rajat.pdfviewer.HeaderData;
import com.rajat.pdfviewer.PdfRendererView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import kotlin.text.StringsKt;
import unnamed.ResultUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import unnamed.BackInvokedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.CoreActivity;

public class PDFViewerActivity extends CoreActivity {

    private PdfRendererView pdfView;

    /**
     * DB_INI sets at most one of these four, but LoadPDF may later fill pdfFILE from pdfSTREAM and
     * the load callback fills pdfURL, so more than one can be non-null afterwards.
     */
    private Uri pdfURI;
    private String pdfURL;
    private File pdfFILE;
    private InputStream pdfSTREAM;

    private TextView txtHeader;

    private FloatingActionButton btnShare,btnSave;

    /**
     * Checks only write access; onCreate treats a false result as the cue to request both read and
     * write together.
     */
    private boolean hasFilePermission() {
        int permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Takes the first extra present in the order URI, URL, URL_STRING, FILE, STREAM, MANUAL.
     * Because of the else-if chain, later keys are ignored even when the matched one yields null,
     * so a URL extra holding null leaves every source empty. curActivity must be set first, since
     * the MANUAL branch and GENESIS.ini use it.
     */
    public void DB_INI() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {

            if(extras.containsKey("URI")) {
                pdfURI = (Uri) extras.get("URI");
            } else if(extras.containsKey("URL")) {

                // A java.net.URL extra is kept only as its string form, in the same field
                // URL_STRING fills.
                URL url = (URL) extras.get("URL");

                if(url!=null) {
                    pdfURL = url.toString();
                }
            }else if(extras.containsKey("URL_STRING")) {
                pdfURL = extras.getString("URL_STRING");
            } else if(extras.containsKey("FILE")) {
                pdfFILE = (File) extras.get("FILE");
            } else if(extras.containsKey("STREAM")) {
                pdfSTREAM = (InputStream) extras.get("STREAM");
            } else if(extras.containsKey("MANUAL")) {

                try {
                    // The bundled manual is opened as an asset stream and from then on handled
                    // like any STREAM source.
                    pdfSTREAM = curActivity.getAssets().open("MANUAL.pdf");
                } catch (IOException e) {
                    // finish() does not stop onCreate, so setup still runs with no source and
                    // LoadPDF shows its no-file message.
                    curActivity.finish();
                }
            }
        }

        // Initializes the shared settings only when they are empty, so onCreate's lookup of
        // setting 904 right after this call has data to read.
        if(GENESIS.SYSTEM_SETTINGS.size()==0) {
            GENESIS.ini(curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
        }
    }

    /**
     * Exit and about handlers are wired as method references to click listeners, which is why they
     * take a View they don't use.
     */
    private void onExitClick(View view)
    {
        Out();
    }
    private void onAboutClick(View view)
    {
        Utils.OpenAbout(curActivity, "" );
    }

    @Override
    public void loadHeader_Controls() {

        ImageButton btnExit;

        // txtHeader is assigned here and LoadPDF writes to it, so this method has to run before
        // loadMain_Controls, as onCreate does.
        txtHeader = (TextView) findViewById(R.id.txtHeader);

        btnExit = (ImageButton) findViewById(R.id.btnPower);

        txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));

        btnExit.setOnClickListener(this::onExitClick);

        imgLogo = (ImageView) findViewById(R.id.imgLogo);

        NetStatus();   //Display net connection status

        imgLogo.setOnClickListener(this::onAboutClick);
    }
    /**
     * Buttons and viewer are looked up before LoadPDF because LoadPDF sets the buttons'
     * visibility. The listeners are attached only after loading, so if LoadPDF throws, the buttons
     * get no handlers and the exception reaches onCreate's catch.
     */
    public void loadMain_Controls() throws IOException, NoSuchAlgorithmException {

        btnShare = (FloatingActionButton) findViewById(R.id.btnShare);
        btnSave = (FloatingActionButton) findViewById(R.id.btnSave);
        pdfView = (PdfRendererView) findViewById(R.id.pdfView);


        LoadPDF();

        btnShare.setOnClickListener(this::shareDocument);
        btnSave.setOnClickListener(this::onSaveAsClick);

    }

    private void shareDocument(View view)
    {
        try {

            // The order here is URI, then web address, then file, then stream. After LoadPDF a
            // stream source has been turned into pdfFILE, so the file branch handles it.
            if (pdfURI != null) {
                if(!Utils.ShareFile(curActivity, ".pdf", pdfURI)) {
                    curActivity.dlg.ErrorDialog("No app on this device can share files.");
                }
            }  else if (pdfURL != null) {
                // Once loaded, pdfURL is the path of the web address's downloaded copy.
                if(!Utils.ShareFile(curActivity, ".pdf", new File(pdfURL))) {
                    curActivity.dlg.ErrorDialog("No app on this device can share files.");
                }
            }  else if (pdfFILE != null) {
                if(!Utils.ShareFile(curActivity, pdfFILE)) {
                    // When sharing fails, the containing folder is opened instead; requireNonNull
                    // throws for a file with no parent, and the outer catch reports it.
                    Utils.OpenFolder(curActivity, Objects.requireNonNull(pdfFILE.getParentFile()).getAbsolutePath());
                }

            } else if (pdfSTREAM != null) {
                // Copies the stream to a fixed cache name, shares that copy, then deletes it, so
                // the same name is reused on every share.
                File tempFile = new File(getCacheDir(), "temp_share.pdf");
                Utils.copyInputStreamToFile(pdfSTREAM, tempFile);
                if(!Utils.ShareFile(curActivity, ".pdf", tempFile)) {
                    curActivity.dlg.ErrorDialog("No app on this device can share files.");
                }
                try {
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }

        } catch (Exception e) {
            ResultUtils.reportException(e, this.curActivity, 1);
        }
    }

    // Activity Result for Save As:
    private final ActivityResultLauncher saveFileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onSaveFileResult);

    /**
     * Callback of saveFileLauncher, which is registered in a field initializer so registration
     * happens during construction, before the activity starts as AndroidX requires. Writes only
     * when the picker returned RESULT_OK with a non-null target URI; a cancel does nothing.
     */
    public void onSaveFileResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK && activityResult.getData() != null) {
            Uri targetUri = activityResult.getData().getData();
            if(targetUri!=null) {
                saveFileToUri(targetUri);
            }
        }
    }

    private void onSaveAsClick(View view) {
        openSaveAsDialog();
    }
    // region Save As
    private void openSaveAsDialog() {
        try {
            String name;
            // The suggested name comes from pdfFILE when it is set, so a stream source proposes
            // TEMP_PDF.pdf while a URI or web address proposes myPDF.pdf; the user can change it
            // in the picker.
            if (pdfFILE != null) {
                name = pdfFILE.getName();
            } else {
                name = "myPDF.pdf";

            }

            // ACTION_CREATE_DOCUMENT lets the system picker create the target file, and its URI
            // comes back through saveFileLauncher to onSaveFileResult.
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_TITLE, name);
            saveFileLauncher.launch(intent);

        } catch (Exception e) {
            e.fillInStackTrace();
            ResultUtils.reportException(e, curActivity, 1);
        }
    }

    /**
     * Copies until read returns -1 and closes neither stream, so callers own both. For a
     * 20000-byte source whose reads fill the buffer, it writes 8192, 8192, then 3616 bytes; an
     * empty source writes nothing.
     */
    private static void pipeStreams(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
    }

    private void saveFileToUri(Uri targetUri) {
        InputStream input;
        try{
            // Sources are tried in the same priority order as LoadPDF. In the stream case pdfFILE
            // is already set by then, so the file branch wins. Once loaded, pdfURL is the path of
            // the web address's downloaded copy.
            if (pdfURI != null) {
                input = getContentResolver().openInputStream(pdfURI);
            } else if (pdfURL != null) {
                input = new FileInputStream(pdfURL);
            } else if (pdfFILE != null) {
                input = new FileInputStream(pdfFILE);
            } else if (pdfSTREAM != null) {
                input = pdfSTREAM;
            } else {
                input = null;
            }

            // ContentResolver.openInputStream can return null, which ends in the same no-file
            // toast as having no source at all.
            if (input == null) {
                Toast.makeText(curActivity, "There is no file to save.", Toast.LENGTH_LONG).show();
                return;
            }

            // try-with-resources closes the source too, including pdfSTREAM in the stream branch.
            // Copy failures show a toast here, while failures opening the source fall to the outer
            // report.
            try (InputStream source = input;
                 OutputStream output = getContentResolver().openOutputStream(targetUri)) {
                pipeStreams(source, output);
                Toast.makeText(this, "File saved.", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(this, "Error saving file: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            ResultUtils.reportException(e, curActivity, 1);
        }

    }

    // endregion

    public void writeStreamToFile(InputStream inputStream, File file) {
        // write the inputStream to a FileOutputStream
        try (InputStream input = inputStream;
             OutputStream outputStream = new FileOutputStream(file)) {
            // Listing inputStream as a resource closes it when the copy ends, so after LoadPDF's
            // stream branch pdfSTREAM is closed and later code reads pdfFILE instead. Errors only
            // show a toast and are not passed back to the caller.
            pipeStreams(input, outputStream);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "File not found: " + e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "File read error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks the first non-null source in the order URI, web address, file, stream and starts the
     * matching viewer load. Share and save are shown only when a source exists. In every branch
     * the status listener is attached after the load call.
     */
    public void LoadPDF() throws IOException, NoSuchAlgorithmException {

        if (pdfView != null) {

            if (pdfURI != null) {

                txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));

                pdfView.initWithUri(pdfURI);

                btnShare.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);

            } else if (pdfURL != null) {

                // The header shows the full address for web sources, the file name for files, and
                // the app name for URI and stream sources.
                txtHeader.setText(pdfURL);

                // Load a PDF via URL
                pdfView.initWithUrl(pdfURL, new HeaderData(), LifecycleOwnerKt.getLifecycleScope(this), getLifecycle());

                btnShare.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);

            } else if (pdfFILE != null) {

                txtHeader.setText(pdfFILE.getName());

                // Load a PDF from File
                pdfView.initWithFile(pdfFILE);

                btnShare.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);

            } else if (pdfSTREAM != null) {

                txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));

                // The stream is written to a fixed name under GENESIS.PDF_DIR and pdfFILE now
                // points there, so the save picker suggests TEMP_PDF.pdf.
                pdfFILE = new File(GENESIS.PDF_DIR, "TEMP_PDF.pdf");

                writeStreamToFile(pdfSTREAM, pdfFILE);

                // Load a PDF from File
                pdfView.initWithFile(pdfFILE);

                btnShare.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);

            } else {

                txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));
                Toast.makeText(curActivity, "No file was selected.", Toast.LENGTH_LONG).show();
                btnShare.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);

            }

            // Set PDF status listener
            pdfView.setStatusListener(new PdfRendererView.StatusCallBack() {


                @Override
                public void onError(Throwable error) {

                    Log.e("PDF Status", "Error loading PDF: " + error.getMessage());

                    // Hides the progress view opened by onPdfLoadStart before showing the error
                    // text.
                    dlg.StatusView(false, "");
                    dlg.ErrorDialog(error.getMessage());

                }

                @Override
                public void onPageChanged(int currentPage, int totalPage) {

                    Log.i("PDF Status", "Page changed: " + currentPage + " / " + totalPage);
                }

                @Override
                public void onPdfLoadProgress(int progress, long downloadedBytes, Long totalBytes) {

                    Log.i("PDF Status", "Download progress: " + progress + "%");
                }

                @Override
                public void onPdfLoadStart() {

                    Log.i("PDF Status", "Loading started");
                    // This progress view stays up until onError or onPdfRenderSuccess hides it.
                    dlg.StatusView(true, "Loading...");

                }

                @Override
                public void onPdfLoadSuccess(@NonNull String absolutePath) {
                    // Share and save test pdfURL before pdfFILE, so whenever this runs without a
                    // URI source, they read this path from then on.
                    Log.i("PDF Status", "Load successful: " + absolutePath);
                    // Only a web address is downloaded: from here save reads the local copy.
                    pdfURL = absolutePath;
                    // The served viewer renders right after loading and reports no render step.
                    onPdfRenderSuccess();
                }

                public void onPdfRenderStart() {
                    Log.i("PDF Status", "Render started");
                }

                // Reached here through the direct call in onPdfLoadSuccess; hiding the status view
                // ends the loading indicator.
                public void onPdfRenderSuccess() {
                    Log.i("PDF Status", "Render successful");

                    dlg.StatusView(false, "");

                }
            });

            // Failures here are swallowed so they cannot stop the rest of loading.
            try {
                // Enable keyboard navigation
                pdfView.setKeyboardNavigationCluster(true); // true = enabled
                pdfView.setSaveEnabled(true); // enables saving of the view state
            } catch (Exception e) {
                e.fillInStackTrace();
            }

        } else {

            // Without a viewer nothing is loaded, and both actions are hidden.
            txtHeader.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));
            Toast.makeText(curActivity, "Couldn't open the file. Please try again.", Toast.LENGTH_LONG).show();
            btnShare.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);

        }

    }

    /**
     * Setup order matters: curActivity is set before DB_INI, which uses it, and DB_INI may
     * initialize the settings read just after it. Any exception in the layout block skips the rest
     * of that block and only shows a toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdfviewer);

        //===================Request FILE Permissions=======================---========================
        try {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};

            // The permission request is asynchronous and made only when write access is missing;
            // loading goes on without waiting for the answer.
            if (!hasFilePermission()) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // SCREEN LAYOUT:
        try {

            Binding();

            curActivity = this;

            DB_INI();

            // Setting 904 equal to "Y", ignoring case, turns on the secondary screen before
            // SetupSecondaryDisplay runs.
            activate_secondary_screen=Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,904).equalsIgnoreCase("Y");

            SetupSecondaryDisplay();

            // Loading HEADER CONTROLS
            loadHeader_Controls();

            // Loading MAIN CONTROLS
            loadMain_Controls();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            // The back callback is registered only on Android 13 (API 33) and later, at default
            // priority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new BackInvokedCallback(this, (byte) 16));
            }
        } catch (Exception e)
        {
            e.fillInStackTrace();
        }

        // Runs even when setup above failed, since that failure is caught and does not leave
        // onCreate.
        IniStatus();       // Once Loading of Activity complete , update flag
    }

    @Override
    public void onDestroy()
    {
        // Each cleanup step has its own try so that one failure doesn't skip the others, and
        // super.onDestroy runs last.
        try {
            // Clean up
            if (pdfView != null) {
                pdfView.closePdfRender();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            // In the stream case writeStreamToFile has already closed this stream during LoadPDF.
            if (pdfSTREAM != null)
                pdfSTREAM.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            // The network check service is stopped only when setting 70 is "Y", ignoring case.
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,70).equalsIgnoreCase("Y")) {
                stopService(new Intent(PDFViewerActivity.this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        super.onDestroy();
    }

}
