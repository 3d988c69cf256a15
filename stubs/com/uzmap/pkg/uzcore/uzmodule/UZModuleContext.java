// Stand-in for the hybrid-app engine (a host program, not served by any registry): one JS call.
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.function.BiConsumer;

import org.json.JSONObject;

/** One JS call: its JSON params and its callback, which gets each result as (ret, err). */
public class UZModuleContext {

  private final JSONObject mParams;

  private BiConsumer<JSONObject, JSONObject> mCallback;

  public UZModuleContext(JSONObject params, BiConsumer<JSONObject, JSONObject> callback) {
    mParams = params;
    mCallback = callback;
  }

  public String optString(String name) {
    return mParams.optString(name);
  }

  public JSONObject optJSONObject(String name) {
    return mParams.optJSONObject(name);
  }

  public boolean optBoolean(String name, boolean fallback) {
    return mParams.optBoolean(name, fallback);
  }

  public void success(JSONObject ret, boolean delete) {
    deliver(ret, null, delete);
  }

  public void error(JSONObject ret, JSONObject err, boolean delete) {
    deliver(ret, err, delete);
  }

  /** Hands the result to the callback; delete ends the callback, so later results are dropped. */
  private void deliver(JSONObject ret, JSONObject err, boolean delete) {
    if (mCallback != null) {
      mCallback.accept(ret, err);
    }
    if (delete) {
      mCallback = null;
    }
  }
}
