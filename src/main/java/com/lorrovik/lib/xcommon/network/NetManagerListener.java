package com.lorrovik.lib.xcommon.network;

import com.lorrovik.lib.xcommon.data.BasicParser;

/**
 * Receives the results of FmApiRequest.
 */
public interface NetManagerListener {

    /**
     * @param state the request's success or fail state string
     * @param message the request's error state string
     * @param errorCode internal error code, 0 for none
     * @param data the parser that read the reply
     * @param httpStatus HTTP status of the reply, 0 when there was none
     * @param requestCode the request's sequence number
     * @param isMore the request's mIsMoreApi flag
     */
    void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore);

    /**
     * The server could not be reached, or the reply's error code maps to internal code 1.
     */
    void onNetworkConnectedFail(boolean isMore, int errorCode);

    /**
     * Called while an upload is sent. Screens that send no uploads leave it empty, as
     * SplashActivity does.
     */
    void onNetworkUploadProgress(BasicParser data, int percent);
}
