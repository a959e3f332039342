/*
 * Previews one audio file whose title and path come from the intent extras, with playback starting
 * as soon as the screen loads. A single MediaPlayer lives as long as the activity. loadData
 * prepares and starts it, the play button pauses and resumes it, and onDestroy releases it.
 */
package com.fensazo.ypbjq.controller.activity;

import android.media.MediaPlayer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.base.BaseActivity;

import java.io.File;

/**
 * Plays the file "pass_data" with a play/pause control.
 */
public class AudioPreviewActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_play)
    TextView tv_play;
    /**
     * Created with the activity and released in onDestroy, so it must not be touched after that.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_audio_preview;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
        // Only the last path segment is shown; for example, a path ending in /out.wav shows
        // out.wav.
        tv_name.setText(new File(getIntent().getStringExtra("pass_data")).getName());
    }

    @Override
    protected void loadData() {
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("pass_data"));
            mediaPlayer.prepare();
            // The listener is set after prepare and before start, so a clip that plays to its end
            // still resets the label to play.
            mediaPlayer.setOnCompletionListener(mp -> tv_play.setText("播放"));
            mediaPlayer.start();
        } catch (Exception e) {
            // On any failure the label reads play but the button is disabled, so onPlay never
            // calls start on a player that was not prepared.
            tv_play.setText("播放");
            tv_play.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_play)
    public void onPlay() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_play.setText("播放");
        } else {
            mediaPlayer.start();
            tv_play.setText("暂停");
        }
    }

    @OnClick(R.id.iv_title_left)
    public void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
