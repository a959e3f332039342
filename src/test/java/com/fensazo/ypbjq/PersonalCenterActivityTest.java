/*
 * Robolectric checks of the personal center's login state and its menu rows. Login state lives in
 * SpUtils under login_phone. Tests either save it directly or go through LoginActivity and
 * LogoutActivity, each built from the intent the center started so its extras carry over. Contact,
 * share and VIP expiry text come from the update saved with TestUtil.saveUpdate, and page rows
 * hand their URL to WebActivity as pass_data.
 */
package com.fensazo.ypbjq;

import static com.fensazo.ypbjq.TestUtil.click;
import static com.fensazo.ypbjq.TestUtil.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fensazo.ypbjq.controller.activity.LoginActivity;
import com.fensazo.ypbjq.controller.activity.LogoutActivity;
import com.fensazo.ypbjq.controller.activity.PersonalCenterActivity;
import com.fensazo.ypbjq.controller.activity.WebActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    /**
     * Returns the controller rather than the activity, so a test can drive later lifecycle steps
     * such as pause and resume.
     */
    private static ActivityController<PersonalCenterActivity> open() {
        return Robolectric.buildActivity(PersonalCenterActivity.class, new Intent().putExtra("pass_name", "个人中心")).setup();
    }

    private static String loginName(PersonalCenterActivity activity) {
        return ((TextView) activity.findViewById(R.id.login_name)).getText().toString();
    }

    @Test
    public void loginShowsTheMaskedPhone() {
        ActivityController<PersonalCenterActivity> center = open();
        assertEquals("点击登录", loginName(center.get()));
        click(center.get().findViewById(R.id.ll_login));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        click(login.findViewById(R.id.tv_login));
        // Tapping log in with an empty phone field is expected to toast and keep the login screen
        // open.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13812345678");
        click(login.findViewById(R.id.tv_login));
        assertTrue(login.isFinishing());
        // The test cycles the center through pause and resume before checking, as happens when the
        // login screen closes over it.
        center.pause().resume();
        // Masking keeps the first three and last four of the eleven digits, with four stars
        // between them.
        assertEquals("138****5678", loginName(center.get()));
    }

    @Test
    public void logOutConfirmedClearsTheLoginAndLoggedOutOnlyToasts() {
        SpUtils.getInstance().putString("login_phone", "13812345678");
        PersonalCenterActivity activity = open().get();
        click(activity.findViewById(R.id.ll_exit_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine));
        assertEquals("点击登录", loginName(activity));

        click(activity.findViewById(R.id.ll_exit_login));
        assertEquals("您还未登录哦~", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.ll_cancel_login));
        // Two toasts in all: one from each logged-out tap, and none from the confirmed logout
        // above.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void cancellingTheAccountClearsTheLogin() {
        SpUtils.getInstance().putString("login_phone", "13812345678");
        click(open().get().findViewById(R.id.ll_cancel_login));
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, nextStarted()).setup().get();
        click(logout.findViewById(R.id.tv_confirm));
        // SpUtils.getString gives an empty string for a missing key, so this holds whether the
        // phone was cleared or removed.
        assertEquals("", SpUtils.getInstance().getString("login_phone"));
        assertTrue(logout.isFinishing());
    }

    @Test
    public void contactShareAndVipComeFromTheSavedUpdate() {
        TestUtil.saveUpdate("{'share_url':'https://share.example/app','contract':{'num':'12345'},"
                + "'vip':{'isvip':true,'time':'2027-03-01 10:00:00'}}");
        PersonalCenterActivity activity = open().get();
        // Only the date part of the saved time follows the label; the clock time is dropped.
        assertEquals("会员到期时间：2027-03-01", ((TextView) activity.findViewById(R.id.vip_time)).getText().toString());

        click(activity.findViewById(R.id.ll_contact));
        // Contact is expected to toast that the needed app is not installed.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.ll_share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through the system chooser, whose wrapped send intent carries share_url as
        // its text.
        assertEquals("https://share.example/app",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagesOpenInWebActivity() {
        PersonalCenterActivity activity = open().get();
        click(activity.findViewById(R.id.ll_feedback));
        assertEquals("https://docs.example/app/feedback.html", nextStarted().getStringExtra("pass_data"));
        click(activity.findViewById(R.id.ll_privacy_policy));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title_text)).getText().toString());
        // The privacy row opens WebActivity with a title and loads the page URL into its WebView.
        assertEquals("https://docs.example/app/privacy_policy.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
