/*
 * Stand-in for the Fennera ad SDK's ScriptSource, which writes the pages of script ads. No ad
 * script exists here: each page only tells the SDK's dialog that it has no ad.
 */
package com.fennera.sdk;

import android.content.Context;

public class ScriptSource {

    private static final String NO_AD = "<html><body><script>fenneraSDK.FailCallback();</script></body></html>";

    public static String getFenneraScript(Context context, String unitId, String size) {
        return NO_AD;
    }

    public static String getMobMixerScript(Context context, String unitId, String[] unitParts) {
        return NO_AD;
    }
}
