// Stand-in for the ad SDK (an ad service, not served by any registry): its entry point.
package com.baidu.appx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class BaiduAppX {

  public static String version() {
    return "stand-in";
  }

  /** An ad loads when the device is online and fails to load when it is offline. */
  static boolean canLoad(Context context) {
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    return network != null && network.isConnected();
  }
}
