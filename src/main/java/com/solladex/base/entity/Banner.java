package com.solladex.base.entity;

/**
 * A banner of the parse tab. handle_page tells what a tap opens; for "Web", handle_param is the link.
 */
public class Banner {
    private int id;
    private String image_url;
    private String handle_page;
    private String handle_param;

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getHandle_page() {
        return handle_page;
    }

    public String getHandle_param() {
        return handle_param;
    }
}
