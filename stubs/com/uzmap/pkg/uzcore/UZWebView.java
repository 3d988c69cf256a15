// Stand-in for the hybrid-app engine (a host program, not served by any registry): the page's view.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.webkit.WebView;

/** The page's view, made with the page's Activity; the window it lies in is where modules put views. */
public class UZWebView extends WebView {

  public UZWebView(Activity activity) {
    super(activity);
  }
}
