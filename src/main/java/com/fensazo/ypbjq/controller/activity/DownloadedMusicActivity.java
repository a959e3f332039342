/*
 * Lists the audio files in one storage folder, plays them when tapped, and either converts a
 * picked file with FFmpeg or hands its path back to the caller. The launching screen's title picks
 * the folder. loadView reads the "pass_name" and "f" extras, maps the title to a folder through
 * getPath and loads the song list; loadData then binds that list and routes each row click by the
 * clicked view's id. Playback state is shared between mediaPlayer, num and each song's Xianshi
 * flag. Conversion either runs an RxFFmpeg command watched by MyRxFFmpegSubscriber or passes an
 * FFmpegUtil command to executeFFmpegCmd.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.FFmpegUtil;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.adapter.MediaLibraryAdapter;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.fensazo.ypbjq.view.weight.FormatSelectionDialog;
import com.fensazo.ypbjq.view.weight.LoadingDialog;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 下载的音乐
 */
public class DownloadedMusicActivity extends BaseActivity {

    /**
     * Empty-state view, shown only when the chosen folder gives no songs.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Player for the row tapped most recently. Each new tap releases it and replaces it with a
     * fresh instance.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Songs found in the chosen folder. The adapter shares this list and reports row positions
     * that index into it, so its order must stay as loaded.
     */
    private List<Song> songs;
    /**
     * Index of the row whose play mark was set last. It starts at 0, so a first tap on row 0 takes
     * the same-row branch. A later tap on row 3 clears row 0's mark, rebinds row 0 and then sets
     * num to 3.
     */
    private int num;

    /**
     * Title from the "pass_name" extra, shown in the title bar and used as the lookup key for
     * getPath.
     */
    private String passName;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_downloaded_music;
    }

    /**
     * Value of the "f" extra. Only the conversion text compared below makes a row click open the
     * format picker; any other value returns the path instead. It must be non-null before a row is
     * clicked, because equals is called on it.
     */
    private String mode;

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        passName = getIntent().getStringExtra("pass_name");
        mode = getIntent().getStringExtra("f");
        // getPath throws IllegalStateException for a title it does not list, and a missing extra
        // makes its string switch throw NullPointerException. The launcher must therefore pass one
        // of the listed titles.
        songs = MusicUtils.getAppointMusic(this, getPath(passName));
        if (songs.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
        }
        tv_title_text.setText(passName);
        iv_title_left.setOnClickListener(view -> finish());
    }

    @Override
    public void loadData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter holds the same songs list, so the Xianshi flags changed below are read again
        // whenever a row is rebound.
        MediaLibraryAdapter adapter = new MediaLibraryAdapter(DownloadedMusicActivity.this, R.layout.item_media_library, songs);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The listener gets the clicked child view, that row's playing indicator and the row
        // index. The child's id picks between play, stop and select.
        adapter.setOnItemClickListener((v, textView, position) -> {
            switch (v.getId()) {
                case R.id.uuuu:
                case R.id.iiii:
                    try {
                        // A tap on the same row as last time only replaces the player, because no
                        // other row carries a mark to clear.
                        if (position == num) {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            // Each tap gets a new player. prepare() runs synchronously and throws
                            // for a path it cannot read, which sends control to the catch below.
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(songs.get(position).getPath());
                            //准备播放
                            mediaPlayer.prepare();
                            //开始播放
                            mediaPlayer.start();
                            //播放结束自动停止
                            mediaPlayer.setOnCompletionListener(mp -> {
                                songs.get(position).setXianshi(false);
                                textView.setVisibility(View.GONE);
                            });
                            textView.setVisibility(View.VISIBLE);
                            songs.get(position).setXianshi(true);
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(songs.get(position).getPath());
                            //准备播放
                            mediaPlayer.prepare();
                            //开始播放
                            mediaPlayer.start();
                            //播放结束自动停止
                            mediaPlayer.setOnCompletionListener(mp -> {
                                songs.get(position).setXianshi(false);
                                textView.setVisibility(View.GONE);
                            });
                            textView.setVisibility(View.VISIBLE);
                            songs.get(position).setXianshi(true);
                            // The previous row's mark is cleared and that row is rebound with the
                            // item_true payload, so its indicator can update. num moves to the new
                            // row only after this.
                            songs.get(num).setXianshi(false);
                            adapter.notifyItemChanged(num, R.id.item_true);
                            num = position;
                        }
                    } catch (Exception ignored) {
                        // The old player is gone, so the row it marked no longer plays.
                        songs.get(num).setXianshi(false);
                        adapter.notifyItemChanged(num, R.id.item_true);
                    }
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(songs.get(position).getPath());
                        //准备播放
                        mediaPlayer.prepare();
                        //开始播放
                        mediaPlayer.start();
                        //播放结束自动停止
                        mediaPlayer.setOnCompletionListener(mp -> {
                            songs.get(position).setXianshi(false);
                            textView.setVisibility(View.GONE);
                        });
                        textView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ToastUtils.showShortToast("播放失败");
                    }
                    break;

                case R.id.donghua:
                    // stop() only halts playback and keeps the player. The player is released on
                    // the next play tap or in onDestroy, and nothing happens when no player exists
                    // yet.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        textView.setVisibility(View.GONE);
                        songs.get(position).setXianshi(false);
                    }
                    break;
                case R.id.item_click:
                    // The path is handed back when the mode text differs, for example when the
                    // caller wants a file picked.
                    if (mode.equals("格式转换")) {
                        formatConversion(position);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("path", songs.get(position).getPath());
                        // The chosen path goes back to the caller in the "path" extra, with
                        // RESULT_CANCELED as the result code, and the screen closes.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Maps a display title to the folder path given to MusicUtils.getAppointMusic. Each listed
     * title has its own subfolder, and any other title throws IllegalStateException.
     */
    private String getPath(String name) {
        switch (name) {

            case "QQ音乐下载的音乐":
                return "qqmusic";
            case "网易云下载的音乐":
                return "netease/cloudmusic";
            case "酷狗下载的音乐":
                return "kgmusic";
            case "酷我云下载的音乐":
                return "kwdownload";
            case "虾米下载的音乐":
                return "xiami/audio";
            case "咪咕下载的音乐":
                return "12530";
            case "QQ接收的文件":
                return "com.tencent.mobileqq/tencent/QQfile_recv";
            case "微信接收的文件":
                return "tencent/MicroMsg";
            case "tim接收的文件":
                return "tencent/TIMfile_recv";
            case "录音文件":
                return "com.xc.hn.xcypbj";
            default:
                throw new IllegalStateException("Unexpected value: " + name);
        }
    }

    /**
     * 输出的文件名
     */
    public String cutFile;

    /**
     * Opens a format picker, then a name dialog. btn is the picked format and name is the typed
     * name. Output goes to the record directory as name plus extension, for example "a" with rb3
     * becomes "a.m4a".
     */
    private void formatConversion(int position) {

        FormatSelectionDialog formatSelectionDialog = new FormatSelectionDialog(DownloadedMusicActivity.this);
        formatSelectionDialog.show();
        formatSelectionDialog.setOnCenterClickListener((dialog, btn) -> {
            EnterNameDialog enterNameDialog = new EnterNameDialog(DownloadedMusicActivity.this);


            enterNameDialog.setOnCenterClickListener((dialog1, name) -> {

                // rb1 and rb4 both write to cutFile, which always ends in .mp3. For rb4 the -f
                // flag sets the asf container whatever the file name says.
                cutFile = FilePathUtils.getRecordUrl(DownloadedMusicActivity.this) + name + ".mp3";

                String inPath = "";
                String outPath = "";

                // btn is the id of the format the user picked. rb1 and rb4 go through
                // runFFmpegRxJava with an explicit container, and the other four go through
                // FFmpegUtil.
                switch (btn) {
                    case R.id.rb1:
                        inPath = songs.get(position).getPath();
                        runFFmpegRxJava(inPath, "mp3", cutFile);
                        break;
                    case R.id.rb2:
                        outPath = FilePathUtils.getRecordUrl(DownloadedMusicActivity.this) + name + ".aac";
                        // For rb2, rb3, rb5 and rb6 only the extension on outPath differs; the
                        // same transformAudio call builds the command each time.
                        String[] cmd2 = FFmpegUtil.transformAudio(songs.get(position).getPath(), outPath);
                        executeFFmpegCmd(cmd2, outPath);
                        break;
                    case R.id.rb3:
                        outPath = FilePathUtils.getRecordUrl(DownloadedMusicActivity.this) + name + ".m4a";
                        String[] cmd3 = FFmpegUtil.transformAudio(songs.get(position).getPath(), outPath);
                        executeFFmpegCmd(cmd3, outPath);
                        break;
                    case R.id.rb4:
                        inPath = songs.get(position).getPath();
                        runFFmpegRxJava(inPath, "asf", cutFile);
                        break;
                    case R.id.rb5:
                        outPath = FilePathUtils.getRecordUrl(DownloadedMusicActivity.this) + name + ".wav";
                        String[] cmd5 = FFmpegUtil.transformAudio(songs.get(position).getPath(), outPath);
                        executeFFmpegCmd(cmd5, outPath);
                        break;
                    case R.id.rb6:
                        outPath = FilePathUtils.getRecordUrl(DownloadedMusicActivity.this) + name + ".flac";
                        String[] cmd6 = FFmpegUtil.transformAudio(songs.get(position).getPath(), outPath);
                        executeFFmpegCmd(cmd6, outPath);
                        break;
                }

            });

            // The name dialog opens only after a format is picked, and its listener is set before
            // it is shown.
            enterNameDialog.show();
        });

    }

    /**
     * 加载进度条
     */
    private LoadingDialog loadingDialog;

    /**
     * Shows a blocking progress dialog; MyRxFFmpegSubscriber closes it when the run ends.
     */
    private void runFFmpegRxJava(String inPath, String format, String outPath) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTxt("转换格式");
        loadingDialog.showDialog();
        // -y overwrites an existing output. The audio is resampled to 44100 Hz with 2 channels at
        // 16k bitrate, and -f forces the container named by format.
        String[] commands = new String[]{"ffmpeg", "-y", "-i", inPath, "-ar", "44100", "-ac", "2",
                "-ab", "16k", "-vol", "100", "-f", format, outPath};
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, outPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    /**
     * The class is static and holds the activity through a WeakReference, so a running conversion
     * does not keep a closed activity in memory. Each callback does nothing once the activity has
     * been collected.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<DownloadedMusicActivity> mWeakReference;
        private String outPath;

        public MyRxFFmpegSubscriber(DownloadedMusicActivity activity, String outFile) {
            outPath = outFile;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // On success the preview screen opens with the output path in "pass_data", and then
            // the progress dialog closes.
            DownloadedMusicActivity activity = mWeakReference.get();
            if (activity != null) {
                Intent intent = new Intent(activity, AudioPreviewActivity.class);
                intent.putExtra("pass_name", "音频预览");
                intent.putExtra("pass_data", outPath);
                activity.startActivity(intent);
                activity.loadingDialog.cancelDialog();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            DownloadedMusicActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.loadingDialog.cancelDialog();
            }
        }

        /**
         * Failure closes the progress dialog through the same code as cancel, then shows a failure
         * toast.
         */
        @Override
        public void onError(String message) {
            onCancel();
            ToastUtils.showShortToast("转换失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last player when the screen is destroyed. mediaPlayer is still null here if
        // nothing was ever played.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
