/*
 * Stand-in for the Fennera ad SDK's RectBannerView, its rectangle banner. It shows the first ad's
 * title as text.
 */
package com.fennera.sdk;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class RectBannerView extends LinearLayout {

    public RectBannerView(Context context, String size) {
        super(context);
    }

    public RectBannerView setBannerUnitId(String unitId) {
        return this;
    }

    public void setmMainLayout() {
        removeAllViews();
    }

    public void updateUI(String adData, boolean isBacon) {
        TextView title = new TextView(getContext());
        try {
            JSONObject ad = new JSONObject(adData).getJSONArray("client").getJSONObject(0).getJSONArray("data").getJSONObject(0);
            title.setText(ad.optString("pnm", ad.optString("site_name")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addView(title);
    }
}
