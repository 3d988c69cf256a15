// Stand-in for the hybrid-app engine (a host program, not served by any registry): its unit helper.
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public final class UZCoreUtil {

  /** Pixels over the display density. */
  public static int pixToDip(int pix) {
    return (int) (pix / Resources.getSystem().getDisplayMetrics().density);
  }
}
