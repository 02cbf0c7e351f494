/*
 * Stand-in for the IGAW SSP ad SDK's campaign types, the two an interstitial shows.
 */
package com.igaworks.ssp.common;

public enum CampaignType {
    INTERSTITIAL(1),
    VAST_VIDEO(2);

    private final int _value;

    CampaignType(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }
}
