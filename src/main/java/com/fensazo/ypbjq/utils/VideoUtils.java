/*
 * Caches a scan of all external storage for common video extensions in the static videos list. It
 * reuses MusicUtils' recursive search, so each entry is a Song holding a video's name and path.
 */
package com.fensazo.ypbjq.utils;

import android.content.Context;
import android.os.Environment;

import com.fensazo.ypbjq.model.bean.Song;

import java.util.ArrayList;
import java.util.List;

public class VideoUtils {
    /**
     * The video files found on external storage by SaveVideo.
     */
    public static List<Song> videos = new ArrayList<>();

    public static void SaveVideo(Context context) {
        videos = MusicUtils.find(Environment.getExternalStorageDirectory(), new String[]{".mp4", ".3gp", ".mkv", ".avi", ".mov"});
    }
}
