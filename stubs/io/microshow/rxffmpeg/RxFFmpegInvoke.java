package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Stand-in for RxFFmpeg: runs the command (its first word "ffmpeg") on the machine's ffmpeg in a
 * background thread and reports onFinish or onError with ffmpeg's last line on the main thread.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke instance = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return instance;
    }

    public Command runCommandRxJava(String[] commands) {
        return new Command(commands);
    }

    public static class Command {
        private final String[] commands;

        Command(String[] commands) {
            this.commands = commands;
        }

        public void subscribe(RxFFmpegSubscriber subscriber) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String last = "";
                try {
                    // Unlike RxFFmpeg, which runs its bundled native ffmpeg in-process and reports
                    // onProgress, this stub starts an outside ffmpeg process and never calls
                    // onProgress or onCancel.
                    Process process = new ProcessBuilder(commands).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line; (line = reader.readLine()) != null; ) {
                        last = line;
                    }
                    if (process.waitFor() == 0) {
                        main.post(subscriber::onFinish);
                        return;
                    }
                } catch (Exception e) {
                    last = e.toString();
                }
                String message = last;
                main.post(() -> subscriber.onError(message));
            }).start();
        }
    }
}
