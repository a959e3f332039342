package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's SDK: toasts on the application context.
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void showShortToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
