/*
 * Stand-in for the Fennera ad SDK's AdapterObject, a mediation network's ad. No mediation
 * network exists here, so nothing implements it.
 */
package com.fennera.manager;

public interface AdapterObject {

    String getName();

    String getUnitId();

    boolean isAdLoad();

    boolean show();
}
