/*
 * STAND-IN for the banner slider library (not served): one banner of a BannerSlider.
 */
package banners;

import android.widget.ImageView;

public abstract class BannerItem {

    /** Puts this banner's image into the slider's view. */
    public abstract void showIn(ImageView view);
}
