/*
 * STAND-IN for the banner slider library (not served): shows one banner at a time, steps to the
 * next every few seconds while it is on screen, and reports a tap with the banner's position.
 */
package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import banners.BannerItem;
import events.BannerClickListener;

public class BannerSlider extends FrameLayout {

    private static final long STEP_MILLIS = 4000L;

    private final ImageView imageView;
    private final List<BannerItem> banners = new ArrayList<>();
    private int position;
    private BannerClickListener clickListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                show((position + 1) % banners.size());
            }
            postDelayed(this, STEP_MILLIS);
        }
    };

    public BannerSlider(Context context) {
        this(context, null);
    }

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && !banners.isEmpty()) {
                    clickListener.onBannerClick(position);
                }
            }
        });
    }

    public void setBanners(List<? extends BannerItem> items) {
        banners.clear();
        banners.addAll(items);
        if (banners.isEmpty()) {
            position = 0;
            imageView.setImageDrawable(null);
        } else {
            show(0);
        }
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    private void show(int index) {
        position = index;
        banners.get(index).showIn(imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(step, STEP_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
