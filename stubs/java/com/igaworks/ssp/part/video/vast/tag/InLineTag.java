/*
 * Stand-in for the IGAW SSP ad SDK's VAST InLine: its Impression and Error addresses, its Linear
 * creative (with the AdTitle) and its CompanionAds.
 */
package com.igaworks.ssp.part.video.vast.tag;

import com.igaworks.ssp.part.video.vast.VastDocument;

import java.util.List;

public class InLineTag {

    protected final VastDocument.Element _element;

    public InLineTag(VastDocument.Element element) {
        _element = element;
    }

    public List<String> getImpressionUrls() {
        return _element.texts("Impression");
    }

    public List<String> getErrorUrls() {
        return _element.texts("Error");
    }

    /** The Linear creative, or null when there is none. */
    public LinearTag getLinearTag() {
        VastDocument.Element linear = _element.find("Linear");
        return linear == null ? null : new LinearTag(linear, _element.text("AdTitle"));
    }

    public CompanionAdsTag getCompanionAdsTag() {
        VastDocument.Element companionAds = _element.find("CompanionAds");
        return companionAds == null ? null : new CompanionAdsTag(companionAds);
    }
}
