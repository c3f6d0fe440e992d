/*
 * Wraps a nickname input field: the view inflates its layout into itself, setName pre-fills the
 * field with the cursor at the end, getName reads back the trimmed text, and hideKeyboard closes
 * the soft keyboard for it.
 */
package com.velviria.linghit.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velviria.linghit.login.R;

public class EditNickNameView extends LinearLayout {

    private EditText nickNameEdit;

    public EditNickNameView(Context context) {
        super(context);
        initView();
    }

    public EditNickNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditNickNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Dismisses the keyboard for each non-null field given; it does nothing if the input method
     * service is unavailable.
     */
    public static void hideSoftInput(Context context, EditText... views) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        for (EditText view : views) {
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.linghit_profile_edit_nick_name_layout, this);
        nickNameEdit = (EditText) findViewById(R.id.linghit_profile_nick_name_et);
    }

    public void hideKeyboard() {
        hideSoftInput(getContext(), nickNameEdit);
    }

    public String getName() {
        // Leading and trailing spaces are dropped, so "  Tom " reads back as "Tom" and an
        // all-space entry as "".
        return nickNameEdit.getText().toString().trim();
    }

    public void setName(String name) {
        // Null or empty names leave the current text untouched.
        if (!TextUtils.isEmpty(name)) {
            nickNameEdit.setText(name);
            nickNameEdit.setSelection(name.length());
        }

    }
}
