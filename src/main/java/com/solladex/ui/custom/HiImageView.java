package com.solladex.ui.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * ImageView that loads its picture from a URL.
 */
public class HiImageView extends AppCompatImageView {

    public HiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the image at url in the background and shows it when it arrives.
     */
    public void asyncLoadImage(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
