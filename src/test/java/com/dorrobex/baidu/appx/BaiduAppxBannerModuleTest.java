/*
 * Drives BaiduAppxBannerModule's jsmethod_ entry points under Robolectric and checks two things:
 * the views the module leaves in the window and the strings its JS callbacks receive. setUp builds
 * the layout a module gets from the engine, with the page alone in a RelativeLayout that is the
 * activity's content. So child 0 is always the page, and an inserted banner becomes child 1. Every
 * test goes through call(), whose returned list keeps collecting later callbacks such as clicks
 * and closes, so a test can act on a view first and then assert on the whole sequence.
 */
package com.dorrobex.baidu.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaiduAppxBannerModuleTest {

  /**
   * Each expected string is ret.toString(), followed by a space and err.toString() when the call
   * reported an error, as built by the callback in call().
   */
  private static final String OPEN = "{\"status\":true,\"eventType\":\"open\"}";
  private static final String CLICK = "{\"status\":true,\"eventType\":\"click\"}";
  private static final String CLOSE = "{\"status\":true,\"eventType\":\"close\"}";
  /**
   * A failed load gives status false with an empty error object, while NO_AD carries an error
   * message.
   */
  private static final String FAILED = "{\"status\":false} {}";
  private static final String NO_AD = "{\"status\":false} {\"msg\":\"请先执行显示广告接口\"}";

  private Activity activity;
  private RelativeLayout window;
  private BaiduAppxBannerModule module;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    window = new RelativeLayout(activity);
    UZWebView page = new UZWebView(activity);
    window.addView(page);
    activity.setContentView(window);
    module = new BaiduAppxBannerModule(page);
  }

  /** Calls jsmethod_name as the engine does and returns the results its callback receives. */
  private List<String> call(String name, String params) throws Exception {
    List<String> results = new ArrayList<>();
    // The lambda appends to results, so callbacks that arrive after call() returns still land in
    // the list the test holds.
    UZModuleContext context = new UZModuleContext(new JSONObject(params),
        (ret, err) -> results.add(ret + (err == null ? "" : " " + err)));
    // getMethod finds only public methods, so a jsmethod_ that is missing or not public fails the
    // test with NoSuchMethodException.
    BaiduAppxBannerModule.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, context);
    // Runs tasks posted to the main looper, such as the interstitial's deferred load result,
    // before the results are returned.
    shadowOf(Looper.getMainLooper()).idle();
    return results;
  }

  private BDBannerAd banner() {
    // Two children means the page plus exactly one banner; none, or a second banner, fails here.
    assertEquals(2, window.getChildCount());
    return (BDBannerAd) window.getChildAt(1);
  }

  @Test
  public void startBannerShowsBannerAndReportsOpenAndClicks() throws Exception {
    // org.json accepts unquoted keys and single-quoted values, so params can be written this
    // compactly.
    List<String> results = call("startBanner", "{appKey:'k',bannerAdId:'b'}");
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
    // With no rect, the banner is expected to span the display width converted to dip, at a height
    // of 50.
    assertEquals(UZCoreUtil.pixToDip(activity.getResources().getDisplayMetrics().widthPixels), params.width);
    assertEquals(50, params.height);
    banner().performClick();
    assertEquals(Arrays.asList(OPEN, CLICK), results);
  }

  @Test
  public void partialRectFallsBackToDefaults() throws Exception {
    // y is JSON null and w is absent, so both should fall back to top margin 0 and full width,
    // while x 10 and h 60 are kept.
    call("startBanner", "{appKey:'k',bannerAdId:'b',rect:{x:10,y:null,h:60}}");
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
    assertEquals(10, params.leftMargin);
    assertEquals(0, params.topMargin);
    assertEquals(UZCoreUtil.pixToDip(activity.getResources().getDisplayMetrics().widthPixels), params.width);
    assertEquals(60, params.height);
  }

  @Test
  public void secondStartBannerLeavesOneBannerAndSilencesTheFirst() throws Exception {
    List<String> first = call("startBanner", "{appKey:'k',bannerAdId:'b1'}");
    BDBannerAd old = banner();
    call("startBanner", "{appKey:'k',bannerAdId:'b2'}");
    assertTrue(banner() != old);
    // A click on the replaced banner adds nothing, so the first call's list still holds only its
    // open event.
    old.performClick();
    assertEquals(Arrays.asList(OPEN), first);
  }

  @Test
  public void emptyAppKeyOrAdIdIsRefused() throws Exception {
    String noKey = "{\"status\":false} {\"msg\":\"APPKEY不能为空\"}";
    String noId = "{\"status\":false} {\"msg\":\"广告ID不能为空\"}";
    // optString reads a missing appKey as an empty string, so a missing key is refused with the
    // same message as ''.
    assertEquals(Arrays.asList(noKey), call("startBanner", "{bannerAdId:'b'}"));
    assertEquals(Arrays.asList(noId), call("startBanner", "{appKey:'k',bannerAdId:''}"));
    assertEquals(Arrays.asList(noKey), call("loadInterstitial", "{appKey:'',interstitialAdId:'i'}"));
    assertEquals(Arrays.asList(noId), call("loadInterstitial", "{appKey:'k'}"));
    // Only the page remains, so none of the refused calls inserted a banner.
    assertEquals(1, window.getChildCount());
  }

  @Test
  public void offlineLoadFailsAndEndsTheCallback() throws Exception {
    // With no active network, BaiduAppX.canLoad returns false and both ad stubs report a load
    // failure.
    shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    List<String> results = call("startBanner", "{appKey:'k',bannerAdId:'b'}");
    // The failed banner still sits in the window, but its click adds nothing after FAILED.
    banner().performClick();
    assertEquals(Arrays.asList(FAILED), results);
    assertEquals(Arrays.asList(FAILED), call("loadInterstitial", "{appKey:'k',interstitialAdId:'i'}"));
    assertEquals(Arrays.asList(NO_AD), call("showInterstitial", "{}"));
  }

  @Test
  public void removeBannerTakesItOutOfTheWindow() throws Exception {
    assertEquals(Arrays.asList(NO_AD), call("removeBanner", "{}"));
    List<String> results = call("startBanner", "{appKey:'k',bannerAdId:'b'}");
    BDBannerAd removed = banner();
    // The close result goes to removeBanner's own callback, not to startBanner's list.
    assertEquals(Arrays.asList(CLOSE), call("removeBanner", "{}"));
    assertEquals(1, window.getChildCount());
    removed.performClick();
    assertEquals(Arrays.asList(OPEN), results);
    assertEquals(Arrays.asList(NO_AD), call("removeBanner", "{}"));
  }

  @Test
  public void interstitialLoadsShowsClicksAndCloses() throws Exception {
    assertEquals(Arrays.asList(NO_AD), call("showInterstitial", "{}"));
    List<String> results = call("loadInterstitial", "{appKey:'k',interstitialAdId:'i'}");
    // The show call gets its own plain success result, while ad events keep going to the load
    // call's list.
    assertEquals(Arrays.asList("{\"status\":true}"), call("showInterstitial", "{}"));
    Dialog ad = ShadowDialog.getLatestDialog();
    assertTrue(ad.isShowing());
    // Dialog.setContentView puts the ad view as the first child of the android.R.id.content frame.
    View view = ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
    view.performClick();
    ad.dismiss();
    // The dismiss listener runs through the main looper, so the looper is idled before the close
    // is expected in results.
    shadowOf(Looper.getMainLooper()).idle();
    view.performClick();
    assertEquals(Arrays.asList(OPEN, CLICK, CLOSE), results);
    // Once closed, the interstitial no longer counts as loaded.
    assertEquals(Arrays.asList(NO_AD), call("showInterstitial", "{}"));
  }

  @Test
  public void onCleanRemovesBannerAndDestroysInterstitial() throws Exception {
    List<String> results = call("startBanner", "{appKey:'k',bannerAdId:'b'}");
    BDBannerAd cleaned = banner();
    call("loadInterstitial", "{appKey:'k',interstitialAdId:'i'}");
    module.onClean();
    assertEquals(1, window.getChildCount());
    cleaned.performClick();
    assertEquals(Arrays.asList(OPEN), results);
    assertEquals(Arrays.asList(NO_AD), call("showInterstitial", "{}"));
  }
}
