// Stand-in for the ad SDK (an ad service, not served by any registry): an interstitial ad shown in a Dialog.
package com.baidu.appx;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Loads after the call returns; a tap reports a click, closing reports the hide; after destroy it reports nothing. */
public class BDInterstitialAd {

  public interface InterstitialAdListener {
    void onAdvertisementDataDidLoadFailure();

    void onAdvertisementDataDidLoadSuccess();

    void onAdvertisementViewDidClick();

    void onAdvertisementViewDidShow();

    void onAdvertisementViewWillStartNewIntent();

    void onAdvertisementViewDidHide();
  }

  private final Activity mActivity;

  private InterstitialAdListener mListener;

  private boolean mLoaded;

  private Dialog mDialog;

  public BDInterstitialAd(Activity activity, String appKey, String adId) {
    mActivity = activity;
  }

  public void setAdListener(InterstitialAdListener listener) {
    mListener = listener;
  }

  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (mListener == null) {
        return;
      }
      mLoaded = BaiduAppX.canLoad(mActivity);
      if (mLoaded) {
        mListener.onAdvertisementDataDidLoadSuccess();
      } else {
        mListener.onAdvertisementDataDidLoadFailure();
      }
    });
  }

  public boolean isLoaded() {
    return mLoaded;
  }

  public void showAd() {
    View ad = new View(mActivity);
    ad.setBackgroundColor(Color.rgb(0, 120, 200));
    ad.setOnClickListener(v -> {
      if (mListener != null) {
        mListener.onAdvertisementViewDidClick();
      }
    });
    mDialog = new Dialog(mActivity);
    mDialog.setContentView(ad);
    mDialog.setOnDismissListener(d -> {
      if (mListener != null) {
        mListener.onAdvertisementViewDidHide();
      }
    });
    mDialog.show();
  }

  public void destroy() {
    mListener = null;
    mLoaded = false;
    if (mDialog != null) {
      mDialog.dismiss();
    }
  }
}
