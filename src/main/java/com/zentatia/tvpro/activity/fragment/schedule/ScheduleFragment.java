/*
 * Shows a schedule web page in a WebView, with the address taken from tv_sc_url in the app config
 * held by Singt.I(). onCreateView sets up zoom-to-fit viewport settings and clears the in-memory
 * cache, then redirectLink loads the page 100 ms later on the main thread. MyWebViewClient keeps
 * every navigation inside the WebView and shows the base class's indicator while a page loads,
 * hiding it when the page finishes.
 */
package com.zentatia.tvpro.activity.fragment.schedule;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.fragment.XBaseFragment;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.global.Singt;

public class ScheduleFragment extends XBaseFragment {
    private ScheduleViewModel _scheduleViewModel;

    @BindView(R.id.webview)
    WebView _webview;
    /**
     * Created in redirectLink just before the first load, so it is null until then.
     */
    MyWebViewClient myWebViewClient = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        try {
            _scheduleViewModel =
                    new ViewModelProvider(this).get(ScheduleViewModel.class);

            view = createViewX(R.layout.fragment_tv_schedule, inflater, container, savedInstanceState);

            WebSettings settings = _webview.getSettings();
            // Wide viewport plus overview mode lays the page out at its own viewport width and
            // zooms out to fit the screen.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // The false argument clears only the in-memory cache; disk files stay.
            _webview.clearCache(false);

            AppConfigData appConfigData = Singt.I().getAppConfigData();
            // Without app config no page is loaded and the WebView stays blank.
            if (appConfigData != null) {
                redirectLink(appConfigData.tv_sc_url);
            }
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void redirectLink(final String link) {
        // The load is posted to the main looper and delayed 100 ms, so it runs after onCreateView
        // has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myWebViewClient = new MyWebViewClient();
                _webview.setWebViewClient(myWebViewClient);
                // JavaScript and the client are set together just before loadUrl, so the first
                // page already runs with both.
                _webview.getSettings().setJavaScriptEnabled(true);
                _webview.loadUrl(link);
            }
        }, 100);
    }

    @Override
    public void initNetworkListener() {
        _netManagerListener = new NetManagerListener() {
            @Override
            public void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore) {
                hideIndicator();
            }

            @Override
            public void onNetworkUploadProgress(BasicParser data, int percent) {

            }

            @Override
            public void onNetworkConnectedFail(boolean isMore, int errorCode) {

            }
        };
    }

    private class MyWebViewClient extends WebViewClient {
        public MyWebViewClient(){
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Log.d(TAG, "UrlLoading: " + url);

            } catch (Exception e) {

            }


            // Returning false lets the WebView load the link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // Each page start shows the indicator; onPageFinished below hides it.
                showIndicator("");
            } catch (Exception e) {

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                hideIndicator();
            } catch (Exception e) {

            }

        }
    }
}
