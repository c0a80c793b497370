/*
 * STAND-IN for the banner slider library (not served): a banner from a drawable resource.
 */
package banners;

import android.widget.ImageView;

public class ResourceBannerItem extends BannerItem {

    private final int drawableId;

    public ResourceBannerItem(int drawableId) {
        this.drawableId = drawableId;
    }

    @Override
    public void showIn(ImageView view) {
        view.setImageResource(drawableId);
    }
}
