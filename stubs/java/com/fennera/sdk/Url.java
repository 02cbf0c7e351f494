/*
 * Stand-in for the Fennera ad SDK's Url class: only the protocol prefix of its server addresses.
 */
package com.fennera.sdk;

public class Url {

    public static final String DOMAIN_PROTOCOL = "https://";
}
