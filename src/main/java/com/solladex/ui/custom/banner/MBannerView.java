package com.solladex.ui.custom.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solladex.base.entity.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: one swipeable image page per banner. A tap on a page reports that page's position
 * in the list given to {@link #setBanners(List)}.
 */
public class MBannerView extends FrameLayout {
    private List<Banner> mBanners = new ArrayList<>();
    private IPosterClickListener mPosterClickListener;

    public interface IPosterClickListener {
        void setOnPosterClick(int position);
    }

    public MBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the list; the pages are built from it by {@link #initView()}.
     */
    public void setBanners(List<Banner> banners) {
        mBanners = banners;
    }

    /**
     * May be set before or after initView; a tap reads the listener set at that time.
     */
    public void setOnPosterClickListener(IPosterClickListener listener) {
        mPosterClickListener = listener;
    }

    /**
     * Builds the pager from the current banners, replacing any pager built before.
     */
    public void initView() {
        removeAllViews();
        final List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < mBanners.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPosterClickListener != null) {
                        mPosterClickListener.setOnPosterClick(position);
                    }
                }
            });
            Glide.with(getContext()).load(mBanners.get(i).getImage_url()).into(imageView);
            pages.add(imageView);
        }
        ViewPager viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
