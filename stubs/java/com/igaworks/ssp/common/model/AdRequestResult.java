/*
 * Stand-in for the IGAW SSP ad SDK's ad server answer, read from its JSON: "campaigns",
 * "viewabilityEnabled", "rewardCompleteUrl".
 */
package com.igaworks.ssp.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdRequestResult {

    private final JSONObject _json;

    public AdRequestResult(JSONObject json) {
        _json = json;
    }

    public List<Campaign> getCampaigns() {
        JSONArray array = _json.optJSONArray("campaigns");
        if (array == null) {
            return null;
        }
        List<Campaign> campaigns = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            campaigns.add(new Campaign(array.optJSONObject(i)));
        }
        return campaigns;
    }

    public boolean isViewabilityEnabled() {
        return _json.optBoolean("viewabilityEnabled");
    }

    public String getRewardCompleteUrl() {
        return _json.optString("rewardCompleteUrl", null);
    }
}
