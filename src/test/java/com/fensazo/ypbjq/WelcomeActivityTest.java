/*
 * Robolectric checks of the welcome screen's first-start policy dialog and of later starts.
 * Agreement is stored as the agreement boolean in SpUtils. Without it, a policy dialog shows,
 * disagreeing opens a second dialog that reopens the policy or leaves, and agreeing leads to
 * MainActivity after a delay. With it set, the screen fetches the update from a MockWebServer and
 * saves it through DataSaveUtils.
 */
package com.fensazo.ypbjq;

import static com.fensazo.ypbjq.TestUtil.nextStarted;
import static com.fensazo.ypbjq.TestUtil.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.controller.activity.WelcomeActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void agreeSavesAgreementAndOpensMainAfterTwoSeconds() throws Exception {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.sa_agree).performClick();

        assertFalse(policy.isShowing());
        assertTrue(SpUtils.getInstance().getBoolean("agreement", false));
        // runUntil advances the looper clock 50 ms a step, up to 30 s in all, which covers the
        // two-second delay.
        runUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void disagreeOffersPolicyAgainOrLeaving() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_disagree).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.dialog_tv_agree).performClick();

        Dialog policy = ShadowDialog.getLatestDialog();
        assertFalse(second.isShowing());
        // The reopened dialog is told apart by holding the agree button.
        assertTrue(policy.isShowing() && policy.findViewById(R.id.sa_agree) != null);

        policy.findViewById(R.id.sa_disagree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_back).performClick();
        assertTrue(activity.isFinishing());
        // With a default of true, this passes only if false was written.
        assertFalse(SpUtils.getInstance().getBoolean("agreement", true));
        assertNull(nextStarted());
    }

    @Test
    public void laterStartSavesServerUpdateAndOpensMainWithoutDialog() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{'issucc':true,'share_url':'https://share.example/app',"
                + "'vip':{'isvip':true,'time':'2027-03-01 10:00:00'},'contract':{'num':'12345'},"
                + "'ads':[{'img':'a.png'}],'gds':[{'gid':1,'name':'月卡','price':'9','payway':'1,2'}]}"));
        server.start();
        // HttpUtils reads its base URL from this property; the URL ends in a slash, so app/update
        // gives the path /app/update.
        System.setProperty("ypbjq.server", server.url("/").toString());
        SpUtils.getInstance().putBoolean("agreement", true);
        try {
            WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
            assertNull(ShadowDialog.getLatestDialog());
            // OkHttp answers on its own thread and posts to the main looper, so the looper is run
            // until the screen finishes.
            runUntil(activity::isFinishing);
            assertEquals("/app/update", server.takeRequest().getPath());
        } finally {
            // Cleared in finally so later tests go back to the default server, even after a
            // failure.
            System.clearProperty("ypbjq.server");
            server.shutdown();
        }
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Each part of the server answer is expected back from DataSaveUtils.
        DataSaveUtils data = DataSaveUtils.getInstance();
        assertTrue(data.isVip());
        assertEquals("https://share.example/app", data.getUpdate().getShare_url());
        assertEquals("12345", data.getContract().getNum());
        assertEquals("a.png", data.getAllAds().get(0).getImg());
        assertEquals("月卡", data.getAllGds().get(0).getName());
    }
}
