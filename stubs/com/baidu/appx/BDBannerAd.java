// Stand-in for the ad SDK (an ad service, not served by any registry): a banner ad shown as a solid placeholder.
package com.baidu.appx;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Loads when attached to the window; a tap reports a click; after destroy it reports nothing. */
public class BDBannerAd extends View {

  public interface BannerAdListener {
    void onAdvertisementDataDidLoadFailure();

    void onAdvertisementDataDidLoadSuccess();

    void onAdvertisementViewDidClick();

    void onAdvertisementViewDidShow();

    void onAdvertisementViewWillStartNewIntent();
  }

  private BannerAdListener mListener;

  public BDBannerAd(Activity activity, String appKey, String adId) {
    super(activity);
    setBackgroundColor(Color.rgb(255, 160, 0));
    setOnClickListener(v -> {
      if (mListener != null) {
        mListener.onAdvertisementViewDidClick();
      }
    });
  }

  /** The stand-in has one size. */
  public void setAdSize(int size) {
  }

  public void setAdListener(BannerAdListener listener) {
    mListener = listener;
  }

  public void destroy() {
    mListener = null;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mListener == null) {
      return;
    }
    if (BaiduAppX.canLoad(getContext())) {
      mListener.onAdvertisementDataDidLoadSuccess();
      mListener.onAdvertisementViewDidShow();
    } else {
      mListener.onAdvertisementDataDidLoadFailure();
    }
  }
}
