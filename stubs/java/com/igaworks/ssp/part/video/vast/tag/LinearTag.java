/*
 * Stand-in for the IGAW SSP ad SDK's VAST Linear creative: Duration, skipoffset, VideoClicks,
 * MediaFiles and TrackingEvents; its "start" tracking addresses count as its impressions.
 */
package com.igaworks.ssp.part.video.vast.tag;

import android.content.Context;

import com.igaworks.ssp.part.video.vast.VastDocument;
import com.igaworks.ssp.part.video.vast.model.MediaFile;
import com.igaworks.ssp.part.video.vast.model.VastVideoSetting;
import com.igaworks.ssp.part.video.vast.model.VideoClicks;

import java.util.ArrayList;
import java.util.List;

public class LinearTag {

    private final VastDocument.Element _element;
    private final String _adTitle;

    public LinearTag(VastDocument.Element element, String adTitle) {
        _element = element;
        _adTitle = adTitle;
    }

    /** The setting as it is: this stand-in keeps no more of the Linear than its getters give. */
    public VastVideoSetting applyTo(VastVideoSetting setting) {
        return setting;
    }

    public String getAdTitle() {
        return _adTitle;
    }

    public String getDuration() {
        return _element.text("Duration");
    }

    public String getSkipOffset() {
        return _element.attributes.get("skipoffset");
    }

    public VideoClicks getVideoClicks() {
        VastDocument.Element clicks = _element.find("VideoClicks");
        if (clicks == null) {
            return null;
        }
        return new VideoClicks(clicks.text("ClickThrough"), clicks.texts("ClickTracking"), clicks.texts("CustomClick"));
    }

    /** The first MediaFile, or null. */
    public MediaFile selectMediaFile(Context context) {
        VastDocument.Element media = _element.find("MediaFile");
        return media == null ? null : new MediaFile(media.text.trim(), media.attributes.get("delivery"));
    }

    public List<String> getImpressionUrls() {
        return tracking(true);
    }

    public List<String> getTrackingUrls() {
        return tracking(false);
    }

    /** The addresses of the Tracking elements whose event is, or is not, "start". */
    private List<String> tracking(boolean start) {
        List<String> urls = new ArrayList<>();
        for (VastDocument.Element tracking : _element.findAll("Tracking")) {
            if ("start".equals(tracking.attributes.get("event")) == start) {
                urls.add(tracking.text.trim());
            }
        }
        return urls;
    }
}
