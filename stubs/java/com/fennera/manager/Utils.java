/*
 * Stand-in for the Fennera ad SDK's Utils. Reports to the ad platform (impressions, bacon
 * installs) and home-screen shortcuts are only logged; a bacon list is a JSON array of items.
 */
package com.fennera.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils {

    public static boolean isConnectNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Opens url in the browser.
     */
    public static void getBrowserPackageName(Context context, String url, boolean isBacon) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void makeShortCutAndShow(Context context, String title, String iconUrl, String link) {
        LogPrint.d("shortcut " + title + " -> " + link);
    }

    public static void sendAdImpression(Context context, String url, String viewKey, String target, int count) {
        LogPrint.d("impression " + viewKey + " at " + url);
    }

    public static void getBaconInfo(Context context, String infoUrl, String logUrl, String siteUrl, String userId, String siteCode) {
        LogPrint.d("bacon install " + siteCode + " " + siteUrl);
    }

    public static int getBaconCount(String baconList) {
        try {
            return new JSONArray(baconList).length();
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * A random item of the list as JSON, or "" when there is none.
     */
    public static String getRandomBacon(String baconList) {
        try {
            JSONArray items = new JSONArray(baconList);
            return items.length() == 0 ? "" : items.optString(new Random().nextInt(items.length()));
        } catch (JSONException e) {
            return "";
        }
    }
}
