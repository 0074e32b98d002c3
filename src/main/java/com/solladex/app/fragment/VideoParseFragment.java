/*
 * Hosts the video parsing page as a fragment. It reuses one VideoParsePage across view creations,
 * passes onResume on to it, and sets black system bars with light status icons.
 */
package com.solladex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solladex.app.R;
import com.solladex.ui.base.HiBaseFragment;
import com.solladex.ui.custom.bar.ImmersionBar;

public class VideoParseFragment extends HiBaseFragment {
    private VideoParsePage layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (layout == null) {
            layout = new VideoParsePage(getActivity());
            layout.initBaseView();
        }

        // Detaches the reused page from its old container, because a view that has a parent cannot
        // be added to another.
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        return layout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having created layout, which the fragment lifecycle ensures
        // because the view exists before resume.
        layout.onResume();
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
