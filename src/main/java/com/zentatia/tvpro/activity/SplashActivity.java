/*
 * Both requests report to the one listener built in initNetworkListener, which tells the replies
 * apart by their state string. Loading success either opens the main screen or chains a join
 * request. Join success opens the main screen. Any other state, or a lost connection, ends in a
 * toast and the screen stays open.
 */
package com.zentatia.tvpro.activity;

import android.os.Bundle;

import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.base.XAppCompactBaseActivity;
import com.zentatia.tvpro.base.XIntentManager;
import com.zentatia.tvpro.data.parser.JoinData;
import com.zentatia.tvpro.data.parser.JoinDataParser;
import com.zentatia.tvpro.data.parser.LoadingData;
import com.zentatia.tvpro.data.parser.LoadingDataParser;
import com.zentatia.tvpro.global.Singt;
import com.zentatia.tvpro.net.NetManager;

/**
 * Launcher screen. Loads the broadcast lists, notice, video ads and app config from the backend,
 * joins when there is no login yet, and then opens MainActivity.
 */
public class SplashActivity extends XAppCompactBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs initNetworkListener, so _netManagerListener is set before the
        // loading request below is sent.
        super.onCreate(savedInstanceState);
        setContentsViewBind(this, R.layout.activity_splash);

        NetManager.getInstance().reqLoading(new LoadingDataParser(), _netManagerListener);
    }

    private void openMain() {
        // Passing true closes the splash so back does not return to it; request code 0 starts
        // without waiting for a result.
        XIntentManager.getInstance().pushAniToLeft(this, MainActivity.class, true, 0);
    }

    @Override
    public void initNetworkListener() {
        _netManagerListener = new NetManagerListener() {
            @Override
            public void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore) {
                // Replies that arrive after the screen started closing are ignored, so no second
                // main screen is opened and no toast is shown.
                if (isFinishing()) {
                    return;
                }
                if (NetManager.NET_R_LOADING_SUCCESS.equals(state)) {
                    // The cast holds because FmApiRequest passes back the parser given to
                    // reqLoading.
                    LoadingData loading = ((LoadingDataParser) data).get();
                    Singt.I().set_broadcast_list(loading.brlist);
                    Singt.I().set_ex_broadcast_list(loading.brlist_ex);
                    Singt.I().set_vad_list(loading.vad_list);
                    Singt.I().set_notice(loading.notice);
                    Singt.I().set_update_url(loading.update_url);
                    Singt.I().set_csmail(loading.cs_email);
                    Singt.I().setAppConfig(loading.appConfigData);

                    // With a login already stored the join request is skipped; otherwise the join
                    // request carries the device's Android id.
                    if (Singt.I().isLogin()) {
                        openMain();
                    } else {
                        NetManager.getInstance().reqJoin(new JoinDataParser(), _netManagerListener, Singt.I().getAndroidId());
                    }
                } else if (NetManager.NET_R_JOIN_SUCCESS.equals(state)) {
                    JoinData join = ((JoinDataParser) data).get();
                    Singt.I().set_uid(join.uid);
                    Singt.I().set_token(join.token);
                    Singt.I().setUserData(join.userData);
                    Singt.I().setAppConfig(join.configData);
                    openMain();
                } else {
                    // Fail states of either request land here; showFail picks the server's message
                    // when the parser holds an x_error.
                    showFail(data);
                }
            }

            @Override
            public void onNetworkConnectedFail(boolean isMore, int errorCode) {
                // There is no reply to read, so the generic network failure text is shown.
                showFail(null);
            }

            @Override
            public void onNetworkUploadProgress(BasicParser data, int percent) {
            }
        };
    }

    /**
     * Null data, or a reply without x_error, falls back to the network_fail string.
     */
    private void showFail(BasicParser data) {
        if (data != null && data.isError()) {
            showToastMessage(data.getErrorData().getDpMsg());
        } else {
            showToastMessage(getString(R.string.network_fail));
        }
    }
}
