/*
 * STAND-IN for the banner slider library (not served): told which banner was tapped.
 */
package events;

public interface BannerClickListener {

    void onBannerClick(int position);
}
