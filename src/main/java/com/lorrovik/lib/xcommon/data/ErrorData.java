package com.lorrovik.lib.xcommon.data;

import com.google.gson.annotations.SerializedName;

/**
 * The "x_error" object of a server reply.
 */
public class ErrorData {

    /**
     * "status.subcode", e.g. "401.1001"; FmApiRequest maps it to an internal error code.
     */
    @SerializedName("code")
    public String code;

    /**
     * The message to show to the user.
     */
    @SerializedName("dp_msg")
    public String dpMsg;

    /**
     * May be null when x_error has no dp_msg; SplashActivity toasts it as is.
     */
    public String getDpMsg() {
        return dpMsg;
    }
}
