/*
 * Shows a web page with the "pass_name" extra as its title and loads the "pass_data" extra as the
 * URL; the title arrow closes the screen.
 */
package com.fensazo.ypbjq.controller.activity;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.base.BaseActivity;

/**
 * Shows the page "pass_data" under the title "pass_name".
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
    }

    @Override
    protected void loadData() {
        // BaseActivity calls this after binding and loadView, so the WebView is already bound
        // here.
        web_view.loadUrl(getIntent().getStringExtra("pass_data"));
    }

    @OnClick(R.id.iv_title_left)
    public void onBack() {
        finish();
    }
}
