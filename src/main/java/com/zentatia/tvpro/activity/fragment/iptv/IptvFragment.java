/*
 * Shows a four-column channel grid with category header rows, a notice line and an optional banner
 * ad. onCreateView builds the grid and fills it from the broadcast list held by Singt.I(), then
 * onViewCreated sets the notice and shows the banner when the app config allows it. The banner
 * lives in _igawBannerAd: showBanner replaces it, onResume and onPause forward to it, and
 * onDestroyView stops it. procLiveParser instead downloads a JSON channel array on an IO thread
 * and rebuilds the grid from it on the main thread.
 */
package com.zentatia.tvpro.activity.fragment.iptv;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;
import com.jay.widget.StickyHeadersStaggeredGridLayoutManager;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.lorrovik.lib.xcommon.util.StringUtil;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.fragment.XBaseFragment;
import com.zentatia.tvpro.activity.fragment.home.HomeViewModel;
import com.zentatia.tvpro.adapter.BroadcastAdapter;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.global.Singt;
import com.zentatia.tvpro.ui.RecyclerDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class IptvFragment extends XBaseFragment {
    private HomeViewModel homeViewModel;

    @BindView(R.id.channel_list)
    RecyclerView _channel_list;

    @BindView(R.id.banner_layout)
    FrameLayout _banner_layout;

    @BindView(R.id.notice)
    TextView _tv_notice;

    /**
     * Holds header rows and channel rows in one list; initBroadCast and procLiveParser each
     * replace the whole list through setItems.
     */
    BroadcastAdapter _channelAdapter;

    /**
     * The banner currently shown, or null when none exists; every lifecycle method checks for null
     * before forwarding.
     */
    private IgawBannerAd _igawBannerAd;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        View view = null;
        try {
            // The bound view fields are read only after createViewX returns, so the steps below
            // must stay after this call.
            view = createViewX(R.layout.fragment_iptv, inflater, container, savedInstanceState);

            // Four columns stacked vertically; the RecyclerDecoration below adds the spacing
            // between cells.
            StickyHeadersStaggeredGridLayoutManager layoutManager = new StickyHeadersStaggeredGridLayoutManager<>(4,StaggeredGridLayoutManager.VERTICAL);

            _channel_list.setLayoutManager(layoutManager);
            _channelAdapter = new BroadcastAdapter(getActivity(), _channel_list);
            _channel_list.setAdapter(_channelAdapter);
            // On a back-stack return createViewX gives back the same list, which keeps its spacing.
            if (_channel_list.getItemDecorationCount() == 0) _channel_list.addItemDecoration(new RecyclerDecoration(2));

            // Must run after setAdapter, because initBroadCast writes into _channelAdapter.
            initBroadCast();
        } catch (Exception e) {

        }
        // If any step above throws, this returns whatever was built so far, which can be null.
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            String notice = Singt.I().get_notice();
            // The notice is parsed as HTML, so tags in the configured text are rendered rather
            // than shown.
            _tv_notice.setText(Html.fromHtml(notice));
            // Selecting the view is what lets a marquee-ellipsized TextView start scrolling.
            _tv_notice.setSelected(true);

            AppConfigData appConfigData = Singt.I().getAppConfigData();
            // No config, or use_home_ad false, means no banner is created and the lifecycle
            // forwards stay no-ops.
            if(appConfigData != null && appConfigData.use_home_ad == true) {
                showBanner();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner goes with the view; onViewCreated shows a new one when the view comes back.
        if (_igawBannerAd != null) {
            _igawBannerAd.stopAd();
            _igawBannerAd = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded only when showBanner has made a banner.
        if (_igawBannerAd != null) _igawBannerAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_igawBannerAd != null) _igawBannerAd.onPause();
    }

    private void initBroadCast() {
        try {
            // The list is used in its given order, so grouping relies on channels of one category
            // being adjacent.
            List<BroadcastData> list = Singt.I().get_ex_broadcast_list();

            ArrayList<BroadcastData> rows = new ArrayList<>();
            // Starting from the empty string makes the first item get a header unless its own
            // category is empty.
            String category = "";
            for (BroadcastData broadcastData: list) {
                // insert a header item whenever the category changes
                if (!category.equals(broadcastData.category)) {
                    category = broadcastData.category;
                    // A header row carries -1 as its first argument and the category in its second
                    // and third, with empty link fields.
                    BroadcastData data = new BroadcastData(-1, category, category, "", "", 0, "", null);

                    rows.add(data);
                }

                rows.add(broadcastData);
            }

            // A null list, or a null category followed by another item (its equals call then
            // throws), jumps to the catch, so setItems never runs and the adapter keeps its
            // earlier rows.
            _channelAdapter.setItems(rows);
        } catch (Exception e) {

        }
    }

    private void procLiveParser() {
        // Replaces any current banner before the download starts.
        showBanner();
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String result = null;
                try {
                    AppConfigData appConfigData = Singt.I().getAppConfigData();

                    String url = "https://iptv-org.github.io/iptv/channels.json";

                    HttpClient client = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(url);
                    httpGet.addHeader("accept", "application/json");

                    // Runs on the IO scheduler given by subscribeOn, off the main thread.
                    HttpResponse response = client.execute(httpGet);

                    InputStream is = response.getEntity().getContent();
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[1024];
                    byte[] byteData = null;
                    int nLength = 0;
                    // Reads 1024-byte chunks until end of stream and decodes only once at the end,
                    // so a UTF-8 character split across two chunks still decodes whole.
                    while((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                        bs.write(byteBuffer, 0, nLength);
                    }
                    byteData = bs.toByteArray();
                    result = new String(byteData, "UTF-8");
                } catch (Exception e) {

                }
                // Any failure above leaves result null; in RxJava 2 a null from fromCallable
                // reaches onError, not onNext.
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        try {
                            ArrayList<BroadcastData> list = new ArrayList<>();

                            String category = "";

                            HashMap<String, List<BroadcastData>> map = new HashMap<>();
                            // The response must be a top-level JSON array, or the catch below
                            // drops the whole update.
                            JsonArray jsonArray = JsonParser.parseString(s).getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Log.d(TAG, "list -> " + i);

                                JsonObject o = jsonArray.get(i).getAsJsonObject();
                                if (o == null) {
                                    Log.e(TAG, "list null " + i);
                                } else {
                                    // JsonObject.get returns null for an absent key, so an element
                                    // lacking name, logo, url or category throws here and abandons
                                    // the whole parse.
                                    String name = o.get("name").isJsonNull() == false ? o.get("name").getAsString() : "";
                                    String logo = o.get("logo").isJsonNull() == false ? o.get("logo").getAsString() : "";
                                    String url = o.get("url").isJsonNull() == false ? o.get("url").getAsString() : "";
                                    category = o.get("category").isJsonNull() == false ? o.get("category").getAsString() : "";

                                    // An element is kept only when all four fields pass
                                    // StringUtil.isNull; others are skipped without a trace.
                                    if (StringUtil.isNull(name) == false
                                            && StringUtil.isNull(logo) == false
                                            && StringUtil.isNull(url) == false
                                            && StringUtil.isNull(category) == false) {
                                        // Ids are offset from the element index, so element 7
                                        // becomes 1007.
                                        BroadcastData data = new BroadcastData(i + 1000, category, name, logo, name, 2, url, null);
                                        // Channels collect per category in JSON order.
                                        if (map.containsKey(category)) {
                                            map.get(category).add(data);
                                        } else {
                                            ArrayList<BroadcastData> channels = new ArrayList<>();
                                            channels.add(data);
                                            map.put(category, channels);
                                        }
                                    }
                                }
                            }

                            // HashMap iteration has no fixed order, so category sections can come
                            // out in any order; each section opens with a -1 header like
                            // initBroadCast's.
                            for (String key: map.keySet()) {
                                BroadcastData header = new BroadcastData(-1, key, key, "", "", 0, "", null);
                                list.add(header);

                                List<BroadcastData> channels = map.get(key);
                                list.addAll(channels);
                            }

                            _channelAdapter.setItems(list);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // The indicator is hidden on failure as well as on completion.
                        hideIndicator();
                    }

                    @Override
                    public void onComplete() {
                        hideIndicator();

                    }
                });
    }

    private void showBanner() {
        try {

            // Stopping the old banner first keeps at most one banner loading at a time.
            if (_igawBannerAd != null) {
                _igawBannerAd.stopAd();
                _igawBannerAd = null;
            }

            _igawBannerAd = new IgawBannerAd(getActivity());
            _igawBannerAd.setPlacementId("YOUR_PLACEMENT_ID");
            _igawBannerAd.setAdSize(AdSize.BANNER_320x50);
            _igawBannerAd.setBannerEventCallbackListener(new IBannerEventCallbackListener() {
                @Override
                public void OnBannerAdReceiveSuccess() {
                    //광고 로딩 성공
                    _banner_layout.setVisibility(View.VISIBLE);
                    _banner_layout.removeAllViews();
                    _banner_layout.addView(_igawBannerAd);
                }

                @Override
                public void OnBannerAdReceiveFailed(SSPErrorCode sspErrorCode) {
                    //광고 로딩 실패

                }

                @Override
                public void OnBannerAdClicked() {
                    //광고 클릭
                }
            });
            _igawBannerAd.loadAd();
        } catch (Exception e) {}
    }

    @Override
    public void initNetworkListener() {
        // Every network event hides the indicator; upload progress and connection failures are
        // ignored.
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
}
