/*
 * Robolectric checks of the main screen's feature buttons under each storage permission state.
 * Tests set permissions through the application shadow, click through TestUtil.click so the main
 * looper runs, then read started intents in order with nextStarted and dialogs with
 * ShadowDialog.getLatestDialog. Granted buttons open their screen at once, a denial brings a tip
 * or settings dialog, and saved ads decide whether the banner shows.
 */
package com.fensazo.ypbjq;

import static com.fensazo.ypbjq.TestUtil.click;
import static com.fensazo.ypbjq.TestUtil.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.fensazo.ypbjq.controller.activity.DownloadedMusicActivity;
import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.controller.activity.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * One result per entry of STORAGE, paired by index.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void grantedButtonsOpenTheirTargetsWithExtras() {
        // Granting before setupActivity lets the clicks open screens instead of requesting
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.main_banner).getVisibility());

        click(activity.findViewById(R.id.iv_audio_conversion));
        // nextStarted takes one intent off the queue per call, so the reads have to follow the
        // click order.
        Intent list = nextStarted();
        assertEquals(DownloadedMusicActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("录音文件", list.getStringExtra("pass_name"));
        assertEquals("格式转换", list.getStringExtra("f"));

        click(activity.findViewById(R.id.mine));
        Intent mine = nextStarted();
        assertEquals(PersonalCenterActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("个人中心", mine.getStringExtra("pass_name"));
    }

    @Test
    public void deniedTipAsksAgain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity.findViewById(R.id.iv_audio_tailoring));
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, first.requestCode);
        // A rationale on both permissions makes the denial a plain refusal, which brings the tip
        // dialog rather than the settings one.
        for (String permission : STORAGE) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }

        // Robolectric only records the request, so the test delivers the denial itself with
        // request code 1.
        activity.onRequestPermissionsResult(1, STORAGE, DENIED);
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip.findViewById(R.id.dialog_bt_ok));
        // A new last request means the tip's ok button asked for the permissions again.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertTrue(!tip.isShowing());
    }

    @Test
    public void deniedForGoodSendsToSettingsOrCloses() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With no rationale set, Robolectric answers false, so the denial counts as final and the
        // dialog offers the app settings page.
        click(activity.findViewById(R.id.ll_mix));
        activity.onRequestPermissionsResult(1, STORAGE, DENIED);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok));
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.fensazo.ypbjq", settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // receiveResult returns from the settings intent; with the permissions now granted, the
        // activity is expected to go on to the mix list.
        shadowOf(activity).receiveResult(settings, 0, null);
        Intent list = nextStarted();
        assertEquals("混音", list.getStringExtra("f"));

        activity.onRequestPermissionsResult(1, STORAGE, DENIED);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_dis));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedAdsShowInTheBanner() {
        // Gson reads the single-quoted JSON because it parses leniently; only the banner's
        // visibility is checked, not whether the images load.
        TestUtil.saveUpdate("{'ads':[{'img':'http://localhost:9/a.png'},{'img':'http://localhost:9/b.png'}]}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_banner).getVisibility());
    }
}
