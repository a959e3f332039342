package com.fensazo.ypbjq.view.weight;

import android.content.Context;
import android.widget.RadioGroup;

import com.fensazo.ypbjq.R;

/**
 * Picks the output format; the listener gets the checked radio id (rb1 to rb6).
 */
public class FormatSelectionDialog extends ValueDialog<Integer> {
    public FormatSelectionDialog(Context context) {
        super(context, R.layout.dialog_format_selection);
    }

    @Override
    protected Integer getValue() {
        // Returns -1 when nothing is checked. That is not null, so the dialog still closes.
        return ((RadioGroup) findViewById(R.id.rg_format)).getCheckedRadioButtonId();
    }
}
