/*
 * Splash screen that makes the status bar transparent and then lets startup continue only after
 * the stored "agreement" flag is true. Without agreement, a privacy dialog appears: agreeing
 * stores the flag and calls initData, while disagreeing opens a second dialog that either reopens
 * the first or closes the activity. With agreement, a stored update whose vip is non-null leads to
 * getUpdateInfo, and otherwise initData runs. jumpToNext saves music and video files, then opens
 * MainActivity after 2 seconds and finishes the splash.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.VideoUtils;
import com.fensazo.ypbjq.utils.base.BaseSplashActivity;
import com.fensazo.ypbjq.view.weight.PrivacyPolicyDialog;

public class WelcomeActivity extends BaseSplashActivity {
    private PrivacyPolicyDialog mPrivacyPolicyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // 沉浸式状态栏，全屏效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
            window.setStatusBarColor(Color.TRANSPARENT);//透明状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//布局延伸到状态栏下
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Defaults to false, so on a first launch the privacy dialog is shown.
        boolean isAgree = SpUtils.getInstance().getBoolean("agreement", false);
        if (!isAgree) {
            FirstDialog();
        } else {
            UpdateBean update = DataSaveUtils.getInstance().getUpdate();
            // getUpdateInfo needs both a stored update and its vip part; if either is null,
            // initData runs instead.
            if (update != null && update.getVip() != null) {
                getUpdateInfo();
            } else {
                initData();
            }
        }

    }

    /**
     * process to MainActivity
     */
    @Override
    protected void jumpToNext() {
        // Errors from saving media are swallowed, so GoTo is always reached.
        try {
            MusicUtils.SaveMusic(WelcomeActivity.this);
            VideoUtils.SaveVideo(WelcomeActivity.this);
        } catch (Exception e) {

        }

        GoTo();

    }

    /**
     * 显示dialog(第一层)
     */
    private void FirstDialog() {
        // The null check stops a second privacy dialog from stacking on one already showing; both
        // buttons reset the field so a later call can create a new one.
        if (mPrivacyPolicyDialog == null) {
            mPrivacyPolicyDialog = new PrivacyPolicyDialog(this);
            mPrivacyPolicyDialog.show();
            mPrivacyPolicyDialog.setOnCenterClickListener((dialog, view) -> {
                // 同意、不同意
                switch (view.getId()) {
                    case R.id.sa_agree://同意
                        SpUtils.getInstance().putBoolean("agreement", true);
                        initData();
                        mPrivacyPolicyDialog = null;
                        break;
                    case R.id.sa_disagree://不同意
                        // Disagreeing stores false and opens the second dialog, and the app does
                        // not continue until the user agrees.
                        SecondDialog();
                        SpUtils.getInstance().putBoolean("agreement", false);
                        mPrivacyPolicyDialog = null;
                        break;
                }
            });
        }
    }

    /**
     * 显示dialog(第二层)
     */
    private void SecondDialog() {
        CenterDialog secondDialog = new CenterDialog(mActivity, R.layout.dialog_second, new int[]{R.id.dialog_tv_agree, R.id.dialog_tv_back}, false);
        secondDialog.setOnCenterClickListener((dialog, view) -> {
            switch (view.getId()) {
                case R.id.dialog_tv_agree:
                    // Reopens the privacy dialog; this works because the disagree branch has
                    // already set mPrivacyPolicyDialog to null.
                    FirstDialog();
                    // Dismissal is skipped once the activity is finishing, so the dialog is not
                    // touched while its window is being torn down.
                    if (!isFinishing()) {
                        secondDialog.dismiss();
                    }
                    break;
                case R.id.dialog_tv_back:
                    if (!isFinishing()) {
                        secondDialog.dismiss();
                    }
                    finish();
                    break;
            }
        });
        // Shown only while the activity is alive; turning off cancel and outside touch forces a
        // choice between the two buttons.
        if (!isFinishing()) {
            secondDialog.show();
            secondDialog.setCanceledOnTouchOutside(false);//点击外部不取消
            secondDialog.setCancelable(false);//设置Dialog不可取消
        }

    }

    private void GoTo() {
        // Waits 2000 ms on the current thread's looper, then finish() takes the splash off the
        // back stack so Back does not return to it.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }, 2000);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_welcome;
    }
}
