// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber, which no registry here
// serves. Only the callbacks the project implements.
package io.microshow.rxffmpeg;

/**
 * Receives the outcome of one ffmpeg command. Every callback runs on the Android main thread.
 */
public abstract class RxFFmpegSubscriber {

    /** The command exited with status 0. */
    public abstract void onFinish();

    /**
     * @param progress     percent of the input processed, 0 to 100
     * @param progressTime position reached in the input, in microseconds
     */
    public abstract void onProgress(int progress, long progressTime);

    /** The command was cancelled before it ended. */
    public abstract void onCancel();

    /** The command could not start or exited with an error; message holds ffmpeg's last lines. */
    public abstract void onError(String message);
}
