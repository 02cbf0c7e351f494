/*
 * Stand-in for the IGAW SSP ad SDK's core: it only hands out the request sender.
 */
package com.igaworks.ssp.common;

import com.igaworks.ssp.common.network.NetworkRequest;

public class SspCore {

    private static final SspCore _instance = new SspCore();

    private final NetworkRequest _networkManager = new NetworkRequest();

    public static SspCore getInstance() {
        return _instance;
    }

    public NetworkRequest getNetworkManager() {
        return _networkManager;
    }
}
