/*
 * Progress dialog that cannot be cancelled by the user, with its message set through setTxt.
 * showDialog and cancelDialog wrap show and dismiss, so only code can close it.
 */
package com.fensazo.ypbjq.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fensazo.ypbjq.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }

    public void setTxt(String text) {
        ((TextView) findViewById(R.id.tv_loading)).setText(text);
    }

    public void showDialog() {
        show();
    }

    public void cancelDialog() {
        dismiss();
    }
}
