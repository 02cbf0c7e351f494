/*
 * Stand-in for the IGAW SSP ad SDK's reward video ad, which the SDK hands to the adapter; no
 * member of it is called here.
 */
package com.igaworks.ssp.part.video;

public class IgawRewardVideoAd {
}
