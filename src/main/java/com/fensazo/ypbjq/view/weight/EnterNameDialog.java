package com.fensazo.ypbjq.view.weight;

import android.content.Context;
import android.widget.EditText;

import com.fensazo.ypbjq.R;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

/**
 * Asks for the output file's name; an empty name is refused and the dialog stays.
 */
public class EnterNameDialog extends ValueDialog<String> {
    public EnterNameDialog(Context context) {
        super(context, R.layout.dialog_enter_name);
    }

    @Override
    protected String getValue() {
        // The name is trimmed, so "  " counts as empty.
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        // Returning null keeps ValueDialog open, and the toast says why.
        if (name.isEmpty()) {
            ToastUtils.showShortToast("请输入文件名");
            return null;
        }
        return name;
    }
}
