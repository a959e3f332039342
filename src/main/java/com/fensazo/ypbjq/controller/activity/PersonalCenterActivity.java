/*
 * Personal center screen that shows the login and membership state and routes each menu row to its
 * action. onResume rebuilds the labels from stored preferences, so returning from another screen,
 * or logging out here, refreshes them. Every click goes through one switch on the view id. Some
 * rows open screens chosen by Model_Main, two open web pages, and the rest log out, start account
 * cancellation, share the app link or open a chat with the support number.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.Model_Main;
import com.fensazo.ypbjq.utils.base.BaseActivity;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;

    @BindView(R.id.login_name)
    TextView login_name;
    @BindView(R.id.vip_time)
    TextView vip_time;

    @BindView(R.id.ll_login)
    LinearLayout ll_login;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        String passName = getIntent().getStringExtra(
                "pass_name"
        );
        tv_title_text.setText(passName);
        iv_title_left.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored phone number means the user is logged in. In that case the login row stops
        // taking clicks and shows the number masked.
        String phone = SpUtils.getInstance().getString("login_phone");
        if (TextUtils.isEmpty(phone)) {
            login_name.setText("点击登录");
            ll_login.setClickable(true);
        } else {
            ll_login.setClickable(false);
            try {
                // Keeps the first three characters and everything from the eighth on, so
                // 12345678901 becomes 123****8901. A number shorter than seven characters throws
                // here and is shown unmasked.
                String replace = phone.substring(0, 3) + "****" + phone.substring(7);
                login_name.setText(replace);
            } catch (Exception e) {
                login_name.setText(phone);
            }
        }
        // Only members get an expiry line; otherwise the label keeps whatever it showed before.
        if (DataSaveUtils.getInstance().isVip()) {
            try {
                // Shows the first ten characters of the stored expiry time. A shorter string
                // throws and is shown whole.
                String time = DataSaveUtils.getInstance().getVip().getTime().substring(0, 10);
                vip_time.setText("会员到期时间：" + time);
            } catch (Exception e) {
                vip_time.setText("会员到期时间：" + DataSaveUtils.getInstance().getVip().getTime());
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_title_left, R.id.ll_login, R.id.ll_vip, R.id.ll_cancel_login, R.id.ll_exit_login
            , R.id.ll_user_agreement, R.id.ll_contact, R.id.ll_about_us,R.id.ll_share,
            R.id.ll_feedback,R.id.ll_privacy_policy})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.ll_contact:
                String num = DataSaveUtils.getInstance().getContract().getNum();
                if (!TextUtils.isEmpty(num)) {
                    // An empty contact number does nothing. Otherwise a chat link opens only when
                    // the chat app's package is found; if not, a toast is shown.
                    if (checkApkExist(this, "com.tencent.mobileqq")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + num
                                + "&version=1"));
                        ContextCompat.startActivity(this, intent, null);
                    } else {
                        Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ll_exit_login://退出登录
                if (!TextUtils.isEmpty(SpUtils.getInstance().getString("login_phone"))) {
                    int[] btn_id = {R.id.tv_cancel, R.id.tv_determine};
                    CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_log_out, btn_id, false);
                    centerDialog.setOnCenterClickListener((dialog, btn) -> {
                        switch (btn.getId()) {
                            case R.id.tv_cancel:
                                centerDialog.dismiss();
                                break;
                            case R.id.tv_determine:
                                // Logging out clears both stored keys and then calls onResume
                                // directly, so the labels refresh without leaving the screen.
                                SpUtils.getInstance().putBoolean("login", false);
                                SpUtils.getInstance().putString("login_phone", "");
                                onResume();
                                centerDialog.dismiss();
                                break;
                        }
                    });
                    centerDialog.show();
                } else {
                    ToastUtils.showLongToast("您还未登录哦~");
                }
                break;
            case R.id.ll_cancel_login:
                if (!TextUtils.isEmpty(SpUtils.getInstance().getString("login_phone"))) {

                    // Account cancellation opens only for a logged-in user; otherwise a toast says
                    // no one is logged in.
                    Intent intent = new Intent(this, LogoutActivity.class);
                    startActivity(intent);

                } else {
                    ToastUtils.showLongToast("您还未登录哦~");
                }
                break;
            case R.id.ll_feedback://意见反馈
            case R.id.ll_vip://vip界面
            case R.id.ll_login://登陆界面
            case R.id.ll_about_us://关于我们
                // These four rows share Model_Main's mapping from view id to extras and to target
                // class.
                OpenActivity(this, Model_Main
                        .getInstance(this)
                        .PassData(v.getId()), Model_Main
                        .getInstance(this)
                        .GoToActivityClass(v.getId()));
                break;
            case R.id.ll_share:
                // Shares the stored share URL as plain text, with an empty string as the second
                // argument.
                GTShareUtils.shareText(this,"", DataSaveUtils.getInstance().getUpdate().getShare_url());
                break;
            case R.id.ll_privacy_policy://隐私政策
                // Web pages receive their title in "pass_name" and the page address in
                // "pass_data".
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("pass_name", "隐私政策");
                intent1.putExtra("pass_data", "https://docs.example/app/privacy_policy.html");
                startActivity(intent1);
                break;
            case R.id.ll_user_agreement://用户协议
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("pass_name", "用户协议");
                intent2.putExtra("pass_data", "https://docs.example/app/user_agreemen.html");
                startActivity(intent2);
                break;
        }
    }

    /**
     * 检测程序是否安装
     *
     * @param context 上下文（activity）
     * @param pkgName 程序的包名
     * @return 程序是否安装
     */
    public boolean checkApkExist(Context context, String pkgName) {
        // A null or empty package name counts as not installed.
        if (pkgName == null || "".equals(pkgName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which
            // becomes false. The flag also lets it match a package that was removed but kept its
            // data.
            context.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
