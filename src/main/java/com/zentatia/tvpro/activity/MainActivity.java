/*
 * Runs the main screen: a drawer-and-toolbar layout driven by a navigation controller, plus the
 * ad, login and exit flows around it. onCreate wires navigation, logs in when Singt reports a
 * logged-in user, and initialises IgawSSP. The login reply from _netManagerListener stores the app
 * config in Singt, which onResume, onBackPressed and the ad helpers then read. Fragments report
 * events through onFragmentInteraction, which counts cash touches and shows or hides a centre
 * banner. Back presses on the home destination choose, from the config's exit_type, a review
 * dialog, an ending dialog, an ending interstitial or a press-twice toast.
 */
package com.zentatia.tvpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;
import com.igaworks.ssp.part.interstitial.InterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialLoadEventCallbackListener;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialShowEventCallbackListener;
import com.fennera.sdk.FenneraSDK;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.lorrovik.lib.xcommon.volley.custom.FmApiRequest;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.dialog.EndingDialog;
import com.zentatia.tvpro.activity.dialog.ReviewDialog;
import com.zentatia.tvpro.activity.fragment.XBaseFragment;
import com.zentatia.tvpro.base.XAppCompactBaseActivity;
import com.zentatia.tvpro.base.XIntentManager;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.parser.LoginDataParser;
import com.zentatia.tvpro.db.DB;
import com.zentatia.tvpro.global.Singt;
import com.zentatia.tvpro.net.NetManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Callable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends XAppCompactBaseActivity implements XBaseFragment.OnFragmentInteractionListener {
    /**
     * Window in milliseconds within which a second back press on the home destination finishes the
     * activity.
     */
    private final long	 FINISH_INTERVAL_TIME    = 2000;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first
     * interval far larger than the 2000 ms window.
     */
    private long		 backPressedTime        = 0;

    private FragmentManager _fragmentManager 	= 	null;

    @BindView(R.id.toolbar) 		Toolbar 		    _toolbar;
    @BindView(R.id.drawer_layout)   DrawerLayout     _drawer_layout;
    @BindView(R.id.nav_view)        NavigationView   _nav_view;

    @BindView(R.id.center_ad_layout) LinearLayout   _center_ad_layout;
    @BindView(R.id.center_ad_bottom_margin) View    _center_ad_bottom_margin;
    @BindView(R.id.center_ad_banner_layout) FrameLayout _center_ad_banner_layout;
    @BindView(R.id.center_ad_close) RelativeLayout   _center_ad_close;

    @BindView(R.id.main_cash_layout)   LinearLayout    _main_cash_layout;

    private AppBarConfiguration _appBarConfiguration;
    private InterstitialAd      _iga_interstitialAd;
    private InterstitialAd      _iga_ending_interstitialAd;
    private IgawBannerAd        _igaPopBannerAd;

    /**
     * Set when the centre banner is added to the layout and reset to 0 by hideCenterAd.
     */
    long                        _show_center_banner_time        = 0;

    /**
     * Event keys that fragments pass to onFragmentInteraction; any other key is ignored.
     */
    public static final String SHOW_POP_BANNER = "showpop";
    public static final String CASH_CLOSE= "ccls";
    public static final String CASH_TOUCH= "ctch";

    /**
     * Counts cash touches; showCenterBanner shows a banner only when this count is a multiple of
     * the configured show count.
     */
    int _cash_click_count = 0;

    /**
     * Time the last home interstitial was requested, compared against the configured gap in
     * showInterAd.
     */
    private long    _last_interad_time = 0;

    /**
     * Holds the login request in flight so procLogin can cancel it before starting another.
     */
    FmApiRequest    _apiRequest = null;

    /**
     * Starts at construction time, so the first centre banner can appear only after at least 3 to
     * 5 seconds have passed.
     */
    long            _last_center_banner_time = System.currentTimeMillis();

    /**
     * Hides the banner and at once loads a fresh one, because hideCenterAd releases the old banner
     * and showCenterBanner needs a loaded instance.
     */
    @OnClick(R.id.center_ad_close)
    public void onClickCenterAdClose(){
        this.hideCenterAd();
        this.requestIgaCenterBannerLoad();
    }

    private void testExtract(){
        // Opens YPlayerActivity with the left-slide transition from XIntentManager.
        XIntentManager.getInstance().pushAniToLeft(this,YPlayerActivity.class,false,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound first, so the toolbar, drawer and navigation views are set
        // before the setup below uses them.
        setContentsViewBind(this, R.layout.activity_main);

        // All setup runs in one try block, so an exception at any step skips every later step,
        // including the IgawSSP init, without any message.
        try {
            setSupportActionBar(_toolbar);
            // These four destinations are treated as top level, so the toolbar shows the drawer
            // button on them rather than an up arrow.
            _appBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.nav_home, R.id.nav_fav, R.id.nav_schedule, R.id.nav_etc)
                    .setDrawerLayout(_drawer_layout)
                    .build();

            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
            NavigationUI.setupActionBarWithNavController(this, navController, _appBarConfiguration);
            NavigationUI.setupWithNavController(_nav_view, navController);
            _fragmentManager = this.getSupportFragmentManager();
            AppConfigData out_value = Singt.I().getAppConfigData();
            // Login is requested only when Singt already holds a logged-in user; the user id is
            // also passed to IgawAdpopcorn.
            if (Singt.I().isLogin()) {
                procLogin();
                IgawAdpopcorn.setUserId(this,Singt.I().get_uid());
            }

            // IgawSSP is initialised once per process; later creations of this activity skip the
            // call.
            if (IgawSSP.isInitialized(this)==false) {
                IgawSSP.init(this);
            }
            // The SDK object is constructed with this activity and a media code and kept only in a
            // local variable.
            FenneraSDK fenneraSDK = new FenneraSDK(this, "YOUR_FENNERA_MEDIA_CODE");
        }catch (Exception e){

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        return NavigationUI.navigateUp(navController, _appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id==R.id.tv_share) {
            AppConfigData appConfigData = Singt.I().getAppConfigData();
            // Without a config yet there is no invite message to send.
            String msg = appConfigData != null ? appConfigData.invite_msg : null;

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "공유할 앱을 선택해 주세요."));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // A null config throws here, and the catch then skips the interstitial, the banner
            // resume and the cash update.
            boolean is_use_home_ad = Singt.I().getAppConfigData().use_home_ad;
            if(is_use_home_ad){
                this.showInterAd();
            }

            // Resumes the centre banner only if one exists, keeping it in step with the activity
            // lifecycle.
            if (_igaPopBannerAd!=null) {
                _igaPopBannerAd.onResume();
            }
            updateReadyCash();
        }catch (Exception e){

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (_igaPopBannerAd!=null){
            _igaPopBannerAd.onPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the IgawSSP SDK and then stops and drops the banner so it no longer refers to
        // this activity.
        IgawSSP.destroy();

        if (_igaPopBannerAd!=null) {
            _igaPopBannerAd.stopAd();
            _igaPopBannerAd = null;
        }
    }



    @Override
    public void onBackPressed() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // Any destination other than home goes back to home through the fav-to-home action instead
        // of starting the exit flow.
        if (navController.getCurrentDestination().getId()!=R.id.nav_home){
            navController.navigate(R.id.action_fav_to_home);
            return;
        }

        long tempTime        = System.currentTimeMillis();
        long intervalTime    = tempTime - backPressedTime;

        // A second press at most 2000 ms after the toast finishes the activity. For example,
        // presses at 10000 and 11500 ms give an interval of 1500 and exit, while 10000 and 12500
        // give 2500 and show the toast again.
        if ( 0 <= intervalTime && FINISH_INTERVAL_TIME >= intervalTime ) {
            this.finish();
            return;
        } else {
            // Stays true when no dialog or ad takes over the exit, and then the toast and the
            // press time are recorded.
            boolean msg_flag = true;
            try {
                AppConfigData out_data = Singt.I().getAppConfigData();
                if (out_data!=null){
                    // A null exit_type throws here; the catch keeps msg_flag true, so the plain
                    // double-press toast is used.
                    if (out_data.exit_type.equals("review")) {
                        //스토어
                        if(isShowReview()) {
                            String msg    = "즐거운 TV 시청하셨나요?";
                            String msg2   = "소중한 리뷰를 남겨 주셔서 감사합니다.";
                            ReviewDialog dialog = new ReviewDialog(this, msg,msg2);
                            // The activity finishes on every dismissal; only a dismissal that
                            // chose the store also clears the review flag and opens the update
                            // URL.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    ReviewDialog dialog = (ReviewDialog)dialogInterface;
                                    MainActivity.this.finish();
                                    if (dialog._goto_store_review) {
                                        setShowReview(false);
                                        XIntentManager.getInstance().redirectLink(MainActivity.this, Singt.I().get_update_url());
                                    }
                                }
                            });
                            dialog.show();
                        }else{
                            EndingDialog dialog = new EndingDialog(this, out_data.ending_image);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    EndingDialog dialog = (EndingDialog)dialogInterface;
                                    // AD_CLICK opens ending_link and closes, and EXIT only
                                    // closes. Any other result keeps the activity open.
                                    if (dialog.getResult()==EndingDialog.AD_CLICK) {
                                        XIntentManager.getInstance().redirectLink(MainActivity.this,out_data.ending_link);
                                        MainActivity.this.finish();
                                    }else if(dialog.getResult()==EndingDialog.EXIT){
                                        MainActivity.this.finish();
                                    }else{
                                        dialog.getResult();
                                    }
                                }
                            });
                            dialog.show();
                        }
                        msg_flag = false;
                    }else if(out_data.exit_type.equals("ending")){
                        EndingDialog dialog = new EndingDialog(this, out_data.ending_image);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                EndingDialog dialog = (EndingDialog)dialogInterface;
                                if (dialog.getResult()==EndingDialog.AD_CLICK) {
                                    XIntentManager.getInstance().redirectLink(MainActivity.this,out_data.ending_link);
                                    MainActivity.this.finish();
                                }else if(dialog.getResult()==EndingDialog.EXIT){
                                    MainActivity.this.finish();
                                }else{
                                    dialog.getResult();
                                }
                            }
                        });
                        dialog.show();
                        msg_flag = false;
                    }else{
                        // When end ads are on, showEndInterAd returns true on every path, so the
                        // toast is never shown for this branch and the ad callbacks handle the
                        // exit.
                        if (out_data.use_endad){
                            boolean bResult = showEndInterAd();
                            if (bResult==true){
                                msg_flag = false;
                            }
                        }
                    }
                }
            }catch (Exception e){

            }
            // Only reached when no dialog or ad handled the exit; recording tempTime starts the
            // 2000 ms window for the next press.
            if (msg_flag==true) {
                this.backPressedTime = tempTime;
                Toast.makeText(getApplicationContext(), "뒤로 버튼을 한번더 누르시면 종료 됩니다", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On API 30 and above it subtracts the left and right system bar insets from the window
     * bounds; older versions return the display metrics width, which does not subtract these
     * insets.
     */
    private int getScreenWidth(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
    }

    private void showInterAd() {
        try {
            // Defaults to 90 seconds; a config replaces it with inter_ad_time seconds, so a value
            // of 60 gives 60000 ms.
            int show_ad_inter_time = 1000 * 90;

            AppConfigData appConfigData = Singt.I().getAppConfigData();
            if (appConfigData!=null) {
                show_ad_inter_time = 1000 * appConfigData.inter_ad_time;
            }

            // Skips the ad when the last request was less than the gap ago; with a 60000 ms gap, a
            // resume 45 s later shows nothing.
            if (System.currentTimeMillis() - _last_interad_time < show_ad_inter_time) {
                return;
            }
            // The time is recorded before loading, so a load that fails still uses up the gap.
            _last_interad_time = System.currentTimeMillis();
            _iga_interstitialAd = new InterstitialAd(MainActivity.this);

            _iga_interstitialAd.setPlacementId("YOUR_INTERSTITIAL_PLACEMENT_ID");
            // The ad is shown as soon as it loads; a failed load is ignored, and the next chance
            // comes on a later resume after the gap.
            _iga_interstitialAd.setInterstitialLoadEventCallbackListener(new IInterstitialLoadEventCallbackListener() {
                @Override
                public void OnInterstitialLoaded() {
                    _iga_interstitialAd.showAd();
                }

                @Override
                public void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode) {

                }
            });

            _iga_interstitialAd.loadAd();
        }catch (Exception e){

        }
    }

    /**
     * Builds and loads the ending interstitial; closing it, failing to open it or failing to load
     * it all call XIntentManager pop on this activity.
     */
    private boolean showEndInterAd() {
        try {
            _iga_ending_interstitialAd = new InterstitialAd(MainActivity.this);
            _iga_ending_interstitialAd.setPlacementId("YOUR_ENDING_PLACEMENT_ID");
            // Style options for the ending ad are passed to the SDK as a key-value map of colours,
            // timings and flags.
            HashMap<String,Object> endingExtras = new HashMap<>();
            endingExtras.put("backgroundColor", Color.parseColor("#f1000000"));
            endingExtras.put("cancelableTimeMillis",3000);
            endingExtras.put("enableSwipeClose",true);
            endingExtras.put("hideCloseBtn",true);
            endingExtras.put("swipeMinDistanceDP",120);
            endingExtras.put("isEndingAd",true);
            endingExtras.put("endingTextSize",14);
            endingExtras.put("endingTextColor",Color.parseColor("#ffffff"));
            endingExtras.put("endingTextGravity",5);

            _iga_ending_interstitialAd.setCustomExtras(endingExtras);

            // Close button margins go in a second map passed through the same setCustomExtras
            // call.
            HashMap<String,Object> closeBtnExtras = new HashMap<>();
            closeBtnExtras.put("closeBtnLeftMargin", -28);
            closeBtnExtras.put("closeBtnRightMargin", 50);
            closeBtnExtras.put("closeBtnTopMargin", 50);
            closeBtnExtras.put("closeBtnBottomMargin", 0);
            _iga_ending_interstitialAd.setCustomExtras(closeBtnExtras);

            // A load failure pops the activity right away, so the user can still leave when no ad
            // is available.
            _iga_ending_interstitialAd.setInterstitialLoadEventCallbackListener(new IInterstitialLoadEventCallbackListener() {
                @Override
                public void OnInterstitialLoaded() {
                    _iga_ending_interstitialAd.showAd();
                }

                @Override
                public void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode) {
                    XIntentManager.getInstance().pop(MainActivity.this);
                }
            });

            // Open failure and close both pop the activity; opening and clicking do nothing here.
            _iga_ending_interstitialAd.setInterstitialShowEventCallbackListener(new IInterstitialShowEventCallbackListener() {
                @Override
                public void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode) {
                    XIntentManager.getInstance().pop(MainActivity.this);
                }

                @Override
                public void OnInterstitialOpened() {

                }

                @Override
                public void OnInterstitialClosed(int i) {
                    XIntentManager.getInstance().pop(MainActivity.this);
                }

                @Override
                public void OnInterstitialClicked() {
                }
            });

            _iga_ending_interstitialAd.loadAd();
        }catch (Exception e){

        }

        // Returned even when setup threw, so callers cannot tell whether an ad was requested.
        return true;
    }

    /**
     * Queries the DB for today's ready and accumulated cash and reads p_max from the config; a
     * null config throws after both DB calls, and the catch ends the method.
     */
    private void updateReadyCash(){
        try {
            AppConfigData appConfigData = Singt.I().getAppConfigData();
            DB.I().getTodayReadyCashForUpdate();
            DB.I().getTodayAccumCash();
            int today_ready_day = appConfigData.p_max;
        }catch (Exception e){

        }
    }

    private void procLogin() {
        // Cancels any earlier login request so only one reply reaches the listener.
        if (_apiRequest != null) {
            _apiRequest.cancel();
            _apiRequest = null;
        }

        // The indicator stays up until the listener's first line hides it, whether the request
        // succeeds or fails.
        showIndicator("");
        int accum = Singt.I().getAccumCash();
        _apiRequest = NetManager.getInstance().reqLogin(new LoginDataParser(), _netManagerListener,
                                                        Singt.I().get_uid(),
                                                        Singt.I().get_token(),accum);//리셋전 요청
        // The accumulated cash is sent as read here and reset only when the login succeeds, so a
        // failed request keeps it for the next login.
    }

    @Override
    public void initNetworkListener() {
        // The indicator is hidden and the cash sent with a successful login is reset before the
        // isFinishing check, so both happen even when the result is then ignored.
        _netManagerListener = new NetManagerListener() {
            @Override
            public void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore) {
                try {
                    hideIndicator();
                    if ("NET_R_LOGIN_SUCCESS".equals(state)){
                        Singt.I().resetAccumCash();
                    }
                    if (isFinishing()) {
                        return;
                    }

                    if ("NET_R_LOGIN_SUCCESS".equals(state)){
                        // The success state carries a LoginDataParser; config and user data are
                        // stored only when its payload is non-null.
                        LoginDataParser obj = (LoginDataParser)data;
                        if  (obj.get()!=null) {
                            Singt.I().setAppConfig(obj.get().configData);
                            Singt.I().setUserData(obj.get().userData);
                        }
                    } else{
                        // Any other state shows the server's display message only when the parser
                        // reports an error; a null data object throws and the catch ignores it.
                        if (data.isError()) {
                            showToastMessage(data.getErrorData().getDpMsg());
                        }
                    }
                }catch (Exception ee){

                }
            }


            @Override
            public void onNetworkConnectedFail(boolean isMore, int errorCode) {

            }

            @Override
            public void onNetworkUploadProgress(BasicParser data, int percent) {

            }
        };
    }

    //사용자의 상호작용을 지원하기 위한 접점임.
    @Override
    public void onFragmentInteraction(String event_key) {
        try {
            // Cash touches only raise the counter; the banner decision that uses it happens when a
            // fragment sends the pop-banner key.
            if (CASH_TOUCH.equals(event_key)) {
                _cash_click_count++;
            }else if (SHOW_POP_BANNER.equals(event_key)) {
                showCenterBanner();
            }else if(CASH_CLOSE.equals(event_key)){
                // Closing the cash view restores the toolbar colour and hides the centre banner.
                _toolbar.setBackgroundResource(R.color.purple_500);
                hideCenterAd();
            }
        }catch (Exception e){

        }
    }

    /**
     * Downloads a fixed playlist page with Jsoup on the io scheduler and parses it on the main
     * thread; a network failure reaches onError, which does nothing.
     */
    private void procLiveParser(){
        Observable.fromCallable(new Callable<Document>() {//Callable
            @Override
            public Document call() throws Exception {
                //url을 통한 입력
                return Jsoup.connect("https://www.youtube.com/playlist?list=PLU12uITxBEPGpEPrYAxJvNDP6Ugx2jmUx").get();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<Document>() {

                @Override
                public void onSubscribe(Disposable d) {}

                @Override
                public void onNext(Document doc) {
                    String full = doc.outerHtml();
                    // The check needs a positive index, so a page without the marker is skipped
                    // without parsing.
                    int s_index = full.indexOf("ytInitialData = ");
                    if (s_index>0){
                        // The JSON object ends at the first "};" after the marker; skipping 16
                        // characters drops the marker text "ytInitialData = " itself.
                        int end_index = full.indexOf("};",s_index);
                        String json = full.substring(s_index+16,end_index);
                        // The closing brace is re-added because the end index points at "};" and
                        // substring excludes it. For example, a marker at 1000 with "};" at 5000
                        // takes characters 1016 to 4999 and then appends "}".
                        json += "}";

                        try {
                            // Walks a fixed path of nested objects and always takes the first
                            // element of each array; any missing key throws, and the catch prints
                            // the trace.
                            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
                            JsonObject node = obj.getAsJsonObject("contents");
                            node = node.getAsJsonObject("twoColumnBrowseResultsRenderer");
                            JsonArray tabs = node.getAsJsonArray("tabs");
                            JsonObject header = tabs.get(0).getAsJsonObject().getAsJsonObject("tabRenderer");
                            node = header.getAsJsonObject("content").getAsJsonObject("sectionListRenderer");
                            JsonArray items = node.getAsJsonArray("contents");
                            node = items.get(0).getAsJsonObject().getAsJsonObject("itemSectionRenderer");
                            items = node.getAsJsonArray("contents");
                            node = items.get(0).getAsJsonObject().getAsJsonObject("playlistVideoListRenderer");
                            JsonArray ary = node.getAsJsonArray("contents");

                            int n = ary.size();
                            // For each playlist entry it reads the video id, first thumbnail URL,
                            // first title run and first byline run, and logs the thumbnail URL.
                            for(int i=0;i<n;i++){
                                JsonObject e = ary.get(i).getAsJsonObject().getAsJsonObject("playlistVideoRenderer");
                                String video_id = e.get("videoId").getAsString();
                                JsonObject thumbs = e.get("thumbnail").getAsJsonObject();
                                items = thumbs.getAsJsonArray("thumbnails");
                                String thumbnail_url = items.get(0).getAsJsonObject().get("url").getAsString();

                                header = e.get("title").getAsJsonObject();

                                tabs = header.getAsJsonArray("runs");
                                String title = tabs.get(0).getAsJsonObject().get("text").getAsString();

                                header = e.get("shortBylineText").getAsJsonObject();

                                tabs = header.getAsJsonArray("runs");
                                String by_title = tabs.get(0).getAsJsonObject().get("text").getAsString();

                                Log.e(TAG,thumbnail_url);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onComplete() {}
        });
    }


    /**
     * Reads the review flag from the private "gtvpro" preferences; it is true until setShowReview
     * stores false.
     */
    public boolean isShowReview() {
        SharedPreferences pref = getSharedPreferences("gtvpro"
                , Activity.MODE_PRIVATE);
        Boolean out = pref.getBoolean("_tv_review_",true);
        return out;
    }

    /**
     * Writes with apply, so the change is visible through this preferences object at once and
     * reaches disk in the background.
     */
    public void setShowReview(boolean value) {
        // SharedPreferences 객체만으론 저장 불가능 Editor 사용
        SharedPreferences pref = getSharedPreferences("gtvpro"
                , Activity.MODE_PRIVATE);
        if (pref!=null) {
            SharedPreferences.Editor editor = pref.edit();

            // 2. 해당 데이터(입력한 값)를 Editor에 저장
            editor.putBoolean("_tv_review_", value);

            // 3. 저장 완료
            editor.apply();
        }
        return;
    }

    /**
     * Resets the shown time and releases the banner, taking its view out of the layout. A new one
     * must be loaded before the next show.
     */
    private void hideCenterAd(){
        try {
            _show_center_banner_time = 0;
            _center_ad_layout.setVisibility(View.GONE);
            _center_ad_banner_layout.removeAllViews();
            if(_igaPopBannerAd!=null) {
                _igaPopBannerAd.stopAd();
                _igaPopBannerAd = null;
            }
        }catch (Exception e){

        }
    }

    /**
     * Any existing banner is stopped first, so a new 300x250 banner is always created and loaded;
     * it is added to the layout later, in showCenterBanner.
     */
    private void requestIgaCenterBannerLoad(){
        try {
            if (_igaPopBannerAd != null) {
                _igaPopBannerAd.stopAd();
                _igaPopBannerAd = null;
            }
            if (_igaPopBannerAd == null) {
                _igaPopBannerAd = new IgawBannerAd(this);
                _igaPopBannerAd.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
                _igaPopBannerAd.setAdSize(AdSize.BANNER_300x250);
                // The refresh time is passed straight to the SDK; the callbacks below ignore every
                // banner event.
                _igaPopBannerAd.setRefreshTime(30);
                _igaPopBannerAd.setBannerEventCallbackListener(new IBannerEventCallbackListener() {
                    @Override
                    public void OnBannerAdReceiveSuccess() {

                    }

                    @Override
                    public void OnBannerAdClicked() {
                    }

                    @Override
                    public void OnBannerAdReceiveFailed(SSPErrorCode sspErrorCode) {
                    }
                });
            }
            _igaPopBannerAd.loadAd();
        }catch (Exception e){
        }
    }


    private void showCenterBanner() {
        try {

            // The time since the last banner attempt decides whether enough time has passed for
            // another one.
            long now = System.currentTimeMillis();
            long delta = now - _last_center_banner_time;
            // Defaults used when no config is loaded: every 5th touch count, a 20 rate for the
            // margin choice, and a 50 dp minimum margin.
            int show_center_fv_ad_show_count = 5;
            int show_center_fv_ad_cr = 20;
            int min_height = 50;
            AppConfigData appConfigData = Singt.I().getAppConfigData();

            if (appConfigData!=null) {
                show_center_fv_ad_cr = appConfigData.fv_ad_cr;
                show_center_fv_ad_show_count = appConfigData.fv_ad_show_count;
                min_height = appConfigData.fv_ad_min_height;
            }
            // True when the touch count is a multiple of the show count; with 5, counts 0, 5 and
            // 10 qualify. A show count of 0 throws, and the catch prints it.
            boolean gap_touch = ((_cash_click_count % show_center_fv_ad_show_count) == 0);


            // The gap is 3000, 4000 or 5000 ms at random; both the gap and the touch condition
            // must hold before the timer is reset.
            if (delta > 3000+(new Random().nextInt(3))* 1000 && gap_touch==true) {
                _last_center_banner_time = System.currentTimeMillis();
                // A banner that is null, because none has been loaded since the last hide, throws
                // here and the catch prints it.
                if (_igaPopBannerAd.isDisplayed()) {
                    // With a rate of 20, a random number from 0 to 99 of at least 20 picks an 85
                    // dp margin (80 of 100 values); numbers below 20 pick min_height.
                    int h = show_center_fv_ad_cr <= new Random().nextInt(100) ? 85 : min_height;
                    h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, getResources().getDisplayMetrics());
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,0);
                    param.height = h;
                    _center_ad_bottom_margin.setLayoutParams(param);
                    _center_ad_layout.setVisibility(View.VISIBLE);
                    // The loaded banner view is placed in the centre container, which hideCenterAd
                    // clears again.
                    _center_ad_banner_layout.addView(_igaPopBannerAd);
                    // Records when the banner was shown, using the same time as the gap check
                    // above.
                    _show_center_banner_time = _last_center_banner_time;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return;
    }

    private void checkFabCordination(){
    }
}
