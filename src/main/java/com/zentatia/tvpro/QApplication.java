package com.zentatia.tvpro;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The app's Application: holds the process-wide context and opens the database.
 */
public class QApplication extends Application {

    private static Context _context;

    /**
     * When the last video ad was shown, in milliseconds; 0 while none was shown in this process.
     */
    private static long _lastVadTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so a static reference keeps no
        // screen alive.
        _context = getApplicationContext();
        // Must run before any DBFlow access.
        FlowManager.init(this);
    }

    public static Context getContext() {
        return _context;
    }

    public static void setLastVadTime() {
        _lastVadTime = System.currentTimeMillis();
    }

    /**
     * True when no video ad was shown yet in this process, or at least vad_time seconds have
     * passed since the last one.
     */
    public static boolean isShowVadTime(int vad_time) {
        // vad_time * 1000L is long arithmetic, so large second counts do not overflow int; 30
        // gives 30000 ms.
        return _lastVadTime == 0 || System.currentTimeMillis() - _lastVadTime >= vad_time * 1000L;
    }
}
