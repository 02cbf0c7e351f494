/*
 * Stand-in for the IGAW SSP ad SDK's click address check, which the SDK hands to the banner
 * view; no member of it is called here.
 */
package com.igaworks.ssp.part;

public interface IClickURLCheckListener {
}
