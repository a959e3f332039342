/*
 * Turns a tapped view id from the main screens into a navigation target. PassData builds the
 * extras Bundle and GoToActivityClass picks the activity, so callers pass the same id to both and
 * hand the results to BaseActivity.OpenActivity. The two switches must stay aligned. Ids listed
 * explicitly open the profile, membership, login or web screens, and every other id falls through
 * to the downloaded-music list with a function label under "f". One lazily created instance is
 * shared.
 */
package com.fensazo.ypbjq.model;

import android.content.Context;
import android.os.Bundle;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.controller.activity.DownloadedMusicActivity;
import com.fensazo.ypbjq.controller.activity.LoginActivity;
import com.fensazo.ypbjq.controller.activity.PersonalCenterActivity;
import com.fensazo.ypbjq.controller.activity.VipActivity;
import com.fensazo.ypbjq.controller.activity.WebActivity;
import com.fensazo.ypbjq.interfaces.MainListener;

/**
 * Maps a button's view id to the screen it opens and that screen's extras.
 */
public class Model_Main {
    private static Model_Main instance;
    private MainListener mainListener;

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * context is not used.
     */
    public static Model_Main getInstance(Context context) {
        if (instance == null) {
            instance = new Model_Main();
        }
        return instance;
    }

    /**
     * The listener is stored on the shared instance, so a later call replaces the earlier
     * listener.
     */
    public void getMainListen(MainListener listener) {
        mainListener = listener;
    }

    public Bundle PassData(int viewId) {
        Bundle bundle = new Bundle();
        switch (viewId) {
            case R.id.mine:
                bundle.putString("pass_name", "个人中心");
                break;
            case R.id.ll_vip:
                bundle.putString("pass_name", "会员中心");
                break;
            case R.id.ll_login:
                bundle.putString("pass_name", "登录");
                break;
            case R.id.ll_feedback:
                bundle.putString("pass_name", "意见反馈");
                // WebActivity loads this "pass_data" value as its URL.
                bundle.putString("pass_data", "https://docs.example/app/feedback.html");
                break;
            case R.id.ll_about_us:
                bundle.putString("pass_name", "关于我们");
                bundle.putString("pass_data", "https://docs.example/app/about_us.html");
                break;
            default:
                // The audio functions pick a file from the app's own folder.
                bundle.putString("pass_name", "录音文件");
                // For example, R.id.ll_mix yields the mixing label, while an id that matches no
                // case in functionName gets the format-conversion label.
                bundle.putString("f", functionName(viewId));
                break;
        }
        return bundle;
    }

    /**
     * Any id not listed, including ids from unrelated views, falls to the format-conversion label,
     * so a new audio button without a case here behaves as conversion.
     */
    private String functionName(int viewId) {
        switch (viewId) {
            case R.id.iv_photo_music:
                return "照片配乐";
            case R.id.iv_audio_tailoring:
                return "音频裁剪";
            case R.id.music_tailoring:
                return "音乐剪辑";
            case R.id.iv_audio_merging:
                return "音频合并";
            case R.id.iv_audio_processing:
                return "音频处理";
            case R.id.ll_music_single_loop:
                return "单曲循环";
            case R.id.ll_mix:
                return "混音";
            case R.id.ll_backing_music:
                return "背景音乐";
            case R.id.variable_speed:
                return "变速";
            case R.id.ll_spectrograph:
                return "频谱图";
            default:
                return "格式转换";
        }
    }

    public Class<?> GoToActivityClass(int viewId) {
        switch (viewId) {
            case R.id.mine:
                return PersonalCenterActivity.class;
            case R.id.ll_vip:
                return VipActivity.class;
            case R.id.ll_login:
                return LoginActivity.class;
            case R.id.ll_feedback:
            // Feedback and about-us both open the web screen; only the "pass_data" URL that
            // PassData sets tells them apart.
            case R.id.ll_about_us:
                return WebActivity.class;
            default:
                return DownloadedMusicActivity.class;
        }
    }
}
