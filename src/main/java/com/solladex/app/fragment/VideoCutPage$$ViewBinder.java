/*
 * Looks up a pager and fifteen tool buttons inside the given source view, stores the pager in the
 * target's mViewPager, and gives every button its own debouncing listener that forwards the click
 * to target.onViewClicked. bind has to run before the target touches mViewPager, and unbind undoes
 * only the field assignment.
 */
package com.solladex.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solladex.app.R;

/**
 * Connects VideoCutPage's layout to its fields and click handler: it fills mViewPager and sends
 * every tool button to onViewClicked. Adding a button needs a matching case in onViewClicked, or
 * its click is ignored.
 */
public class VideoCutPage$$ViewBinder<T extends VideoCutPage> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every findRequiredView call throws when its id is absent from source, and the quoted text
	 * names the field or method in that error. A layout lacking any of these ids therefore fails
	 * here instead of leaving a null behind.
	 */
	@Override
	public  void bind(final ButterKnife.Finder finder,final T target, Object source) {
		// One local is reused for each lookup. The listeners capture target rather than this
		// variable, so reassigning it does not change where clicks go.
		View view;
		view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
		// castView converts the found view to the field's declared type and throws if the view in
		// the layout is of another class.
		target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.main_video_compress, "method 'onViewClicked'");
		// ButterKnife's debouncing listener drops a click that arrives before its shared enabled
		// flag is reset on the next main-thread pass, so a fast double tap reaches onViewClicked
		// only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view itself is passed on, since onViewClicked tells the buttons
				// apart by switching on its id.
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_cut_time, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_concat, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_photo_delogo, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_delogo, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_complex, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_addlogo, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_photo_addphoto, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_cut_size, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});

		view = finder.findRequiredView(source, R.id.main_video_gif, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_trans, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_mp3, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_mp4, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_douyin, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.main_video_mirror, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * Only the pager reference is cleared; the click listeners stay on their views and keep
	 * holding target until those views are released.
	 */
	@Override
	public void unbind(T target) {
		target.mViewPager = null;

	}
}
