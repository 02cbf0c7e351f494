/*
 * Stand-in for the IGAW SSP ad SDK's VAST VideoClicks: ClickThrough, ClickTracking, CustomClick.
 */
package com.igaworks.ssp.part.video.vast.model;

import java.io.Serializable;
import java.util.List;

public class VideoClicks implements Serializable {

    private final String _clickThrough;
    private final List<String> _clickTrackingUrls;
    private final List<String> _customClickUrls;

    public VideoClicks(String clickThrough, List<String> clickTrackingUrls, List<String> customClickUrls) {
        _clickThrough = clickThrough;
        _clickTrackingUrls = clickTrackingUrls;
        _customClickUrls = customClickUrls;
    }

    public String getClickThrough() {
        return _clickThrough;
    }

    public List<String> getClickTrackingUrls() {
        return _clickTrackingUrls;
    }

    public List<String> getCustomClickUrls() {
        return _customClickUrls;
    }
}
