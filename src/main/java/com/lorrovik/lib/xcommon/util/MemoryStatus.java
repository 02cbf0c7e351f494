package com.lorrovik.lib.xcommon.util;

public class MemoryStatus {

    /**
     * Bytes in whole megabytes, rounded down.
     */
    public static long getSize(long bytes) {
        // Integer division, e.g. 1,572,864 bytes (1.5 MB) gives 1.
        return bytes / (1024 * 1024);
    }
}
