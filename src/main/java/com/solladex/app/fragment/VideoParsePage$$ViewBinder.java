/*
 * Binds the page's views and its click handler from an inflated layout into a VideoParsePage.
 * bind() looks up each required view by id and casts it into the matching target field, then wires
 * the collect button to the page's click method. unbind() releases those view references
 * afterwards.
 */
package com.solladex.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solladex.app.R;

public class VideoParsePage$$ViewBinder<T extends com.solladex.app.fragment.VideoParsePage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup names the target field or method in its description, which is used to
    // report a layout that lacks that id.
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.banner_container, "field 'mBannerContainer'");
    target.mBannerContainer = finder.castView(view, R.id.banner_container, "field 'mBannerContainer'");
    view = finder.findRequiredView(source, R.id.collectBtn, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeated taps, so the collect button cannot start
    // several parse requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are cleared; the click listener stays on the button view.
    target.contentView = null;
    target.bannerView = null;
    target.mBannerContainer = null;
  }
}
