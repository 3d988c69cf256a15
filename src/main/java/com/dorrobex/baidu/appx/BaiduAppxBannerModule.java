/*
 * Lets callers start and remove a banner ad laid over the current window, and load and show an
 * interstitial ad, reporting each outcome as a JSON object through the caller's UZModuleContext.
 * At most one banner and one interstitial are held in fields. Each start or load destroys the
 * previous one first, and onClean destroys both. showInterstitial works only after
 * loadInterstitial has finished loading. Validation and load errors pass true to error, while open
 * and click events pass false to success, unlike the hide event, which passes true.
 */
package com.dorrobex.baidu.appx;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;
import com.baidu.appx.BaiduAppX;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAppxBannerModule extends UZModule {

  /**
   * Current banner, or null when none is shown. It is set by startBanner and cleared by
   * removeBanner and onClean.
   */
  private BDBannerAd bannerview;
  
  /**
   * Current interstitial, or null. It is set by loadInterstitial and cleared by a newer load, its
   * own hide event or onClean.
   */
  private BDInterstitialAd interstitialAd;

  public BaiduAppxBannerModule(UZWebView webView) {
    super(webView);
    //初始化初步appX模块
    BaiduAppX.version();
  }
  
  /**
   * Checks appKey, then bannerAdId, and reports an error for the first one that is empty. It then
   * builds the banner, attaches its listener and inserts it with the computed rectangle.
   */
  public void jsmethod_startBanner(final UZModuleContext moduleContext) {
	  String appKey = moduleContext.optString("appKey");
	  String bannerAdId = moduleContext.optString("bannerAdId");
	  if (TextUtils.isEmpty(appKey)) {
		  JSONObject ret = new JSONObject();
		  JSONObject err = new JSONObject();
		  try {
			ret.put("status", false);
			err.put("msg", "APPKEY不能为空");
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
		  moduleContext.error(ret, err, true);
	  } else if (TextUtils.isEmpty(bannerAdId)) {
		  JSONObject ret = new JSONObject();
		  JSONObject err = new JSONObject();
		  try {
			ret.put("status", false);
			err.put("msg", "广告ID不能为空");
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
		  moduleContext.error(ret, err, true);
	  } else {
		  //获取屏幕宽高
		  DisplayMetrics metric = new DisplayMetrics();
		  mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
		  int windowWidth = metric.widthPixels;
		  // Defaults are x 0, y 0, the full screen width converted by pixToDip, and a height of
		  // 50.
		  int mX = 0, mY = 0, mW = 0, mH = 0;
		  mW = UZCoreUtil.pixToDip(windowWidth);
		  mH = 50;
		  // 根据不同的参数来设定当前view的显示位置
		  JSONObject rectObj = moduleContext.optJSONObject("rect");
			// Each key falls back on its own. For example, a rect of {"y": 100} gives x 0, y 100,
			// the full width and a height of 50. With no rect at all, the defaults above stand.
			if (rectObj != null) {
				if (!rectObj.isNull("x")) {
					mX = rectObj.optInt("x");
				} else {
					mX = 0;
				}
				if (!rectObj.isNull("y")) {
					mY = rectObj.optInt("y");
				} else {
					mY = 0;
				}
				if (!rectObj.isNull("w")) {
					mW = rectObj.optInt("w");
				} else {
					mW = UZCoreUtil.pixToDip(windowWidth);
				}
				if (!rectObj.isNull("h")) {
					mH = rectObj.optInt("h");
				} else {
					mH = 50;
				}
			}
			String mFixedOn = moduleContext.optString("fixedOn");
			// When fixed is omitted, it is true.
			boolean mFixed = moduleContext.optBoolean("fixed", true);
			
			// The old banner is taken out of the window and destroyed before the new one is made,
			// so repeated calls never stack banners.
			if (bannerview != null) {
	            removeViewFromCurWindow(bannerview);
	            bannerview.destroy();
	            bannerview = null;
	        }
	        
			bannerview = new BDBannerAd(mContext, appKey, bannerAdId);
	        bannerview.setAdSize(1);
	        bannerview.setAdListener(new BDBannerAd.BannerAdListener(){

				@Override
				public void onAdvertisementDataDidLoadFailure() {
					// A load failure reports status false with an empty err object and passes
					// true.
					JSONObject ret = new JSONObject();
					JSONObject err = new JSONObject();
					try {
						ret.put("status", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					moduleContext.error(ret, err, true);
				}

				@Override
				public void onAdvertisementDataDidLoadSuccess() {
					// Open and click events pass false, so each reaches the same callback again.
					JSONObject ret = new JSONObject();
					try {
						ret.put("status", true);
						ret.put("eventType", "open");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					moduleContext.success(ret, false);
				}

				@Override
				public void onAdvertisementViewDidClick() {
					JSONObject ret = new JSONObject();
					try {
						ret.put("status", true);
						ret.put("eventType", "click");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					moduleContext.success(ret, false);
				}

				@Override
				public void onAdvertisementViewDidShow() {
					
				}

				@Override
				public void onAdvertisementViewWillStartNewIntent() {
					
				}
	        });
	        RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(mW, mH);
	        params.leftMargin = mX;
	        params.topMargin = mY;
	        // The position goes in as margins from x and y, and fixedOn and fixed are passed
	        // through unchanged.
	        insertViewToCurWindow(bannerview, params, mFixedOn, mFixed);
	  }
  }
  
  /**
   * Fails with a message asking the caller to run the show call first when no banner exists.
   * Otherwise it removes and destroys the banner and reports a close event.
   */
  public void jsmethod_removeBanner(final UZModuleContext moduleContext) {
	  if (bannerview == null) {
		  JSONObject ret = new JSONObject();
		  JSONObject err = new JSONObject();
		  try {
			ret.put("status", false);
			err.put("msg", "请先执行显示广告接口");
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
		  moduleContext.error(ret, err, true);
		  return;
	  }
	  removeViewFromCurWindow(bannerview);
	  bannerview.destroy();
	  bannerview = null;
	  
	  JSONObject ret = new JSONObject();
	  try {
		ret.put("status", true);
		ret.put("eventType", "close");
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  moduleContext.success(ret, false);
  }
  
  /**
   * Uses the same appKey and ID checks as startBanner. Any earlier interstitial is destroyed
   * before a new one is created.
   */
  public void jsmethod_loadInterstitial(final UZModuleContext moduleContext) {
	  String appKey = moduleContext.optString("appKey");
	  String interstitialAdId = moduleContext.optString("interstitialAdId");
	  if (TextUtils.isEmpty(appKey)) {
		  JSONObject ret = new JSONObject();
		  JSONObject err = new JSONObject();
		  try {
			ret.put("status", false);
			err.put("msg", "APPKEY不能为空");
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
		  moduleContext.error(ret, err, true);
	  } else if (TextUtils.isEmpty(interstitialAdId)) {
		  JSONObject ret = new JSONObject();
		  JSONObject err = new JSONObject();
		  try {
			ret.put("status", false);
			err.put("msg", "广告ID不能为空");
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
		  moduleContext.error(ret, err, true);
	  } else {
		  if (interstitialAd != null) {
			  interstitialAd.destroy();
			  interstitialAd = null;
		  }
		  
		  // The ad is kept in a final local so that the hide handler can tell whether the field
		  // still holds this same ad.
		  final BDInterstitialAd ad = new BDInterstitialAd(mContext, appKey, interstitialAdId);
		  interstitialAd = ad;
		  interstitialAd.setAdListener(new BDInterstitialAd.InterstitialAdListener(){

			@Override
			public void onAdvertisementDataDidLoadFailure() {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				try {
					ret.put("status", false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.error(ret, err, true);
			}

			@Override
			public void onAdvertisementDataDidLoadSuccess() {
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("eventType", "open");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, false);
			}

			@Override
			public void onAdvertisementViewDidClick() {
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("eventType", "click");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, false);
			}

			@Override
			public void onAdvertisementViewDidShow() {
				
			}

			@Override
			public void onAdvertisementViewWillStartNewIntent() {
				
			}

			@Override
			public void onAdvertisementViewDidHide() {
				// The hide event is handled on the UI thread. It destroys this ad and clears the
				// field if it still holds it (onClean or a newer load has already destroyed it
				// otherwise), so showInterstitial fails until loadInterstitial is called again. The
				// success here passes true, which ends the callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (interstitialAd == ad) {
							interstitialAd.destroy();
							interstitialAd = null;
						}
						JSONObject ret = new JSONObject();
						try {
							ret.put("status", true);
							ret.put("eventType", "close");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						moduleContext.success(ret, true);
					}
				});
			}
		  });
		  // Loading only starts here. The result arrives through the listener, and
		  // showInterstitial relies on isLoaded to know it finished.
		  interstitialAd.loadAd();
	  }
  }
  
  public void jsmethod_showInterstitial(final UZModuleContext moduleContext) {
	  // A missing ad and an ad still loading give the same error.
	  if (interstitialAd == null || !interstitialAd.isLoaded()) {
		  JSONObject ret = new JSONObject();
		  JSONObject err = new JSONObject();
		  try {
			ret.put("status", false);
			err.put("msg", "请先执行显示广告接口");
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
		  moduleContext.error(ret, err, true);
		  return;
	  }
	  // This call reports only status true and passes false. Open, click and close events arrive
	  // on the context given to loadInterstitial, not this one.
	  interstitialAd.showAd();
	  
	  JSONObject ret = new JSONObject();
	  try {
		ret.put("status", true);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  moduleContext.success(ret, false);
  }
  
  @Override
protected void onClean() {
	// Does the same teardown as removeBanner and the interstitial hide handler, but sends no
	// callback.
	super.onClean();
	if (bannerview != null) {
        removeViewFromCurWindow(bannerview);
        bannerview.destroy();
        bannerview = null;
    }
	
	if (interstitialAd != null) {
		interstitialAd.destroy();
		interstitialAd = null;
	}
}

}
