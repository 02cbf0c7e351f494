/*
 * Stand-in for the IGAW SSP ad SDK's interstitial data, handed to its interstitial screen.
 */
package com.igaworks.ssp.part.interstitial.model;

import java.io.Serializable;
import java.util.List;

public class InterstitialModel implements Serializable {

    private String _imageUrl;
    private String _adMarkup;
    private List<String> _clickReportUrls;
    private List<String> _impressionUrls;
    private int _orientation;
    private int _displayOption;
    private int _layoutType;
    private long _expireTime;
    private int _closeOption;

    public String getImageUrl() {
        return _imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        _imageUrl = imageUrl;
    }

    public String getAdMarkup() {
        return _adMarkup;
    }

    public void setAdMarkup(String adMarkup) {
        _adMarkup = adMarkup;
    }

    public List<String> getClickReportUrls() {
        return _clickReportUrls;
    }

    public void setClickReportUrls(List<String> clickReportUrls) {
        _clickReportUrls = clickReportUrls;
    }

    public List<String> getImpressionUrls() {
        return _impressionUrls;
    }

    public void setImpressionUrls(List<String> impressionUrls) {
        _impressionUrls = impressionUrls;
    }

    public void setOrientation(int orientation) {
        _orientation = orientation;
    }

    public void setDisplayOption(int displayOption) {
        _displayOption = displayOption;
    }

    public void setLayoutType(int layoutType) {
        _layoutType = layoutType;
    }

    public void setExpireTime(long expireTime) {
        _expireTime = expireTime;
    }

    public void setCloseOption(int closeOption) {
        _closeOption = closeOption;
    }
}
