/*
 * Initialises the shared-preferences and toast helpers once at process start, before any screen
 * can use them.
 */
package com.fensazo.ypbjq;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.init(this);
        ToastUtils.init(this);
    }
}
