package com.lorrovik.lib.xcommon.data;

import java.io.IOException;

/**
 * Parses a server reply. FmApiRequest hands it the reply and passes the result to its listener.
 */
public interface BasicParser {

    /**
     * @param resultStr the server reply
     * @return a result code the parser defines
     */
    int parse(String resultStr) throws IllegalArgumentException, IOException;

    /**
     * True when the reply carried an x_error object.
     */
    boolean isError();

    /**
     * SplashActivity reads this only after isError() returns true, so it must be non-null then.
     */
    ErrorData getErrorData();
}
