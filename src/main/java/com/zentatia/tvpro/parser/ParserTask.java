/*
 * Fetches a channel's current stream address from a web service and hands the outcome back on the
 * main thread. executeParser sends the work to a shared thread pool, where request builds the
 * address from the stream_server string resource, the subclass's getServicePath and the
 * URL-encoded code, reads the whole body as UTF-8 and parses it as a JSON object. A non-null "url"
 * field means success, and only then does getResultData pick extra data out of the same reply. A
 * thrown exception's message replaces the default failure text.
 */
package com.zentatia.tvpro.parser;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentatia.tvpro.QApplication;
import com.zentatia.tvpro.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns a channel's pqcode into its current stream address by asking the stream service. The
 * request runs off the main thread and the result arrives on it.
 */
public abstract class ParserTask {

    public interface OnResultListener {
        void onSuccess(String url, String data);

        void onFail(String errmsg);
    }

    /**
     * A cached pool makes threads as needed and reuses idle ones, so requests from all tasks run
     * at the same time rather than queueing behind a slow one.
     */
    private static final ExecutorService _executor = Executors.newCachedThreadPool();

    /**
     * The stream service's path for this kind of channel.
     */
    protected abstract String getServicePath();

    /**
     * What goes with the address to onSuccess as data; null by default.
     */
    protected String getResultData(JsonObject reply) {
        return null;
    }

    public void executeParser(final String pqcode, final OnResultListener listener) {
        // The Handler is bound to the main looper rather than the caller's thread, so listener
        // callbacks land on the main thread whichever thread calls executeParser.
        final Handler handler = new Handler(Looper.getMainLooper());
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                String data = null;
                // This text is used when the reply parses but has no usable url, and only an
                // exception replaces it.
                String errmsg = "no stream address";
                try {
                    JsonObject reply = JsonParser.parseString(request(pqcode)).getAsJsonObject();
                    // A missing or JSON-null "url" leaves url null, which leads to onFail;
                    // getResultData is never asked in that case.
                    if (reply.has("url") && !reply.get("url").isJsonNull()) {
                        url = reply.get("url").getAsString();
                        data = getResultData(reply);
                    }
                } catch (Exception e) {
                    // String.valueOf turns an exception with no message into the text "null", so
                    // onFail never gets a null message.
                    errmsg = String.valueOf(e.getMessage());
                }
                final String resultUrl = url;
                final String resultData = data;
                final String resultErr = errmsg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty address also fails: a reply of {"url":""} gives onFail("no
                        // stream address").
                        if (resultUrl != null && !resultUrl.isEmpty()) {
                            listener.onSuccess(resultUrl, resultData);
                        } else {
                            listener.onFail(resultErr);
                        }
                    }
                });
            }
        });
    }

    private String request(String pqcode) throws Exception {
        String address = QApplication.getContext().getString(R.string.stream_server) + getServicePath()
                + "?code=" + URLEncoder.encode(pqcode, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Both waits are 10 s; a timeout throws inside request and reaches the listener as onFail
        // with the exception's message.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; with a 4096-byte buffer it never returns 0, so the
            // loop reads until the server closes the body.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The connection is released even when reading throws; the stream itself is closed
            // first by try-with-resources.
            connection.disconnect();
        }
    }
}
