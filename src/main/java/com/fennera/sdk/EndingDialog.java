/*
 * Shows an ad popup as a dimmed dialog and manages how its ad is fetched, cached and rendered. The
 * caller configures it with the setters, then calls build() so init() inflates the layout. It then
 * calls loadAd(), which waits for a unit code and calls loadAd(true) to preload. On that path,
 * server data is stored in SpManager under Key.ENDING_CACHE_DATA with a one-hour expiry, or handed
 * to MediationManager, which may supply an adapter instead. show() then renders the cached
 * response or a random bacon item through updateUI, which posts an EndingRenderRunnable to the
 * main looper to build the views; state is shared with the render and click classes through
 * package fields and across dialogs through SpManager keys.
 */
package com.fennera.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennera.manager.AdapterObject;
import com.fennera.manager.LogPrint;
import com.fennera.manager.MediationManager;
import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;
import com.fennera.sdk.callback.iFenneraCommonAdCallback;
import com.fennera.sdk.callback.iFenneraEndingPopupCallback;
import com.fennera.sdk.callback.iFenneraMediationCallback;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndingDialog extends Dialog implements View.OnClickListener {
    final Context mContext;
    CheckBox mCheckbox;
    private iFenneraMediationCallback mMediationCallback;
    /**
     * Reset to false each time a bacon item is rendered and set to true by BaconInstallRunnable;
     * LandingClickListener checks it so one shown bacon item schedules that runnable only while it
     * is still false.
     */
    boolean isBaconInstalled;
    /**
     * True only when the stored popup type is SHORTCUT, the checkable flag is set and a bacon site
     * code is stored (see setBacon); loadAd(true) clears it when no bacon items are available.
     */
    private boolean mIsBacon;
    /**
     * Counts delayed loadAd retries while no unit code is known; it is reset to 0 only when the
     * retries give up.
     */
    private final AtomicInteger mRetryCount = new AtomicInteger(0);
    /**
     * Taken from client[0].fenneraInfo of a server response; a bacon item leaves the previous
     * value in place, and the info mark becomes clickable only when this is non-empty.
     */
    String fenneraInfo;
    iFenneraEndingPopupCallback mIEndingAdCallback = null;
    ImageView mContentIv;
    LinearLayout mTargetLayout;
    boolean isImageLoad;
    /**
     * Unit code sent as the "s" request parameter; it also serves as the impression unit when an
     * ad item has no "s" field of its own.
     */
    private String mEndingSiteCode = null;
    /**
     * Passed unchanged to CommonUtils.getFenneraAdData; -1 unless setImageSizeLimit is called.
     */
    private int mImageLimit = -1;
    private MediationManager mMediationManager;
    /**
     * Non-null only after mediation reports an adapter through onAdAdapter; show() then delegates
     * to it, and isLoaded() counts it as loaded.
     */
    private AdapterObject mEndingAdapter;
    /**
     * Read by init() to pick the layout, so setType(FULL) has to come before build().
     */
    boolean isFull;

    public EndingDialog(Context context) {
        super(context, R.style.ThemeDim);
        mContext = context;
    }

    public EndingDialog(Context context, iFenneraEndingPopupCallback adCallback) {
        super(context, R.style.ThemeDim);
        mContext = context;
        mIEndingAdCallback = adCallback;
    }

    /**
     * Returns true only when the device reports neither a permanent menu key nor a hardware back
     * key.
     */
    private boolean hasSoftMenu() {
        boolean hasMenu = ViewConfiguration.get(mContext).hasPermanentMenuKey();
        boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (hasMenu || hasBack) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * While FenneraSDK.get returns null, this re-runs itself every 1000 ms on the current thread's
     * looper, with no retry limit.
     */
    private void init() {
        if (FenneraSDK.get(mContext) == null) {
            // SDK not ready yet, retry later
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 1000);
            return;
        }
        // Android requires window features to be requested before setContentView, so this line has
        // to stay first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isFull) {
            this.setContentView(R.layout.fennera_fullending_popup);
            // The full layout wires only btn_layout and keeps the window size from its theme; the
            // sizing below applies to the compact popup only.
            findViewById(R.id.btn_layout).setOnClickListener(this);
        } else {
            this.setContentView(R.layout.fennera_ending_popup);
            findViewById(R.id.okBtn).setOnClickListener(this);
            findViewById(R.id.closeBtn).setOnClickListener(this);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            if (getWindow() != null) {
                WindowManager.LayoutParams params =
                        getWindow().getAttributes();
                // Width is the screen width less 80 dp and height is 1.9 times that width; for
                // example, on a 1080 px screen at density 3, 80 dp is 240 px, giving 840 x 1596.
                params.width = dm.widthPixels - Utils.convertDpToPx(mContext, 80);
                params.height = (int) (params.width * 1.9f);

                float dimAmount = SpManager.getFloat(mContext);
                // A negative stored dim amount falls back to 0.6.
                params.dimAmount = dimAmount < 0 ? 0.6f : dimAmount;

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        }
        // mTargetLayout is assigned only here, so nothing can be rendered until init() has
        // completed, which may be after the 1000 ms retries.
        mTargetLayout = findViewById(R.id.t_layout);
        // Any ad cached before build() is discarded, so loadAd() has to run after build() to make
        // isLoaded() and show() find data.
        SpManager.setString(mContext, "Key.ENDING_CACHE_DATA", "");
        setBacon();
    }

    /**
     * Recomputed on each init(); it only ever narrows mIsBacon and never forces it to true without
     * the stored checkable flag.
     */
    private void setBacon() {
        mIsBacon = false;

        String type = SpManager.getString(mContext, "Key.ENDING_POPUP_TYPE");
        if (!TextUtils.isEmpty(type) && type.equals(Key.ENDING_TYPE.SHORTCUT.toString())) {
            mIsBacon = SpManager.getBoolean(mContext, "Key.BACON_ENDING_CHECKABLE");
            String s_value = SpManager.getString(getContext(), "Key.FENNERA_MEDIA_BACON_S_VALUE");
            if (TextUtils.isEmpty(s_value)) mIsBacon = false;
        }
    }

    /**
     * isBacon selects the input shape. For a server response the ad is read from
     * client[0].data[0]; for a bacon item the object itself is the ad. The dialog is shown only
     * once data is known to be non-empty. View building is posted to the main looper. Data that
     * does not read as an ad reports "No fill" and dismisses the dialog.
     */
    private void updateUI(final JSONObject resultData, final boolean isBacon) {
        try {
            final JSONObject result;
            JSONArray dataArr;
            String target;

            LogPrint.d("ending data : " + resultData.toString());

            if (mTargetLayout != null)
                mTargetLayout.removeAllViews();

            // In bacon mode this alternates the source: after a bacon item the visible flag
            // becomes false, so the next show() uses server data, and after server data it becomes
            // true again.
            if (mIsBacon)
                SpManager.setBoolean(mContext, "Key.BACON_ENDING_VISIBLE", !isBacon);

            if (null == mContext) {
                LogPrint.d("ending popup context error!!!");
                this.dismiss();
                if (mIEndingAdCallback != null) {
                    mIEndingAdCallback.onLoadedAdInfo(false, "Activity finish or context error");
                } else {
                    ((Activity) mContext).finish();
                }
                return;
            }

            LogPrint.d("ending popup updatUI show!!!");

            if (!isBacon) {
                result = resultData.getJSONArray("client").getJSONObject(0);
                fenneraInfo = result.optString("fenneraInfo");
                dataArr = result.getJSONArray("data");
                target = result.optString("target");
            } else {
                result = resultData;
                dataArr = null;
                target = "";
            }

            // dataArr is null for bacon items, so the emptiness check is limited to server data;
            // an empty list reports "No fill" without showing the dialog.
            if (!isBacon && (0 == dataArr.length())) {
                if (mIEndingAdCallback != null) {
                    mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
                }
                return;
            }
            // super.show() is called directly because this class's show() would run the cache and
            // bacon selection again.
            super.show();

            if (mIEndingAdCallback != null) {
                mIEndingAdCallback.onOpened();
            }

            JSONObject data;
            if (!isBacon) {
                data = dataArr.getJSONObject(0);
            } else {
                data = result;
            }

            final String pcode = data.optString("pcode");
            // For example, an item with no "s" field reports its impression under the code from
            // setUnitId or from the stored value.
            final String unitId = TextUtils.isEmpty(data.optString("s")) ? mEndingSiteCode : data.optString("s");
            final String siteUrl = data.optString("site_url");
            final String kakaoUserId = data.optString("user_id");
            // For bacon items the landing url is drc_link with the stored AUID and a bacon_drc
            // flag appended: "x?a=1" becomes "x?a=1&au_id=<AUID>&bacon_drc=Y"; server items use
            // purl as given.
            final String purl = isBacon ? data.optString("drc_link") + "&au_id=" + SpManager.getString(mContext, "Key.AUID") + "&bacon_drc=Y" : data.optString("purl");
            // Bacon title and site code arrive URL-encoded; a decoding error lands in the catch
            // below as "No fill".
            final String siteTitle = isBacon ? URLDecoder.decode(data.optString("site_title"), "UTF-8") : data.optString("site_name");
            // For server items the site code is the "sc" query parameter of purl.
            final String siteCode = isBacon ? URLDecoder.decode(data.optString("site_code"), "UTF-8") : CommonUtils.getParameter(purl, "sc");
            final String ad_key = data.optString("increaseViewKey");
            final String advrtsReplcCode = data.optString("advrtsReplcCode", "");
            final String ctaText = data.optString("cta_text", "");

            // Frequency is recorded only for landing urls carrying adgubun=AT and only when a site
            // code is known.
            if (purl.contains("adgubun=AT") && !TextUtils.isEmpty(siteCode))
                CommonUtils.setApFrequency(mContext, siteCode);

            // An impression is sent only when the item carries increaseViewKey, to the VIEW
            // endpoint of the resolved unit.
            if (!TextUtils.isEmpty(ad_key)) {
                Utils.sendAdImpression(mContext, "www.ad-platform.example/servlet/API/ver3.0/JSON/sNo/" + unitId + "/VIEW", ad_key, target, 1);
            }

            // Views are built on the main looper after this method returns, so dialog.show() above
            // runs before the content is inflated.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new EndingRenderRunnable(this, pcode, data, siteTitle, isBacon, advrtsReplcCode, ctaText, purl, siteUrl, kakaoUserId, siteCode));

        } catch (Exception e) {
            e.toString();
            if (mIEndingAdCallback != null) {
                mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
            }
            dismiss();
        }

    }

    /**
     * Has to run before show() or loadAd(); if the SDK is not ready, init() defers itself and the
     * layout is set later.
     */
    public EndingDialog build() {
        init();
        return this;
    }

    public EndingDialog setUnitId(String unitId) {
        mEndingSiteCode = unitId;
        return this;
    }

    public EndingDialog setImageSizeLimit(int limit) {
        mImageLimit = limit;
        return this;
    }

    /**
     * FULL is kept only in memory, while SHORTCUT is persisted so that setBacon() in init() can
     * read it; any other type changes neither.
     */
    public EndingDialog setType(Key.ENDING_TYPE type) {
        if (type == Key.ENDING_TYPE.FULL) {
            this.isFull = true;
        } else if (type == Key.ENDING_TYPE.SHORTCUT) {
            SpManager.setString(mContext, "Key.ENDING_POPUP_TYPE", type.toString());
        }
        return this;
    }

    /**
     * True when bacon mode is active, cached server data is present, or a mediation adapter is
     * held; with bacon mode active this returns true even if no bacon items are stored.
     */
    public boolean isLoaded() {
        return mIsBacon || !TextUtils.isEmpty(SpManager.getString(mContext, "Key.ENDING_CACHE_DATA")) || null != mEndingAdapter;
    }

    /**
     * onClosed fires only when the dialog was actually showing.
     */
    public void close() {
        if (this.isShowing()) {
            dismiss();
            if (mIEndingAdCallback != null) {
                mIEndingAdCallback.onClosed();
            }
        }
    }

    /**
     * A non-fennera mediation adapter is shown by the adapter itself, 10 ms later, instead of this
     * dialog.
     */
    @Override
    public void show() {
        // A mediation adapter is shown by the adapter itself unless its name contains "fennera",
        // in which case the cached data is rendered here.
        if (null != mEndingAdapter && !mEndingAdapter.getName().contains("fennera")) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEndingAdapter.show();
                }
            }, 10);

            return;
        }

        // Cancelable is read again on every show, so a changed stored flag takes effect on the
        // next call.
        setCancelable(SpManager.getBoolean(mContext, "Key.ENDING_POPUP_CANCELABLE"));

        if (mIsBacon && SpManager.getBoolean(mContext, "Key.BACON_ENDING_VISIBLE")) {
            String responseData = SpManager.getString(mContext, "Key.BACON_URL_LIST_DATA");
            if (TextUtils.isEmpty(responseData)) {
                if (null != mIEndingAdCallback) {
                    mIEndingAdCallback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
                }
                return;
            }
            // If no item can be picked, the method returns without a callback.
            String item = Utils.getRandomBacon(responseData);
            if (TextUtils.isEmpty(item)) return;
            isBaconInstalled = false;
            try {
                updateUI(new JSONObject(item), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The cache is cleared inside the posted runnable before parsing, so each cached
            // response is shown at most once, even when the parse fails.
            final String cachedData = SpManager.getString(mContext, "Key.ENDING_CACHE_DATA");
            //결과 데이터 처리
            if (!TextUtils.isEmpty(cachedData)) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SpManager.setString(mContext, "Key.ENDING_CACHE_DATA", "");
                            JSONObject resultData = new JSONObject(cachedData);

                            updateUI(resultData, false);
                        } catch (JSONException e) {
                            e.toString();
                            if (null != mIEndingAdCallback) {
                                mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
                            }
                        }
                    }
                });

                return;
            }

            // Reached when there is neither a usable bacon list nor cached data.
            if (null != mIEndingAdCallback) {
                mIEndingAdCallback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
            }

        }
    }

    /**
     * While no unit code is known, this retries with a delay that grows by 300 ms per attempt:
     * 300, 600, up to 1800 ms over six attempts (6300 ms in total). On the seventh call the count
     * is 6, which is above 5, so the counter is reset and "Empty UnitId" is reported.
     */
    public void loadAd() {
        if (mRetryCount.get() > 5) {
            mRetryCount.getAndSet(0);
            if (mIEndingAdCallback != null) {
                mIEndingAdCallback.onLoadedAdInfo(false, "Empty UnitId");
                return;
            }
            return;
        }

        if (TextUtils.isEmpty(mEndingSiteCode)) {
            mEndingSiteCode = SpManager.getString(getContext(), "Key.FENNERA_MEDIA_ENDING_S_VALUE");
        }

        if (TextUtils.isEmpty(mEndingSiteCode)) {
            long duration = 300 * mRetryCount.incrementAndGet();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            }, duration);

            return;
        } else {
            // Once a code is known, preloading runs 10 ms later on this thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 10);

        }
    }

    /**
     * isAutoShow true means preload: report loaded and cache, without rendering. False means fetch
     * and render at once through updateUI.
     */
    protected void loadAd(final boolean isAutoShow) {
        if (mIsBacon && SpManager.getBoolean(mContext, "Key.BACON_ENDING_VISIBLE")) {
            String responseData = SpManager.getString(mContext, "Key.BACON_URL_LIST_DATA");
            // When preloading, one or more stored bacon items count as loaded with no network
            // call; with none, bacon mode is switched off and loading falls through to the server.
            if (isAutoShow) {
                if (Utils.getBaconCount(responseData) >= 1) {
                    if ((mIEndingAdCallback != null)) {
                        mIEndingAdCallback.onLoadedAdInfo(true, "");
                    }
                    return;
                } else {
                    mIsBacon = false;
                    SpManager.setBoolean(mContext, "Key.BACON_ENDING_VISIBLE", false);
                }

            } else {
                // When rendering, an empty list or an item that cannot be picked falls through to
                // the cache and server path below.
                if (!TextUtils.isEmpty(responseData)) {
                    String item = Utils.getRandomBacon(responseData);
                    if (!TextUtils.isEmpty(item)) {
                        isBaconInstalled = false;
                        try {
                            updateUI(new JSONObject(item), true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
        }


        //캐시 만료 처리 1시간
        if (System.currentTimeMillis() > SpManager.getLong(mContext, "Key.ENDING_CACHE_DATA_TIME") + 60 * 60 * 1000) {
            SpManager.setString(mContext, "Key.ENDING_CACHE_DATA", "");
        }

        String cachedData = SpManager.getString(mContext, "Key.ENDING_CACHE_DATA");

        //결과 데이터 처리
        if (!TextUtils.isEmpty(cachedData)) {
            // When preloading with a valid cache, the dialog is dismissed and no onLoadedAdInfo is
            // sent.
            if (isAutoShow) {
                dismiss();
                return;
            }

            try {
                JSONObject resultData = new JSONObject(cachedData);

                updateUI(resultData, false);
                // Cleared after rendering, so the same response is not rendered twice.
                SpManager.setString(mContext, "Key.ENDING_CACHE_DATA", "");
            } catch (JSONException e) {
                e.toString();
                if ((mIEndingAdCallback != null)) {
                    mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
                }
            }

            return;
        }

        // With no listener, a render request also finishes the host activity.
        if (!Utils.isConnectNetwork(mContext)) {
            if ((mIEndingAdCallback != null)) {
                mIEndingAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
                dismiss();
            } else {
                dismiss();
                if (!isAutoShow)
                    ((Activity) mContext).finish();
            }
            return;
        }

        Map<String, String> params = CommonUtils.getDefaultParams(mContext);
        params.put("s", mEndingSiteCode);


        // The success branch either renders, caches or hands off to mediation; the dismiss() at
        // the end covers the preload and failure paths.
        CommonUtils.getFenneraAdData(mContext, mEndingSiteCode, params, false, mImageLimit, false, new iFenneraCommonAdCallback() {
            @Override
            public void onLoadedFenneraAdData(boolean isSuccess, JSONObject result, String errorMessage) {
                if (isSuccess) {
                    //성공
                    if (!isAutoShow) {
                        updateUI(result, false);
                        return;
                    } else {
                        // Key.isMediation is a global switch between caching the response directly
                        // and passing it to MediationManager.
                        if (!Key.isMediation) {

                            // A response object with no keys is treated as no fill.
                            if (result.length() == 0) {
                                if ((mIEndingAdCallback != null))
                                    mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
                            } else {
                                SpManager.setString(mContext, "Key.ENDING_CACHE_DATA", result.toString());
                                SpManager.setLong(mContext, "Key.ENDING_CACHE_DATA_TIME", System.currentTimeMillis());
                                // The adapter is cleared so that show() renders this cached data
                                // instead of delegating.
                                mEndingAdapter = null;
                                if ((mIEndingAdCallback != null)) {
                                    mIEndingAdCallback.onLoadedAdInfo(true, "");
                                }
                            }

                        } else {
                            // The manager and its callback are created once per dialog; later
                            // loads only re-init the manager with the new result.
                            if (null == mMediationManager) {
                                mMediationManager = new MediationManager(mContext, result, "ENDING");
                                mMediationCallback = new iFenneraMediationCallback() {
                                    @Override
                                    public void onAdFailedToLoad(String errorMessage) {
                                        if ((mIEndingAdCallback != null)) {
                                            mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
                                        }
                                        mEndingAdapter = null;
                                    }

                                    @Override
                                    public void onLoadedAdData(String data, AdapterObject adapter) {
                                        if (TextUtils.isEmpty(data)) {
                                            if ((mIEndingAdCallback != null)) {
                                                mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
                                            }
                                        } else {
                                            try {
                                                JSONObject jsonResult = new JSONObject(data);
                                                JSONArray jsonClient = jsonResult.getJSONArray("client");
                                                // A client[0].length of 0 means no fill, and so does
                                                // data that does not parse.
                                                if (jsonClient.getJSONObject(0).optInt("length") == 0) {
                                                    if ((mIEndingAdCallback != null)) {
                                                        mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
                                                    }
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if ((mIEndingAdCallback != null)) {
                                                    mIEndingAdCallback.onLoadedAdInfo(false, "No fill");
                                                }
                                                return;
                                            }
                                            // Only data that passed the client[0] check is cached,
                                            // with a fresh timestamp for the one-hour expiry.
                                            SpManager.setString(mContext, "Key.ENDING_CACHE_DATA", data);
                                            SpManager.setLong(mContext, "Key.ENDING_CACHE_DATA_TIME", System.currentTimeMillis());
                                            mEndingAdapter = null;
                                            if ((mIEndingAdCallback != null)) {
                                                mIEndingAdCallback.onLoadedAdInfo(true, "");
                                            }
                                        }

                                    }

                                    @Override
                                    public void onAdClicked() {
                                        if ((mIEndingAdCallback != null)) {
                                            mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.ADCLICK);
                                        }
                                    }

                                    @Override
                                    public void onAdAdapter(AdapterObject adapter) {
                                        // The cached data is cleared and the adapter kept, so
                                        // show() delegates to the adapter.
                                        SpManager.setString(mContext, "Key.ENDING_CACHE_DATA", "");
                                        mEndingAdapter = adapter;
                                        if ((mIEndingAdCallback != null)) {
                                            mIEndingAdCallback.onLoadedAdInfo(true, "");
                                        }
                                    }

                                    @Override
                                    public void onAppFinish() {
                                        if ((mIEndingAdCallback != null)) {
                                            mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
                                        }
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        if ((mIEndingAdCallback != null)) {
                                            mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CANCEL);
                                        }
                                    }

                                    @Override
                                    public void onAdCancel() {
                                        if ((mIEndingAdCallback != null)) {
                                            mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.BACKKEY_CLOSE);
                                        }
                                    }

                                    @Override
                                    public void onAdImpression() {

                                    }
                                };
                            } else {
                                mMediationManager.init(result);
                            }
                            mMediationManager.LoadMediation(mMediationCallback);
                        }
                    }
                } else {
                    if ((mIEndingAdCallback != null)) {
                        mIEndingAdCallback.onLoadedAdInfo(false, errorMessage);
                    } else {
                        dismiss();
                        if (!isAutoShow)
                            ((Activity) mContext).finish();
                        return;
                    }
                }
                // Reached after every preload success and after a failure that has a listener; the
                // render path returns before this line.
                dismiss();
            }
        });

    }


    @Override
    public void onBackPressed() {
        dismiss();
        if (mIEndingAdCallback != null) {
            mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CANCEL);
            mIEndingAdCallback.onClosed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okBtn) {
            dismiss();
            if (mIEndingAdCallback != null) {
                mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
                mIEndingAdCallback.onClosed();
            } else {
                ((Activity) mContext).finish();
            }
        } else if (v.getId() == R.id.closeBtn) {
            dismiss();
            if (mIEndingAdCallback != null) {
                mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CANCEL);
                mIEndingAdCallback.onClosed();
                mTargetLayout.removeAllViews();
            }
        } else if (v.getId() == R.id.btn_layout) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 200);


            if (mIEndingAdCallback != null) {
                mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
                mIEndingAdCallback.onClosed();
            } else {
                dismiss();
                ((Activity) mContext).finish();
            }

        }
    }

    /**
     * Replaces any callback passed to the constructor; events after this go only to the new
     * callback.
     */
    public void setAdListener(iFenneraEndingPopupCallback callback) {
        mIEndingAdCallback = callback;
    }
}
