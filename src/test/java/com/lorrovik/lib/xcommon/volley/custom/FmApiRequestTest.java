/*
 * Tests FmApiRequest, a Volley request that reports its outcome to a NetManagerListener. Some
 * tests send a real GET through a RequestQueue to a local HttpServer and read the single recorded
 * callback; others call parseNetworkResponse and deliverResponse in order by hand to check how
 * x_error codes map to internal codes. The rest inspect the headers and bodies built for JSON,
 * percent-encoded log text and multipart uploads, including Korean text.
 */
package com.lorrovik.lib.xcommon.volley.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.data.DefaultParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FmApiRequestTest {

    /**
     * JUnit creates a new test object for each method, so the list starts empty in every test.
     */
    private final List<String> _events = new ArrayList<>();
    private HttpServer _server;
    private RequestQueue _queue;

    /** Records each callback as "event state errorCode httpStatus". */
    private final NetManagerListener _listener = new NetManagerListener() {
        @Override
        public void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore) {
            // onNetworkUploadProgress records nothing, so a test sees only result callbacks and
            // connection failures.
            _events.add("event " + state + " " + errorCode + " " + httpStatus);
        }

        @Override
        public void onNetworkConnectedFail(boolean isMore, int errorCode) {
            _events.add("connectedFail " + errorCode);
        }

        @Override
        public void onNetworkUploadProgress(BasicParser data, int percent) {
        }
    };

    @After
    public void tearDown() {
        // Tests that never call send leave both fields null.
        if (_queue != null) {
            _queue.stop();
        }
        if (_server != null) {
            _server.stop(0);
        }
    }

    private FmApiRequest request(String url) {
        // "OK" and "FAIL" are the state strings passed back to onNetworkEvent, which is why
        // recorded events read "event OK ..." or "event FAIL ...".
        return new FmApiRequest(Request.Method.GET, url, _listener, null, "OK", "FAIL", new DefaultParser());
    }

    /** Sends one request to a local server answering status with body, and waits for the callback. */
    private String send(int status, String body) throws Exception {
        // send overwrites _server and _queue and tearDown stops only the last pair, so each test
        // calls it at most once.
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        _server.start();
        // NoCache makes every request reach the server; HurlStack sends it through
        // HttpURLConnection.
        _queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        _queue.start();
        _queue.add(request("http://127.0.0.1:" + _server.getAddress().getPort() + "/api"));
        long end = System.currentTimeMillis() + 10000;
        // Volley delivers results on the main looper, which Robolectric keeps paused, so the loop
        // idles it until a callback arrives or ten seconds pass.
        while (_events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A request must produce exactly one callback.
        assertEquals(1, _events.size());
        return _events.get(0);
    }

    @Test
    public void replyReachesListenerWithSuccessState() throws Exception {
        assertEquals("event OK 0 200", send(200, "{\"notice\":\"hi\"}"));
    }

    @Test
    public void replyWithErrorGivesFailState() throws Exception {
        // A 200 reply that carries x_error still counts as FAIL, here with internal code 0.
        assertEquals("event FAIL 0 200", send(200, "{\"x_error\":{\"code\":\"400.0201\"}}"));
    }

    @Test
    public void httpErrorGivesItsStatus() throws Exception {
        // A 404 still reaches onNetworkEvent, with status 404, rather than onNetworkConnectedFail.
        assertEquals("event FAIL 0 404", send(404, "{}"));
    }

    @Test
    public void errorCodesMapToInternalCodes() throws Exception {
        // Each pair is an x_error code and the expected event: for example "400.0201" gives
        // internal code 2, "400" and "401.9999" go to onNetworkConnectedFail with 1, and "418" and
        // "400.0006" fall back to 0.
        String[][] cases = {
                {"400.0201", "event FAIL 2 200"}, {"400.0006", "event FAIL 0 200"},
                {"400", "connectedFail 1"}, {"401", "event FAIL 3 200"},
                {"401.9999", "connectedFail 1"}, {"403.2002", "event FAIL 4 200"},
                {"404.0006", "event FAIL 5 200"}, {"500.9903", "event FAIL 4 200"},
                {"503.0001", "event FAIL 6 200"}, {"418", "event FAIL 0 200"},
        };
        for (String[] c : cases) {
            _events.clear();
            String reply = "{\"x_error\":{\"code\":\"" + c[0] + "\"}}";
            FmApiRequest request = request("http://127.0.0.1/");
            // RequestQueue.add would assign a sequence; without a queue the test sets one itself.
            request.setSequence(1);
            // The raw reply goes through parseNetworkResponse first, then deliverResponse gets a
            // separately parsed copy, which mirrors the order in which Volley calls them.
            request.parseNetworkResponse(new NetworkResponse(reply.getBytes()));
            BasicParser parser = new DefaultParser();
            parser.parse(reply);
            request.deliverResponse(parser, reply);
            // The code is the assertion message, so a failure names the case.
            assertEquals(c[0], List.of(c[1]), _events);
        }
    }

    @Test
    public void headersFollowTheBody() throws Exception {
        FmApiRequest json = request("http://127.0.0.1/");
        json.setJsonString("{}");
        // A JSON body sets both the Accept header and the body content type to application/json.
        assertEquals("application/json", json.getHeaders().get("Accept"));
        assertEquals("application/json", json.getBodyContentType());

        FmApiRequest log = request("http://127.0.0.1/");
        log.setLogTextToBody("a b+c");
        assertEquals("text/plain", log.getHeaders().get("Accept"));
        // Log text is percent-encoded, so a space becomes %20 and a plus sign %2B, unlike form
        // encoding, which turns a space into a plus sign.
        assertEquals("a%20b%2Bc", new String(log.getBody(), StandardCharsets.UTF_8));

        FmApiRequest upload = request("http://127.0.0.1/");
        // With OAuth off, the upload carries a fixed Basic Authorization header and
        // Accept-Language "ko".
        upload.setOauthUseable(false);
        // The path does not exist, yet headers and the multipart content type are still built.
        upload.setMultipartFile("file", "/none.jpg");
        Map<String, String> headers = upload.getHeaders();
        assertEquals("Basic QVBJX1VTRVI6QVBJX1BBU1NXT1JE", headers.get("Authorization"));
        assertTrue(upload.getBodyContentType().startsWith("multipart/form-data"));
        assertEquals("ko", headers.get("Accept-Language"));
    }

    @Test
    public void bodiesCarryKoreanTextAsUtf8() throws Exception {
        FmApiRequest json = request("http://127.0.0.1/");
        json.setJsonString("{\"title\":\"뉴스\"}");
        assertEquals("{\"title\":\"뉴스\"}", new String(json.getBody(), StandardCharsets.UTF_8));

        // A real, empty file, because building the multipart body here reads the file.
        File image = File.createTempFile("upload", ".jpg");
        FmApiRequest upload = request("http://127.0.0.1/");
        upload.setMultipartFile("file", image.getPath());
        upload.setMultipartText("title", "뉴스");
        // Within a part, a blank line ends the part headers and CRLF ends the value, so the UTF-8
        // text must sit exactly between them.
        assertTrue(new String(upload.getBody(), StandardCharsets.UTF_8).contains("\r\n\r\n뉴스\r\n"));
    }
}
