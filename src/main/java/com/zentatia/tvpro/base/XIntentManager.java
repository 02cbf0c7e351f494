package com.zentatia.tvpro.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zentatia.tvpro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts and closes the app's screens with their animations. Extras staged with putExtra go onto
 * the next started screen and are then cleared.
 */
public class XIntentManager {

    private static final XIntentManager _instance = new XIntentManager();

    /**
     * Shared by all screens. Extras staged but not yet used go to whichever screen starts next.
     */
    private final Map<String, String> _extras = new HashMap<>();

    public static XIntentManager getInstance() {
        return _instance;
    }

    public void putExtra(String key, String value) {
        _extras.put(key, value);
    }

    /**
     * Starts the screen sliding in from the right.
     *
     * @param isFinish    also closes the current screen
     * @param requestCode starts for a result when not 0
     */
    public void pushAniToLeft(Activity activity, Class<?> cls, boolean isFinish, int requestCode) {
        // requestCode 0 means a plain start, so 0 cannot serve as a result code here.
        start(activity, newIntent(activity, cls, 0), requestCode != 0, requestCode);
        // Must follow the start call to replace that start's animation.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * @param isForResult starts for a result with requestCode
     * @param flags       intent flags, 0 for none
     */
    public void pushForResult(Activity activity, Class<?> cls, int requestCode, boolean isForResult, int flags,
                              int enterAnim, int exitAnim) {
        start(activity, newIntent(activity, cls, flags), isForResult, requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    private Intent newIntent(Activity activity, Class<?> cls, int flags) {
        Intent intent = new Intent(activity, cls);
        for (Map.Entry<String, String> extra : _extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        // Cleared after copying, so each staged extra reaches only one screen.
        _extras.clear();
        // addFlags ORs the flags in, so 0 adds nothing.
        intent.addFlags(flags);
        return intent;
    }

    private void start(Activity activity, Intent intent, boolean isForResult, int requestCode) {
        if (isForResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Closes the screen sliding it out to the right.
     */
    public void pop(Activity activity) {
        activity.finish();
        // Called right after finish so it replaces the closing animation.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void redirectLink(Activity activity, String link) {
        // Throws ActivityNotFoundException when no app handles the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
