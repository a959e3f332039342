/*
 * Base for the app's screens. onCreate sets the layout, binds ButterKnife views, and then calls
 * loadView and loadData in that order, so subclasses can use bound views in both hooks. It also
 * shares three helpers: status bar colouring, starting an activity with extras, and running an
 * FFmpeg command through RxFFmpeg. The FFmpeg helper shows a non-cancelable loading dialog and,
 * once the command finishes, opens AudioPreviewActivity on the output path.
 */
package com.fensazo.ypbjq.utils.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.fensazo.ypbjq.controller.activity.AudioPreviewActivity;
import com.fensazo.ypbjq.view.weight.LoadingDialog;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public abstract class BaseActivity extends Activity {
    protected Activity mActivity;

    protected abstract int loadLayoutID();

    protected abstract void loadView();

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Binding has to follow setContentView, because the views being bound exist only after the
        // layout is inflated.
        setContentView(loadLayoutID());
        ButterKnife.bind(this);
        loadView();
        loadData();
    }

    /**
     * Colours the status bar; darkText asks for dark status bar icons.
     */
    protected void setStatuBar(int colorId, boolean darkText) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        // Passing 0 replaces the whole system UI flag set on the decor view, not just the
        // light-status-bar flag.
        getWindow().getDecorView().setSystemUiVisibility(darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    /**
     * The intent is started from the given context, not necessarily this activity, and every key
     * in extras is copied into it.
     */
    public void OpenActivity(Context context, Bundle extras, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Runs an FFmpeg command under a loading dialog, then previews outPath.
     */
    public void executeFFmpegCmd(String[] cmd, String outPath) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setTxt("转换格式");
        loadingDialog.showDialog();
        // The finish, cancel and error callbacks each dismiss the dialog, so it cannot stay up
        // after the command ends; progress updates are ignored.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                loadingDialog.cancelDialog();
                Intent intent = new Intent(BaseActivity.this, AudioPreviewActivity.class);
                intent.putExtra("pass_name", "音频预览");
                intent.putExtra("pass_data", outPath);
                startActivity(intent);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
                loadingDialog.cancelDialog();
            }

            @Override
            public void onError(String message) {
                loadingDialog.cancelDialog();
                ToastUtils.showShortToast("转换失败");
            }
        });
    }
}
