/*
 * Robolectric tests that drive MainActivity through the login hand-off from SplashActivity, the
 * share menu, the back-press exit flows, interstitial reloading and the centre banner. setUp
 * clears Singt, turns ad fill off, registers Picasso's provider, fixes ANDROID_ID and installs a
 * base AppConfigData whose exit_type is "none". A test changes fields on that same _config and
 * calls setAppConfig again before it opens the activity. Only tests that need the network start
 * the Backend. tearDown stops it in every case and turns fill off again, so no IgawSSP setting
 * carries over into the next test.
 */
package com.zentatia.tvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RatingBar;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.igaworks.ssp.IgawSSP;
import com.squareup.picasso.PicassoProvider;
import com.zentatia.tvpro.Backend;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.dialog.EndingDialog;
import com.zentatia.tvpro.activity.dialog.ReviewDialog;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.global.Singt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new Backend comes with each test instance. Only tests that call start() use it, but
     * tearDown calls stop() whether or not it was started.
     */
    private final Backend _backend = new Backend();
    /**
     * Base config that setUp fills in. Tests that change a field register it again with
     * setAppConfig before opening the activity.
     */
    private final AppConfigData _config = new AppConfigData();

    @Before
    public void setUp() {
        // Wipes whatever earlier tests left in Singt, so each test starts from the same login,
        // cash and config state.
        Singt.I().clear();
        // Ads do not fill unless a test turns fill on, so ad-driven paths take their failure
        // branch by default.
        IgawSSP.setFill(false);
        // Registers Picasso's provider under the app's authority so image loads in the activity
        // have a context to run with.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zentatia.tvpro.com.squareup.picasso");
        // A fixed ANDROID_ID gives the app the same device identity on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // "none" leaves back-press on the plain double-press exit that
        // backOnAnotherTabReturnsHomeThenAsksTwiceToClose expects.
        _config.exit_type = "none";
        // The centre banner test relies on this: after one CASH_TOUCH the banner stays hidden, and
        // after five it shows.
        _config.fv_ad_show_count = 5;
        // With 90 here, a quick pause and resume keeps the same interstitial.
        // homeInterstitialIsAskedAtMostOncePerInterval drops it to 0 to force a new one.
        _config.inter_ad_time = 90;
        Singt.I().setAppConfig(_config);
        // The review exit opens this URL, which reviewExitOpensTheStoreOnAGoodRating checks.
        Singt.I().set_update_url("http://127.0.0.1/page/update");
    }

    @After
    public void tearDown() throws Exception {
        _backend.stop();
        IgawSSP.setFill(false);
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the activity comes back
     * already resumed and on screen.
     */
    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the tasks queued on the main looper, which navigation, dialog clicks and click
     * debouncing need before their effects can be checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedLoginSendsTheCashThenResetsIt() throws Exception {
        _backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must reach the point of starting its next screen. peek leaves that Intent in
        // place so it can be taken below.
        assertTrue(Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // Cash is added only after the splash is done, so only MainActivity's login can send it.
        Singt.I().updateAccumCash(7);

        // Starting MainActivity with the splash's own Intent gives it exactly the extras the real
        // hand-off passes.
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // The user's total reaches 7 only if the login carried the stored 7 to the backend.
        assertTrue(Backend.await(() -> Singt.I().getUserData().point.total_c == 7));
        // Once sent, the local count must be back at 0 so the same cash is not sent twice.
        assertEquals(0, Singt.I().getAccumCash());
        assertEquals("http://127.0.0.1:18470/page/faq", Singt.I().getAppConfigData().faq_url);
    }

    @Test
    public void failedLoginKeepsTheCashForTheNextLogin() throws Exception {
        _backend.start();
        // The uid and token are set by hand instead of coming from a join, and the test expects
        // the login to fail with an error toast.
        Singt.I().set_uid("u1");
        Singt.I().set_token("t1");
        Singt.I().updateAccumCash(7);

        open();
        assertTrue(Backend.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("로그인 정보가 없습니다. 앱을 다시 시작해 주세요.", ShadowToast.getTextOfLatestToast());
        // After the failed login the 7 is still held locally, ready for the next attempt.
        assertEquals(7, Singt.I().getAccumCash());
    }

    @Test
    public void shareSendsTheInviteMessage() {
        // Invite text for the share; no backend is needed because the message comes from config.
        _config.invite_msg = "함께 보세요";
        Singt.I().setAppConfig(_config);
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.tv_share);
        // The share opens a chooser. The actual ACTION_SEND Intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("함께 보세요", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOpensTheChooserBeforeTheConfigArrives() {
        // Clears the config that setUp installed, so the share runs with no AppConfigData at all
        // and must still open the chooser.
        Singt.I().clear();
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.tv_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backOnAnotherTabReturnsHomeThenAsksTwiceToClose() {
        MainActivity main = open();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment_content_main);
        // Moves to the favourites tab first, so the first back press has a tab to leave.
        nav.navigate(R.id.nav_fav);
        idle();
        // From a tab other than home, back goes to home and does not finish.
        main.onBackPressed();
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        assertFalse(main.isFinishing());

        // On home, the first back press only shows the confirmation toast.
        main.onBackPressed();
        assertEquals("뒤로 버튼을 한번더 누르시면 종료 됩니다", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press in a row finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void reviewExitOpensTheStoreOnAGoodRating() {
        _config.exit_type = "review";
        Singt.I().setAppConfig(_config);
        MainActivity main = open();
        main.onBackPressed();
        // With exit_type "review", back press shows a ReviewDialog instead of the toast.
        ReviewDialog dialog = (ReviewDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        // The dialog reacts to a click on the rating bar, so the rating is set first and the click
        // comes after.
        dialog.findViewById(R.id.rating_bar).performClick();
        idle();
        // A 5-star rating closes the app, opens the update URL with ACTION_VIEW and clears the
        // review flag.
        assertTrue(main.isFinishing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://127.0.0.1/page/update", store.getDataString());
        assertFalse(main.isShowReview());
    }

    @Test
    public void endingExitActsOnTheDialogsResult() {
        _config.exit_type = "ending";
        _config.ending_link = "http://127.0.0.1/page/end";
        Singt.I().setAppConfig(_config);
        MainActivity main = open();

        main.onBackPressed();
        // Cancel on the ending dialog leaves the activity running, so a second back press can open
        // the dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        EndingDialog dialog = (EndingDialog) ShadowDialog.getLatestDialog();
        // Clicking the ending image finishes the activity and opens ending_link.
        dialog.findViewById(R.id.ending_image).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertEquals("http://127.0.0.1/page/end", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void endAdExitClosesWhenTheInterstitialFails() {
        // use_endad is on while fill is off, so the exit interstitial fails to load.
        _config.use_endad = true;
        Singt.I().setAppConfig(_config);
        MainActivity main = open();
        main.onBackPressed();
        // When the ad fails, the app closes at once, with no double-press toast.
        assertTrue(main.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void homeInterstitialIsAskedAtMostOncePerInterval() throws Exception {
        _config.use_home_ad = true;
        Singt.I().setAppConfig(_config);
        // Fill is on so that a home interstitial object is actually created on start.
        IgawSSP.setFill(true);
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // setAccessible lets the test read the field whatever its access modifier.
        Field field = MainActivity.class.getDeclaredField("_iga_interstitialAd");
        field.setAccessible(true);
        Object first = field.get(controller.get());
        assertTrue(first != null);

        // A resume within inter_ad_time (90) must not create a new ad object.
        controller.pause().resume();
        assertSame(first, field.get(controller.get()));

        // With an interval of 0, any resume counts as past the interval, so a new interstitial
        // object replaces the first.
        _config.inter_ad_time = 0;
        Singt.I().setAppConfig(_config);
        controller.pause().resume();
        assertNotSame(first, field.get(controller.get()));
    }

    @Test
    public void centreBannerFollowsTouchesAndClose() {
        IgawSSP.setFill(true);
        MainActivity main = open();
        View centre = main.findViewById(R.id.center_ad_layout);
        // Closing the banner first puts it in its hidden state before the events are counted.
        main.findViewById(R.id.center_ad_close).performClick();
        idle();
        // As if the screen had been open for a while.
        main._last_center_banner_time = 0;

        // One touch is not enough: SHOW_POP_BANNER leaves the banner GONE.
        main.onFragmentInteraction(MainActivity.CASH_TOUCH);
        main.onFragmentInteraction(MainActivity.SHOW_POP_BANNER);
        assertEquals(View.GONE, centre.getVisibility());

        // Four more touches make five in all, after which SHOW_POP_BANNER shows the banner.
        for (int i = 0; i < 4; i++) {
            main.onFragmentInteraction(MainActivity.CASH_TOUCH);
        }
        main.onFragmentInteraction(MainActivity.SHOW_POP_BANNER);
        assertEquals(View.VISIBLE, centre.getVisibility());

        // CASH_CLOSE hides the banner again.
        main.onFragmentInteraction(MainActivity.CASH_CLOSE);
        assertEquals(View.GONE, centre.getVisibility());
    }
}
