/*
 * Subclasses build their network listener in initNetworkListener, which onCreate calls right after
 * the platform setup. The listener therefore exists before a subclass's own onCreate body sends
 * requests. onDestroy cancels that listener's requests and releases the view bindings before the
 * platform teardown.
 */
package com.zentatia.tvpro.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.zentatia.tvpro.net.NetManager;

/**
 * Base for the app's screens: content view binding, a progress indicator over the screen, toasts,
 * and the screen's network listener, whose requests are cancelled when the screen is destroyed.
 */
public abstract class XAppCompactBaseActivity extends AppCompatActivity {

    /**
     * The simple class name of the concrete screen, for use as a log tag.
     */
    public final String TAG = getClass().getSimpleName().trim();

    protected NetManagerListener _netManagerListener;

    protected Unbinder _unbinder;

    private ViewGroup _frameIndicator;

    public abstract void initNetworkListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNetworkListener();
    }

    protected void setContentsViewBind(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        // Binding must follow setContentView, since the lookups search the views it just inflated;
        // the Unbinder is kept for onDestroy.
        _unbinder = ButterKnife.bind(activity);
    }

    /**
     * Covers the screen with a progress indicator and the given text until hideIndicator().
     */
    public void showIndicator(String title) {
        // The overlay is built once and reused; later calls only change its text.
        if (_frameIndicator == null) {
            LinearLayout frame = new LinearLayout(this);
            frame.setOrientation(LinearLayout.VERTICAL);
            frame.setGravity(Gravity.CENTER);
            // Clickable, so taps on the overlay do not reach the views beneath it.
            frame.setClickable(true);
            frame.addView(new ProgressBar(this));
            // The text view is added second, which is why it is read back as child 1.
            frame.addView(new TextView(this));
            _frameIndicator = frame;
            ((ViewGroup) findViewById(android.R.id.content)).addView(frame,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ((TextView) _frameIndicator.getChildAt(1)).setText(title);
    }

    public void hideIndicator() {
        if (_frameIndicator != null) {
            ((ViewGroup) _frameIndicator.getParent()).removeView(_frameIndicator);
            // Clearing the field makes the next showIndicator build and attach a fresh overlay.
            _frameIndicator = null;
        }
    }

    protected void showToastMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (_netManagerListener != null) {
            // NetManager tags each request with its listener, so this drops every pending request
            // of this screen.
            NetManager.getInstance().cancelRequest(_netManagerListener);
        }
        if (_unbinder != null) {
            _unbinder.unbind();
            _unbinder = null;
        }
        super.onDestroy();
    }
}
