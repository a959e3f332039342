/*
 * Wraps the SDK's centred dialog so a tap on agree or disagree first dismisses it and then passes
 * the dialog and tapped view to the caller's listener; the back button cannot close it.
 */
package com.fensazo.ypbjq.view.weight;

import android.content.Context;

import com.fensazo.ypbjq.R;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

/**
 * The privacy policy summary with agree (sa_agree) and disagree (sa_disagree); either closes it.
 */
public class PrivacyPolicyDialog extends CenterDialog {
    public PrivacyPolicyDialog(Context context) {
        super(context, R.layout.dialog_privacy_policy, new int[]{R.id.sa_agree, R.id.sa_disagree}, false);
        setCancelable(false);
    }

    @Override
    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        // Wrapping spares the caller's listener from calling dismiss; the view it receives tells
        // which of the two buttons was tapped.
        super.setOnCenterClickListener((dialog, view) -> {
            dismiss();
            listener.OnCenterItemClick(dialog, view);
        });
    }
}
