/*
 * Stand-in for the IGAW SSP ad SDK's video screen: it plays the VAST setting's media file and
 * sends its impression addresses (an interstitial VAST campaign's markup is shown as a page
 * instead). A reward video reports the finished play; when the screen ends it reports its close
 * to the reward video or interstitial event manager.
 */
package com.igaworks.ssp.part.video.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.VideoView;

import com.igaworks.ssp.common.SspCore;
import com.igaworks.ssp.common.network.NetworkRequest;
import com.igaworks.ssp.part.interstitial.listener.InterstitialActivityEventManager;
import com.igaworks.ssp.part.video.listener.RewardVideoEventManager;
import com.igaworks.ssp.part.video.vast.model.VastVideoSetting;

public class AdPopcornSSPVideoActivity extends Activity {

    private boolean _rewardVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _rewardVideo = getIntent().getBooleanExtra("is_reward_video_type", false);
        VastVideoSetting setting = (VastVideoSetting) getIntent().getSerializableExtra("vast_video_setting");
        if (setting == null) {
            WebView web = new WebView(this);
            web.loadData(getIntent().getStringExtra("vast_video_web_data"), "text/xml", "UTF-8");
            setContentView(web);
            return;
        }
        VideoView video = new VideoView(this);
        video.setVideoURI(Uri.parse(setting.getMediaFile().getUrl()));
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (_rewardVideo && RewardVideoEventManager.getInstance().getListener() != null) {
                    RewardVideoEventManager.getInstance().getListener().onPlayCompleted();
                }
                finish();
            }
        });
        setContentView(video);
        SspCore.getInstance().getNetworkManager().sendRequests(this, NetworkRequest.RequestType.IMPRESSION, setting.getImpressionUrls());
        video.start();
    }

    @Override
    protected void onDestroy() {
        if (_rewardVideo) {
            if (RewardVideoEventManager.getInstance().getListener() != null) {
                RewardVideoEventManager.getInstance().getListener().onCloseEvent();
            }
        } else if (InterstitialActivityEventManager.getInstance().getListener() != null) {
            InterstitialActivityEventManager.getInstance().getListener().onCloseEvent(0);
        }
        super.onDestroy();
    }
}
