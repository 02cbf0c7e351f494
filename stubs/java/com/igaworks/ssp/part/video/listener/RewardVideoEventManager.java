/*
 * Stand-in for the IGAW SSP ad SDK's holder of the one listener the reward video screen reports
 * to.
 */
package com.igaworks.ssp.part.video.listener;

public class RewardVideoEventManager {

    public interface Listener {
        void onCloseEvent();

        void onPlayCompleted();
    }

    private static final RewardVideoEventManager _instance = new RewardVideoEventManager();

    private Listener _listener;

    public static RewardVideoEventManager getInstance() {
        return _instance;
    }

    public void setListener(Listener listener) {
        _listener = listener;
    }

    public Listener getListener() {
        return _listener;
    }
}
