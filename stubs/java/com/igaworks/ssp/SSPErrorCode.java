/*
 * Stand-in for the IGAW SSP ad SDK's error report.
 */
package com.igaworks.ssp;

public class SSPErrorCode {

    public static final int NO_AD = 5002;

    private final int _errorCode;

    public SSPErrorCode(int errorCode) {
        _errorCode = errorCode;
    }

    public int getErrorCode() {
        return _errorCode;
    }
}
