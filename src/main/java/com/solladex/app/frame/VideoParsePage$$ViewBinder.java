/*
 * Connects a VideoParsePage to its views. Each required id is looked up in source, cast to the
 * target field's type and stored, and a click handler is attached; unbind clears the fields again.
 */
package com.solladex.app.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solladex.app.R;

/**
 * Binds frame.VideoParsePage's views from frame_video_douyin and sends collectBtn clicks to
 * onViewClicked.
 */
public class VideoParsePage$$ViewBinder<T extends VideoParsePage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is missing from
        // source. castView fails the same way when the view's type does not match the field, so a
        // layout change shows up here at bind time.
        view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
        target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
        view = finder.findRequiredView(source, R.id.tipView, "field 'tipView'");
        target.tipView = finder.castView(view, R.id.tipView, "field 'tipView'");
        view = finder.findRequiredView(source, R.id.mVideoView, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.mVideoView, "field 'mVideoView'");
        view = finder.findRequiredView(source, R.id.mPlayView, "field 'mPlayView'");
        target.mPlayView = finder.castView(view, R.id.mPlayView, "field 'mPlayView'");
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, R.id.btnCommit, "field 'btnCommit'");
        // collectBtn is not stored in a field, only wired to onViewClicked, which gets the clicked
        // view. The debouncing listener drops taps that come too close after the previous one.
        view = finder.findRequiredView(source, R.id.collectBtn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the stored fields are cleared; collectBtn was never kept, so there is nothing to
        // clear for it.
        target.contentView = null;
        target.tipTextView = null;
        target.tipView = null;
        target.mVideoView = null;
        target.mPlayView = null;
        target.videoView = null;
        target.btnCommit = null;
    }
}
