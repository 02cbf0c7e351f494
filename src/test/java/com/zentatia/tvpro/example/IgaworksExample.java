/*
 * Drives IgaworksAdapter through four ad kinds in a fixed order, banner, native, interstitial and
 * interstitial video, each passed its own number from 1 to 4. One AdEvents object listens for all
 * four kinds, and an AdServer serves the ad files and records every request it gets. Most sections
 * end by waiting for a request or report that marks their end, then print and clear the recorded
 * lists. The server is stopped at the end of run.
 */
package com.zentatia.tvpro.example;

import static com.igaworks.ssp.common.adapter.AdServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.common.adapter.AdEvents;
import com.igaworks.ssp.common.adapter.AdServer;
import com.igaworks.ssp.common.adapter.IgaworksAdapter;
import com.igaworks.ssp.common.model.AdRequestResult;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.nativead.IgawNativeAd;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.video.vast.model.VastVideoSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The IGAW SSP SDK's part with its own network adapter: it starts an ad server on 127.0.0.1 for
 * the campaigns' images, VAST markup and tracking addresses, hands IgaworksAdapter ad server
 * answers for a banner, a native ad, an interstitial and an interstitial video, and prints what
 * the adapter reports through its listeners and what it asked the server for.
 * Run: mvn -B test -Dtest=IgaworksExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IgaworksExample {

    /**
     * Shared by all four listeners, so its list holds reports of whichever ad kind ran since the
     * last clear.
     */
    private final AdEvents events = new AdEvents();
    private AdServer server;

    /**
     * Waits until the server has seen lastRequest, a request the section ends with, then prints
     * and empties both the event list and the request list.
     */
    private void print(String lastRequest) throws InterruptedException {
        await(() -> server.requests.contains(lastRequest));
        System.out.println("  reports: " + events.events);
        System.out.println("  asked the server for: " + server.requests);
        events.events.clear();
        server.requests.clear();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new AdServer();
        IgaworksAdapter adapter = new IgaworksAdapter();
        adapter.setBannerMediationAdapterEventListener(events);
        adapter.setNativeMediationAdapterEventListener(events);
        adapter.setInterstitialMediationAdapterEventListener(events);
        adapter.setInterstitialVideoMediationAdapterEventListener(events);

        System.out.println("Banner with one image; the user taps it:");
        IgawBannerAd banner = new IgawBannerAd(app);
        // The JSON ad answer lists addresses starting with "$"; the number after it, here 1,
        // reappears in the adapter's reports such as "loaded 1".
        adapter.startBannerAd(app, AdSize.BANNER_320x50, banner, server.result("{\"images\":[\"$/banner.png\"],"
                + "\"impressionUrls\":[\"$/imp/banner\"],\"clickReportUrls\":[\"$/click/banner\"]}"), 1, null);
        // The banner's views are read only after "loaded 1" is reported.
        await(() -> events.has("loaded 1"));
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        print("/click/banner");

        System.out.println("Native ad with title and description:");
        IgawNativeAd nativeAd = new IgawNativeAd(app, null);
        TextView title = new TextView(app);
        TextView desc = new TextView(app);
        // These ids match the binder below: 1 for the ad view, 2 for the title and 3 for the
        // description.
        title.setId(2);
        desc.setId(3);
        ViewGroup adView = new android.widget.LinearLayout(app);
        adView.setId(1);
        adView.addView(title);
        adView.addView(desc);
        nativeAd.addView(adView);
        nativeAd.setIgawViewBinder(new IgawViewBinder.Builder(1).titleViewId(2).descViewId(3).build());
        adapter.loadNativeAd(app, server.result("{\"title\":\"Electric kettle\",\"description\":\"1.7 l, free delivery\","
                + "\"impressionUrls\":[\"$/imp/native\"]}"), 2, nativeAd);
        // Read as soon as loadNativeAd returns, without waiting for any event.
        System.out.println("  shows: " + title.getText() + " / " + desc.getText());
        print("/imp/native");

        System.out.println("Interstitial with one image:");
        AdRequestResult interstitial = server.result("{\"campaignType\":1,\"images\":[\"$/full.png\"]}");
        // The same result and the number 3 go to both load and show.
        adapter.loadInterstitial(app, interstitial, 3);
        adapter.showInterstitial(app, interstitial, 3);
        // Robolectric records started activities instead of running them, so the interstitial
        // screen is read back as the next started intent.
        System.out.println("  starts: " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
        // No server request is awaited here, so the reports are printed and cleared directly
        // instead of through print.
        System.out.println("  reports: " + events.events);
        events.events.clear();

        System.out.println("Interstitial video, a VAST wrapper around an InLine ad:");
        // The inline VAST ad is registered with a five-second duration and progressive delivery,
        // and the wrapper below points at its path.
        server.put("/inline.xml", server.vast("00:00:05", "progressive"));
        adapter.loadInterstitialVideoAd(app, null, server.result("{\"adMarkup\":\""
                + server.wrapper("/inline.xml").replace("\"", "'") + "\"}"), 4);
        await(() -> events.has("loaded 4"));
        adapter.showInterstitialVideoAd(app, null, 4);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The video settings travel in the started intent under "vast_video_setting".
        VastVideoSetting video = (VastVideoSetting) intent.getSerializableExtra("vast_video_setting");
        System.out.println("  starts: " + intent.getComponent().getShortClassName() + " with media file "
                + video.getMediaFile().getUrl() + ", click-through " + video.getClickThrough());
        // Waits for the request for /video.mp4 before printing.
        print("/video.mp4");
        server.stop();
    }
}
