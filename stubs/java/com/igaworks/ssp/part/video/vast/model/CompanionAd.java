/*
 * Stand-in for the IGAW SSP ad SDK's VAST Companion: CompanionClickThrough and
 * CompanionClickTracking.
 */
package com.igaworks.ssp.part.video.vast.model;

import java.io.Serializable;
import java.util.List;

public class CompanionAd implements Serializable {

    private final String _clickThroughUrl;
    private final List<String> _clickTrackingUrls;

    public CompanionAd(String clickThroughUrl, List<String> clickTrackingUrls) {
        _clickThroughUrl = clickThroughUrl;
        _clickTrackingUrls = clickTrackingUrls;
    }

    public String getClickThroughUrl() {
        return _clickThroughUrl;
    }

    public List<String> getClickTrackingUrls() {
        return _clickTrackingUrls;
    }
}
