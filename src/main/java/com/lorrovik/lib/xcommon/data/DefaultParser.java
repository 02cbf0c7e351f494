package com.lorrovik.lib.xcommon.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

/**
 * FmApiRequest가 파서 없이 요청되었을 때 쓰는 파서. 응답의 x_error만 읽는다.
 */
public class DefaultParser implements BasicParser {

    private static class Reply {
        @SerializedName("x_error")
        ErrorData errorData;
    }

    private ErrorData _errorData;

    @Override
    public int parse(String resultStr) throws IllegalArgumentException, IOException {
        Reply reply = new Gson().fromJson(resultStr, Reply.class);
        _errorData = (reply != null ? reply.errorData : null);
        return 0;
    }

    @Override
    public boolean isError() {
        return _errorData != null;
    }

    @Override
    public ErrorData getErrorData() {
        return _errorData;
    }
}
