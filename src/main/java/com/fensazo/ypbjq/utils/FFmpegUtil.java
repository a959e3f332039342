package com.fensazo.ypbjq.utils;

public class FFmpegUtil {
    /**
     * Converts src to out; the format follows out's extension.
     */
    public static String[] transformAudio(String src, String out) {
        // -y overwrites an existing out; -vn drops any video stream.
        return new String[]{"ffmpeg", "-y", "-i", src, "-vn", out};
    }
}
