/*
 * Home screen that shows an ad banner and opens a feature screen for each tile, but only after the
 * storage read and write permissions are granted. A tap stores its view in c_view and asks
 * PermissionUtils to check. The direct grant, the permission result and the return from app
 * settings all end in openActivity(c_view), which gets the extras and the target class from
 * Model_Main by view id. On refusal, ShowTipDialog offers to ask again, or after a permanent
 * refusal to open the app's settings page or close the screen.
 */
package com.fensazo.ypbjq.controller.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.interfaces.MainListener;
import com.fensazo.ypbjq.model.Model_Main;
import com.fensazo.ypbjq.utils.GlideImageLoader;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements MainListener {

    @BindView(R.id.main_banner)
    Banner mainBanner;
    private ArrayList<String> headPicture = new ArrayList<>();

    @BindView(R.id.music_tailoring)
    ImageView music_tailoring;

    /**
     * Request code for the app settings page, so onActivityResult knows to check permissions
     * again. It has the same value, 1, as RESULT_ACTION_USAGE_ACCESS_SETTINGS, but the two codes
     * reach different callbacks.
     */
    public static final int RESULT_ACTION_SETTING = 1;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void loadView() {
        // Lets the layout draw under a transparent status bar. API 19 and 20 use the translucent
        // status flag instead, and older versions keep the default bar.
        Window window = getWindow();
        //透明状态栏,内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Passes this activity to Model_Main as its MainListener.
        Model_Main.getInstance(this).getMainListen(this);
    }

    @Override
    protected void loadData() {
        initBanner();
    }

    @OnClick({R.id.iv_photo_music, R.id.iv_audio_tailoring, R.id.iv_audio_merging, R.id.iv_audio_processing,
            R.id.ll_music_single_loop, R.id.ll_mix, R.id.ll_backing_music, R.id.iv_audio_conversion,
            R.id.variable_speed, R.id.ll_spectrograph, R.id.mine, R.id.music_tailoring})
    public void onclick(View view) {
        // The clicked view is kept because the permission result and the return from settings come
        // later and do not carry it.
        c_view = view;
        PermissionUtils.checkAndRequestMorePermissions(this, getPermissions(),
                RESULT_ACTION_USAGE_ACCESS_SETTINGS, () -> {
                    openActivity(view);
                });
    }

    private View c_view;

    public void openActivity(View view) {
        // Model_Main maps one view id to both the extras and the activity class, so a new tile
        // needs entries there as well as in the OnClick list.
        OpenActivity(this, Model_Main.getInstance(this).PassData(view.getId()),
                Model_Main.getInstance(this).GoToActivityClass(view.getId()));
    }

    public String[] getPermissions() {
        String[] permissions;
        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
        };
        return permissions;
    }

    private void initBanner() {

        // Collects one image URL for each stored ad, in stored order.
        for (int i = 0; i < DataSaveUtils.getInstance().getAllAds().size(); i++) {
            String img = DataSaveUtils.getInstance().getAllAds().get(i).getImg();
            headPicture.add(img);
        }
        // The banner is made visible only when at least one image exists; otherwise it keeps the
        // visibility set in the layout.
        if (headPicture != null && headPicture.size() > 0) {
            mainBanner.setVisibility(View.VISIBLE);
        }
        mainBanner.setImageLoader(new GlideImageLoader());
        mainBanner.setImages(headPicture);
        // Each slide stays on screen for 2000 ms before the next one.
        mainBanner.setDelayTime(2000);
        mainBanner.start();
    }

    private int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code used in onclick is handled. The three callbacks cover a grant, a
        // plain refusal, and a refusal with "don't ask again".
        if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
            PermissionUtils.onRequestMorePermissionsResult(this, permissions,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            openActivity(c_view);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            ShowTipDialog("温馨提示", "授予权限才能正常使用本功能哦",
                                    "确定", new OnDialogClickListener() {
                                        @Override
                                        public void OnDialogOK() {
                                            // Asks again with the same permission array the system
                                            // returned.
                                            PermissionUtils.requestMorePermissions(mActivity, permissions,
                                                    RESULT_ACTION_USAGE_ACCESS_SETTINGS);
                                        }

                                        @Override
                                        public void OnDialogExit() {

                                        }
                                    });
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            ShowTipDialog("温馨提示", "授予权限才能正常使用本功能哦",
                                    "确定", new OnDialogClickListener() {
                                        @Override
                                        public void OnDialogOK() {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            // The return from settings reaches onActivityResult,
                                            // which checks again and opens c_view once the
                                            // permissions are granted.
                                            startActivityForResult(intent, RESULT_ACTION_SETTING);
                                        }

                                        @Override
                                        public void OnDialogExit() {
                                            // Declining after a permanent refusal closes the home
                                            // screen.
                                            finish();
                                        }
                                    });
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_ACTION_SETTING) {
            PermissionUtils.checkAndRequestMorePermissions(mActivity, getPermissions(),
                    RESULT_ACTION_USAGE_ACCESS_SETTINGS, () -> {
                        openActivity(c_view);
                    });
        }
    }

    @Override
    public void onSucess(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    /**
     * Shows a two-button tip dialog. OK runs OnDialogOK before dismissing, while the other button
     * dismisses first and then runs OnDialogExit, which may finish the activity. The isFinishing
     * checks skip showing or dismissing the dialog once the activity is closing.
     */
    public void ShowTipDialog(String title, String text, String okText, final OnDialogClickListener onDialogClickListener) {
        int[] btn_id = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        final CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, btn_id, false);
        centerDialog.setOnCenterClickListener((dialog, btn) -> {
            if (btn.getId() == R.id.dialog_bt_ok) {
                onDialogClickListener.OnDialogOK();
                if (!isFinishing()) {
                    centerDialog.dismiss();
                }
            }
            if (btn.getId() == R.id.dialog_bt_dis) {
                if (!isFinishing()) {
                    centerDialog.dismiss();
                }
                onDialogClickListener.OnDialogExit();
            }
        });

        if (!isFinishing()) {
            centerDialog.show();
            centerDialog.setText(R.id.dialog_tv_title, title);
            centerDialog.setText(R.id.dialog_tv_text, text);
            centerDialog.setText(R.id.dialog_bt_ok, okText);
        }
    }
}
