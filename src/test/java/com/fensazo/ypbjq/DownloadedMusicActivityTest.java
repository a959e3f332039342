/*
 * Robolectric tests for the downloaded-music screen using real audio files. Before each test the
 * ffmpeg command-line tool writes half-second sine clips a.mp3 and b.wav into the app's folder,
 * and ShadowMediaPlayer treats every source as 1000 ms long. Each test opens the screen with a
 * "pass_name" title and an "f" mode extra and reaches row views through the RecyclerView. The
 * tests cover folder listing and the empty state, moving the playing indicator between rows,
 * returning a picked path, and format conversion through the format and name dialogs to the
 * preview screen, including a failed conversion.
 */
package com.fensazo.ypbjq;

import static com.fensazo.ypbjq.TestUtil.click;
import static com.fensazo.ypbjq.TestUtil.nextStarted;
import static com.fensazo.ypbjq.TestUtil.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.ypbjq.controller.activity.AudioPreviewActivity;
import com.fensazo.ypbjq.controller.activity.DownloadedMusicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadedMusicActivityTest {
    private final File appFolder = new File(Environment.getExternalStorageDirectory(), "com.xc.hn.xcypbj");

    @Before
    public void makeAudio() throws Exception {
        // MediaInfo(1000, 0) means a 1000 ms duration and no preparation delay, so prepare
        // succeeds for any data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (String name : new String[]{"a.mp3", "b.wav"}) {
            appFolder.mkdirs();
            // Needs ffmpeg on the test machine's PATH; lavfi's sine source makes the tone, and the
            // output file's extension picks the format.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=duration=0.5",
                    new File(appFolder, name).getPath()).redirectErrorStream(true).start();
            // Draining the merged output before waitFor keeps ffmpeg from blocking on a full pipe.
            ffmpeg.getInputStream().readAllBytes();
            // Exit code 0 confirms that the clip was written.
            assertEquals(0, ffmpeg.waitFor());
        }
    }

    private DownloadedMusicActivity open(String title, String mode) {
        Intent intent = new Intent().putExtra("pass_name", title).putExtra("f", mode);
        return Robolectric.buildActivity(DownloadedMusicActivity.class, intent).setup().get();
    }

    private static View row(DownloadedMusicActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition gives null for a row with no laid-out holder, so
        // position must be a row that is currently shown.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheFolderOrShowsNoData() {
        DownloadedMusicActivity activity = open("录音文件", "音频裁剪");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("a.mp3", ((TextView) row(activity, 0, R.id.iiii)).getText().toString());
        assertEquals("b.wav", ((TextView) row(activity, 1, R.id.iiii)).getText().toString());

        File netease = new File(Environment.getExternalStorageDirectory(), "netease/cloudmusic");
        netease.mkdirs();
        // Moving the clip leaves only b.wav in the app folder, and the second title is expected to
        // list just the moved file.
        assertTrue(new File(appFolder, "a.mp3").renameTo(new File(netease, "song.mp3")));
        assertEquals(1, ((RecyclerView) open("网易云下载的音乐", "音频裁剪").findViewById(R.id.recyclerview))
                .getAdapter().getItemCount());
        // A third title whose folder holds no audio is expected to show the no-data view.
        assertEquals(View.VISIBLE, open("QQ音乐下载的音乐", "音频裁剪").findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void playingARowClearsThePreviousIndicatorAndStopHidesIt() {
        DownloadedMusicActivity activity = open("录音文件", "音频裁剪");
        click(row(activity, 0, R.id.uuuu));
        assertEquals(View.VISIBLE, row(activity, 0, R.id.item_true).getVisibility());

        // The first player is captured before the second tap so its state can be checked
        // afterwards; END is the shadow state after release.
        MediaPlayer first = ReflectionHelpers.getField(activity, "mediaPlayer");
        click(row(activity, 1, R.id.iiii));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(View.VISIBLE, row(activity, 1, R.id.item_true).getVisibility());
        assertEquals(View.GONE, row(activity, 0, R.id.item_true).getVisibility());

        // Tapping the donghua view on the playing row is expected to hide its indicator.
        click(row(activity, 1, R.id.donghua));
        assertEquals(View.GONE, row(activity, 1, R.id.item_true).getVisibility());
    }

    @Test
    public void pickModeReturnsThePath() {
        DownloadedMusicActivity activity = open("录音文件", "音频裁剪");
        // In this mode, tapping item_click is expected to return the row's absolute path as the
        // "path" result and finish the screen.
        click(row(activity, 1, R.id.item_click));
        assertEquals(new File(appFolder, "b.wav").getPath(),
                shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void conversionRefusesAnEmptyNameThenPreviewsTheConvertedFile() throws Exception {
        DownloadedMusicActivity activity = open("录音文件", "格式转换");
        // An empty name makes EnterNameDialog's getValue return null, so the naming dialog stays
        // open and the toast is shown.
        convert(activity, R.id.rb1, "");
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Both conversions use row 0's a.mp3; rb1 is expected to produce out.mp3 and rb5 out.wav.
        convert(activity, R.id.rb1, "out");
        assertPreview(new File(appFolder, "out.mp3"));
        convert(activity, R.id.rb5, "out");
        Intent preview = assertPreview(new File(appFolder, "out.wav"));

        // The preview starts playing on load, so the first tap pauses and shows 播放, and the second
        // resumes and shows 暂停.
        AudioPreviewActivity player = Robolectric.buildActivity(AudioPreviewActivity.class, preview).setup().get();
        TextView play = player.findViewById(R.id.tv_play);
        assertEquals("out.wav", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
        click(play);
        assertEquals("播放", play.getText().toString());
        click(play);
        assertEquals("暂停", play.getText().toString());

        // Deleting the source after the list was built makes ffmpeg fail, so the loading dialog
        // closes through onError with the failure toast.
        assertTrue(new File(appFolder, "a.mp3").delete());
        convert(activity, R.id.rb1, "gone");
        Dialog loading = ShadowDialog.getLatestDialog();
        runUntil(() -> !loading.isShowing());
        assertEquals("转换失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Drives one conversion: tap row 0, check a format radio id, confirm, type the name and
     * confirm; each dialog is taken as the latest one shown.
     */
    private static void convert(DownloadedMusicActivity activity, int format, String name) {
        click(row(activity, 0, R.id.item_click));
        Dialog formats = ShadowDialog.getLatestDialog();
        ((RadioGroup) formats.findViewById(R.id.rg_format)).check(format);
        click(formats.findViewById(R.id.tv_confirm));
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.et_name)).setText(name);
        click(naming.findViewById(R.id.tv_confirm));
    }

    /**
     * Waits for the loading dialog to close, checks that the next started intent opens the preview
     * on out and that out is not empty, and returns that intent so a test can launch the player.
     */
    private static Intent assertPreview(File out) throws Exception {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        runUntil(() -> !loading.isShowing());
        Intent preview = nextStarted();
        assertEquals(AudioPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(out.getPath(), preview.getStringExtra("pass_data"));
        assertTrue(out.length() > 0);
        return preview;
    }
}
