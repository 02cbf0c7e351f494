/*
 * Stand-in for the Fennera ad SDK's MediationManager. It knows no mediation networks: loading
 * reports that through the callback.
 */
package com.fennera.manager;

import android.content.Context;

import com.fennera.sdk.callback.iFenneraMediationCallback;

import org.json.JSONObject;

public class MediationManager {

    public MediationManager(Context context, JSONObject adData, String adType) {
    }

    public void init(JSONObject adData) {
    }

    public void LoadMediation(iFenneraMediationCallback callback) {
        callback.onAdFailedToLoad("No mediation networks");
    }

    /**
     * Moves to the next network; there is none.
     */
    public boolean next() {
        return false;
    }

    public String getCurMediationName() {
        return "";
    }
}
