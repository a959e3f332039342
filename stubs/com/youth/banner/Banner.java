package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's 1.x Banner: shows its images one after another every delay
 * through the loader.
 */
public class Banner extends FrameLayout {
    private final ImageView imageView;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private int delayTime = 2000;
    private int index;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library's Banner, which pages its images in a swipeable ViewPager with
        // indicators, this stub swaps each image into one ImageView.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner start() {
        removeCallbacks(next);
        index = -1;
        next.run();
        return this;
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.isEmpty()) {
                return;
            }
            index = (index + 1) % images.size();
            imageLoader.displayImage(getContext(), images.get(index), imageView);
            postDelayed(this, delayTime);
        }
    };
}
