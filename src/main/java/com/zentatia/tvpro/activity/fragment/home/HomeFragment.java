/*
 * Shows a home screen that lists broadcast channels in a four-span sticky-header staggered grid,
 * with optional ads controlled by the shared app config. onCreateView builds the rows from the
 * channel list held by Singt and puts a header row wherever the category changes. When use_yt_live
 * is set, it also fetches a video playlist page off the main thread and appends the parsed videos
 * as one more section. onViewCreated then fills the scrolling notice and, with use_home_ad, starts
 * a banner whose lifecycle follows onResume, onPause and onDestroyView.
 */
package com.zentatia.tvpro.activity.fragment.home;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;
import com.igaworks.ssp.part.nativead.IgawNativeAd;
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;
import com.jay.widget.StickyHeadersStaggeredGridLayoutManager;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.fragment.XBaseFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HomeFragment extends XBaseFragment
{
    /**
     * HomeFragment_ViewBinding assigns these view fields from the inflated layout and sets them
     * back to null in unbind.
     */
    @BindView(R.id.channel_list) RecyclerView _channel_list;

    @BindView(R.id.banner_layout) FrameLayout _banner_layout;

    @BindView(R.id.notice) TextView _tv_notice;

    @BindView(R.id.igaw_native_ad)      IgawNativeAd _igaNativeAd;
    @BindView(R.id.toolbar)    CollapsingToolbarLayout _toolbar;

    private HomeViewModel homeViewModel;

    /**
     * Current banner, null before showBanner runs and after onDestroyView, which is why each
     * lifecycle callback checks it before forwarding.
     */
    private IgawBannerAd _igawBannerAd;

    /**
     * initBroadCast replaces its rows, and procLiveParser later appends the live section to this
     * same adapter.
     */
    BroadcastAdapter _channelAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        View view = null;
        try {
            view = createViewX(R.layout.fragment_home,inflater,container,savedInstanceState);

            // Four spans, vertical.
            StickyHeadersStaggeredGridLayoutManager stickymanager = new StickyHeadersStaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
            _channel_list.setLayoutManager(stickymanager);

            _channelAdapter = new BroadcastAdapter(getActivity(),_channel_list);
            _channel_list.setAdapter(_channelAdapter);

            RecyclerDecoration decoration = new RecyclerDecoration(2);
            // On a back-stack return createViewX gives back the same list, which keeps its spacing.
            if( _channel_list.getItemDecorationCount() == 0 ) _channel_list.addItemDecoration(decoration);

            // Fills the adapter from Singt's channel list and may start the playlist fetch, whose
            // rows arrive later on the main thread.
            initBroadCast();


            // Hidden up front, and onNativeAdLoadSuccess is the only code here that shows it, so
            // it stays hidden when home ads are off or no native ad loads.
            _toolbar.setVisibility(View.GONE);

            AppConfigData appConfigData = Singt.I().getAppConfigData();
            // The same flag controls both ad slots: the native ad here and the banner in
            // onViewCreated; a null config means no ads.
            if( appConfigData != null && appConfigData.use_home_ad ){


                // Maps the ad's icon, description, main image, title and call-to-action onto view
                // ids inside the native ad layout; the binder is set before loadAd runs.
                IgawViewBinder igawViewBinder = new IgawViewBinder.Builder(R.id.igaw_native_ad_view)
                        .iconImageViewId(R.id.igaw_native_ad_icon_image1)
                        .descViewId(R.id.igaw_native_ad_desc1)
                        .mainImageViewId(R.id.igaw_native_ad_main_image1)
                        .titleViewId(R.id.igaw_native_ad_title1)
                        .callToActionId(R.id.igaw_native_ad_ctatext1)
                        .build();

                _igaNativeAd.setIgawViewBinder(igawViewBinder);
                _igaNativeAd.setPlacementId("3nnUOGBdjf57MDi");
                _igaNativeAd.setNativeAdEventCallbackListener(new INativeAdEventCallbackListener()
                {
                    @Override
                    public void onNativeAdLoadSuccess()
                    {
                        // The failure callback does nothing, so the toolbar appears only after an
                        // ad has actually loaded.
                        _toolbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onClicked()
                    {

                    }

                    @Override
                    public void onImpression()
                    {

                    }

                    @Override
                    public void onNativeAdLoadFailed(SSPErrorCode sspErrorCode)
                    {

                    }
                });

                _igaNativeAd.loadAd();
            }



        }catch(Exception e){}
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);

        try {

            String noticeText = Singt.I().get_notice();
            // The notice text is read as HTML, and setSelected(true) is what lets a TextView with
            // marquee ellipsizing scroll its text.
            _tv_notice.setText( Html.fromHtml(noticeText) );
            _tv_notice.setSelected( true );

            AppConfigData appConfigData = Singt.I().getAppConfigData();
            // Uses the same flag as the native ad; showBanner stops and replaces any banner still
            // held.
            if( appConfigData != null && appConfigData.use_home_ad ) {
                showBanner();
            }


        }catch (Exception e){}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner goes with the view; onViewCreated shows a new one when the view comes back.
        if( _igawBannerAd != null )
        {
            _igawBannerAd.stopAd();
            _igawBannerAd = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Forwarded only while a banner exists, since the field is null before showBanner and
        // after onDestroyView.
        if( _igawBannerAd != null )
            _igawBannerAd.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if( _igawBannerAd != null )
            _igawBannerAd.onPause();
    }



    /**
     * Builds the adapter rows so that channels keep their order from Singt's list, and a header
     * row with id -1 and the category in both text fields goes before each run of equal
     * categories. For categories A, A, B, A the result is header A, A, A, header B, B, header A,
     * A, so a category that reappears later gets a second header.
     */
    private void initBroadCast()
    {
       try{
            List<BroadcastData> channelList = Singt.I().get_broadcast_list();

           // Because this starts as an empty string, the first channel gets a header unless its
           // own category is the empty string.
           String prevCate = "";


           ArrayList<BroadcastData> list = new ArrayList<>();
           for(BroadcastData orgData : channelList)
           {
               // insert a header row whenever the category changes
               if( !prevCate.equals(orgData.category) )
               {
                   prevCate = orgData.category;
                   list.add( new BroadcastData(-1, prevCate, prevCate, "", "", 0, "", null) );
               }

               list.add(orgData);
           }

            // Replaces the adapter's items; any live section fetched next is appended after these.
            _channelAdapter.setItems( list );

            AppConfigData appConfigData = Singt.I().getAppConfigData();
            if( appConfigData != null && appConfigData.use_yt_live )
                procLiveParser();

       }catch (Exception e){}

    }

    /**
     * Fetches the playlist page with Jsoup on an io thread and handles the document on the main
     * thread, where the adapter is touched. The fixed playlist address is used only when the
     * config is null. A failed fetch reaches the empty onError, so the list simply has no live
     * section.
     */
    private void procLiveParser()
    {
        Observable.fromCallable(new Callable<Document>()
        {
            @Override
            public Document call() throws Exception
            {
                AppConfigData appConfigData = Singt.I().getAppConfigData();
                String yt_url = appConfigData != null ? appConfigData.yt_live_url : "https://www.youtube.com/playlist?list=PLU12uITxBEPGpEPrYAxJvNDP6Ugx2jmUx";

                return Jsoup.connect(yt_url).userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.106 Safari/537.36").get();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Document>() {

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(Document doc)
            {
                String domString = doc.outerHtml();
                String token = "ytInitialData = ";

                // the playlist data is embedded in the page as a JSON assignment
                int nIndex = domString.indexOf(token);
                if( nIndex > 0 ){
                    nIndex += token.length();
                    int nEndIndex = domString.indexOf("};",nIndex);
                    String str_live = domString.substring(nIndex,nEndIndex) + "}";


                    try {

                        JsonObject object = JsonParser.parseString(str_live).getAsJsonObject();

                        // Walks a fixed path of first tab, first section and first item down to
                        // the video entries. A missing key or a changed structure throws into the
                        // catch below, and then no live section is added.
                        JsonArray videos = object.
                                getAsJsonObject("contents").
                                getAsJsonObject("twoColumnBrowseResultsRenderer").
                                getAsJsonArray("tabs").
                                get(0).getAsJsonObject().
                                getAsJsonObject("tabRenderer").
                                getAsJsonObject("content").
                                getAsJsonObject("sectionListRenderer").
                                getAsJsonArray("contents").get(0).
                                getAsJsonObject().
                                getAsJsonObject("itemSectionRenderer").
                                getAsJsonArray("contents").
                                get(0).
                                getAsJsonObject().
                                getAsJsonObject("playlistVideoListRenderer").
                                getAsJsonArray("contents");

                        int len = videos.size();

                        ArrayList<BroadcastData> addList = new ArrayList<>();
                        ArrayList<String> yt_filter = null;

                        AppConfigData configData = Singt.I().getAppConfigData();
                        if( configData != null ){
                            yt_filter = configData.yt_filter;
                        }

                        // The section header has the same shape and -1 id as the category headers
                        // in initBroadCast, with this title as its category.
                        String title = "실시간인기";
                        addList.add( new BroadcastData(-1, title, title, "", "", 0, "", null) );

                        for(int i=0; i<len; i++)
                        {
                            JsonObject item = videos.get(i).getAsJsonObject();
                            JsonObject videoRenderer  = item.getAsJsonObject("playlistVideoRenderer");

                            String video_id = videoRenderer.get("videoId").getAsString();
                            // Uses the thumbnail at index 1 of the list. An entry without one
                            // throws into the catch below, so addItem is never reached and no live
                            // rows appear.
                            String thumbnail = videoRenderer.get("thumbnail").getAsJsonObject().getAsJsonArray("thumbnails").get(1).getAsJsonObject().get("url").getAsString();
                            String description = videoRenderer.get("title").getAsJsonObject().getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                            String short_by = videoRenderer.get("shortBylineText").getAsJsonObject().getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();

                            // Skips videos whose channel name is in the configured yt_filter list;
                            // with no config, nothing is filtered.
                            if(yt_filter != null && yt_filter.contains(short_by) )continue;

                            // Ids are the playlist index plus 500, so the fourth video gets 503,
                            // apart from the header's -1; filtered videos leave gaps. Type 5 and a
                            // watch URL built from videoId go to the adapter.
                            addList.add( new BroadcastData(i + 500, title, short_by, thumbnail, description, 5, "https://www.youtube.com/watch?v=" + video_id, null) );
                        }

                        // Runs on the main thread because of observeOn, and lands after the rows
                        // set by initBroadCast.
                        _channelAdapter.addItem( addList );

                    }catch (Exception e){ e.printStackTrace();}



                }
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    /**
     * Stops and drops any banner still held before creating a new one, so repeated calls keep one
     * banner. The ad view goes into _banner_layout only in the success callback, which clears the
     * layout first so only the newest ad is shown.
     */
    private void showBanner()
    {
        try {
            if( _igawBannerAd != null )
            {
                _igawBannerAd.stopAd();

                _igawBannerAd = null;
            }

            _igawBannerAd = new IgawBannerAd(getActivity());
            _igawBannerAd.setPlacementId("QkL4Yj37HWpC2pT");
            _igawBannerAd.setAdSize(AdSize.BANNER_320x50);

            _igawBannerAd.setBannerEventCallbackListener(new IBannerEventCallbackListener() {
                @Override
                public void OnBannerAdReceiveSuccess() {


                    _banner_layout.setVisibility( View.VISIBLE );

                    _banner_layout.removeAllViews();
                    _banner_layout.addView( _igawBannerAd );
                }

                @Override
                public void OnBannerAdReceiveFailed(SSPErrorCode sspErrorCode) {
                }

                @Override
                public void OnBannerAdClicked()
                {
                }
            });

            _igawBannerAd.loadAd();

        }catch (Exception e){
        }
    }


    @Override
    public void initNetworkListener()
    {
        // Every network event just hides the progress indicator; connection failures and upload
        // progress are ignored here.
        _netManagerListener = new NetManagerListener() {
            @Override
            public void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore)
            {
                hideIndicator();
            }

            @Override
            public void onNetworkConnectedFail(boolean isMore, int errorCode)
            {
            }

            @Override
            public void onNetworkUploadProgress(BasicParser data, int percent)
            {

            }
        };
    }
}
