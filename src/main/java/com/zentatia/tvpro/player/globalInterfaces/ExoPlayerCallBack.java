package com.zentatia.tvpro.player.globalInterfaces;

/**
 * What AndExoPlayerView reports: its controls' events ("exit", "pop", "land", "portrait") and
 * playback errors.
 */
public interface ExoPlayerCallBack {
    void onEvent(String event);

    /**
     * Called on a VideoView playback error, which the view has already marked handled.
     */
    void onError();
}
