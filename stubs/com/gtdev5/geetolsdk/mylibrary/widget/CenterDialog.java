package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the maker's SDK: a dialog over a layout whose click ids go to one listener; its
 * views exist once it is shown.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private final int layoutId;
    private final int[] clickIds;
    private final boolean cancelOutside;
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    public CenterDialog(Context context, int layoutId, int[] clickIds, boolean cancelOutside) {
        super(context);
        this.layoutId = layoutId;
        this.clickIds = clickIds;
        this.cancelOutside = cancelOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setCanceledOnTouchOutside(cancelOutside);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
