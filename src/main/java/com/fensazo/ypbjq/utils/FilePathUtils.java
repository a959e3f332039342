package com.fensazo.ypbjq.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilePathUtils {
    /**
     * The app's own folder on external storage, ending in "/"; created when missing.
     */
    public static String getRecordUrl(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "com.xc.hn.xcypbj");
        // The trailing "/" lets callers append a file name directly, e.g. "out.mp3".
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
