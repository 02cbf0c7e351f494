/*
 * Each req method fills a parameter map and hands it to post. post appends the path to the
 * api_server string and builds a POST FmApiRequest with the caller's parser, listener and success
 * and fail states. It then tags the request with the listener and queues it. The single instance
 * and its queue are created lazily on first use, from QApplication's context.
 */
package com.zentatia.tvpro.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.lorrovik.lib.xcommon.volley.custom.FmApiRequest;
import com.zentatia.tvpro.QApplication;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.data.parser.JoinDataParser;
import com.zentatia.tvpro.data.parser.LoadingDataParser;
import com.zentatia.tvpro.data.parser.LoginDataParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests to its backend through one Volley queue. Each request carries the
 * caller's parser and listener, which gets the request's success or fail state.
 */
public class NetManager {

    /**
     * The state strings come in success and fail pairs; listeners compare them with equals to tell
     * which request replied and how it ended.
     */
    public static final String NET_R_LOADING_SUCCESS = "NET_R_LOADING_SUCCESS";
    public static final String NET_R_LOADING_FAIL = "NET_R_LOADING_FAIL";
    public static final String NET_R_JOIN_SUCCESS = "NET_R_JOIN_SUCCESS";
    public static final String NET_R_JOIN_FAIL = "NET_R_JOIN_FAIL";
    public static final String NET_R_LOGIN_SUCCESS = "NET_R_LOGIN_SUCCESS";
    public static final String NET_R_LOGIN_FAIL = "NET_R_LOGIN_FAIL";

    private static NetManager _instance;

    private final RequestQueue _queue;

    /**
     * Needs QApplication.onCreate to have run, since the queue is built from the stored
     * application context.
     */
    private NetManager() {
        _queue = Volley.newRequestQueue(QApplication.getContext());
    }

    /**
     * Synchronized so concurrent first calls still create only one queue.
     */
    public static synchronized NetManager getInstance() {
        if (_instance == null) {
            _instance = new NetManager();
        }
        return _instance;
    }

    public FmApiRequest reqLoading(LoadingDataParser parser, NetManagerListener listener) {
        return post("loading", new HashMap<>(), listener, NET_R_LOADING_SUCCESS, NET_R_LOADING_FAIL, parser);
    }

    public FmApiRequest reqJoin(JoinDataParser parser, NetManagerListener listener, String androidId) {
        Map<String, String> params = new HashMap<>();
        params.put("android_id", androidId);
        return post("join", params, listener, NET_R_JOIN_SUCCESS, NET_R_JOIN_FAIL, parser);
    }

    public FmApiRequest reqLogin(LoginDataParser parser, NetManagerListener listener, String uid, String token, int accum) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // Parameters are strings, so the count is sent in decimal; for example, 5 becomes "5".
        params.put("accum", String.valueOf(accum));
        return post("login", params, listener, NET_R_LOGIN_SUCCESS, NET_R_LOGIN_FAIL, parser);
    }

    /**
     * Drops the requests of that listener; their replies no longer reach it.
     */
    public void cancelRequest(NetManagerListener listener) {
        _queue.cancelAll(listener);
    }

    private FmApiRequest post(String path, Map<String, String> params, NetManagerListener listener,
                              String successState, String failState, BasicParser parser) {
        // The path is appended as is, for example "loading" right after the server string, so any
        // separator must already be part of that string.
        String url = QApplication.getContext().getString(R.string.api_server) + path;
        FmApiRequest request = new FmApiRequest(Request.Method.POST, url, listener, null, successState, failState, parser);
        request.setParams(params);
        // The listener as tag is what cancelRequest matches on.
        request.setTag(listener);
        _queue.add(request);
        // The queued request is returned so a caller can keep hold of it.
        return request;
    }
}
