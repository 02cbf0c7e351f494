/*
 * Stand-in for the IGAW SSP ad SDK's VAST CompanionAds: the first Companion is the one shown.
 */
package com.igaworks.ssp.part.video.vast.tag;

import android.content.Context;

import com.igaworks.ssp.part.video.vast.VastDocument;
import com.igaworks.ssp.part.video.vast.model.CompanionAd;

import java.util.ArrayList;
import java.util.List;

public class CompanionAdsTag {

    private final VastDocument.Element _element;

    public CompanionAdsTag(VastDocument.Element element) {
        _element = element;
    }

    public CompanionAd selectCompanionAd(Context context) {
        VastDocument.Element companion = _element.find("Companion");
        if (companion == null) {
            return null;
        }
        return new CompanionAd(companion.text("CompanionClickThrough"), companion.texts("CompanionClickTracking"));
    }

    /** The addresses of the Tracking elements of this event. */
    public List<String> getTrackingEvents(String event) {
        List<String> urls = new ArrayList<>();
        for (VastDocument.Element tracking : _element.findAll("Tracking")) {
            if (event.equals(tracking.attributes.get("event"))) {
                urls.add(tracking.text.trim());
            }
        }
        return urls;
    }
}
