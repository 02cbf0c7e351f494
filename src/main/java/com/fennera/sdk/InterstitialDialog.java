/*
 * Shows an interstitial ad in a Dialog, which may fill the screen or float, taking the ad from one
 * of three sources: ad JSON from the server, a mediation adapter or a script loaded into a
 * WebView, or bacon ad data. Loading and showing are separate steps. loadAd and loadBaconAd either
 * store the data in a shared-preferences cache (the JSON plus the time it was saved) or leave an
 * adapter in mInterstitialAdapter. show() later reads that state, clears the cache and renders
 * through updateUI, updateSmallUI or the adapter. Outcomes are reported through the optional
 * iFenneraInterstitialAdCallback, and on failure the dialog is either dismissed or asks the
 * mediation manager for its next source.
 */
package com.fennera.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennera.db.BaconDB;
import com.fennera.manager.AdapterObject;
import com.fennera.manager.BlurTransformation;
import com.fennera.manager.LogPrint;
import com.fennera.manager.MediationManager;
import com.fennera.manager.FenneraHttpService;
import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;
import com.fennera.sdk.callback.iFenneraInterstitialAdCallback;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mTargetLayout;
    private RelativeLayout root_layout;
    private WebView mWebview;
    /**
     * Window height divided by width, set by setDialogSize; a 560 by 320 dp window gives 1.75.
     */
    private float mDisplayRatio;

    final Context mContext;
    /**
     * Optional listener; the reports below check it for null before each call.
     */
    iFenneraInterstitialAdCallback mInterstitialAdCallback = null;
    private boolean isFull;
    /**
     * When true, updateUI recomputes the window size before showing, and it resets the flag to
     * false afterwards.
     */
    private boolean isEmptyVideoInterstitialAd = false;

    /**
     * Counts loadAd() polls made while no unit id is set; it drives the growing retry delay and is
     * reset once it passes five.
     */
    private final AtomicInteger mRetryCount = new AtomicInteger(0);
    /**
     * Unit id for the direct ad request; loadAd keeps polling until this is non-empty.
     */
    private String mInterstitialSiteCode = null;
    /**
     * Unit id for bacon ads, either set by the caller or copied from an appbacon mediation
     * adapter.
     */
    String mBaconSiteCode = null;
    /**
     * Image limit passed to the ad data request; it is -1 unless setImageSizeLimit was called.
     */
    private int mImageLimit = -1;

    private boolean isBaconInstalled;
    /**
     * Ensures the ad server cookie is reset only on the first script UI build of this instance.
     */
    private boolean isCookieInit = false;
    /**
     * Popup type string, read from preferences or set by setType, and compared with
     * INTERSTITIAL_TYPE names to choose the layout and size.
     */
    String mAdType;
    /**
     * True only after loadBaconAd has cached bacon data, which makes isLoaded() return true
     * without looking at the cache.
     */
    private boolean mIsBacon;

    /**
     * Current mediation chain. Failure paths call next() on it and give up only when it returns
     * false or is null.
     */
    MediationManager mediationManager;
    /**
     * Adapter that loaded an ad itself; show() hands over to it when isAdLoad() is true.
     */
    AdapterObject mInterstitialAdapter;
    /**
     * Info link from the client object; when it is set, tapping the mark image opens it.
     */
    private String fenneraInfo;

    /**
     * The popup type is read from preferences before sizing, so the window fills the screen only
     * when the saved type is FULL.
     */
    public InterstitialDialog(Context context, iFenneraInterstitialAdCallback sdkCallback) {
        super(context, R.style.ThemeDim);
        mInterstitialAdCallback = sdkCallback;
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAdType = SpManager.getString(mContext, "Key.INTERSTITIAL_POPUP_TYPE");
        setDialogSize(mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString()));
    }

    /**
     * Same as the constructor above but without a listener; setAdListener can supply one later.
     */
    public InterstitialDialog(Context context) {
        super(context, R.style.ThemeDim);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAdType = SpManager.getString(mContext, "Key.INTERSTITIAL_POPUP_TYPE");
        setDialogSize(mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString()));
    }

    /**
     * Runs init and returns this for chaining; init may defer itself for a second at a time until
     * the SDK is ready.
     */
    public InterstitialDialog build() {
        init();
        return this;
    }

    protected void init() {
        // SDK 초기화 전이면 1초 후 다시 시도한다.
        if (FenneraSDK.get(mContext) == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 1000);
            return;
        }

        // Clearing the cache here means ad data cached by an earlier dialog is never shown by this
        // one.
        SpManager.setString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
        // isFull comes from setType, so setType(FULL) must be called before build for the window
        // to fill the screen.
        setDialogSize(isFull);
    }

    /**
     * Only resizes the window; it skips the SDK check and the cache reset.
     */
    protected void init(boolean isFull) {
        setDialogSize(isFull);
    }

    /**
     * An ad counts as ready when bacon data was cached, when cached ad JSON exists, or when a
     * mediation adapter reports that its ad is loaded.
     */
    public boolean isLoaded() {
        if (mIsBacon) {
            return true;
        } else {
            if (TextUtils.isEmpty(SpManager.getString(mContext, "Key.INTERSTITIAL_CACHE_DATA"))) {
                if (mInterstitialAdapter == null || mInterstitialAdapter.isAdLoad() == false)
                    return false;
                else return true;
            } else
                return true;
        }
    }

    /**
     * Waits for a unit id before loading. Each call without one reschedules itself after 300 ms
     * times the new retry count. Trace from zero: 300, 600, 900, 1200, 1500 and 1800 ms, after
     * which the count is 6. The next call finds it above five, resets it to zero and reports
     * "Empty UnitId".
     */
    public void loadAd() {
        if (mRetryCount.get() > 5) {
            mRetryCount.getAndSet(0);
            if (mInterstitialAdCallback != null)
                mInterstitialAdCallback.onLoadedAdInfo(false, "Empty UnitId");
            return;
        }
        if (!TextUtils.isEmpty(mInterstitialSiteCode)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once a unit id is set, the load runs 10 ms later in mediation mode.
                    loadAd(true);
                }
            }, 10);
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 300 * mRetryCount.incrementAndGet());
    }

    /**
     * Serves from the cache while it is fresh and otherwise requests new data. With isMediation
     * true a cached ad is only reported as loaded and the dialog dismissed; with false the ad is
     * rendered at once and the cache cleared.
     */
    protected void loadAd(boolean isMediation) {
        mIsBacon = false;
        // The cache expires one hour (3,600,000 ms) after its saved time. For example, data saved
        // at time T is dropped by a call at T plus 3,600,001 ms.
        if (System.currentTimeMillis() > SpManager.getLong(mContext, "Key.INTERSTITIAL_CACHE_DATA_TIME") + (1000 * 60 * 60)) {
            SpManager.setString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
        }
        String mCachedData = SpManager.getString(mContext, "Key.INTERSTITIAL_CACHE_DATA");
        if (!TextUtils.isEmpty(mCachedData)) {
            if (isMediation) {
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onLoadedAdInfo(true, "");
                }
                // The cached JSON stays in preferences so that show() can render it later.
                dismiss();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Rendering comes before the cache is cleared, so if parsing fails the
                            // JSON stays cached for a later attempt.
                            updateUI(new JSONObject(mCachedData), false);
                            SpManager.setString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
                        } catch (JSONException e) {
                            e.toString();
                            if (mInterstitialAdCallback != null) {
                                mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                            }
                        }
                    }
                });
            }
            return;
        }
        // With no network and a listener set, the listener gets "noConnectNetwork". With no
        // listener, a direct load also finishes the host activity, which requires mContext to be
        // an Activity.
        if (!Utils.isConnectNetwork(mContext)) {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
                dismiss();
            } else {
                dismiss();
                if (!isMediation)
                    ((Activity) mContext).finish();
            }
            return;
        }
        Map<String, String> defaultParams = CommonUtils.getDefaultParams(mContext);
        // The unit id is sent as parameter s next to the default parameters.
        defaultParams.put("s", mInterstitialSiteCode);
        // The result reaches CommonAdDataCallback, which passes isMediation on to AdDataHandler.
        CommonUtils.getFenneraAdData(mContext, mInterstitialSiteCode, defaultParams, false, mImageLimit, false, new CommonAdDataCallback(this, isMediation));
    }

    /**
     * Entry point for bacon ads that carry no mediation data.
     */
    public void loadBaconAd() {
        loadBaconAd("");
    }

    /**
     * A bacon load requires a bacon unit id and a particular installed package. It reads the bacon
     * data only when the URL list is fresh, then caches that data with its time so isLoaded() and
     * show() can use it.
     */
    final void loadBaconAd(String mMediationData) {
        mIsBacon = false;
        if (TextUtils.isEmpty(mBaconSiteCode)) {
            if (mInterstitialAdCallback != null)
                mInterstitialAdCallback.onLoadedAdInfo(false, "Empty bacon UnitId");
            return;
        }

        if (!Utils.isPackageInstalled("com.nhn.android.search", mContext)) {
            //네이버 어플이 설치되지 않는 경우
            if (mInterstitialAdCallback != null)
                mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
            return;
        }

        // If the list is stale, getBaconUrlListData starts a download and returns false; a
        // successful download calls loadBaconAd() again, and on that second pass this branch runs.
        if (getBaconUrlListData()) {
            String baconData = CommonUtils.getBaconData(mContext);
            if (TextUtils.isEmpty(baconData)) {
                if (mInterstitialAdCallback != null)
                    mInterstitialAdCallback.onLoadedAdInfo(false, "wrong bacon Unit or No fill");
            } else {
                SpManager.setString(mContext, "Key.INTERSTITIAL_CACHE_DATA", baconData);
                SpManager.setLong(mContext, "Key.INTERSTITIAL_CACHE_DATA_TIME", System.currentTimeMillis());
                mIsBacon = true;
            }
        }
    }

    /**
     * Returns true when the saved URL list is less than an hour old. Otherwise it enqueues an
     * OkHttp request, stores the response body and the time it arrived, and returns false right
     * away.
     */
    private boolean getBaconUrlListData() {
        long timeData = SpManager.getLong(mContext, "Key.BACON_LIST_DOWNLOAD_SAVE_TIME");
        if (System.currentTimeMillis() > timeData + (1000 * 60 * 60)) {
            //저장된 bacon url list 가 한 시간이 지났으면 서버에서 다시 받는다.
            Call call = FenneraHttpService.get(mContext, Url.DOMAIN_PROTOCOL + "www.adserver.example/servlet/API/ver2.0/JSON/sNo/" + mBaconSiteCode + "/BACON?type=availableUrlList", null);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogPrint.d("API_FENNERA_BACON_URL_LIST ERROR", "error => " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        try {
                            LogPrint.d("call API_FENNERA_BACON_URL_LIST");
                            String responseStr = response.body().string();
                            // An empty body stores nothing and reports nothing, so the bacon load
                            // stops without a result.
                            if (!TextUtils.isEmpty(responseStr)) {
                                SpManager.setString(mContext, "Key.BACON_URL_LIST_DATA", responseStr);
                                SpManager.setLong(mContext, "Key.BACON_LIST_DOWNLOAD_SAVE_TIME", System.currentTimeMillis());
                                // OkHttp calls back on a background thread, so the reload is
                                // posted to the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadBaconAd();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LogPrint.d("API_FENNERA_BACON_URL_LIST ERROR", "error => " + e.toString());
                            if (mInterstitialAdCallback != null) {
                                mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                            }
                        }
                    } else {
                        // For an unsuccessful reply, response.message() gives the HTTP status
                        // text.
                        LogPrint.d("API_FENNERA_BACON_URL_LIST ERROR", "error => " + response.message());
                        if (mInterstitialAdCallback != null)
                            mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                    }
                }
            });
            return false;
        } else
            return true;
    }

    /**
     * Takes one of two paths. A loaded mediation adapter shows its own ad 10 ms later and onOpened
     * is reported at once. Otherwise the cached JSON is cleared and rendered, and the current
     * mediation name chooses how.
     */
    @Override
    public void show() {
        if (mInterstitialAdapter != null && mInterstitialAdapter.isAdLoad()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the adapter's show returns false, no fill is reported, even though
                    // onOpened has already been sent.
                    if (!mInterstitialAdapter.show()) {
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                        }
                    }
                }
            }, 10);
//            Dialog 가 보여지고 있는 경우
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onOpened();
            }
        } else {
            // Whether back presses and outside touches close the dialog follows the saved
            // preference.
            setCancelable(SpManager.getBoolean(mContext, "Key.INTERSTITIAL_CANCELABLE"));
            String mCachedData = SpManager.getString(mContext, "Key.INTERSTITIAL_CACHE_DATA");
            if (!TextUtils.isEmpty(mCachedData)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The cache is cleared before parsing, so a parse that fails here is
                            // not retried on the next show.
                            SpManager.setString(mContext, "Key.INTERSTITIAL_CACHE_DATA", "");
                            if (mediationManager != null) {
                                String mMediationName = mediationManager.getCurMediationName();
                                // For these two names, updateScriptUI has already built the
                                // WebView content, so only the plain Dialog show is needed.
                                if (TextUtils.equals(mMediationName, "mbadapter") || TextUtils.equals(mMediationName, "mbmixadapter")) {
                                    if (CommonUtils.isActivityVisible(mContext)) {
                                        InterstitialDialog.super.show();
                                    }
                                } else if (TextUtils.equals(mMediationName, "appbacon")) {
                                    // appbacon data is a single ad object rather than a client
                                    // array, so updateUI reads it in bacon mode.
                                    updateUI(new JSONObject(mCachedData), true);
                                } else {
                                    updateUI(new JSONObject(mCachedData), false);
                                }
                            } else {
                                updateUI(new JSONObject(mCachedData), false);
                            }
                        } catch (JSONException e) {
                            e.toString();
                            if (mInterstitialAdCallback != null) {
                                mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                            }
                        }
                    }
                });
            } else {
                if (mInterstitialAdCallback != null) {
                    // Reached when show() is called with no loaded adapter and no cached data.
                    mInterstitialAdCallback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Builds the WebView layout for script-based mediation. On the main looper it then configures
     * the WebView and loads either the ad script directly, when the ad server cookie already holds
     * the saved AUID, or the auid page first, whose onPageFinished then loads the script. The
     * moduleName mbadapter selects the first-party script and any other name selects the SSP
     * script. WebView errors, script errors and FailCallback all drop the WebView and move to the
     * next mediation source, reporting no fill when no source is left.
     */
    final void updateScriptUI(String moduleName, final String unitId) {
        try {
            setContentView(R.layout.fennera_interstitial_web);
            mTargetLayout = findViewById(R.id.t_layout);
            mWebview = findViewById(R.id.webview);
            RelativeLayout btn_layout = findViewById(R.id.btn_layout);

            if (btn_layout != null) {
                btn_layout.setOnClickListener(this);

                // FULL layouts give the close button a 14 dp top and right margin.
                if (mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) btn_layout.getLayoutParams();
                    int px = Utils.convertDpToPx(mContext, 14);
                    mLayoutParams.setMargins(0, px, px, 0);
                    btn_layout.setLayoutParams(mLayoutParams);
                }
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            if (!isCookieInit) {
                cookieManager.setCookie("https://adserver.example", "");
            }
            isCookieInit = true;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WebSettings webSetting = mWebview.getSettings();
                    webSetting.setJavaScriptEnabled(true);
                    webSetting.setBuiltInZoomControls(false);
                    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
                    webSetting.setSupportMultipleWindows(true);
                    // The WebView database lives in an app-private directory named database.
                    String mDatabase = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
                    webSetting.setDatabaseEnabled(true);
                    webSetting.setDatabasePath(mDatabase);
                    webSetting.setDomStorageEnabled(true);
                    webSetting.setBlockNetworkLoads(false);
                    // Mixed content is allowed because ad pages may load plain-http resources
                    // inside the https base.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    } else {
                        mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                    // Hardware acceleration is turned on for the host activity's window only when
                    // the context is an Activity.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    }

                    WebAppInterface webAppInterface = new WebAppInterface();
                    // Exposes SuccessCallback and FailCallback to page script under the name
                    // fenneraSDK.
                    mWebview.addJavascriptInterface(webAppInterface, "fenneraSDK");
                    mWebview.setVerticalScrollBarEnabled(false);
                    mWebview.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Returning true for ACTION_MOVE consumes drag events so the WebView does not
                    // scroll, while taps still reach the page.
                    mWebview.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            return event.getAction() == MotionEvent.ACTION_MOVE;
                        }
                    });

                    mWebview.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                            WebView newWebView = new WebView(mContext);
                            view.addView(newWebView);
                            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                            transport.setWebView(newWebView);
                            resultMsg.sendToTarget();
                            newWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    if (url.contains("adserver.example")) {
                                        // Links to the ad server get the saved AUID appended as
                                        // au_id; the ampersand assumes the URL already has a query
                                        // string.
                                        url += "&au_id=" + SpManager.getString(mContext, "Key.AUID");

                                    }
                                    i.setData(Uri.parse(url));
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(i);

                                    if (mInterstitialAdCallback != null) {
                                        mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK);
                                    }

                                    // After this info page is opened externally, the main WebView
                                    // goes back one step in its history.
                                    if (url.contains("//img.adcdn.example/ad/linfo.php")) {
                                        mWebview.goBack();
                                    }
                                    return true;
                                }
                            });
                            return true;
                        }

                        @Override
                        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                            LogPrint.d("!!!!! onConsoleMessage " + message + " of " + sourceID);
                            // Only syntax and reference errors abort the ad, and those mentioning
                            // wp_json are ignored.
                            if (message.contains("Uncaught SyntaxError:") || message.contains("Uncaught ReferenceError:")) {
                                if (message.contains("wp_json")) {
                                    return;
                                }
                                // The null check stops a later error from tearing down a WebView
                                // that is already gone.
                                if (mWebview == null)
                                    return;
                                mWebview.onPause();
                                mWebview.destroy();
                                mWebview = null;
                                mTargetLayout.removeAllViews();
                                // If a mediation manager exists and next() returns true, it takes
                                // over with another source; otherwise no fill is reported and the
                                // dialog closes. The same rule follows every failure below.
                                if ((mediationManager != null ? !mediationManager.next() : true)) {
                                    if (mInterstitialAdCallback != null) {
                                        mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                                    }
                                    dismiss();
                                }
                            }
                        }
                    });

                    mWebview.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // When the auid page finishes, the script for the module is loaded
                            // into the same WebView. Any other page finishing reveals the target
                            // layout that was hidden during the auid step.
                            if (url.contains("/servlet/auid")) {
                                if (moduleName.equals("mbadapter")) {
                                    loadFenneraScript(mWebview, unitId);
                                } else {
                                    loadSSPScript(mWebview, unitId);
                                }
                            } else {
                                mTargetLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                            LogPrint.d("!!!!!!!!!!!!!!!!!!!!!!! onReceivedError : " + error.getDescription());
                            LogPrint.d("!!!!!!!!!!!!!!!!!!!!!!! onReceivedError url : " + request.getUrl());
                            // ERROR_UNKNOWN is ignored, and every other resource error abandons
                            // this source.
                            if (error.getErrorCode() == WebViewClient.ERROR_UNKNOWN) {
                                return;
                            }
                            mTargetLayout.removeAllViews();
                            if (mWebview == null) {
                                return;
                            }
                            mWebview.onPause();
                            mWebview.destroy();
                            mWebview = null;
                            view.loadUrl("about:blank");
                            if ((mediationManager != null ? !mediationManager.next() : true)) {
                                if (mInterstitialAdCallback != null) {
                                    mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                                }
                                dismiss();
                            }
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            // The request is always cancelled, so the page never continues past a
                            // certificate error, and the source is then abandoned like any other
                            // failure.
                            handler.cancel();
                            LogPrint.d("!!!!!!!!!!!!!!!!!!!!!!! onReceivedSslError : ");
                            if (mWebview == null) {
                                return;
                            }
                            mWebview.onPause();
                            mWebview.destroy();
                            mWebview = null;
                            mTargetLayout.removeAllViews();
                            if ((mediationManager != null ? !mediationManager.next() : true)) {
                                if (mInterstitialAdCallback != null) {
                                    mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                                }
                                dismiss();
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    });

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cookieManager.setAcceptThirdPartyCookies(mWebview, true);
                    }

                    String cookie = cookieManager.getCookie("https://adserver.example");
                    String auid = SpManager.getString(mContext, "Key.AUID");
                    // The script loads directly only when the cookie and the saved AUID are both
                    // non-empty and the cookie contains the AUID.
                    if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(auid) && (cookie == null || cookie.contains(auid)) && cookie.contains(auid)) {
                        if (moduleName.equals("mbadapter")) {
                            loadFenneraScript(mWebview, unitId);
                        } else {
                            loadSSPScript(mWebview, unitId);
                        }
                    } else {
                        // The target stays invisible while the auid page loads and is shown once a
                        // later page finishes.
                        mTargetLayout.setVisibility(View.INVISIBLE);
                        String mAuidUrl = Url.DOMAIN_PROTOCOL + "www.adserver.example/servlet/auid?adid=" + SpManager.getString(mContext, "Key.ADID");
                        mWebview.loadUrl(mAuidUrl);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogPrint.d("ERROR", "error => " + e.toString());
            // A failure while inflating the layout or finding its views is treated like a load
            // error.
            if ((mediationManager != null ? !mediationManager.next() : true)) {
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                }
                dismiss();
            }
        }
    }

    /**
     * The script HTML is loaded with the ad server as its base URL, so relative URLs and cookies
     * resolve against that origin; 320_480 is passed to the script builder as its size.
     */
    private void loadFenneraScript(WebView webView, final String unitId) {
        webView.loadDataWithBaseURL("https://adserver.example", ScriptSource.getFenneraScript(mContext, unitId, "320_480"), "text/html; charset=utf-8", "UTF-8", null);
    }

    /**
     * The unit id must contain an underscore. For example, "abc_123" splits into two parts that go
     * to the script builder with the id, while "abc" alone counts as a failed source.
     */
    private void loadSSPScript(WebView webView, final String unitId) {
        final String[] unitParts = unitId.split("_");
        if (unitParts.length < 2) {
            if ((mediationManager != null ? !mediationManager.next() : true)) {
                mTargetLayout.removeAllViews();
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                }
                dismiss();
            }
            return;
        }
        webView.loadDataWithBaseURL("https://adserver.example", ScriptSource.getMobMixerScript(mContext, unitId, unitParts), "text/html; charset=utf-8", "UTF-8", null);
    }

    /**
     * Sizes the window. FULL uses the whole display, SMALL a 300 by 300 dp square, and other types
     * 80% of the display, raised to at least 320 by 560 dp. Example at density 3: a 1080 by 1920
     * px display gives 864 by 1536 px, which the minimums raise to 960 by 1680 px.
     */
    private void setDialogSize(boolean isFull) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // When there is no window yet, nothing is sized and mDisplayRatio keeps its old value.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();

            if (isFull) {
                lp.width = dm.widthPixels;
                lp.height = dm.heightPixels;
            } else {
                if (mAdType.equals(Key.INTERSTITIAL_TYPE.SMALL.toString())) {
                    lp.width = Utils.convertDpToPx(mContext, 300);
                    lp.height = Utils.convertDpToPx(mContext, 300);
                } else {
                    lp.width = (int) (dm.widthPixels * 0.8f);
                    lp.height = (int) (dm.heightPixels * 0.8f);
                    if (lp.width < Utils.convertDpToPx(mContext, 320))
                        lp.width = Utils.convertDpToPx(mContext, 320);
                    if (lp.height < Utils.convertDpToPx(mContext, 560))
                        lp.height = Utils.convertDpToPx(mContext, 560);
                }
            }
            mDisplayRatio = (float) lp.height / lp.width;

            // The dim amount comes from preferences, and a negative stored value falls back to
            // 0.6.
            float mAlpha = SpManager.getFloat(mContext);
            if (mAlpha < 0)
                mAlpha = 0.6f;
            lp.dimAmount = mAlpha;
            // A full-screen window hides the status bar; any other window dims the content behind
            // it.
            getWindow().addFlags(isFull ? WindowManager.LayoutParams.FLAG_FULLSCREEN : WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Dismisses the dialog if it is showing and reports onClosed either way; any exception is
     * swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isShowing())
                dismiss();
            if (mInterstitialAdCallback != null)
                mInterstitialAdCallback.onClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the SMALL type by showing the dialog and adding a 300x250 RectBannerView fed with
     * the same JSON. An empty data array reports no fill without showing anything.
     */
    private void updateSmallUI(final JSONObject mAdDataJsonObj) {
        try {
            JSONArray mData = mAdDataJsonObj.getJSONArray("client").getJSONObject(0).getJSONArray("data");
            if (mData.length() == 0) {
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                }
                return;
            }
            // When the host activity is not visible, the method returns without showing or
            // reporting anything.
            if (!CommonUtils.isActivityVisible(mContext))
                return;
            super.show();
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onOpened();
            }

            setContentView(R.layout.interstitial_fennera_small_layout);
            mTargetLayout = findViewById(R.id.container);

            RelativeLayout btn_layout = findViewById(R.id.btn_layout);
            if (btn_layout != null) {
                btn_layout.setOnClickListener(this);

                if (mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) btn_layout.getLayoutParams();
                    int px = Utils.convertDpToPx(mContext, 14);
                    mLayoutParams.setMargins(0, px, px, 0);
                    btn_layout.setLayoutParams(mLayoutParams);
                }
            }
            // The banner uses the dialog's own unit id rather than any id inside the ad data.
            final RectBannerView bannerView = new RectBannerView(mContext, "BANNER_300x250").setBannerUnitId(mInterstitialSiteCode);
            bannerView.setmMainLayout();
            // The banner is added 10 ms later, in a separate pass after setContentView, rather
            // than straight away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTargetLayout.addView(bannerView);
                    bannerView.updateUI(mAdDataJsonObj.toString(), false);
                }
            }, 10);
        } catch (Exception e) {
            e.printStackTrace();
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
            }
            dismiss();
        }
    }

    /**
     * 전면 광고 UI 처리
     */
    final void updateUI(JSONObject mAdDataJsonObj, boolean isBacon) {
        try {
            LogPrint.d("Intersitial AdData : " + mAdDataJsonObj.toString());
            if (mAdType.equals(Key.INTERSTITIAL_TYPE.SMALL.toString())) {
                updateSmallUI(mAdDataJsonObj);
                return;
            }

            // For direct ads the ad is the first entry of data in the first client object, and an
            // empty data array ends with no fill before anything is shown. Bacon data is used as
            // the ad object itself.
            String target = "";
            JSONArray mData = null;
            if (!isBacon) {
                JSONObject mClient = mAdDataJsonObj.getJSONArray("client").getJSONObject(0);
                fenneraInfo = mClient.optString("fenneraInfo");
                mData = mClient.getJSONArray("data");
                target = mClient.optString("target");
                if (mData.length() == 0) {
                    if (mInterstitialAdCallback != null) {
                        mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                    }
                    return;
                }
            }

            //광고 가져왔을 경우 사이즈 다시 조정
            if (isEmptyVideoInterstitialAd) {
                setDialogSize(false);
            }
            isEmptyVideoInterstitialAd = false;

            // Nothing is shown or reported while the host activity is not visible.
            if (!CommonUtils.isActivityVisible(mContext))
                return;
            // super.show() skips the cache handling in this class's own show().
            super.show();
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onOpened();
            }

            final JSONObject mJsonObj = isBacon ? mAdDataJsonObj : mData.getJSONObject(0);
            final String mCode = mJsonObj.optString("pcode");
            // A per-ad unit id under s overrides the dialog's unit id; it is used in the
            // impression URL.
            final String unitId = TextUtils.isEmpty(mJsonObj.optString("s")) ? mInterstitialSiteCode : mJsonObj.optString("s");
            final String mSiteUrl = mJsonObj.optString("site_url");
            final String user_id = mJsonObj.optString("user_id");
            final String first_drc_link = mJsonObj.optString("drc_link", "");

            // Bacon ads land on drc_link, replaced by its URL-decoded slink query parameter when
            // that is present; direct ads prefer drcUrl and fall back to purl.
            String landingUrl;
            if (isBacon) {
                landingUrl = first_drc_link;
            } else {
                if (TextUtils.isEmpty(mJsonObj.optString("drcUrl"))) {
                    landingUrl = mJsonObj.optString("purl");
                } else {
                    landingUrl = mJsonObj.optString("drcUrl");
                }
            }
            if (isBacon) {
                Uri uri = Uri.parse(landingUrl);
                String slink = uri.getQueryParameter("slink");
                if (!TextUtils.isEmpty(slink))
                    landingUrl = URLDecoder.decode(slink, "UTF-8");
            }

            final String siteTitle;
            if (isBacon) {
                siteTitle = URLDecoder.decode(mJsonObj.optString("site_title"), "UTF-8");
            } else {
                siteTitle = mJsonObj.optString("site_name");
            }
            final String mSiteCode;
            if (isBacon)
                mSiteCode = URLDecoder.decode(mJsonObj.optString("site_code"), "UTF-8");
            else
                mSiteCode = CommonUtils.getParameter(landingUrl, "sc");

            final String advrtsReplcCode = mJsonObj.optString("advrtsReplcCode", "");
            final String cta_text = mJsonObj.optString("cta_text", "");
            final String increaseViewKey = mJsonObj.optString("increaseViewKey");

            // Layout 0 is the default. A direct ad without pcode whose two large image paths both
            // have their last dot before index 30 picks layout 1 or 2 at random. For example,
            // "a.jpg" has its last dot at 1 and qualifies, and an empty path gives -1 and also
            // qualifies.
            int[] arraySetContentView = {R.layout.fennera_interstitial_bg, R.layout.fennera_interstitial_bg2, R.layout.fennera_interstitial_bg3};
            int mRandom = 0;
            if (!isBacon && TextUtils.isEmpty(mCode) && mJsonObj.optString("mimg_720_1230").lastIndexOf(".") < 30 && mJsonObj.optString("mimg_800_1500").lastIndexOf(".") < 30) {
                Random rd = new Random();
                mRandom = rd.nextInt(2) + 1;
            }
            setContentView(arraySetContentView[mRandom]);

            root_layout = findViewById(R.id.fullimg_layout);
            mTargetLayout = findViewById(R.id.t_layout);
            RelativeLayout btn_layout = findViewById(R.id.btn_layout);
            if (btn_layout != null) {
                btn_layout.setOnClickListener(this);

                if (mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) btn_layout.getLayoutParams();
                    int px = Utils.convertDpToPx(mContext, 14);
                    mLayoutParams.setMargins(0, px, px, 0);
                    btn_layout.setLayoutParams(mLayoutParams);
                }
            }
            // For landing URLs marked adgubun=AT, frequency is recorded against the site code when
            // one is present.
            if (landingUrl.contains("adgubun=AT")) {
                if (!TextUtils.isEmpty(mSiteCode)) {
                    CommonUtils.setApFrequency(mContext, mSiteCode);
                }
            }

            //노출 처리
            if (!TextUtils.isEmpty(increaseViewKey)) {
                // Sends a single impression for this unit id, with the view key and target.
                Utils.sendAdImpression(mContext, "www.adserver.example/servlet/API/ver3.0/JSON/sNo/" + unitId + "/VIEW", increaseViewKey, target, 1);
            }

            // Ads without pcode use one of the three image layouts; ads with pcode use the product
            // layout in the else branch further down.
            if (TextUtils.isEmpty(mCode)) {
                if (mRandom == 0) {
                    ImageView mImgView = findViewById(R.id.fennera_light);
                    mImgView.setVisibility(View.INVISIBLE);

                    View.inflate(mContext, R.layout.interstitial_fennera_ad_layout2, mTargetLayout);
                    ImageView backgroundImg = mTargetLayout.findViewById(R.id.blur_img);
                    final ImageView logo2Img = mTargetLayout.findViewById(R.id.t_img);
                    final TextView titleTv = mTargetLayout.findViewById(R.id.t_title);
                    final LinearLayout mImgLayout = mTargetLayout.findViewById(R.id.desc_fennera_layout);
                    final TextView descTv = mTargetLayout.findViewById(R.id.t_desc);

                    if (root_layout != null) {
                        root_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                    final String mTitle = mJsonObj.optString("pnm");
                    String titleTemp = TextUtils.isEmpty(mTitle) ? siteTitle : mTitle;
                    titleTv.setText(titleTemp);

                    String desc = mJsonObj.optString("desc");
                    if (TextUtils.isEmpty(desc)) {
                        if (isBacon) {
                            desc = URLDecoder.decode(mJsonObj.optString("site_desc1"));
                        } else {
                            desc = mJsonObj.optString("site_desc1");
                        }
                    }
                    descTv.setText(desc);

                    // Candidate images in priority order. The first one whose extension is jpg,
                    // png or gif is used, and the loop stops there.
                    String[] mImgPath = {mJsonObj.optString("mimg_720_1230"), mJsonObj.optString("mimg_800_1500"), mJsonObj.optString("mimg_640_350"), mJsonObj.optString("mimg_850_800"), mJsonObj.optString("mimg_250_250"), mJsonObj.optString("img")};

                    int mIndex = 0;
                    while (mIndex < mImgPath.length) {
                        String imgPath = mImgPath[mIndex];
                        // A path with no dot gives an index of 0, so the whole string counts as
                        // its extension and fails the check.
                        String mExt = imgPath.substring(imgPath.lastIndexOf(".") + 1);
                        if (mExt.equals("jpg") || mExt.equals("png") || mExt.equals("gif")) {
                            final int index = mIndex;
                            //앞의 두 이미지는 화면 전체에, 나머지는 블러 배경 위에 표시
                            RequestBuilder request;
                            if (mIndex < 2) {
                                mTargetLayout.setVisibility(View.GONE);

                                // For the two large images, a new full-size ImageView added to
                                // root_layout becomes the target in place of the layout's blur
                                // view.
                                backgroundImg = new ImageView(mContext);
                                backgroundImg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                root_layout.addView(backgroundImg);

                                Glide.with(mContext).load(mImgPath[index]).fitCenter().dontAnimate().into(backgroundImg);
                                if (!isBacon)
                                    request = Glide.with(mContext).load(mImgPath[index]).fitCenter().dontAnimate();
                                else {
                                    // Bacon ads hide the dialog until ImageLoadListener has
                                    // checked the image, and they load the img field rather than
                                    // the chosen path.
                                    super.hide();
                                    request = Glide.with(mContext).load(mJsonObj.optString("img")).fitCenter().dontAnimate().listener(new ImageLoadListener(this, isBacon, siteTitle, mSiteUrl, backgroundImg));
                                }
                            } else {

                                if (mIndex == 2) {
                                    mImgLayout.setVisibility(View.VISIBLE);
                                }

                                // When the layout has no blur view, there is nowhere to draw, so
                                // the loop stops.
                                if (backgroundImg == null)
                                    break;

                                Glide.with(mContext).load(mImgPath[index]).fitCenter().dontAnimate().into(logo2Img);

                                if (isBacon) {
                                    super.hide();
                                }

                                // The background is drawn at half opacity under a blurred copy of
                                // the chosen image.
                                backgroundImg.setAlpha(0.5f);
                                request = Glide.with(mContext).load(mImgPath[index]).transform(new BlurTransformation(mContext, 5)).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        try {
                                            // For bacon ads the dialog reappears only after the
                                            // blurred background is ready, provided setPalette on
                                            // the logo bitmap does not return 0xffffff and the
                                            // activity is visible.
                                            if (isBacon) {
                                                if (logo2Img.getDrawable() != null) {
                                                    if (CommonUtils.setPalette(((BitmapDrawable) logo2Img.getDrawable()).getBitmap()) == 0xffffff) {
                                                        if (mInterstitialAdCallback != null) {
                                                            mInterstitialAdCallback.onLoadedAdInfo(false, "No Image");
                                                        }
                                                        dismiss();
                                                        return false;
                                                    }
                                                }
                                                if (!CommonUtils.isActivityVisible(mContext))
                                                    return false;
                                                InterstitialDialog.super.show();
                                            }
                                            // The logo is loaded again, centre-cropped, replacing
                                            // the fit-centre load above.
                                            Glide.with(mContext).load(mImgPath[index]).fitCenter().centerCrop().dontAnimate().into(logo2Img);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (mInterstitialAdCallback != null) {
                                                mInterstitialAdCallback.onLoadedAdInfo(false, "No Image");
                                            }
                                            dismiss();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // If the blur load fails, the logo is widened to full
                                        // width and loaded centre-cropped instead.
                                        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) logo2Img.getLayoutParams();
                                        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        logo2Img.setLayoutParams(mParams);
                                        Glide.with(mContext).load(mImgPath[index]).fitCenter().centerCrop().dontAnimate().into(logo2Img);
                                        return false;
                                    }
                                });
                            }
                            // Only the first usable image is loaded into the background.
                            request.into(backgroundImg);
                            break;
                        }
                        mIndex++;
                    }
                } else {
                    int layout;
                    // mRandom is 1 or 2 here; it picks the matching layout and, further down, the
                    // matching click button image.
                    if (mRandom == 1) {
                        layout = R.layout.interstitial_fennera_ad_layout2;
                    } else {
                        layout = R.layout.interstitial_fennera_ad_layout3;
                    }

                    View.inflate(mContext, layout, mTargetLayout);
                    ImageView logo1_img = mTargetLayout.findViewById(R.id.logo1_img);
                    ImageView logo2_img = mTargetLayout.findViewById(R.id.logo2_img);
                    ImageView t_img = mTargetLayout.findViewById(R.id.t_img);
                    ImageView t_btn = mTargetLayout.findViewById(R.id.t_btn);
                    TextView t_title = mTargetLayout.findViewById(R.id.t_title);
                    TextView t_desc = mTargetLayout.findViewById(R.id.t_desc);

                    //로고 이미지 처리
                    String logo2 = mJsonObj.optString("logo2");
                    String site_logo = mJsonObj.optString("schon_logo");

                    // Only smaller images are candidates here, and the first with a usable
                    // extension goes into t_img.
                    String[] mImgPath = {mJsonObj.optString("mimg_850_800"), mJsonObj.optString("mimg_250_250"), mJsonObj.optString("img")};

                    for (int i = 0; i < mImgPath.length; i++) {
                        String mPath = mImgPath[i];
                        String mExt = mPath.substring(mPath.lastIndexOf(".") + 1);
                        if (mExt.equals("jpg") || mExt.equals("png") || mExt.equals("gif")) {
                            Glide.with(mContext).load(mPath).fitCenter().centerCrop().dontAnimate().into(t_img);
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(logo2)) {
                        Glide.with(mContext).load(logo2).into(logo1_img);
                    }
                    if (!TextUtils.isEmpty(site_logo)) {
                        Glide.with(mContext).load(site_logo).into(logo2_img);
                    }

                    //사이트 버튼도 레이아웃에 맞게 영역 표시
                    int drawable = mRandom == 1 ? R.drawable.interstitial_click_2 :
                            R.drawable.interstitial_click_3;
                    Glide.with(mContext).load(drawable).fitCenter().into(t_btn);

                    String desc = mJsonObj.optString("desc");
                    // The title prefers desc over pnm, and the description prefers site_desc1 over
                    // site_desc2.
                    String titleTemp = TextUtils.isEmpty(desc) ? mJsonObj.optString("pnm") : desc;
                    String mDescTemp = mJsonObj.optString("site_desc1");

                    mDescTemp = TextUtils.isEmpty(mDescTemp) ? mJsonObj.optString("site_desc2") : mDescTemp;

                    t_title.setText(titleTemp);
                    t_desc.setText(mDescTemp);
                }
            } else {
                //배경화면 숨김
                RelativeLayout tlayout = findViewById(R.id.bacon_bg);
                if (tlayout != null)
                    tlayout.setVisibility(View.GONE);

                ImageView imgLight = findViewById(R.id.fennera_light);
                if (imgLight != null)
                    imgLight.setVisibility(View.VISIBLE);


                // Ads with a pcode use the sr layout on a grey background, and the background
                // layout is hidden.
                View.inflate(mContext, R.layout.interstitial_sr_layout, mTargetLayout);
                root_layout.setBackgroundColor(Color.parseColor("#eaeaea"));
                ImageView logo2Img = mTargetLayout.findViewById(R.id.t_logo);
                ImageView mainImg = mTargetLayout.findViewById(R.id.t_img);
                TextView titleStr = mTargetLayout.findViewById(R.id.t_title);
                TextView priceStr = mTargetLayout.findViewById(R.id.t_price);
                TextView title1Str = mTargetLayout.findViewById(R.id.t_title1);
                TextView title2Str = mTargetLayout.findViewById((R.id.t_title2));

                final ImageView backgroundImg = mTargetLayout.findViewById(R.id.blur_img);
                final RelativeLayout mImgLayout = mTargetLayout.findViewById(R.id.image_layout);
                String logo2 = mJsonObj.optString("logo2");
                if (!TextUtils.isEmpty(logo2)) {
                    Glide.with(mContext).load(logo2).into(logo2Img);
                }

                String title = mJsonObj.optString("pnm");
                String price = mJsonObj.optString("price");

                // When pnm is empty, site_desc1 is used as the title.
                if (TextUtils.isEmpty(title))
                    title = mJsonObj.optString("site_desc1");
                title1Str.setText(mJsonObj.optString("site_name"));
                title2Str.setText(mJsonObj.optString("site_desc"));
                if (mAdType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
                    titleStr.setMaxLines(2);
                }
                titleStr.setText(title);
                // A replacement code of 02 or 2 turns the price field into a 42 dp button showing
                // cta_text. Otherwise a non-empty price is shown as formatted by getCommaNumeric,
                // followed by the won string.
                if (TextUtils.equals(advrtsReplcCode, "02") || TextUtils.equals(advrtsReplcCode, "2")) {
                    ViewGroup.LayoutParams mpara = priceStr.getLayoutParams();
                    mpara.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mpara.height = Utils.convertDpToPx(mContext, 42);
                    priceStr.setLayoutParams(mpara);
                    priceStr.setGravity(Gravity.CENTER);
                    priceStr.setMinWidth(Utils.convertDpToPx(mContext, 200));
                    priceStr.setTextColor(Color.WHITE);
                    priceStr.setText(cta_text);
                    priceStr.setTextSize(Utils.convertDpToPx(mContext, 6));
                    priceStr.setBackground(mContext.getResources().getDrawable(R.drawable.round_banner_text));
                } else {
                    if (!TextUtils.isEmpty(price) && priceStr != null) {
                        priceStr.setText(CommonUtils.getCommaNumeric(price) + mContext.getResources().getString(R.string.fennera_won));
                    }
                }
                final String mImgUrl = mJsonObj.optString("img");
                if (!TextUtils.isEmpty(mImgUrl)) {
                    RelativeLayout.LayoutParams mPars = (RelativeLayout.LayoutParams) mImgLayout.getLayoutParams();

                    // The image area is a square as wide as the window minus its side margins. For
                    // example, a 960 px window with 20 px margins gives 920 by 920 px.
                    mPars.width = getWindow().getAttributes().width - mPars.leftMargin - mPars.rightMargin;
                    mPars.height = mPars.width;

                    mImgLayout.setLayoutParams(mPars);
                    if (backgroundImg != null) {
                        // A blurred copy fills the background, and whether that load succeeds or
                        // fails, the sharp image is then loaded into the main view.
                        Glide.with(mContext).load(mImgUrl).transform(new BlurTransformation(mContext, 5)).dontAnimate().listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Glide.with(mContext).load(mImgUrl).fitCenter().centerCrop().dontAnimate().into(mainImg);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Glide.with(mContext).load(mImgUrl).fitCenter().centerCrop().dontAnimate().into(mainImg);
                                return false;
                            }
                        }).into(backgroundImg);
                    } else {
                        Glide.with(mContext).load(mImgUrl).fitCenter().centerCrop().dontAnimate().into(mainImg);
                    }
                }
            }

            ImageView mImgView = findViewById(R.id.fennera_mark);

            if (mImgView != null) {
                // The mark opens the info link only when one came with the data.
                if (!TextUtils.isEmpty(fenneraInfo))
                    mImgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.getBrowserPackageName(mContext, fenneraInfo, false);
                        }
                    });
            }

            final String finalLandingUrl = landingUrl;
            // Tapping anywhere on the ad reports a click. Bacon ads then call makeShortCutAndShow
            // with the title, an icon and drc_link, record the site in BaconDB and open the
            // landing URL with the flag set to true. Other ads only open the landing URL.
            root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mInterstitialAdCallback != null) {
                        mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK);
                    }

                    if (isBacon) {
                        try {
                            String icon = mJsonObj.optString("site_icon");
                            // site_icon is used only if it contains ".png"; otherwise mimg_250_250
                            // is tried, then img.
                            if (!icon.contains(".png")) {
                                icon = mJsonObj.optString("mimg_250_250");
                                if (TextUtils.isEmpty(icon)) {
                                    icon = mJsonObj.optString("img");
                                }
                            }
                            Utils.makeShortCutAndShow(mContext, siteTitle, icon, first_drc_link);
                            new BaconDB(mContext).insertInstallIcon(siteTitle, mSiteUrl);
                            Utils.getBrowserPackageName(mContext, finalLandingUrl, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.getBrowserPackageName(mContext, finalLandingUrl, false);
                    }
                }
            });
        } catch (Exception e) {
            // Any parse or view failure while rendering reports no fill, dismisses the dialog and
            // requests garbage collection.
            e.printStackTrace();
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
            }
            dismiss();
            System.gc();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Close button: reports CLOSE and then onClosed, empties both layouts to drop the ad
        // views, and dismisses.
        if (view.getId() == R.id.btn_layout) {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onClickEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);
                mInterstitialAdCallback.onClosed();
            }
            if (mTargetLayout != null) {
                mTargetLayout.removeAllViews();
            }
            if (root_layout != null) {
                root_layout.removeAllViews();
            }
            dismiss();
        }
    }

    /**
     * Page script calls these methods under the name fenneraSDK. They run on a WebView background
     * thread, so each one posts its work to the main looper.
     */
    private class WebAppInterface {
        @JavascriptInterface
        public void SuccessCallback() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAdCallback != null) {
                        mInterstitialAdCallback.onLoadedAdInfo(true, "");
                    }
                }
            });
        }

        @JavascriptInterface
        public void FailCallback() {
            LogPrint.d("!!!!!!!!!!!!!!!!!!!!!!! FailCallback");
            // The check returns early once the WebView has been torn down. It is repeated on the
            // main thread because another error path may destroy the WebView in between.
            if (mWebview == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mWebview != null) {
                        mWebview.onPause();
                        mWebview.destroy();
                        mWebview = null;
                    }
                    mTargetLayout.removeAllViews();
                    if ((mediationManager != null ? !mediationManager.next() : true)) {
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onLoadedAdInfo(false, "No fill");
                        }
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Replaces the listener used by all later reports.
     */
    public void setAdListener(iFenneraInterstitialAdCallback callback) {
        mInterstitialAdCallback = callback;
    }

    /**
     * onClosed is reported only when the dialog was actually showing.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onClosed();
            }
        }
    }

    /**
     * The limit takes effect on the next ad data request.
     */
    public InterstitialDialog setImageSizeLimit(int mCount) {
        mImageLimit = mCount;
        return this;
    }

    public InterstitialDialog setUnitId(String id) {
        mInterstitialSiteCode = id;
        return this;
    }

    /**
     * FULL only sets the flag that init reads. SHORTCUT is also saved to preferences, so dialogs
     * created later read it in their constructors. Every type updates mAdType, which controls
     * layout choices.
     */
    public InterstitialDialog setType(Key.INTERSTITIAL_TYPE type) {
        if (type == Key.INTERSTITIAL_TYPE.FULL) {
            isFull = true;
        } else if (type == Key.INTERSTITIAL_TYPE.SHORTCUT) {
            SpManager.setString(mContext, "Key.INTERSTITIAL_POPUP_TYPE", type.toString());
        }
        mAdType = type.toString();
        return this;
    }

    // 캐시 데이터 처리 없이 Dialog 기본 show() 만 호출한다.
    void showDialog() {
        super.show();
    }


}
