/*
 * STAND-IN for the banner slider library (not served): a banner loaded from a URL through
 * Universal Image Loader.
 */
package banners;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UrlBannerItem extends BannerItem {

    private final String url;

    public UrlBannerItem(String url) {
        this.url = url;
    }

    @Override
    public void showIn(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(url, view);
    }
}
