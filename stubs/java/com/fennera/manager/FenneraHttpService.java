/*
 * Stand-in for the Fennera ad SDK's FenneraHttpService: GET requests on OkHttp.
 */
package com.fennera.manager;

import android.content.Context;

import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FenneraHttpService {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * A call, not yet sent, for url with params added to its query.
     */
    public static Call get(Context context, String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return CLIENT.newCall(new Request.Builder().url(builder.build()).build());
    }
}
