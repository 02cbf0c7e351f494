/*
 * Stand-in for the IGAW SSP ad SDK's campaign, read from its JSON: each getter reads the key of
 * its own name ("title", "impressionUrls", "titleRequired", ...); "images" lists image addresses.
 */
package com.igaworks.ssp.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Campaign {

    private final JSONObject _json;

    public Campaign(JSONObject json) {
        _json = json;
    }

    private String string(String key) {
        return _json.optString(key, null);
    }

    /** The key's array as a list, or null when the key is absent. */
    private ArrayList<String> strings(String key) {
        JSONArray array = _json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public int getCampaignType() {
        return _json.optInt("campaignType");
    }

    public String getAdMarkup() {
        return string("adMarkup");
    }

    public List<AdImage> getImages() {
        List<String> urls = strings("images");
        if (urls == null) {
            return null;
        }
        List<AdImage> images = new ArrayList<>();
        for (String url : urls) {
            images.add(new AdImage(url));
        }
        return images;
    }

    public String getIconImageUrl() {
        return string("iconImageUrl");
    }

    public String getMainImageUrl() {
        return string("mainImageUrl");
    }

    public String getTitle() {
        return string("title");
    }

    public String getDescription() {
        return string("description");
    }

    public String getCallToAction() {
        return string("callToAction");
    }

    public String getLandingUrl() {
        return string("landingUrl");
    }

    public String getPrivacyPolicyUrl() {
        return string("privacyPolicyUrl");
    }

    public String getPrivacyIconUrl() {
        return string("privacyIconUrl");
    }

    public List<String> getImpressionUrls() {
        return strings("impressionUrls");
    }

    public List<String> getClickReportUrls() {
        return strings("clickReportUrls");
    }

    public boolean isViewabilityOff() {
        return _json.optBoolean("viewabilityOff");
    }

    public List<String> getViewabilityOffImpressionUrls() {
        return strings("viewabilityOffImpressionUrls");
    }

    public int getOrientation() {
        return _json.optInt("orientation");
    }

    public int getDisplayOption() {
        return _json.optInt("displayOption");
    }

    public int getLayoutType() {
        return _json.optInt("layoutType");
    }

    public long getExpireTime() {
        return _json.optLong("expireTime");
    }

    public int getCloseOption() {
        return _json.optInt("closeOption");
    }

    public boolean isTitleRequired() {
        return _json.optBoolean("titleRequired");
    }

    public boolean isDescRequired() {
        return _json.optBoolean("descRequired");
    }

    public boolean isIconRequired() {
        return _json.optBoolean("iconRequired");
    }

    public boolean isMainImageRequired() {
        return _json.optBoolean("mainImageRequired");
    }

    public boolean isCtaRequired() {
        return _json.optBoolean("ctaRequired");
    }
}
