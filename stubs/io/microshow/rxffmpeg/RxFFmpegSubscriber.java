package io.microshow.rxffmpeg;

/**
 * Stand-in for RxFFmpeg's subscriber: what a command run reports, on the main thread.
 */
public abstract class RxFFmpegSubscriber {
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);
}
