/*
 * Stand-in for the IGAW SSP ad SDK's resolved VAST video: what the adapter gathers from a VAST
 * document and its wrappers, handed to the video screen.
 */
package com.igaworks.ssp.part.video.vast.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VastVideoSetting implements Serializable {

    private final List<String> _impressionUrls = new ArrayList<>();
    private final List<String> _trackingUrls = new ArrayList<>();
    private final List<String> _errorUrls = new ArrayList<>();
    private MediaFile _mediaFile;
    private VideoClicks _videoClicks;
    private String _clickThrough;
    private List<String> _clickTrackingUrls;
    private List<String> _customClickUrls;
    private CompanionAd _companionAd;
    private List<String> _creativeViewUrls;
    private String _companionClickThrough;
    private List<String> _companionClickTrackingUrls;
    private String _adTitle;
    private long _duration;
    private long _skipOffset;
    private boolean _skippable;

    public void addImpressionUrls(List<String> urls) {
        _impressionUrls.addAll(urls);
    }

    public List<String> getImpressionUrls() {
        return _impressionUrls;
    }

    public void addTrackingUrls(List<String> urls) {
        _trackingUrls.addAll(urls);
    }

    public void addErrorUrls(List<String> urls) {
        _errorUrls.addAll(urls);
    }

    public List<String> getErrorUrls() {
        return _errorUrls;
    }

    public MediaFile getMediaFile() {
        return _mediaFile;
    }

    public void setMediaFile(MediaFile mediaFile) {
        _mediaFile = mediaFile;
    }

    public VideoClicks getVideoClicks() {
        return _videoClicks;
    }

    public void setVideoClicks(VideoClicks videoClicks) {
        _videoClicks = videoClicks;
    }

    public String getClickThrough() {
        return _clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        _clickThrough = clickThrough;
    }

    public void setClickTrackingUrls(List<String> urls) {
        _clickTrackingUrls = urls;
    }

    public void setCustomClickUrls(List<String> urls) {
        _customClickUrls = urls;
    }

    public CompanionAd getCompanionAd() {
        return _companionAd;
    }

    public void setCompanionAd(CompanionAd companionAd) {
        _companionAd = companionAd;
    }

    public void setCreativeViewUrls(List<String> urls) {
        _creativeViewUrls = urls;
    }

    public void setCompanionClickThrough(String url) {
        _companionClickThrough = url;
    }

    public void setCompanionClickTrackingUrls(List<String> urls) {
        _companionClickTrackingUrls = urls;
    }

    public void setAdTitle(String adTitle) {
        _adTitle = adTitle;
    }

    public void setDuration(long duration) {
        _duration = duration;
    }

    public void setSkipOffset(long skipOffset) {
        _skipOffset = skipOffset;
    }

    public void setSkippable(boolean skippable) {
        _skippable = skippable;
    }
}
