package com.igaworks.ssp.common.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.igaworks.ssp.common.model.AdRequestResult;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The ad server of IgaworksAdapter's tests and example, on 127.0.0.1: a 4x4 PNG at every path
 * ending in .png, the bodies put in at their paths, an empty 200 otherwise. It keeps every
 * path (with query) asked for. Needs Robolectric's native graphics for the PNG.
 */
public class AdServer {

    /**
     * The full request URI with its query, e.g. "/error?code=302", added before the reply is sent.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> _bodies = new ConcurrentHashMap<>();
    private final HttpServer _server;

    public AdServer() throws Exception {
        // A 4x4 red PNG encoded once and served at every path ending in .png.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 takes any free port; a backlog of 0 means the system default.
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestURI().toString());
            byte[] body = path.endsWith(".png") ? png.toByteArray() : _bodies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            // -1 sends no body, because a length of 0 would mean chunked; any other length sends
            // exactly that many bytes.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        _server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + _server.getAddress().getPort() + path;
    }

    public void put(String path, String body) {
        _bodies.put(path, body);
    }

    public void stop() {
        // Stops at once without waiting for open exchanges.
        _server.stop(0);
    }

    /** An ad server answer with the one campaign, "$" in it standing for this server's address. */
    public AdRequestResult result(String campaignJson) throws Exception {
        return new AdRequestResult(new JSONObject("{\"campaigns\":[" + campaignJson.replace("$", url("")) + "]}"));
    }

    /** VAST InLine markup with a 15 s Linear creative, the given skipoffset and media delivery. */
    public String vast(String skipOffset, String delivery) {
        // [ERRORCODE] stays literal for the player to fill in; tests then look for paths like
        // "/error?code=100".
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdTitle>Kettle</AdTitle>"
                + "<Impression><![CDATA[" + url("/imp/vast") + "]]></Impression><Error>" + url("/error?code=[ERRORCODE]") + "</Error>"
                + "<Creatives><Creative><Linear skipoffset=\"" + skipOffset + "\"><Duration>00:00:15</Duration>"
                + "<TrackingEvents><Tracking event=\"start\">" + url("/track/start") + "</Tracking></TrackingEvents>"
                + "<VideoClicks><ClickThrough>" + url("/landing") + "</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"" + delivery + "\" type=\"video/mp4\">" + url("/video.mp4")
                + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /** VAST Wrapper markup that points at the document at the path. */
    public String wrapper(String path) {
        // A wrapper that points at its own path never reaches an InLine ad; the redirect-limit
        // test relies on this.
        return "<VAST version=\"3.0\"><Ad id=\"2\"><Wrapper><Impression>" + url("/imp/wrapper") + "</Impression>"
                + "<Error>" + url("/error?code=[ERRORCODE]") + "</Error><VASTAdTagURI>" + url(path)
                + "</VASTAdTagURI></Wrapper></Ad></VAST>";
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of idle plus a 10 ms sleep make the 10 s limit. idle runs only work already
        // due and does not move the looper clock.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
