/*
 * Plays a script of module calls through reflection and prints every callback result under its
 * call name. Each call is followed by a main-looper idle, so results that were posted print before
 * the next line. At the end, the window's remaining children show what onClean left behind.
 */
package com.dorrobex.baidu.appx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the engine's part: a page in a window, the module made with it, one jsmethod_ call for each
 * line "name {json}" of the file named by -Dcalls, and onClean when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

  @Test
  public void run() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RelativeLayout window = new RelativeLayout(activity);
    UZWebView page = new UZWebView(activity);
    window.addView(page);
    activity.setContentView(window);
    BaiduAppxBannerModule module = new BaiduAppxBannerModule(page);
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/resources/calls.txt")))) {
      // Splits only at the first run of whitespace, so the JSON may contain spaces; for example,
      // "startBanner {appKey:'k', bannerAdId:'b'}" gives the name startBanner and the rest as
      // params.
      String[] call = line.trim().split("\\s+", 2);
      // A blank line trims to "" and splits into a single empty name, so it is skipped.
      if (call[0].isEmpty()) {
        continue;
      }
      System.out.println("> " + line);
      // A line with no JSON is called with {}.
      UZModuleContext context = new UZModuleContext(new JSONObject(call.length > 1 ? call[1] : "{}"),
          (ret, err) -> System.out.println("  " + call[0] + ": ret " + ret + (err == null ? "" : " err " + err)));
      BaiduAppxBannerModule.class.getMethod("jsmethod_" + call[0], UZModuleContext.class).invoke(module, context);
      shadowOf(Looper.getMainLooper()).idle();
    }
    System.out.println("> onClean");
    module.onClean();
    StringBuilder held = new StringBuilder();
    // Child 0 is the page, and any later name is a view the module did not remove.
    for (int i = 0; i < window.getChildCount(); i++) {
      held.append(' ').append(window.getChildAt(i).getClass().getSimpleName());
    }
    System.out.println("  the window holds:" + held);
  }
}
