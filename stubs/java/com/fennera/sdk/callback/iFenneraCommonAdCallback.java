/*
 * Stand-in for the Fennera ad SDK's callback for ad server replies.
 */
package com.fennera.sdk.callback;

import org.json.JSONObject;

public interface iFenneraCommonAdCallback {

    void onLoadedFenneraAdData(boolean isSuccess, JSONObject result, String errorMessage);
}
