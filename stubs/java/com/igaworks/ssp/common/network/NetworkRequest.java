/*
 * Stand-in for the IGAW SSP ad SDK's request sender: it sends each tracking, click or impression
 * address it is given with an HTTP GET on a thread of its own and logs the answer's status.
 */
package com.igaworks.ssp.common.network;

import android.content.Context;

import com.igaworks.ssp.common.util.log.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class NetworkRequest {

    public enum RequestType {
        IMPRESSION,
        CLICK_REPORT_URL,
        VAST_TRACKER
    }

    /** Sends each address of the list; a null list sends nothing. */
    public void sendRequests(Context context, RequestType type, List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                sendRequest(context, type, url);
            }
        }
    }

    public void sendRequest(Context context, final RequestType type, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    LogUtil.debug(Thread.currentThread(), type + " " + url + " : " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    LogUtil.error(Thread.currentThread(), e);
                }
            }
        }).start();
    }
}
