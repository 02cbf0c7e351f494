/*
 * Stand-in for the IGAW SSP ad SDK's banner sizes.
 */
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50,
    BANNER_300x250
}
