/*
 * Stand-in for the Fennera ad SDK's CommonUtils. Ads come from the ad server at the system
 * property fennera.server (default http://127.0.0.1:8480, this machine): GET /ad with the
 * request's parameters, its JSON reply handed to the callback on the main thread.
 */
package com.fennera.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fennera.manager.FenneraHttpService;
import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;
import com.fennera.sdk.callback.iFenneraCommonAdCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonUtils {

    public static Map<String, String> getDefaultParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("package", context.getPackageName());
        return params;
    }

    /**
     * Asks the ad server for the ads of unit siteCode; a reply that is not JSON, an error status
     * or no connection is a failure.
     */
    public static void getFenneraAdData(Context context, String siteCode, Map<String, String> params, boolean isBanner, int imageLimit, boolean isNative, final iFenneraCommonAdCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        String server = System.getProperty("fennera.server", "http://127.0.0.1:8480");
        FenneraHttpService.get(context, server + "/ad", params).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail("HTTP " + response.code());
                        return;
                    }
                    final JSONObject result = new JSONObject(response.body().string());
                    main.post(() -> callback.onLoadedFenneraAdData(true, result, ""));
                } catch (Exception e) {
                    fail(e.toString());
                } finally {
                    response.close();
                }
            }

            private void fail(String message) {
                main.post(() -> callback.onLoadedFenneraAdData(false, null, message));
            }
        });
    }

    /**
     * One item of the stored bacon list, or "" when there is none.
     */
    public static String getBaconData(Context context) {
        return Utils.getRandomBacon(SpManager.getString(context, "Key.BACON_URL_LIST_DATA"));
    }

    /**
     * 12900 as "12,900"; text that is no whole number stays as it is.
     */
    public static String getCommaNumeric(String number) {
        try {
            return String.format(Locale.US, "%,d", Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String getParameter(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    public static boolean isActivityVisible(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Records when an ad of the site was last shown.
     */
    public static void setApFrequency(Context context, String siteCode) {
        SpManager.setLong(context, "Key.AP_FREQUENCY_" + siteCode, System.currentTimeMillis());
    }

    /**
     * The image's average colour as 0xRRGGBB.
     */
    public static int setPalette(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0) & 0xffffff;
    }
}
