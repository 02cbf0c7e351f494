/*
 * Stand-in for the IGAW SSP ad SDK's VAST helpers: fetching a wrapped document, VAST times
 * (HH:MM:SS[.mmm]) and percentages, and the [ERRORCODE] macro of error addresses.
 */
package com.igaworks.ssp.part.video.vast.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class VastUtil {

    public static String loadVastXml(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static boolean isTimeFormat(String text) {
        return text != null && text.trim().matches("\\d+:\\d{1,2}:\\d{1,2}(\\.\\d{1,3})?");
    }

    /** Milliseconds of a VAST time, or -1 when the text is no time. */
    public static long parseTime(String text) {
        if (!isTimeFormat(text)) {
            return -1;
        }
        String[] parts = text.trim().split(":");
        double seconds = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Double.parseDouble(parts[2]);
        return Math.round(seconds * 1000);
    }

    public static boolean isPercentage(String text) {
        return text != null && text.trim().matches("\\d+(\\.\\d+)?%");
    }

    /** The fraction a percentage names: 0.25 for "25%". */
    public static double parsePercentage(String text) {
        return Double.parseDouble(text.trim().replace("%", "")) / 100;
    }

    public static String replaceErrorCode(String url, int errorCode) {
        return url.replace("[ERRORCODE]", String.valueOf(errorCode));
    }
}
