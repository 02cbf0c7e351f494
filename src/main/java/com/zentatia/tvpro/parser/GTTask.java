package com.zentatia.tvpro.parser;

import com.google.gson.JsonObject;

import java.net.URLEncoder;

/**
 * Stream address of a type-300 channel, with the programme title URL-encoded as data.
 */
public class GTTask extends ParserTask {

    @Override
    protected String getServicePath() {
        return "gt";
    }

    @Override
    protected String getResultData(JsonObject reply) {
        // Without a title the address still succeeds; onSuccess then gets null data.
        if (!reply.has("title")) {
            return null;
        }
        // An encoding failure also yields null data rather than failing the whole request.
        try {
            return URLEncoder.encode(reply.get("title").getAsString(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
