/*
 * Connects the views of the user info layout to a UserInfoPage. bind looks up six views by
 * resource id and stores them in the page's fields, and it attaches click listeners to thirteen
 * views. Every one of those listeners calls the single onViewClicked method, which tells the views
 * apart by id. The page's ButterKnife.bind call drives bind, and unbind later clears the stored
 * fields. The logout text and the buy row are both stored and clickable; the other clickable rows
 * are wired only for clicks.
 */
package com.solladex.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solladex.app.R;

public class UserInfoPage$$ViewBinder<T extends UserInfoPage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, so each setOnClickListener must directly
        // follow the lookup of its own view. Moving a lookup between them would put the listener
        // on the wrong view.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description
        // goes into that error message. A layout missing any of these ids therefore fails here at
        // bind time, not later with a null field.
        view = finder.findRequiredView(source, R.id.notice_favor, "field 'noticeFavor'");
        // castView casts the found view to the field's declared type, here HiImageView for
        // noticeFavor. A layout view of another type fails at this cast.
        target.noticeFavor = finder.castView(view, R.id.notice_favor, "field 'noticeFavor'");
        view = finder.findRequiredView(source, R.id.notice_name, "field 'noticeName'");
        target.noticeName = finder.castView(view, R.id.notice_name, "field 'noticeName'");
        view = finder.findRequiredView(source, R.id.social_setting_logout, "field 'socialSettingLogout' and method 'onViewClicked'");
        target.socialSettingLogout = finder.castView(view, R.id.social_setting_logout, "field 'socialSettingLogout'");
        // DebouncingOnClickListener drops a repeat click that arrives in the same frame, so a
        // double tap does not run onViewClicked twice. doClick hands the clicked view on so the
        // page can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.use_score, "field 'useScore'");
        target.useScore = finder.castView(view, R.id.use_score, "field 'useScore'");
        // The buy row is stored because initData toggles its visibility by the pay settings, and
        // it is also clickable.
        view = finder.findRequiredView(source, R.id.notice_buy_view, "field 'noticeBuyView' and method 'onViewClicked'");
        target.noticeBuyView = finder.castView(view, R.id.notice_buy_view, "field 'noticeBuyView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.use_time, "field 'useTime'");
        target.useTime = finder.castView(view, R.id.use_time, "field 'useTime'");
        // From here on, views are looked up only to take clicks and are not kept in fields.
        view = finder.findRequiredView(source, R.id.my_product, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_avatar_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_share_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_privacy_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_wx_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_agreement_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_update_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_feedback_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_qq_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_out_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_about_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the six stored fields so the page no longer points at the bound views. The click
     * listeners stay on the views and keep a reference to target until the views themselves are
     * released.
     */
    @Override
    public void unbind(T target) {
        target.noticeFavor = null;
        target.noticeName = null;
        target.socialSettingLogout = null;
        target.useScore = null;
        target.noticeBuyView = null;
        target.useTime = null;
    }
}
