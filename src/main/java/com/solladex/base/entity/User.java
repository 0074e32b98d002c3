package com.solladex.base.entity;

/**
 * A signed-in user as the server sends it. user_end_time is the VIP end, "yyyy-MM-dd HH:mm:ss", or null.
 */
public class User {
    private int id;
    private String nick_name;
    private String image_url;
    private String token;
    private int pic_score;
    private String user_end_time;

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getToken() {
        return token;
    }

    public int getPic_score() {
        return pic_score;
    }

    public String getUser_end_time() {
        return user_end_time;
    }
}
