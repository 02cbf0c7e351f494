/*
 * Records, as ordered strings, every event the adapter reports through any of its five listener
 * kinds, so one instance can serve all of a test's listeners. Tests check either the whole list
 * through toString or single entries with has.
 */
package com.igaworks.ssp.common.adapter;

import com.igaworks.ssp.part.banner.listener.BannerAdapterEventListener;
import com.igaworks.ssp.part.interstitial.listener.InterstitialAdapterEventListener;
import com.igaworks.ssp.part.nativead.listener.NativeAdapterEventListener;
import com.igaworks.ssp.part.video.listener.InterstitialVideoAdapterEventListener;
import com.igaworks.ssp.part.video.listener.RewardVideoAdapterEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps, in order, what IgaworksAdapter reports through any of its listeners. */
public class AdEvents implements BannerAdapterEventListener, InterstitialAdapterEventListener,
        NativeAdapterEventListener, InterstitialVideoAdapterEventListener, RewardVideoAdapterEventListener {

    /**
     * Synchronized, because the adapter may add events from background threads while the test
     * thread reads the list.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Matches a whole entry exactly: has("loaded 7") does not match "loaded 70".
     */
    public boolean has(String event) {
        return events.contains(event);
    }

    public void onLoadSuccess(int adspaceId) { events.add("loaded " + adspaceId); }
    public void onLoadFailed(int adspaceId) { events.add("load failed " + adspaceId); }
    /**
     * The code variant reads, for example, "load failed 1 code 3", and the native tests expect it.
     */
    public void onLoadFailed(int adspaceId, int errorCode) { events.add("load failed " + adspaceId + " code " + errorCode); }
    public void onShowSuccess(int adspaceId) { events.add("shown " + adspaceId); }
    public void onShowFailed(int adspaceId) { events.add("show failed " + adspaceId); }
    /**
     * The close reason is recorded only in this variant; the plain onClose gives just "closed".
     */
    public void onClose(int closeEvent) { events.add("closed " + closeEvent); }
    public void onClose() { events.add("closed"); }
    public void onClick() { events.add("click"); }
    public void onClicked() { events.add("clicked"); }
    public void onImpression() { events.add("impression"); }
    public void onPlayCompleted(int networkId, boolean completed) { events.add("play completed " + completed); }
}
