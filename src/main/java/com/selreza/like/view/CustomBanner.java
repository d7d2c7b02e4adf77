/*
 * Image carousel. setViewUrls builds one ImageView per URL into pages, which the inner
 * PagerAdapter serves to a ViewPager filling the frame. The next runnable moves one page every
 * INTERVAL and reposts itself until stopAutoPlay removes it. setImageLoader must be called before
 * setViewUrls, which calls the loader at once. The click listener is read only when a page is
 * tapped.
 */
package com.selreza.like.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每个 url 一页，由 ImageLoader 加载；点第 i 页回调 onItemClick(i)
 */
public class CustomBanner extends FrameLayout {
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private static final long INTERVAL = 3000;

    public interface ImageLoader {
        void displayImage(Context context, String url, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    /**
     * Shared by setViewUrls and the adapter, which hands back these same views as its page keys.
     */
    private final List<ImageView> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1)
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            // Reposting keeps the loop running; only removeCallbacks breaks it.
            postDelayed(this, INTERVAL);
        }
    };

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key is its own ImageView, so a view matches only itself.
                return view == object;
            }

            // New urls replace every page.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void setViewUrls(List<String> urls) {
        pages.clear();
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position is captured per page, so a tap reports that page's index.
            imageView.setOnClickListener(v -> listener.onItemClick(position));
            imageLoader.displayImage(getContext(), urls.get(i), imageView);
            pages.add(imageView);
        }
        // Because getItemPosition returns POSITION_NONE, this drops every current page and
        // rebuilds from the new list.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void startAutoPlay() {
        // Removing first prevents two chains of the runnable from running at once, which would
        // double the pace.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(next);
    }
}
