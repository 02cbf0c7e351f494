package com.lorrovik.lib.xcommon.network;

/**
 * Told how a retried request (FmApiRequest.mIsRetryApi) ended.
 */
public interface NetRetryListener {

    /**
     * Spelled as declared; implementations must override this exact name.
     */
    void retrySucces();

    void retryFail();
}
