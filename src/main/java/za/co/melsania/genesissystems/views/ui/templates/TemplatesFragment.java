/*
 * Lists stored print templates of the type picked in a spinner, and lets the user preview, delete
 * or add them. A new template comes either from typed fields or from a file picked through the
 * system content picker. That file's lines are joined into the body of an unsaved template and
 * shown in an edit dialog. Slow work (loading the list, rendering a preview bitmap) runs on the
 * RxJava io scheduler, and its results are handled on the Android main thread. onCreateView must
 * bind the activity, its dialog helper and the database before the controls load, because every
 * later path uses them. Every save or delete ends by calling DisplayResults, which rebuilds the
 * list from the database.
 */
package za.co.melsania.genesissystems.views.ui.templates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ActionClickListener;
import unnamed.ActionClickListener2;
import unnamed.ClickDispatcher;
import unnamed.GenesisDialogClickHandler;
import unnamed.NewTemplateClickListener;
import unnamed.ResultUtils;
import unnamed.TaskDispatcher;
import unnamed.TemplateCallable;
import unnamed.TemplateFieldClickListener;
import unnamed.TemplateListLoader;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.SysPrintTemplate;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerSysPrintTemplateAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Fragment whose view fields are bound in loadEmpty_Controls and loadMain_Controls, and whose
 * inherited curActivity and myDB are set in onCreateView; the static methods below forward into
 * its instance methods.
 */
public class TemplatesFragment extends CoreFragment  {

    /**
     * Placeholder shown in place of listDoc when the chosen type has no templates; ShowRecords
     * makes exactly one of the two visible.
     */
    private View EmptyView;
    private TextView MessageEmpty;
    private RecyclerView listDoc;
    /**
     * Holds the template type filter; DisplayResults reads its selected item on every reload, and
     * changing it triggers a reload.
     */
    private Spinner spType;
    /**
     * Pull-to-refresh container; its listener is a TaskDispatcher set up in loadMain_Controls.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Registered in a field initializer so registration happens while the fragment is being
     * created, which the activity result API requires before the fragment is started; selectFile
     * launches it and this callback handles the picker's result.
     */
    final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // Both start empty so the switch and the isEmpty checks below work
                            // when the extras lack these keys or are absent.
                            String status = "", errMsg = "";

                            if (data != null) {
                                // The content URI the picker returned; null when the result
                                // carries only status extras, in which case no file is read.
                                Uri chosenFileUri = data.getData();

                                Bundle values = data.getExtras();

                                if(values != null){
                                    if(values.containsKey("Status")){
                                        status = values.getString("Status");
                                    }

                                    if(values.containsKey("Message")){
                                        errMsg = values.getString("Message");
                                    }

                                    // Read after "Message", so when both keys are present the
                                    // "MSG" text wins.
                                    if(values.containsKey("MSG")){
                                        errMsg = values.getString("MSG");
                                    }
                                }

                                // The status is lowercased first, so "X" and "x" both finish the
                                // activity; an empty or unknown status reaches default, which
                                // falls into "10" and does nothing.
                                switch (status.toLowerCase()){
                                    case "0":
                                        if(!errMsg.isEmpty()){
                                            // A success or error dialog appears only when a
                                            // message came back; a bare status of "0" or "1" shows
                                            // nothing.
                                            curActivity.dlg.SuccessDialog(errMsg);
                                        }
                                        break;

                                    case "1":
                                        if(!errMsg.isEmpty()){
                                            curActivity.dlg.ErrorDialog(errMsg);
                                        }
                                        break;

                                    case "x":
                                        curActivity.finish();
                                        break;
                                    default:
                                    case "10":
                                        break;
                                }

                                // The file is handled after any status dialog, so both can appear
                                // for the same result.
                                if(chosenFileUri != null){
                                    ManipulateFile(chosenFileUri);
                                }
                            }
                            // Runs for every RESULT_OK result, even one with no data intent; a
                            // cancelled result skips the reload.
                            DisplayResults(); //refresh display
                        }
                    }catch (Exception e){
                        // Also receives any non-IO exception thrown by ManipulateFile or
                        // ManipulateTemplate's callers, because ManipulateFile only catches
                        // IOException.
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }
                }
            });

    //entry points for the field, button and refresh listeners
    public static void onDescClick(TemplatesFragment fragment, TextInputEditText txtDesc, View view) {
        // These static methods can call the fragment's private methods because they belong to the
        // same class, so the editors stay private.
        fragment.editDescription(txtDesc, view);
    }

    public static void onCodeClick(TemplatesFragment fragment, TextInputEditText txtCode, View view) {
        fragment.editCode(txtCode, view);
    }

    public static void onBodyClick(TemplatesFragment fragment, TextInputEditText txtBody, View view) {
        fragment.editBody(txtBody, view);
    }

    public static void onCMXClick(TemplatesFragment fragment, TextInputEditText txtCMX, View view) {
        fragment.editCMX(txtCMX, view);
    }

    public static void onCMYClick(TemplatesFragment fragment, TextInputEditText txtCMY, View view) {
        fragment.editCMY(txtCMY, view);
    }

    /**
     * Only dismisses the edit dialog; nothing typed into it is kept.
     */
    public static void closeEditDialogClick(GenesisDialog dialog, View view) {
        closeEditDialog(dialog, view);
    }

    public static void previewClick(TemplatesFragment fragment, SysPrintTemplate template, TextInputEditText txtBody,
                                    TextInputEditText txtCMX, TextInputEditText txtCMY, Spinner spType, Spinner spDens,
                                    TextInputEditText txtCode, TextInputEditText txtDESC, View view) {
        fragment.previewTemplate(template, txtBody, txtCMX, txtCMY, spType, spDens, txtCode, txtDESC, view);
    }

    /**
     * Static, so it needs no fragment instance; it returns null whenever rendering throws.
     */
    public static Bitmap buildPreview(SysPrintTemplate template) {
        return renderPreview(template);
    }

    public static void saveClick(TemplatesFragment fragment, SysPrintTemplate template, TextInputEditText txtBody,
                                 TextInputEditText txtCMX, TextInputEditText txtCMY, Spinner spType, Spinner spDens,
                                 TextInputEditText txtCode, TextInputEditText txtDESC, GenesisDialog dialog, View view) {
        fragment.saveTemplate(template, txtBody, txtCMX, txtCMY, spType, spDens, txtCode, txtDESC, dialog, view);
    }

    public static void closeNewDialogClick(GenesisDialog dialog, View view) {
        closeNewDialog(dialog, view);
    }

    public static void selectFileClick(TemplatesFragment fragment, GenesisDialog dialog, View view) {
        fragment.selectFile(dialog, view);
    }

    public static void manualClick(TemplatesFragment fragment, GenesisDialog dialog, View view) {
        fragment.enterManually(dialog, view);
    }

    public static void addClick(TemplatesFragment fragment, View view) {
        fragment.onAddClick(view);
    }

    public static void refresh(TemplatesFragment fragment) {
        fragment.onRefresh();
    }

    /**
     * Returns the fixed status pair from readyResult: index 0 holds status "0" and index 1 holds
     * the message "Ready".
     */
    public static SparseArray<String> loadResult() {
        return readyResult();
    }

    /**
     * Also rewrites the empty-state message on each call, so the text is in place before the
     * placeholder is shown.
     */
    private void ShowRecords(boolean show) {
        MessageEmpty.setText(Utils.fromHtml("No templates found."));
        if (show) {
            listDoc.setVisibility(View.VISIBLE);
            EmptyView.setVisibility(View.GONE);
            return;
        }
        listDoc.setVisibility(View.GONE);
        EmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a result in the same layout the keyboard callbacks read: index 0 is the status code
     * and index 1 is the message.
     */
    private static SparseArray<String> readyResult() {
        SparseArray<String> result = new SparseArray<>();
        try {
            result.put(0, "0");
            result.put(1, "Ready");
            return result;
        } catch (Exception e) {
            // ResultUtils fills the same two slots with error details, so callers always get a
            // SparseArray back and never an exception.
            ResultUtils.putError(e, result, 0, "E-0006", 1);
            return result;
        }
    }

    //load file
    public void ManipulateFile(Uri uri) {

        // Declared outside the try so the finally block can close it even when reading fails
        // partway.
        BufferedReader reader = null;
        try {
            InputStream inputStream = null;

            // Opens the picked URI through the activity's content resolver, so any URI the picker
            // grants can be read.
            inputStream = curActivity.getContentResolver().openInputStream(uri);

            // No charset is given, so bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder out = new StringBuilder();
            String line;

            // readLine strips line terminators and nothing is appended between lines, so a file
            // with lines "AB" and "CD" becomes the single body "ABCD".
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }

            //manage template
            String docName = Utils.getFileName(curActivity, uri);
            // The file's display name from Utils.getFileName becomes the template description,
            // which the user can still edit in the dialog.
            ManipulateTemplate(docName, out.toString());

        } catch (IOException e) {
            // A read failure shows its message, and no edit dialog is opened.
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
        } finally {
            // Closing the reader also closes the wrapped stream; a failure to close is swallowed
            // so it cannot hide an earlier result.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.fillInStackTrace();
                }
            }
        }
    }

    /**
     * Builds an unsaved template from a description and body, then opens the edit dialog bound to
     * it. Nothing reaches the database until the save listener runs saveTemplate with this same
     * object.
     */
    public void ManipulateTemplate(String desc, String zpl){
        try{
            //create new record...
            SysPrintTemplate template = new SysPrintTemplate();
            // Starting size of 7.5 by 2.5 and density 8DPMM; preview and save overwrite these from
            // the dialog's widgets.
            template.BODY = zpl;
            template.CM_X = 7.5;
            template.CM_Y = 2.5;
            template.TYPE = "LABEL"; //default to label
            template.DENSITY = "8DPMM";

            // Non-system, so onDeleteClick will later allow this template to be deleted once
            // saved.
            template.IsSystem = false;
            template.DESCRIPTION = desc;

            GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_edit_template);

            TextView tvDlgTitle = dialog.findViewById(R.id.title);
            Button btnPreview = dialog.findViewById(R.id.buttonPreview);
            Button btnSave = dialog.findViewById(R.id.button);

            TextInputEditText txtDESC = dialog.findViewById(R.id.txtDesc);
            // Each text field gets its own TemplateFieldClickListener with a distinct byte code
            // from 0 to 4, which tells the listener which field it serves.
            txtDESC.setOnClickListener(new TemplateFieldClickListener(this, txtDESC, (byte)0));

            TextInputEditText txtCode =  dialog.findViewById(R.id.txtCode);
            txtCode.setOnClickListener(new TemplateFieldClickListener(this, txtCode, (byte)1));

            TextInputEditText txtBody = dialog.findViewById(R.id.txtBody);
            txtBody.setOnClickListener(new TemplateFieldClickListener(this, txtBody, (byte)2));

            TextInputEditText txtCMX =  dialog.findViewById(R.id.txtCMX);
            txtCMX.setOnClickListener(new TemplateFieldClickListener(this, txtCMX, (byte)3));

            TextInputEditText txtCMY =  dialog.findViewById(R.id.txtCMY);
            txtCMY.setOnClickListener(new TemplateFieldClickListener(this, txtCMY, (byte)4));

            Spinner spType =  dialog.findViewById(R.id.spType);
            Spinner spDens =  dialog.findViewById(R.id.spDENSITY);

            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            // The close button gets a GenesisDialogClickHandler with byte code 18, together with
            // this dialog.
            btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte)18));

            txtDESC.setText(template.DESCRIPTION);
            txtCode.setText(template.CODE);
            txtBody.setText(template.BODY);
            // The doubles are shown as String.valueOf text, so the default 7.5 appears as "7.5".
            txtCMX.setText(String.valueOf(template.CM_X));
            txtCMY.setText(String.valueOf(template.CM_Y));

            // The type spinner is always set to its first entry, whatever TYPE holds; preview and
            // save read TYPE back from this spinner.
            spType.setSelection(0); //select first
            //locate position in the spinner...
            String density = template.DENSITY.toUpperCase();
            // Each density string maps to a fixed spinner position; with the 8DPMM default set
            // above, position 1 is chosen, and a value matching no case leaves the selection
            // unchanged.
            switch (density) {
                case "6DPMM":
                    spDens.setSelection(0); //6DPMM
                    break;
                case "8DPMM":
                    spDens.setSelection(1); //8DPMM
                    break;
                case "12DPMM":
                    spDens.setSelection(2); //12DPMM
                    break;
                case "24DPMM":
                    spDens.setSelection(3); //24DPMM
                    break;
            }

            //set on click listeners
            btnPreview.setOnClickListener(new ActionClickListener2(this,template, txtBody, txtCMX, txtCMY,
                    spType, spDens, txtCode, txtDESC, (byte)4));

            // The save listener gets the same template and widgets as the preview listener, plus
            // the dialog, so saveTemplate can dismiss the dialog on success.
            btnSave.setOnClickListener(new ActionClickListener(this, template, txtBody, txtCMX, txtCMY,
                    spType, spDens, txtCode, txtDESC, dialog));

            tvDlgTitle.setText(Utils.fromHtml("New Template"));

            dialog.show();

        }catch (Exception e){
            // Any failure while building the dialog shows its message instead of the dialog.
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the full on-screen keyboard for the description field, and writes the entered text
     * back only when the keyboard reports success.
     */
    private void editDescription(TextInputEditText txtDesc, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtDesc, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    // The result array is read by position: 0 is the status, 1 the message and 2
                    // the entered value.
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String value = Utils.Number_Map_String(result, 2);
                    // Status "0" means the entry succeeded; any other status shows the message,
                    // and the field keeps its old text.
                    if (status.equalsIgnoreCase("0")) {
                        txtDesc.setText(value);
                        return;
                    }
                    curActivity.dlg.ErrorDialog(message);
                }

                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Same keyboard flow as editDescription, targeting the code field that saveTemplate later
     * checks for emptiness and uniqueness.
     */
    private void editCode(TextInputEditText txtCode, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtCode, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String value = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtCode.setText(value);
                        return;
                    }
                    curActivity.dlg.ErrorDialog(message);
                }

                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Same keyboard flow, targeting the template body that previews are rendered from.
     */
    private void editBody(TextInputEditText txtBody, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtBody, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String value = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtBody.setText(value);
                        return;
                    }
                    curActivity.dlg.ErrorDialog(message);
                }

                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Same keyboard flow, targeting the width in centimetres; the text is only parsed later, by
     * preview or save.
     */
    private void editCMX(TextInputEditText txtCMX, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtCMX, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String value = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtCMX.setText(value);
                        return;
                    }
                    curActivity.dlg.ErrorDialog(message);
                }

                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Same keyboard flow, targeting the height in centimetres.
     */
    private void editCMY(TextInputEditText txtCMY, View view) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtCMY, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> result) {
                    String status = Utils.Number_Map_String(result, 0);
                    String message = Utils.Number_Map_String(result, 1);
                    String value = Utils.Number_Map_String(result, 2);
                    if (status.equalsIgnoreCase("0")) {
                        txtCMY.setText(value);
                        return;
                    }
                    curActivity.dlg.ErrorDialog(message);
                }

                @Override
                public void onActionError(Throwable e) {
                    curActivity.dlg.ErrorDialog(e.getMessage());
                }
            });
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
        }
    }

    /**
     * Only dismisses the dialog, so any template fields it changed are lost.
     */
    private static void closeEditDialog(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Copies the dialog's current values into the template, then renders a bitmap off the main
     * thread and shows it in an image dialog. The template object is changed in place, but
     * saveTemplate copies every field again, so a preview never decides what gets saved.
     */
    public void previewTemplate(SysPrintTemplate template, TextInputEditText txtBody, TextInputEditText txtCMX,
                                 TextInputEditText txtCMY, Spinner spType, Spinner spDens,
                                 TextInputEditText txtCode, TextInputEditText txtDESC, View view) {
        try {
            template.BODY = String.valueOf(txtBody.getText());
            // The width and height text is parsed with Utils.String2Float and stored into the
            // template's CM fields.
            template.CM_X = Utils.String2Float(String.valueOf(txtCMX.getText()));
            template.CM_Y = Utils.String2Float(String.valueOf(txtCMY.getText()));
            // StripCode is applied to each spinner's display text before it is stored as the type
            // or density.
            template.TYPE = Utils.StripCode(spType.getSelectedItem().toString());
            template.DENSITY = Utils.StripCode(spDens.getSelectedItem().toString());
            template.CODE = String.valueOf(txtCode.getText());
            template.DESCRIPTION = String.valueOf(txtDESC.getText());
            // An empty description becomes "Unknown", which then appears in the preview title as
            // "Template: Unknown".
            if (template.DESCRIPTION.isEmpty()) {
                template.DESCRIPTION = "Unknown";
            }

            // The wait indicator shown here is cleared in either onError or onNext, whichever the
            // stream delivers.
            curActivity.dlg.StatusView(true, "Please wait...");
            // TemplateCallable is given the filled template and byte code 1, and its result is the
            // bitmap handled in onNext.
            TemplateCallable templateCallable = new TemplateCallable(template, (byte)1);

            // The callable runs on the io scheduler and the observer runs on the main thread, so
            // the dialogs below are created on the UI thread; the Disposable is not kept.
            new ObservableFromCallable(templateCallable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>(){
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The indicator is hidden before the error dialog so the two do not
                            // stack.
                            curActivity.dlg.StatusView(false, "");
                            curActivity.dlg.ErrorDialog("Couldn't generate the preview. Please try again.");
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(Bitmap bitmap) {

                            // Hidden first, so the indicator goes away even if building the
                            // preview dialog throws.
                            curActivity.dlg.StatusView(false, "");
                            try {
                                if (bitmap != null) {
                                    GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
                                    dialog.setContentView(R.layout.dialog_img);

                                    TextView tvDlgTitle = dialog.findViewById(R.id.title);
                                    ImageView imgPreview = dialog.findViewById(R.id.imgPreview);

                                    ImageButton btnClose = dialog.findViewById(R.id.btnClose);
                                    // The lambda closes only this preview dialog; the edit dialog
                                    // beneath it stays open.
                                    btnClose.setOnClickListener(closeView -> dismissPreview(dialog, closeView));

                                    imgPreview.setImageBitmap(bitmap);

                                    tvDlgTitle.setText(Utils.fromHtml("Template: " + template.DESCRIPTION));

                                    dialog.show();
                                } else {
                                    curActivity.dlg.ErrorDialog("Couldn't load the preview. Please try again.");
                                }
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }

                        private void dismissPreview(GenesisDialog dialog, View v){
                            dialog.dismiss();
                        }
                    });
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
        }
    }

    /**
     * Renders a template to a bitmap with Utils.LabelPreview, using a value from the cached system
     * settings plus the size and density of the template.
     */
    private static Bitmap renderPreview(SysPrintTemplate template) {
        try {
            // Setting 39 is read from GENESIS.SYSTEM_SETTINGS and passed through
            // Utils.ValidateValue with an empty default.
            String val = Utils.ValidateValue(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 39), "");
            // Both sizes go through Utils.CM2INCH before rendering, so LabelPreview receives the
            // converted values rather than the stored centimetres.
            double inX = Utils.CM2INCH(template.CM_X);
            double inY = Utils.CM2INCH(template.CM_Y);
            // The density is lowercased for the renderer, so "8DPMM" is passed as "8dpmm".
            String density = template.DENSITY.toLowerCase();
            return Utils.LabelPreview(template.BODY, val, density, inX, inY);
        }catch (Exception e){
            // Any failure returns null instead of throwing, so callers must check the bitmap.
            e.fillInStackTrace();
            return null;
        }
    }

    /**
     * Copies the dialog's values into the template, rejects an empty or existing code, then writes
     * the template through myDB. On success it reloads the list and closes the dialog; any
     * rejection leaves the dialog open for correction.
     */
    public void saveTemplate(SysPrintTemplate template, TextInputEditText txtBody, TextInputEditText txtCMX,
                              TextInputEditText txtCMY, Spinner spType, Spinner spDens,
                              TextInputEditText txtCode, TextInputEditText txtDESC, GenesisDialog dialog, View view) {
        try {
            // Every field is re-read here, so the saved values are what the dialog shows now, not
            // what an earlier preview copied.
            template.BODY = String.valueOf(txtBody.getText());
            template.CM_X = Utils.String2Float(String.valueOf(txtCMX.getText()));
            template.CM_Y = Utils.String2Float(String.valueOf(txtCMY.getText()));
            template.TYPE = Utils.StripCode(spType.getSelectedItem().toString());
            template.DENSITY = Utils.StripCode(spDens.getSelectedItem().toString());
            template.CODE = String.valueOf(txtCode.getText());
            template.DESCRIPTION = String.valueOf(txtDESC.getText());
            if (template.DESCRIPTION.isEmpty()) {
                template.DESCRIPTION = "Unknown";
            }

            // An empty code puts an error on the field and focuses it; nothing is written, and the
            // dialog stays open.
            if (template.CODE.isEmpty()) {
                txtCode.setError("Please enter a code.");
                txtCode.requestFocus();
                return;
            }

            //codes must be unique
            SysPrintTemplate existing = myDB.getSysPrintTemplate(template.CODE);
            // A lookup that returns a record whose CODE is null counts as no match, so only a
            // record with a non-null code blocks the save.
            if (existing != null && existing.CODE != null) {
                txtCode.setError("Code Already Exists!");
                txtCode.requestFocus();
                return;
            }

            // The success steps run in order: the message is shown, the list is reloaded, and then
            // the dialog is dismissed.
            if (myDB.updateSysPrintTemplate(template)) {
                curActivity.dlg.SuccessDialog("Template saved.");
                DisplayResults();
                dialog.dismiss();
                return;
            }
            // A false return from updateSysPrintTemplate keeps the dialog open so the user can
            // retry.
            curActivity.dlg.ErrorDialog("Couldn't save the template. Please try again.");
        }catch (Exception e){
            curActivity.dlg.ErrorDialog(e.getMessage());
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the dialog that offers two ways to start a template: pick a file or type it in.
     */
    public void NewTemplate(){
        GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_new_template);

        TextView tvDlgTitle = dialog.findViewById(R.id.title);
        Button btnNewTemplate = dialog.findViewById(R.id.btnManual);
        Button btnSelectFile = dialog.findViewById(R.id.btnSelectFile);

        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        // Close handling uses GenesisDialogClickHandler with byte code 19, unlike the 18 used for
        // the edit dialog.
        btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte)19));

        // Both buttons share NewTemplateClickListener, and the byte code (1 for the file button, 0
        // for the manual one) tells them apart.
        btnSelectFile.setOnClickListener(new NewTemplateClickListener(this, dialog, (byte)1));
        btnNewTemplate.setOnClickListener(new NewTemplateClickListener(this, dialog,  (byte)0));

        tvDlgTitle.setText(Utils.fromHtml("New Template"));

        dialog.show();
    }

    private static void closeNewDialog(GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses the choice dialog first, so only the picker is on screen when it opens.
     */
    private void selectFile(GenesisDialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The result arrives in the launchActivity callback, which reads the file and opens the
        // edit dialog.
        launchActivity.launch(intent);
    }

    /**
     * Starts a blank template: the description and body are empty, while the size and density
     * defaults come from ManipulateTemplate.
     */
    private void enterManually(GenesisDialog dialog, View view) {
        dialog.dismiss();
        ManipulateTemplate("", "");
    }

    public void onRefresh() {

        // The pull indicator is stopped at once rather than when the reload finishes;
        // DisplayResults shows its own wait indicator.
        swipeRefreshLayout.setRefreshing( false );  //done refreshing
        DisplayResults();
    }
    /**
     * Handles the add button by opening the choice dialog built in NewTemplate.
     */
    public void onAddClick(View view) {
        //show selection dialog
        NewTemplate();
    }

    /**
     * Runs TemplateListLoader off the main thread, then reads the templates of the selected type
     * from myDB and binds them to a new adapter with click handlers for preview and delete.
     */
    public void DisplayResults(){

        curActivity.dlg.StatusView(true, "Please wait...");
        // The loader gets byte code 4, and its result array reaches onNext only as the signal to
        // rebuild the list.
        TemplateListLoader templateListLoader = new TemplateListLoader((byte)4);

        new ObservableFromCallable(templateListLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        curActivity.dlg.ErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        //done
                    }

                    @Override
                    public void onNext(SparseArray<String> methodResult) {
                        // Hidden before the list is rebuilt, so the indicator clears even if the
                        // rebuild throws.
                        curActivity.dlg.StatusView(false, "");
                        try {

                            // The selected type is stripped the same way as in saveTemplate, so
                            // the filter matches the TYPE values saved there.
                            String type = Utils.StripCode(spType.getSelectedItem().toString());
                            // This database read happens in onNext, so it runs on the main thread.
                            List<SysPrintTemplate> sysPrintTemplates = myDB.getSysPrintTemplates(type);

                            // Each reload builds a new adapter, so the handlers below always refer
                            // to the list that was just read.
                            RecyclerSysPrintTemplateAdapter adapter = new RecyclerSysPrintTemplateAdapter(sysPrintTemplates);
                            listDoc.setAdapter(adapter);

                            // Adapter positions index into sysPrintTemplates, the same list the
                            // adapter was built from.
                            adapter.setOnClickListner(new RecyclerSysPrintTemplateAdapter.ClickListener() {

                                @Override
                                public void onItemClick(View v, int position) {
                                    //get record
                                    SysPrintTemplate rec = sysPrintTemplates.get(position);
                                    try {
                                        if (rec != null){
                                            curActivity.dlg.StatusView(true, "Please wait...");

                                            // Unlike renderPreview, this reads setting 39 from the
                                            // database, and falls back to "N" when the parameter
                                            // row is missing.
                                            Callable<Bitmap> callable = () -> {
                                                try{
                                                    AppParam param = myDB.getAppParam("SYS", "SYS", 39);
                                                    String val = (param == null) ? "N" : param.ParamValue;
                                                    double inX = Utils.CM2INCH(rec.CM_X);
                                                    double inY = Utils.CM2INCH(rec.CM_Y);
                                                    String density = rec.DENSITY.toLowerCase();

                                                    return Utils.LabelPreview(rec.BODY, val, density, inX, inY);
                                                }catch (Exception e){
                                                    e.fillInStackTrace();
                                                    // Rethrown so the observable reports the error
                                                    // through onError, which shows its message.
                                                    throw e;
                                                }
                                            };

                                            // This nested stream follows the same thread pattern
                                            // as previewTemplate: rendering runs on io, and the
                                            // dialogs are built on the main thread.
                                            new ObservableFromCallable(callable)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Observer<Bitmap>(){
                                                        @Override
                                                        public void onSubscribe(Disposable d) {

                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            curActivity.dlg.StatusView(false, "");
                                                            curActivity.dlg.ErrorDialog(e.getMessage());
                                                        }

                                                        @Override
                                                        public void onComplete() {

                                                        }

                                                        @Override
                                                        public void onNext(Bitmap bitmap) {

                                                            curActivity.dlg.StatusView(false, "");
                                                            try {
                                                                if (bitmap != null) {
                                                                    GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
                                                                    dialog.setContentView(R.layout.dialog_img);

                                                                    TextView tvDlgTitle = dialog.findViewById(R.id.title);
                                                                    ImageView imgPreview = dialog.findViewById(R.id.imgPreview);

                                                                    ImageButton btnClose = dialog.findViewById(R.id.btnClose);
                                                                    btnClose.setOnClickListener(closeView -> dismissPreview(dialog, closeView));

                                                                    imgPreview.setImageBitmap(bitmap);

                                                                    // The title uses the stored description, with no
                                                                    // "Unknown" substitution.
                                                                    tvDlgTitle.setText(Utils.fromHtml("Template: " + rec.DESCRIPTION));

                                                                    dialog.show();
                                                                } else {
                                                                    curActivity.dlg.ErrorDialog("Couldn't load the preview. Please try again.");
                                                                }
                                                            } catch (Exception ex) {
                                                                curActivity.dlg.ErrorDialog(ex.getMessage());
                                                            }
                                                        }

                                                        private void dismissPreview(GenesisDialog dialog, View v){
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            ;
                                        }else{
                                            // A null record just clears the indicator; no preview
                                            // is attempted.
                                            curActivity.dlg.StatusView(false, "");
                                        }
                                    }catch(Exception e){

                                        curActivity.dlg.StatusView(false, "");
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }

                                @Override
                                public void onEditClick(View v, int position) {
                                    //get record
                                    SysPrintTemplate rec = sysPrintTemplates.get(position);
                                    try {
                                        // Acts only on a null record, and then only clears the
                                        // wait indicator.
                                        if (rec == null){
                                            curActivity.dlg.StatusView(false, "");
                                        }
                                    }catch(Exception e){

                                        curActivity.dlg.StatusView(false, "");
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }

                                @Override
                                public void onDeleteClick(View v, int position) {
                                    SysPrintTemplate rec = sysPrintTemplates.get(position);
                                    try {
                                        if (rec != null) {
                                            // System templates are skipped with no message; only
                                            // user templates are deleted.
                                            if(!rec.IsSystem){

                                                // Deletes by RecID with no confirmation step, then
                                                // reloads so the removed row disappears.
                                                myDB.deleteSysPrintTemplate(rec.RecID);
                                                DisplayResults();
                                            }
                                        }else{
                                            curActivity.dlg.StatusView(false, "");
                                        }
                                    }catch(Exception e){

                                        curActivity.dlg.StatusView(false, "");
                                        curActivity.dlg.ErrorDialog(e.getMessage());
                                    }
                                }

                            });

                            // Chooses between the list and the empty placeholder based on how many
                            // rows were read.
                            ShowRecords(!sysPrintTemplates.isEmpty());
                        }catch (Exception e) {
                            curActivity.dlg.ErrorDialog(e.getMessage());
                        }
                    }
                });


    }

    /**
     * Binds the placeholder view and its message text, which ShowRecords uses later.
     */
    public void loadEmpty_Controls(View rootView)
    {
        EmptyView = rootView.findViewById(R.id.EmptyForm);
        MessageEmpty = (TextView)rootView.findViewById(R.id.txtEmpty);
    }

    /**
     * Binds the list, filter and refresh controls and wires their listeners. Any failure is
     * reported as a "Window Error" through ResultUtils instead of crashing the view.
     */
    public void loadMain_Controls(View rootView)
    {
        try {
            spType = (Spinner)rootView.findViewById(R.id.spType);
            listDoc = rootView.findViewById(R.id.lstEvents);
            swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);

            FloatingActionButton btnAdd = rootView.findViewById(R.id.btnAdd);
            // ClickDispatcher receives this fragment and byte code 17.
            btnAdd.setOnClickListener(new ClickDispatcher(this, (byte)17));

            // A row-direction flexbox with wrapping and centring lays the template cards out as a
            // centred, wrapping grid.
            FlexboxLayoutManager expandedLayoutManager = new FlexboxLayoutManager(rootView.getContext());
            expandedLayoutManager.setFlexDirection(FlexDirection.ROW);
            expandedLayoutManager.setFlexWrap(FlexWrap.WRAP);
            expandedLayoutManager.setJustifyContent(JustifyContent.CENTER);
            listDoc.setLayoutManager(expandedLayoutManager);

            // Refresh gestures go through TaskDispatcher with byte code 5.
            swipeRefreshLayout.setOnRefreshListener(new TaskDispatcher(this, (byte)5));

            // Every type selection reloads the list, so changing the filter needs no separate
            // button.
            spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    DisplayResults();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Runs after the listener is attached, so selecting the first type goes through the
            // same reload path.
            spType.setSelection(0);
        }catch (Exception e){
            e.fillInStackTrace();
            Context c = getContext();

            ResultUtils.showError(e, new StringBuilder("Window Error: "), c, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_templates, container, false);

        // Cast to MyAppActivity so dlg and finish are available; every dialog in this class goes
        // through it.
        curActivity = ((MyAppActivity) getActivity());

        if (curActivity != null) {
            curActivity.setTitle("Templates");
            // Created only when missing, so an existing DialogUtils on the activity is reused.
            if (curActivity.dlg == null) {
                curActivity.dlg = new DialogUtils(curActivity);
            }

            // The database must be set before loadMain_Controls, because the spinner's reload path
            // reads myDB.
            myDB = hubDB.getInstance(curActivity);
            loadHeader_Controls(rootView);
            loadEmpty_Controls(rootView);
            loadMain_Controls(rootView);
        }else{
            // Without an activity no controls are bound, and the inflated view is returned with
            // nothing wired.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Closes the database handle obtained in onCreateView; any failure is swallowed so the
            // fragment still finishes destroying.
            myDB.close();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

}
