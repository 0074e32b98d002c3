/*
 * Connects a VideoTransposePage to seven views of source and stores each one in its field. It also
 * wires btnCommit's clicks, and unbind nulls every stored field.
 */
package com.solladex.app.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solladex.app.R;

/**
 * Binds VideoTransposePage's views from frame_video_trans and sends btnCommit clicks to
 * onViewClicked.
 */
public class VideoTransposePage$$ViewBinder<T extends VideoTransposePage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mVideoView, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.mVideoView, "field 'mVideoView'");
        view = finder.findRequiredView(source, R.id.mPlayView, "field 'mPlayView'");
        target.mPlayView = finder.castView(view, R.id.mPlayView, "field 'mPlayView'");
        view = finder.findRequiredView(source, R.id.mLinearVideo, "field 'mLinearVideo'");
        target.mLinearVideo = finder.castView(view, R.id.mLinearVideo, "field 'mLinearVideo'");
        // btn90, btn180 and btn270 are only stored here; this binder attaches no listener to them.
        view = finder.findRequiredView(source, R.id.btn90, "field 'btn90'");
        target.btn90 = finder.castView(view, R.id.btn90, "field 'btn90'");
        view = finder.findRequiredView(source, R.id.btn180, "field 'btn180'");
        target.btn180 = finder.castView(view, R.id.btn180, "field 'btn180'");
        view = finder.findRequiredView(source, R.id.btn270, "field 'btn270'");
        target.btn270 = finder.castView(view, R.id.btn270, "field 'btn270'");
        // btnCommit serves both as a field and as the click source, so one lookup covers both and
        // the description names both uses. Here onViewClicked takes no argument, unlike the parse
        // page's.
        view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = finder.castView(view, R.id.btnCommit, "field 'btnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears all seven fields set in bind, so the target holds none of the views afterwards.
        target.mVideoView = null;
        target.mPlayView = null;
        target.mLinearVideo = null;
        target.btn90 = null;
        target.btn180 = null;
        target.btn270 = null;
        target.btnCommit = null;
    }
}
