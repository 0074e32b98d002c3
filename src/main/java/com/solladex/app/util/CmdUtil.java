package com.solladex.app.util;

/**
 * Builds ffmpeg command lines for RxFFmpegInvoke.
 */
public class CmdUtil {

    /**
     * Rotates a video. type 1 turns it 90° clockwise, 2 turns it 270° (90° counter-clockwise) and
     * 0 turns it 180°. The audio is copied, the video re-encoded with x264.
     */
    public static String[] transposeVideo(String in, int type, String out) {
        String filter;
        if (type == 1) {
            filter = "transpose=1";
        } else if (type == 2) {
            filter = "transpose=2";
        } else {
            filter = "hflip,vflip";
        }
        return new String[]{"ffmpeg", "-y", "-i", in, "-vf", filter,
                "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "copy", out};
    }
}
