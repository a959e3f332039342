/*
 * Cancels the account on the device by setting the stored login flag to false and blanking the
 * saved phone, then shows a toast and closes.
 */
package com.fensazo.ypbjq.controller.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

/**
 * Account cancellation: a plain stand-in for the sign-in service, which is not rebuilt; confirming
 * clears the login here.
 */
public class LogoutActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_logout;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText("注销账号");
    }

    @Override
    protected void loadData() {
    }

    @OnClick(R.id.iv_title_left)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirm() {
        // Only confirming clears the keys; leaving through the title arrow keeps the login as it
        // was.
        SpUtils.getInstance().putBoolean("login", false);
        SpUtils.getInstance().putString("login_phone", "");
        ToastUtils.showShortToast("账号已注销");
        finish();
    }
}
