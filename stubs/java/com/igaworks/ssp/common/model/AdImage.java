/*
 * Stand-in for the IGAW SSP ad SDK's campaign image: its address.
 */
package com.igaworks.ssp.common.model;

public class AdImage {

    private final String _url;

    public AdImage(String url) {
        _url = url;
    }

    public String getUrl() {
        return _url;
    }
}
