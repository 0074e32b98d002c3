// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke, which no registry here serves.
// Instead of a bundled native ffmpeg it runs the system's ffmpeg binary (command[0]) as a process.
// Only the members the project calls.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg commands on a background thread and reports to an RxFFmpegSubscriber on the main
 * thread. Progress is the "time=" of ffmpeg's stats against the first input's "Duration:".
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    /** How many of ffmpeg's last log lines an error message carries. */
    private static final int ERROR_LINES = 3;

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the command; it starts when the result is subscribed to.
     */
    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /**
     * One ffmpeg command waiting for its subscriber.
     */
    public static class Command {
        private final String[] command;

        Command(String[] command) {
            this.command = command;
        }

        /**
         * Starts the process on a new thread.
         */
        public void subscribe(final RxFFmpegSubscriber subscriber) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    execute(command, subscriber);
                }
            }, "RxFFmpeg").start();
        }
    }

    private static void execute(String[] command, final RxFFmpegSubscriber subscriber) {
        Handler main = new Handler(Looper.getMainLooper());
        final Deque<String> lastLines = new ArrayDeque<>();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // No keyboard: ffmpeg sees end of input instead of waiting for 'q'.
            process.getOutputStream().close();
            Reader reader = new InputStreamReader(process.getInputStream(), "UTF-8");
            StringBuilder line = new StringBuilder();
            long durationUs = 0;
            int lastProgress = -1;
            int c;
            do {
                c = reader.read();
                // Stats lines end with '\r', log lines with '\n'.
                if (c != -1 && c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                Matcher time = TIME.matcher(text);
                // Lines without "time=" are the log; stats lines only move the progress.
                if (!text.contains("time=")) {
                    Matcher duration = DURATION.matcher(text);
                    if (durationUs == 0 && duration.find()) {
                        durationUs = toMicros(duration);
                    }
                    lastLines.addLast(text);
                    if (lastLines.size() > ERROR_LINES) {
                        lastLines.removeFirst();
                    }
                } else if (durationUs > 0 && time.find()) {
                    final long timeUs = toMicros(time);
                    final int progress = (int) Math.min(100, timeUs * 100 / durationUs);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onProgress(progress, timeUs);
                            }
                        });
                    }
                }
            } while (c != -1);
            final int exit = process.waitFor();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (exit == 0) {
                        subscriber.onFinish();
                    } else {
                        subscriber.onError("ffmpeg exit " + exit + ": " + String.join("\n", lastLines));
                    }
                }
            });
        } catch (final IOException | InterruptedException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    subscriber.onError(e.getMessage());
                }
            });
        }
    }

    /** Converts the hours, minutes and seconds groups of a match to microseconds. */
    private static long toMicros(Matcher m) {
        double seconds = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
        return (long) (seconds * 1000000);
    }
}
