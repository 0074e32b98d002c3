/*
 * Hosts the video cutting page as a fragment. It keeps one VideoCutPage for the fragment's life,
 * returns it on each view creation, forwards activity results to it and sets black system bars.
 */
package com.solladex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solladex.app.R;
import com.solladex.ui.base.HiBaseFragment;
import com.solladex.ui.custom.bar.ImmersionBar;

/**
 * 视频切割
 */
public class VideoCutFragment extends HiBaseFragment {
    /**
     * Created on the first onCreateView and reused afterwards, so page state survives the
     * fragment's view being torn down.
     */
    private VideoCutPage layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (layout == null) {
            layout = new VideoCutPage(getActivity());
            layout.initBaseView();
        }

        // A view can have only one parent, so a cached page still attached to the previous
        // container is detached first; returning it attached would fail when the fragment adds it
        // again.
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        return layout;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes onCreateView has run, since layout is only created there.
        layout.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black_color)
                .statusBarColor(R.color.black_color)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }
}
