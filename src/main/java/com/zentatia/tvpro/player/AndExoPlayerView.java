/*
 * Shows a VideoView inside an inflated layout with three tap controls, and forwards playback
 * errors and control taps to one optional ExoPlayerCallBack as onError and onEvent strings.
 * setSource swaps the played address, and setFullScreen changes the hosting activity's orientation
 * and window flags. The full-screen control toggles from the stored _isFullScreen flag, which only
 * setFullScreen writes. The view's context must be an Activity, because setFullScreen casts it.
 */
package com.zentatia.tvpro.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zentatia.tvpro.R;
import com.zentatia.tvpro.player.globalInterfaces.ExoPlayerCallBack;

/**
 * The player's video view. It plays with the platform's VideoView, and its own small controls
 * over the video (back, picture-in-picture, full screen) report through the ExoPlayerCallBack.
 */
public class AndExoPlayerView extends FrameLayout {

    private final VideoView _videoView;
    private ExoPlayerCallBack _callBack;
    private boolean _isFullScreen = false;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.and_exo_player_view, this, true);
        _videoView = findViewById(R.id.player_video);
        // Playback starts as soon as a stream is prepared, for whatever address setSource gave.
        _videoView.setOnPreparedListener(mp -> _videoView.start());
        _videoView.setOnErrorListener((mp, what, extra) -> {
            if (_callBack != null) {
                _callBack.onError();
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own; without a callback the error is dropped.
            return true;
        });
        findViewById(R.id.player_back).setOnClickListener(v -> report("exit"));
        findViewById(R.id.player_pop).setOnClickListener(v -> report("pop"));
        // The toggle reads the stored flag, so a direct setFullScreen call keeps the next tap in
        // step.
        findViewById(R.id.player_full).setOnClickListener(v -> setFullScreen(!_isFullScreen));
    }

    public void setExoPlayerCallBack(ExoPlayerCallBack callBack) {
        _callBack = callBack;
    }

    /**
     * Plays that address in place of what plays.
     */
    public void setSource(String url) {
        _videoView.stopPlayback();
        _videoView.setVideoURI(Uri.parse(url));
        _videoView.start();
    }

    public void stopPlayer() {
        _videoView.stopPlayback();
    }

    /**
     * Turns the screen to landscape full screen and back, reporting "land" or "portrait".
     */
    public void setFullScreen(boolean isFullScreen) {
        _isFullScreen = isFullScreen;
        // This cast throws ClassCastException if the view was inflated with a context that is not
        // an Activity.
        Activity activity = (Activity) getContext();
        if (isFullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The event is sent after the orientation and flags have been requested; with no callback
        // set, nothing is sent.
        report(isFullScreen ? "land" : "portrait");
    }

    private void report(String event) {
        if (_callBack != null) {
            _callBack.onEvent(event);
        }
    }
}
