package imaging;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** The app's image helper: loads a picture from a URL into a view with Universal Image Loader. */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Loads url into target; listener (may be null) hears how the load went. */
    public static void loadImage(ImageView target, String url, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(target.getContext().getApplicationContext()));
        }
        loader.displayImage(url, target, listener);
    }
}
