package za.co.melsania.genesissystems.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.databinding.ActivityCalenderBinding;
import za.co.melsania.genesissystems.databinding.DialogDiaryListBinding;
import za.co.melsania.genesissystems.databinding.DialogEditDiaryBinding;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerDiaryEventsAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * The diary: a month calendar; picking a day lists that day's SYSDIARY entries (edit, delete), and
 * the new button adds one due on the picked day.
 */
public class CalenderActivity extends CoreActivity {
    private ActivityCalenderBinding binding;
    private String selectedDay = GENESIS.dateFormat.format(new Date());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalenderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        curActivity = this;
        // Without a profile there is no company or branch to keep a diary for.
        if (GENESIS.CurrentProfile == null) {
            Out();
            return;
        }
        myDB = hubDB.getInstance(this);
        ACCDB = accountDB.getInstance(this);
        binding.subImport.setVisibility(View.GONE);
        binding.subNew.setOnClickListener(v -> EditDiary(new SYSDIARY()));
        binding.eventsCalendar.setCallback(day -> {
            selectedDay = GENESIS.dateFormat.format(day.getTime());
            ShowDay();
        });
    }

    /** Lists the entries due on the selected day. */
    private void ShowDay() {
        List<SYSDIARY> entries = myDB.searchSYSDIARY(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH,
                selectedDay, selectedDay, "", 0, 0);
        GenesisDialog dialog = new GenesisDialog(this, Gravity.CENTER);
        DialogDiaryListBinding list = DialogDiaryListBinding.inflate(getLayoutInflater());
        dialog.setContentView(list.getRoot());
        RecyclerDiaryEventsAdapter adapter = new RecyclerDiaryEventsAdapter(this, ACCDB, entries);
        adapter.setOnItemClickListener(new RecyclerDiaryEventsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, SYSDIARY diary) {
                dialog.dismiss();
                EditDiary(diary);
            }

            @Override
            public void onInfoClick(View view, SYSDIARY diary) {
                onItemClick(view, diary);
            }

            @Override
            public void onDeleteClick(View view, SYSDIARY diary) {
                myDB.deleteSYSDIARY(diary.RECID);
                dialog.dismiss();
                ShowDay();
            }
        });
        list.lstResults.setLayoutManager(new LinearLayoutManager(this));
        list.lstResults.setAdapter(adapter);
        list.dlgHeader.setOnClickListener(new DialogClickListener(dialog, (byte) 2));
        dialog.show();
    }

    private void EditDiary(SYSDIARY diary) {
        GenesisDialog dialog = new GenesisDialog(this, Gravity.CENTER);
        DialogEditDiaryBinding edit = DialogEditDiaryBinding.inflate(getLayoutInflater());
        dialog.setContentView(edit.getRoot());
        edit.vwModule.setVisibility(View.GONE);
        edit.txtTitle.setText(diary.TITLE);
        edit.txtAccount.setText(diary.ACCOUNT);
        edit.txtUsercode.setText(diary.USERCODE.isEmpty() ? GENESIS.CURRENT_USERCODE : diary.USERCODE);
        edit.txtDueDate.setText(diary.DUEDATE.isEmpty() ? selectedDay : diary.DUEDATE);
        edit.txtNotepad.setText(diary.NOTEPAD);
        edit.swtPrivate.setChecked(diary.PRIVATE.equalsIgnoreCase("Y"));
        edit.button.setTag(edit);
        edit.button.setOnClickListener(new DialogSaveClickListener(new DiaryCallback(this), diary, dialog));
        dialog.show();
    }

    /** The diary dialogs' buttons (through DialogClickListener and DialogSaveClickListener). */
    public static class DiaryCallback {
        final CalenderActivity owner;

        public DiaryCallback(CalenderActivity owner) {
            this.owner = owner;
        }

        public static void onDeviceDialogClick(GenesisDialog dialog, View view) {
            dialog.dismiss();
        }

        /** Saves the entry from the edit dialog (its binding is the button's tag). */
        public static void onDiarySaveClick(DiaryCallback callback, SYSDIARY diary, GenesisDialog dialog, View view) {
            DialogEditDiaryBinding edit = (DialogEditDiaryBinding) view.getTag();
            String title = text(edit.txtTitle);
            if (title.isEmpty()) {
                edit.txtTitle.setError("Required");
                return;
            }
            Date now = new Date();
            diary.CO = GENESIS.CurrentProfile.CO;
            diary.BRANCH = GENESIS.CurrentProfile.BRANCH;
            diary.TITLE = title;
            diary.ACCOUNT = text(edit.txtAccount);
            diary.USERCODE = text(edit.txtUsercode);
            diary.DUEDATE = text(edit.txtDueDate);
            diary.NOTEPAD = text(edit.txtNotepad);
            diary.PRIVATE = edit.swtPrivate.isChecked() ? "Y" : "N";
            if (diary.ENTRYDATE.isEmpty()) {
                diary.ENTRYDATE = GENESIS.dateFormat.format(now);
                diary.CREATEUSER = GENESIS.CURRENT_USERCODE;
                diary.CREATEDATE = diary.ENTRYDATE;
                diary.CREATETIME = GENESIS.timeFormat.format(now);
                diary.CREATEMACID = GENESIS.DEVICE_ID;
            }
            diary.DTOUSER = GENESIS.CURRENT_USERCODE;
            diary.DTODATE = GENESIS.dateFormat.format(now);
            diary.DTOTIME = GENESIS.timeFormat.format(now);
            diary.DTOMACID = GENESIS.DEVICE_ID;
            if (callback.owner.myDB.updateSYSDIARY(diary)) {
                dialog.dismiss();
                callback.owner.selectedDay = diary.DUEDATE;
                callback.owner.ShowDay();
            } else {
                callback.owner.dlg.ErrorDialog("Failed to save the diary entry!");
            }
        }

        private static String text(EditText field) {
            return field.getText() == null ? "" : field.getText().toString().trim();
        }
    }
}
