/*
 * Robolectric tests of the SDK's interstitial and ending dialogs, driven the way an app drives
 * them. Each test gets a fresh activity and a freshly constructed SDK, then either writes a JSON
 * reply into the dialog's preference cache so that show() renders it, or points the server system
 * property at a local AdServer or a closed port and calls loadAd. Reports records each listener
 * callback as a string, so a test can assert their order. tearDown clears the property and the
 * mediation flag, so no test changes the next one's setup.
 */
package com.fennera.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.manager.AdapterObject;
import com.fennera.manager.SpManager;
import com.fennera.sdk.callback.iFenneraEndingPopupCallback;
import com.fennera.sdk.callback.iFenneraInterstitialAdCallback;
import com.fennera.sdk.callback.iFenneraMediationCallback;
import com.igaworks.ssp.common.adapter.AdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The Fennera dialogs as an app uses them: built, handed ad data through the SDK's cache, shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FenneraDialogsTest {

    /**
     * Gives each test a fresh directory, deleted afterwards; it holds the image file that the
     * interstitial loads.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    private Activity _activity;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final Reports _reports = new Reports();

    /** What the dialogs report to the app, in order. */
    static class Reports extends ArrayList<String> implements iFenneraInterstitialAdCallback, iFenneraEndingPopupCallback {
        /**
         * The text records the flag and the message, for example "loaded false No fill".
         */
        public void onLoadedAdInfo(boolean isSuccess, String message) { add("loaded " + isSuccess + " " + message); }
        public void onOpened() { add("opened"); }
        public void onClosed() { add("closed"); }
        /**
         * Both key-code enums print through toString, so interstitial and ending clicks compare in
         * the same "click CLOSE" form.
         */
        public void onClickEvent(Key.INTERSTITIAL_KEYCODE code) { add("click " + code); }
        public void onClickEvent(Key.ENDING_KEYCODE code) { add("click " + code); }
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The instance is not kept; the SDK is constructed for every test before any dialog is
        // built.
        new FenneraSDK(_activity, "media1");
    }

    @After
    public void tearDown() {
        // Both are global, so they are reset here or a later test would inherit a server address
        // or mediation mode.
        System.clearProperty("fennera.server");
        Key.isMediation = false;
    }

    /**
     * Wraps one ad's fields in the cache reply shape: reply("\"pnm\":\"A\"") gives
     * {"client":[{"target":"main","data":[{"pnm":"A"}]}]}.
     */
    private static String reply(String ad) {
        return "{\"client\":[{\"target\":\"main\",\"data\":[{" + ad + "}]}]}";
    }

    private InterstitialDialog showInterstitial(String ad) {
        // The dialog is built first, then the cache is filled, then it is shown; idle runs the
        // main-looper work that show posted, so views are filled before the asserts.
        InterstitialDialog dialog = new InterstitialDialog(_activity, _reports).setUnitId("unit1").build();
        SpManager.setString(_activity, "Key.INTERSTITIAL_CACHE_DATA", reply(ad));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static MediationAdCallback mediation(InterstitialDialog dialog) {
        // Builds the mediation chain around the dialog, with true and an empty JSON object, so
        // tests can fire mediation events without a network.
        return new MediationAdCallback(new AdDataHandler(new CommonAdDataCallback(dialog, true), new JSONObject()));
    }

    /**
     * Polls up to 500 times; each round sleeps 20 ms so background threads get real time, and
     * moves the paused main looper 20 ms so its posted work runs, about 10 s in all before the
     * assert fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void interstitialShowsCachedProductInItsLayout() throws Exception {
        // A real 8x8 PNG gives the image loader a file it can decode; the test later waits for its
        // drawable.
        File png = _folder.newFile("kettle.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);

        InterstitialDialog dialog = showInterstitial("\"pcode\":\"P1\",\"pnm\":\"Kettle\",\"price\":\"12900\","
                + "\"site_name\":\"Shop\",\"img\":\"" + png.getPath() + "\"");

        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("opened"), _reports);
        assertEquals("Kettle", text(dialog, R.id.t_title));
        assertEquals("Shop", text(dialog, R.id.t_title1));
        // The price "12900" is shown with a grouping comma as "12,900" and followed by the
        // currency string resource.
        assertEquals("12,900" + _activity.getString(R.string.fennera_won), text(dialog, R.id.t_price));
        ImageView image = dialog.findViewById(R.id.t_img);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void interstitialCloseControlReportsCloseAndClosed() {
        // With no product name, the description fills t_title.
        InterstitialDialog dialog = showInterstitial("\"site_name\":\"Shop\",\"desc\":\"Open daily\"");
        assertEquals("Open daily", text(dialog, R.id.t_title));

        // btn_layout is the close control: it reports CLOSE, then the dialog closes and reports
        // closed.
        dialog.findViewById(R.id.btn_layout).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("opened", "click CLOSE", "closed"), _reports);
    }

    @Test
    public void interstitialLoadWithoutAdServerReportsFailedLoad() throws Exception {
        // The port is bound only to learn a free number and is released when the try ends, so the
        // server address has nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("fennera.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
        InterstitialDialog dialog = new InterstitialDialog(_activity, _reports).setUnitId("unit1").build();

        dialog.loadAd();

        // Exactly one report is expected, and it must be a failed load; the message text is not
        // fixed.
        waitFor(() -> !_reports.isEmpty());
        assertTrue(_reports.toString(), _reports.get(0).startsWith("loaded false "));
        assertEquals(1, _reports.size());
        assertFalse(dialog.isLoaded());
    }

    @Test
    public void interstitialLoadOfAnEmptyAdReportsNoFill() throws Exception {
        AdServer server = new AdServer();
        // An empty JSON object as the ad reply must count as no fill, not as an error.
        server.put("/ad", "{}");
        System.setProperty("fennera.server", server.url(""));
        InterstitialDialog dialog = new InterstitialDialog(_activity, _reports).setUnitId("unit1").build();

        dialog.loadAd();

        waitFor(() -> !_reports.isEmpty());
        server.stop();
        assertEquals(Arrays.asList("loaded false No fill"), _reports);
        assertFalse(dialog.isLoaded());
    }

    @Test
    public void interstitialLoadOfflineReportsOnlyTheMissingNetwork() throws Exception {
        AdServer server = new AdServer();
        server.put("/ad", reply("\"site_name\":\"Shop\""));
        System.setProperty("fennera.server", server.url(""));
        // No active network makes the device look offline; the test then checks that no request
        // reached the server.
        shadowOf((ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InterstitialDialog dialog = new InterstitialDialog(_activity, _reports).setUnitId("unit1").build();

        dialog.loadAd();

        waitFor(() -> !_reports.isEmpty());
        // Extra real time and a looper idle give any late second report a chance to show up before
        // the list is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        assertEquals(Arrays.asList("loaded false noConnectNetwork"), _reports);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void endingShowsCachedAdAndReportsItsKeyCodes() {
        EndingDialog dialog = new EndingDialog(_activity, _reports).build();
        String ad = reply("\"site_name\":\"Shop\",\"desc\":\"See you\"");
        SpManager.setString(_activity, "Key.ENDING_CACHE_DATA", ad);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("Shop", text(dialog, R.id.t_title));
        assertEquals("See you", text(dialog, R.id.t_desc));

        // okBtn reports CLOSE; the cache is written again before the second show, so it has the
        // same ad as the first.
        dialog.findViewById(R.id.okBtn).performClick();
        SpManager.setString(_activity, "Key.ENDING_CACHE_DATA", ad);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.findViewById(R.id.t_title));
        // closeBtn reports CANCEL, and the dialog again ends with closed.
        dialog.findViewById(R.id.closeBtn).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("opened", "click CLOSE", "closed", "opened", "click CANCEL", "closed"), _reports);
    }

    @Test
    public void mediatedInterstitialEventsReachTheListenerAndNeedNone() {
        // onAdClosed reports a CLOSE click and closed, while onAdCancel reports only closed.
        MediationAdCallback callback = mediation(new InterstitialDialog(_activity, _reports).build());
        callback.onAdClicked();
        callback.onAdClosed();
        callback.onAdCancel();
        assertEquals(Arrays.asList("click ADCLICK", "click CLOSE", "closed", "closed"), _reports);

        // The same events on a dialog built with no listener must run without throwing.
        callback = mediation(new InterstitialDialog(_activity).build());
        callback.onAdClicked();
        callback.onAdClosed();
        callback.onAdCancel();
    }

    @Test
    public void mediatedInterstitialDataThatIsNoAdReportsNoFill() {
        // A stub network that claims a loaded ad, so only the data passed in decides the outcome.
        AdapterObject network = new AdapterObject() {
            public String getName() { return "network1"; }
            public String getUnitId() { return "unit1"; }
            public boolean isAdLoad() { return true; }
            public boolean show() { return true; }
        };
        MediationAdCallback callback = mediation(new InterstitialDialog(_activity, _reports).build());
        // Both text that is not JSON and an empty JSON object are reported as no fill.
        callback.onLoadedAdData("no ad", network);
        callback.onLoadedAdData("{}", network);
        assertEquals(Arrays.asList("loaded false No fill", "loaded false No fill"), _reports);
    }

    @Test
    public void mediatedEndingEventsNeedNoListener() throws Exception {
        AdServer server = new AdServer();
        server.put("/ad", reply("\"site_name\":\"Shop\""));
        System.setProperty("fennera.server", server.url(""));
        // With mediation on, loadAd sets the dialog's private mediation callback, which the test
        // reads by reflection.
        Key.isMediation = true;
        EndingDialog dialog = new EndingDialog(_activity).setUnitId("unit1").build();
        Field field = EndingDialog.class.getDeclaredField("mMediationCallback");
        field.setAccessible(true);

        dialog.loadAd();

        waitFor(() -> {
            try {
                return field.get(dialog) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        server.stop();
        iFenneraMediationCallback callback = (iFenneraMediationCallback) field.get(dialog);
        // With no listener given, each mediation event must complete without throwing.
        callback.onAdClicked();
        callback.onAppFinish();
        callback.onAdClosed();
        callback.onAdCancel();
    }
}
