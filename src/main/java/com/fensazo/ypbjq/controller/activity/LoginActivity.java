/*
 * Records a sign-in on the device only. The trimmed phone number and a login flag go into shared
 * preferences under "login_phone" and "login", and then the screen closes. The title comes from
 * the "pass_name" extra.
 */
package com.fensazo.ypbjq.controller.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

/**
 * Plain stand-in for the sign-in service, which is not rebuilt: the typed phone is saved as the
 * login, with no server.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
    }

    @Override
    protected void loadData() {
    }

    @OnClick(R.id.iv_title_left)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_login)
    public void onLogin() {
        String phone = et_phone.getText().toString().trim();
        // Input of only spaces trims to empty, so it is refused with a toast and nothing is saved.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        // These are the same two keys that the account cancellation screen resets.
        SpUtils.getInstance().putString("login_phone", phone);
        SpUtils.getInstance().putBoolean("login", true);
        finish();
    }
}
