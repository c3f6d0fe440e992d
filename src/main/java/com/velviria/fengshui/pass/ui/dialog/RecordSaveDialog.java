/*
 * Shows a note-entry dialog built on MMCDialog, with a text field, a save button and a close
 * control. Save passes non-empty text to the RecordSaveListener after closing the dialog; empty
 * input shows a toast and keeps it open. Close only dismisses.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velviria.fengshui.R;

import oms.mmc.util.ViewFinder;
import oms.mmc.widget.MMCDialog;

public class RecordSaveDialog extends MMCDialog {

    private Button saveButton;

    private RecordSaveListener listener = null;
    private EditText inputEdit = null;

    public static interface RecordSaveListener {
        void onSave(String data);
    }

    public RecordSaveDialog(Context context, RecordSaveListener listener) {
        this(context, listener, R.string.fslp_jianzhu_dialog_title);
    }

    public RecordSaveDialog(Context context, RecordSaveListener listener, int title_id) {
        super(context);
        this.listener = listener;

        View view = getLayoutInflater().inflate(R.layout.layout_dialog_recordsave, null);
        inputEdit = ViewFinder.getView(view, R.id.fslp_dialog_recordsave_edit);
        saveButton = ViewFinder.getView(view, R.id.fslp_dialog_recordsave_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = inputEdit.getText().toString();
                // TextUtils.isEmpty rejects null and "", but text of only spaces passes.
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(getContext(), "备注不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    // Dismisses before the callback, so the listener runs with the dialog closed.
                    // It is called without a null check, so the listener must be non-null.
                    RecordSaveDialog.this.dismiss();
                    RecordSaveDialog.this.listener.onSave(str);
                }
            }
        });
        setDialogContentView(view);

        // Looked up in the inflated view rather than the dialog, so it works after
        // setDialogContentView.
        View close = view.findViewById(R.id.fslp_dialog_recordsave_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordSaveDialog.this.dismiss();
            }
        });
    }

}
