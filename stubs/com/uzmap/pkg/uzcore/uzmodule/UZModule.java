// Stand-in for the hybrid-app engine (a host program, not served by any registry): the base of its modules.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

/** A module of one page. Views it inserts lie over the page in the window that holds the page. */
public class UZModule {

  protected Activity mContext;

  private final UZWebView mWebView;

  public UZModule(UZWebView webView) {
    mWebView = webView;
    mContext = (Activity) webView.getContext();
  }

  /** The stand-in has one window and no scrolling frames, so fixedOn and fixed change nothing. */
  public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
    window().addView(view, params);
  }

  public void removeViewFromCurWindow(View view) {
    window().removeView(view);
  }

  public void runOnUiThread(Runnable action) {
    mContext.runOnUiThread(action);
  }

  /** Called by the engine when the page closes. */
  protected void onClean() {
  }

  private ViewGroup window() {
    return (ViewGroup) mWebView.getParent();
  }
}
