/*
 * Robolectric tests for start-up and request plumbing. They cover SplashActivity loading and
 * joining against the Backend, its failure paths (no server, or an x_error reply from a local
 * HttpServer on the Backend's port), NetManager request cancellation, and XIntentManager's staged
 * extras passed on to WebActivity and YPlayerActivity. setUp clears Singt and fixes ANDROID_ID.
 * tearDown stops the Backend and any error server, so the port is free for the next test.
 */
package com.zentatia.tvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.sun.net.httpserver.HttpServer;
import com.zentatia.tvpro.Backend;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.base.XIntentManager;
import com.zentatia.tvpro.data.parser.LoadingDataParser;
import com.zentatia.tvpro.global.Singt;
import com.zentatia.tvpro.net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private final Backend _backend = new Backend();
    /**
     * Created only by the failure test. It binds Backend.PORT, so it must never run while the
     * Backend is started.
     */
    private HttpServer _errorServer;

    @Before
    public void setUp() {
        Singt.I().clear();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void tearDown() throws Exception {
        _backend.stop();
        // Only the failure test creates this server, so it is stopped only when it exists.
        if (_errorServer != null) {
            _errorServer.stop(0);
        }
    }

    @Test
    public void loadsJoinsAndOpensMain() throws Exception {
        _backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Success means the splash has finished loading and joining. peek leaves the Intent for
        // getNextStartedActivity.
        assertTrue(Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The loading reply fills Singt: 3 broadcasts, an ex list whose first category is IPTV,
        // and 1 video ad entry.
        assertEquals(3, Singt.I().get_broadcast_list().size());
        assertEquals("IPTV", Singt.I().get_ex_broadcast_list().get(0).category);
        assertEquals(1, Singt.I().get_vad_list().size());
        assertTrue(Singt.I().get_notice().startsWith("TV Pro"));
        assertEquals("help@tvpro.example", Singt.I().get_csmail());
        assertEquals("http://127.0.0.1:18470/page/faq", Singt.I().getAppConfigData().faq_url);
        // The join logged the user in, and the user record carries the same uid as Singt.
        assertTrue(Singt.I().isLogin());
        assertEquals(Singt.I().get_uid(), Singt.I().getUserData().uid);
    }

    @Test
    public void failuresShowTheirMessageAndStartNothing() throws Exception {
        // No Backend is started here, so the request cannot connect and the generic network_fail
        // message is shown.
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Backend.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(offline.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());

        // Clears the first toast so that the await below waits for the new one.
        ShadowToast.reset();
        // Binds the port the app calls, so the splash's request reaches this server.
        _errorServer = HttpServer.create(new InetSocketAddress("127.0.0.1", Backend.PORT), 0);
        _errorServer.createContext("/", exchange -> {
            // The status is 200, so the failure must come from the parsed x_error. Its dp_msg is
            // the text expected in the toast.
            byte[] body = "{\"x_error\":{\"code\":\"500.1\",\"dp_msg\":\"점검 중입니다\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        _errorServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Backend.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("점검 중입니다", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A server error keeps the splash open and starts nothing.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void cancelRequestDropsTheListenersReply() throws Exception {
        _backend.start();
        List<String> states = new ArrayList<>();
        // Records each callback it gets, so the number of recorded states shows how many replies
        // were delivered.
        NetManagerListener listener = new NetManagerListener() {
            @Override
            public void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore) {
                states.add(state);
            }

            @Override
            public void onNetworkConnectedFail(boolean isMore, int errorCode) {
                states.add("connect fail");
            }

            @Override
            public void onNetworkUploadProgress(BasicParser data, int percent) {
            }
        };
        NetManager.getInstance().reqLoading(new LoadingDataParser(), listener);
        // Cancels the first request before its reply arrives; the second one below is left to
        // complete.
        NetManager.getInstance().cancelRequest(listener);
        NetManager.getInstance().reqLoading(new LoadingDataParser(), listener);
        assertTrue(Backend.await(() -> !states.isEmpty()));
        // Gives the cancelled request time to answer and its callback time to run. If the cancel
        // did not hold, states would have two entries.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, states.size());
        assertEquals(NetManager.NET_R_LOADING_SUCCESS, states.get(0));
    }

    @Test
    public void stagedExtrasReachTheNextScreenOnce() {
        // WebActivity reads its title and link from ordinary Intent extras.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("title", "FAQ").putExtra("link", "http://127.0.0.1:18470/page/faq"));
        WebActivity web = controller.setup().get();
        assertEquals("FAQ", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("http://127.0.0.1:18470/page/faq",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Extras are staged on XIntentManager rather than on an Intent; the push attaches them.
        XIntentManager.getInstance().putExtra("channel", "News");
        XIntentManager.getInstance().putExtra("link", "https://www.youtube.com/watch?v=abc");
        // With the third argument false, the starting screen stays open.
        XIntentManager.getInstance().pushAniToLeft(web, YPlayerActivity.class, false, 0);
        Intent first = shadowOf(web).getNextStartedActivity();
        assertEquals(YPlayerActivity.class.getName(), first.getComponent().getClassName());
        assertFalse(web.isFinishing());

        // The player is built from the pushed Intent, which carries the staged channel and link.
        YPlayerActivity player = Robolectric.buildActivity(YPlayerActivity.class, first).setup().get();
        assertEquals("News", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("https://www.youtube.com/watch?v=abc",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());

        // The extras were used by the first push, so this push carries no link. Passing true
        // finishes the starting screen.
        XIntentManager.getInstance().pushAniToLeft(web, YPlayerActivity.class, true, 0);
        Intent second = shadowOf(web).getNextStartedActivity();
        assertNull(second.getStringExtra("link"));
        assertTrue(web.isFinishing());

        // The back button closes the player.
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }
}
