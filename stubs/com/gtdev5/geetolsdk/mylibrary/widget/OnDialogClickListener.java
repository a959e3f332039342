package com.gtdev5.geetolsdk.mylibrary.widget;

/**
 * Stand-in for the maker's SDK: the OK and exit buttons of a tip dialog.
 */
public interface OnDialogClickListener {
    void OnDialogOK();

    void OnDialogExit();
}
