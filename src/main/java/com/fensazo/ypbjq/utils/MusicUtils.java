/*
 * Scans external storage for audio files by extension and returns them as Song objects. find walks
 * a directory depth-first and sorts each level, so results come in a stable order; VideoUtils
 * reuses it with video extensions. SaveMusic caches a scan of all storage in the static musics
 * list, while getAppointMusic scans one subfolder and leaves the cache alone.
 */
package com.fensazo.ypbjq.utils;

import android.content.Context;
import android.os.Environment;

import com.fensazo.ypbjq.model.bean.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicUtils {
    private static final String[] AUDIO = {".mp3", ".aac", ".m4a", ".wma", ".wav", ".flac", ".amr", ".ogg"};
    /**
     * The audio files found on external storage by SaveMusic.
     */
    public static List<Song> musics = new ArrayList<>();

    public static void SaveMusic(Context context) {
        musics = find(Environment.getExternalStorageDirectory(), AUDIO);
    }

    /**
     * The audio files under folder of external storage, sorted by path.
     */
    public static List<Song> getAppointMusic(Context context, String folder) {
        return find(new File(Environment.getExternalStorageDirectory(), folder), AUDIO);
    }

    static List<Song> find(File dir, String[] extensions) {
        List<Song> songs = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles returns null when dir is missing, is not a directory or cannot be read, so
        // such a folder gives an empty list instead of an exception.
        if (files == null) {
            return songs;
        }
        // File sorts by path, so each folder's entries come in name order; for example, a.mp3
        // comes before b.wav.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                songs.addAll(find(file, extensions));
            } else {
                for (String extension : extensions) {
                    // Lower-casing first lets "SONG.MP3" match ".mp3", and the break keeps a file
                    // from being added more than once.
                    if (file.getName().toLowerCase().endsWith(extension)) {
                        songs.add(new Song(file.getName(), file.getAbsolutePath()));
                        break;
                    }
                }
            }
        }
        return songs;
    }
}
