/*
 * Wraps a UserInfoPage in a fragment and keeps one page across view re-creations. It forwards
 * activity results to that page and styles the system bars once the view exists.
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
 * 我的
 */
public class UserInfoFragment extends HiBaseFragment {
    private UserInfoPage layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The page is built and its load started only on the first call; later calls reuse it with
        // its state.
        if (layout == null) {
            layout = new UserInfoPage(getActivity());
            layout.initBaseView();
        }

        ViewGroup parent = (ViewGroup) layout.getParent();
        // A view can have only one parent, so the page is detached from the container of its
        // earlier view before it is returned again.
        if (parent != null) {
            parent.removeView(layout);
        }
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
