/*
 * Stand-in for the IGAW SSP ad SDK's VAST MediaFile: its address and delivery.
 */
package com.igaworks.ssp.part.video.vast.model;

import java.io.Serializable;

public class MediaFile implements Serializable {

    private final String _url;
    private final String _delivery;

    public MediaFile(String url, String delivery) {
        _url = url;
        _delivery = delivery;
    }

    public String getUrl() {
        return _url;
    }

    public String getDelivery() {
        return _delivery;
    }
}
