package com.solladex.base.entity;

/**
 * The answer to a parsed video link: the address of the video itself.
 */
public class ParseInfo {
    private String video_url;

    public String getVideo_url() {
        return video_url;
    }
}
