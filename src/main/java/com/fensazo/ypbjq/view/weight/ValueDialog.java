package com.fensazo.ypbjq.view.weight;

import android.app.Dialog;
import android.content.Context;

import com.fensazo.ypbjq.R;

/**
 * A dialog whose confirm button (tv_confirm) closes it and hands its value to the listener; a
 * null value keeps it open.
 */
public abstract class ValueDialog<T> extends Dialog {
    private OnValueListener<T> listener;

    public interface OnValueListener<T> {
        void onValue(ValueDialog<T> dialog, T value);
    }

    /**
     * Package-private, so only dialogs in this package extend it.
     */
    ValueDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
        // The layout must contain tv_confirm.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            T value = getValue();
            // A null value means getValue refused the input. The dialog stays open and the
            // listener is not called.
            if (value != null) {
                dismiss();
                listener.onValue(this, value);
            }
        });
    }

    public void setOnCenterClickListener(OnValueListener<T> listener) {
        this.listener = listener;
    }

    protected abstract T getValue();
}
