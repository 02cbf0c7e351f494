/*
 * Stand-in for the Fennera ad SDK's Key class: the ad types and click codes the SDK's dialogs use,
 * and whether ads go through mediation (here never, as no mediation networks exist).
 */
package com.fennera.sdk;

public class Key {

    public static boolean isMediation = false;

    public enum INTERSTITIAL_TYPE { NORMAL, FULL, SMALL, SHORTCUT }

    public enum ENDING_TYPE { NORMAL, FULL, SHORTCUT }

    public enum INTERSTITIAL_KEYCODE { ADCLICK, CLOSE }

    public enum ENDING_KEYCODE { ADCLICK, CLOSE, CANCEL, BACKKEY_CLOSE }
}
