/*
 * Stand-in for the IGAW SSP ad SDK's list of ad networks: only its own network.
 */
package com.igaworks.ssp.common;

public enum AdNetwork {
    IGAW(0, "IGAW");

    private final int _networkId;
    private final String _name;

    AdNetwork(int networkId, String name) {
        _networkId = networkId;
        _name = name;
    }

    public int getNetworkId() {
        return _networkId;
    }

    public String getName() {
        return _name;
    }
}
