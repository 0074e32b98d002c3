package com.solladex.base.entity;

/**
 * Settings of the app's channel: whether paying is open (1) and the service accounts.
 */
public class ChannelInfo {
    private int open_pay;
    private String wx_im_account;
    private String qq_im_account;

    public int getOpen_pay() {
        return open_pay;
    }

    public String getWx_im_account() {
        return wx_im_account;
    }

    public String getQq_im_account() {
        return qq_im_account;
    }
}
