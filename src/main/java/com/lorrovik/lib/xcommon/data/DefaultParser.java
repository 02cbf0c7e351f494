/*
 * Reads the reply with Gson into a holder that has only the x_error field and keeps that error, so
 * isError and getErrorData reflect the most recent parse.
 */
package com.lorrovik.lib.xcommon.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

/**
 * The parser FmApiRequest uses when none is given. It reads only the reply's x_error.
 */
public class DefaultParser implements BasicParser {

    private static class Reply {
        @SerializedName("x_error")
        ErrorData errorData;
    }

    private ErrorData mErrorData;

    @Override
    public int parse(String resultStr) throws IllegalArgumentException, IOException {
        Reply reply = new Gson().fromJson(resultStr, Reply.class);
        // An empty or null reply makes Gson return null, which clears any earlier error.
        mErrorData = (reply != null ? reply.errorData : null);
        return 0;
    }

    @Override
    public boolean isError() {
        return mErrorData != null;
    }

    @Override
    public ErrorData getErrorData() {
        return mErrorData;
    }
}
