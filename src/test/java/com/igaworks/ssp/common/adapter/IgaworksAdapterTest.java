/*
 * Robolectric tests of the ad-network adapter against a local AdServer. setUp gives one AdEvents
 * to all five listener kinds, and each test builds an ad server answer whose campaign URLs point
 * at the local server. Tests then check the ordered event strings, the paths the server was asked
 * for, and the intents the adapter started. Video tests go through loadVideo, which serves the
 * markup behind one wrapper hop and returns the VastVideoSetting handed to the video screen.
 */
package com.igaworks.ssp.common.adapter;

import static com.igaworks.ssp.common.adapter.AdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.common.model.AdRequestResult;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.interstitial.activity.IGAWInterstitialActivity;
import com.igaworks.ssp.part.interstitial.listener.InterstitialActivityEventManager;
import com.igaworks.ssp.part.interstitial.model.InterstitialModel;
import com.igaworks.ssp.part.nativead.IgawNativeAd;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.video.activity.AdPopcornSSPVideoActivity;
import com.igaworks.ssp.part.video.listener.RewardVideoEventManager;
import com.igaworks.ssp.part.video.vast.model.VastVideoSetting;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;

/**
 * Native graphics are needed for AdServer's Bitmap.compress to make real PNG bytes and for images
 * to decode into BitmapDrawable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IgaworksAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final IgaworksAdapter adapter = new IgaworksAdapter();
    private final AdEvents events = new AdEvents();
    /**
     * A new server is made in setUp and stopped in tearDown, so request lists never carry over
     * between tests.
     */
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        adapter.setBannerMediationAdapterEventListener(events);
        adapter.setNativeMediationAdapterEventListener(events);
        adapter.setInterstitialMediationAdapterEventListener(events);
        adapter.setInterstitialVideoMediationAdapterEventListener(events);
        adapter.setRewardVideoMediationAdapterEventListener(events);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * An answer with an empty campaigns list, used as the no-campaign case.
     */
    private static AdRequestResult empty() throws Exception {
        return new AdRequestResult(new JSONObject("{\"campaigns\":[]}"));
    }

    /**
     * Builds root id 1, main image id 2 and the text views as ids 3, 4 and so on, in order; for
     * example nativeAd(true, title, desc) maps the binder's title to 3 and description to 4, and
     * withBinder false leaves the ad with no binder.
     */
    private IgawNativeAd nativeAd(boolean withBinder, TextView... texts) {
        IgawNativeAd ad = new IgawNativeAd(app, null);
        FrameLayout root = new FrameLayout(app);
        root.setId(1);
        ad.addView(root);
        IgawViewBinder.Builder binder = new IgawViewBinder.Builder(1).mainImageViewId(2);
        ImageView main = new ImageView(app);
        main.setId(2);
        root.addView(main);
        for (int i = 0; i < texts.length; i++) {
            texts[i].setId(3 + i);
            root.addView(texts[i]);
        }
        ad.setIgawViewBinder(withBinder ? binder.titleViewId(3).descViewId(4).build() : null);
        return ad;
    }

    /**
     * Pops the next activity started from the application, or null if none was started.
     */
    private Intent startedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    private VastVideoSetting loadVideo(String markup) throws Exception {
        server.put("/vast.xml", markup);
        // Double quotes in the wrapper markup become single quotes so it fits inside the JSON
        // string; the ad always goes through the wrapper at /vast.xml with id 7.
        adapter.loadInterstitialVideoAd(app, null, server.result("{\"adMarkup\":\"" + server.wrapper("/vast.xml").replace("\"", "'") + "\"}"), 7);
        // Waits for either outcome, then returns null on failure, or shows the ad and reads the
        // setting from the started intent.
        await(() -> events.has("loaded 7") || events.has("load failed 7"));
        if (!events.has("loaded 7")) {
            return null;
        }
        adapter.showInterstitialVideoAd(app, null, 7);
        return (VastVideoSetting) startedActivity().getSerializableExtra("vast_video_setting");
    }

    @Test
    public void bannerShowsItsImageAndSendsItsImpression() throws Exception {
        IgawBannerAd banner = new IgawBannerAd(app);
        adapter.startBannerAd(app, AdSize.BANNER_320x50, banner,
                server.result("{\"images\":[\"$/banner.png\"],\"impressionUrls\":[\"$/imp/banner\"]}"), 1, null);
        await(() -> events.has("loaded 1"));
        // The banner holds exactly one child view once loaded; the impression ping is sent
        // afterwards and awaited on its own.
        assertEquals(1, banner.getChildCount());
        await(() -> server.requests.contains("/imp/banner"));
    }

    @Test
    public void bannerWithoutCampaignOrResultFails() throws Exception {
        adapter.startBannerAd(app, AdSize.BANNER_320x50, new IgawBannerAd(app), empty(), 1, null);
        adapter.startBannerAd(app, AdSize.BANNER_320x50, new IgawBannerAd(app), null, 2, null);
        // Both cases fail at once, with no waiting, in call order.
        assertEquals("[load failed 1, load failed 2]", events.events.toString());
    }

    @Test
    public void bannerImageArrivingAfterTheTimeoutReportsOnlyTheTimeout() throws Exception {
        // This socket accepts the image request but answers only after the looper has been run 8 s
        // ahead, so the adapter reports its timeout first.
        try (ServerSocket slow = new ServerSocket(0)) {
            adapter.startBannerAd(app, AdSize.BANNER_320x50, new IgawBannerAd(app), server.result("{\"images\":[\"http://127.0.0.1:"
                    + slow.getLocalPort() + "/banner.png\"],\"impressionUrls\":[\"$/imp/banner\"]}"), 1, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            try (Socket client = slow.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                // Reads the request headers up to the blank line before answering.
                while (!request.readLine().isEmpty()) {
                }
                // A bare HTTP/1.0 reply with the real PNG from the local server; closing the
                // socket ends the body.
                client.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
                client.getOutputStream().write(new URL(server.url("/banner.png")).openStream().readAllBytes());
            }
        }
        // The test waits for the impression ping and then checks that the late image added no
        // loaded event.
        await(() -> server.requests.contains("/imp/banner"));
        assertEquals("[load failed 1]", events.events.toString());
    }

    @Test
    public void nativeAdBindsTitleDescriptionAndMainImage() throws Exception {
        TextView title = new TextView(app);
        TextView desc = new TextView(app);
        IgawNativeAd ad = nativeAd(true, title, desc);
        adapter.loadNativeAd(app, server.result("{\"title\":\"Kettle\",\"description\":\"1.7 l\",\"mainImageUrl\":\"$/main.png\","
                + "\"impressionUrls\":[\"$/imp/native\"]}"), 3, ad);
        // Load and impression are reported at once and in this order; the main image and the
        // impression ping come later, from the network.
        assertEquals("[loaded 3, impression]", events.events.toString());
        assertEquals("Kettle", title.getText().toString());
        assertEquals("1.7 l", desc.getText().toString());
        ImageView main = ad.findViewById(2);
        await(() -> main.getDrawable() instanceof BitmapDrawable);
        await(() -> server.requests.contains("/imp/native"));
    }

    @Test
    public void nativeAdFailsWithoutBinderOnInvalidResultAndWithoutARequiredView() throws Exception {
        adapter.loadNativeAd(app, server.result("{}"), 1, nativeAd(false));
        adapter.loadNativeAd(app, empty(), 2, nativeAd(true));
        adapter.loadNativeAd(app, server.result("{\"title\":\"Kettle\",\"titleRequired\":true}"), 3, nativeAd(true));
        // No binder and a required title with no title view both give code 3, while an answer with
        // no campaign gives code 2.
        assertEquals("[load failed 1 code 3, load failed 2 code 2, load failed 3 code 3]", events.events.toString());
    }

    @Test
    public void interstitialLoadsAndShowsItsScreen() throws Exception {
        // An answer with no campaign fails both load and show.
        adapter.loadInterstitial(app, empty(), 1);
        adapter.showInterstitial(app, empty(), 1);
        // campaignType 1 is an image interstitial, whose image and click URLs reach the screen
        // through the intent's model.
        AdRequestResult result = server.result("{\"campaignType\":1,\"images\":[\"$/full.png\"],\"clickReportUrls\":[\"$/click\"]}");
        adapter.loadInterstitial(app, result, 2);
        adapter.showInterstitial(app, result, 2);
        Intent intent = startedActivity();
        assertEquals(IGAWInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        InterstitialModel model = (InterstitialModel) intent.getSerializableExtra("interstitial_intent_model_data");
        assertEquals(server.url("/full.png"), model.getImageUrl());
        assertEquals(server.url("/click"), model.getClickReportUrls().get(0));
        // The screen's listener is called directly to stand in for a tap and a close with reason
        // 2.
        InterstitialActivityEventManager.getInstance().getListener().onClickEvent();
        InterstitialActivityEventManager.getInstance().getListener().onCloseEvent(2);
        assertEquals("[load failed 1, show failed 1, loaded 2, shown 2, click, closed 2]", events.events.toString());
    }

    @Test
    public void vastInterstitialThatCannotStartReportsShowFailed() throws Exception {
        // A context that cannot start any activity, so showing must report a failure instead of
        // throwing.
        Context host = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                throw new ActivityNotFoundException();
            }
        };
        adapter.showInterstitial(host, server.result("{\"campaignType\":2,\"adMarkup\":\"<VAST/>\"}"), 4);
        assertEquals("[show failed 4]", events.events.toString());
    }

    @Test
    public void interstitialVideoFollowsItsWrapperToTheMediaFileAndClickThrough() throws Exception {
        // A 25% skip offset is accepted; the two impression URLs are the wrapper's and the inline
        // ad's, and the media file is fetched during load.
        VastVideoSetting setting = loadVideo(server.vast("25%", "progressive"));
        assertTrue(events.has("loaded 7"));
        assertEquals(server.url("/video.mp4"), setting.getMediaFile().getUrl());
        assertEquals(server.url("/landing"), setting.getClickThrough());
        assertEquals(2, setting.getImpressionUrls().size());
        assertTrue(server.requests.contains("/video.mp4"));
        // After destroy, showing the same id fails.
        adapter.destroyInterstitialVideoAd();
        adapter.showInterstitialVideoAd(app, null, 7);
        assertTrue(events.has("show failed 7"));
    }

    @Test
    public void wrappersAreFollowedNoFurtherThanTheRedirectLimit() throws Exception {
        // A wrapper that points at itself is fetched exactly five times before loading fails, and
        // the error URL is then called with [ERRORCODE] replaced by 302.
        assertEquals(null, loadVideo(server.wrapper("/vast.xml")));
        assertTrue(events.has("load failed 7"));
        assertFalse(events.has("loaded 7"));
        assertEquals(5, server.requests.stream().filter("/vast.xml"::equals).count());
        await(() -> server.requests.contains("/error?code=302"));
    }

    @Test
    public void videoWithABadSkipOffsetOrStreamedMediaFails() throws Exception {
        // The skip offset "soon" fails the load, and the error URL is called with code 100.
        assertEquals(null, loadVideo(server.vast("soon", "progressive")));
        await(() -> server.requests.contains("/error?code=100"));
        events.events.clear();
        // Only a progressive media file is accepted, so streaming delivery fails too.
        assertEquals(null, loadVideo(server.vast("00:00:05", "streaming")));
        assertEquals("load failed 7", events.events.get(0));
    }

    @Test
    public void videoThatIsNoVastOrHasNoLinearCreativeFailsOnce() throws Exception {
        // Markup that is not VAST and an InLine ad with no creatives must each fail exactly once;
        // the sleep and idle give a late duplicate time to appear.
        for (String markup : new String[] {"<html/>", "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdTitle>Kettle</AdTitle></InLine></Ad></VAST>"}) {
            events.events.clear();
            assertEquals(null, loadVideo(markup));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[load failed 7]", events.events.toString());
        }
    }

    @Test
    public void rewardVideoLoadsShowsAndReportsItsPlay() throws Exception {
        // The reward completion URL sits at the top level of the answer, beside the campaigns, and
        // this markup is inline with no wrapper.
        AdRequestResult result = new AdRequestResult(new JSONObject().put("rewardCompleteUrl", server.url("/reward"))
                .put("campaigns", new org.json.JSONArray().put(new JSONObject().put("adMarkup", server.vast("00:00:05", "progressive")))));
        adapter.loadRewardVideoAd(app, null, result, 9);
        await(() -> events.has("loaded 9"));
        adapter.showRewardVideoAd(app, result, 9);
        Intent intent = startedActivity();
        assertEquals(AdPopcornSSPVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_reward_video_type", false));
        assertEquals(server.url("/reward"), intent.getStringExtra("reward_video_complete_url"));
        assertNotNull(intent.getSerializableExtra("vast_video_setting"));
        // These calls stand in for the video screen finishing playback and then closing.
        RewardVideoEventManager.getInstance().getListener().onPlayCompleted();
        RewardVideoEventManager.getInstance().getListener().onCloseEvent();
        assertEquals("[loaded 9, play completed true, closed]", events.events.toString());
    }
}
