/*
 * Plays a live broadcast passed as JSON in the launch intent, with up to four selectable
 * sub-channels, a volume slider, a favourite toggle, sharing and picture-in-picture. Each onStart
 * either plays a timed video ad taken from the shared ad list or requests the current channel;
 * when the ad countdown ends, requestUrl takes over. requestUrl resolves a stream address by
 * channel type, through PQTask, GTTask or a direct link, and hands it to the player view. A
 * ten-second timer re-resolves parser-based channels once their pqtime has passed, and a settings
 * observer keeps the slider and speaker icon in step with the system music volume.
 */
package com.zentatia.tvpro.activity;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;
import com.squareup.picasso.Picasso;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.network.NetManagerListener;
import com.lorrovik.lib.xcommon.util.StringUtil;
import com.zentatia.tvpro.QApplication;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.base.XAppCompactBaseActivity;
import com.zentatia.tvpro.base.XIntentManager;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.BroadcastChannelData;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.data.VadData;
import com.zentatia.tvpro.db.DB;
import com.zentatia.tvpro.global.Singt;
import com.zentatia.tvpro.parser.GTTask;
import com.zentatia.tvpro.parser.PQTask;
import com.zentatia.tvpro.parser.ParserTask;
import com.zentatia.tvpro.player.AndExoPlayerView;
import com.zentatia.tvpro.player.globalInterfaces.ExoPlayerCallBack;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BPlayerActivity extends XAppCompactBaseActivity {

    @BindView(R.id.andExoPlayerView)
    AndExoPlayerView _playerView;

    @BindView(R.id.banner_layout)
    FrameLayout _banner_layout;

    @BindView(R.id.channel_title)
    TextView _tv_channel_title;

    @BindView(R.id.ch_1)
    RelativeLayout _ch_1;
    @BindView(R.id.ch_2)
    RelativeLayout _ch_2;
    @BindView(R.id.ch_3)
    RelativeLayout _ch_3;
    @BindView(R.id.ch_4)
    RelativeLayout _ch_4;
    @BindView(R.id.function_layout)
    LinearLayout _function_layout;

    @BindView(R.id.speaker)
    ImageView _iv_speaker;

    @BindView(R.id.volume)
    TextView _tv_volume;
    @BindView(R.id.ico_favorite)
    ImageView _iv_favorite;

    @BindView(R.id.volume_seek)
    SeekBar _volume_seek;

    @BindView(R.id.vad_info_layout)
    LinearLayout _vad_info_layout;

    @BindView(R.id.skip_count)
    TextView _skip_count;

    private IgawBannerAd _igawBannerAd;

    /**
     * Title taken from the "channel" extra. A type 200 channel's name or a type 300 parser's data
     * can replace it on screen.
     */
    private String _channel = "";
    /**
     * Deserialized from the "data" extra. Entries 0 to 3 of its channel_list belong to the buttons
     * _ch_1 to _ch_4.
     */
    private BroadcastData _broadData = null;
    /**
     * Fires onProcTimer every ten seconds and is cancelled in onDestroy.
     */
    private Timer _timer = null;
    private SettingsContentObserver _settingsObserver = null;
    private AudioManager _audioManager = null;
    /**
     * Index into channel_list of the channel being played. It starts at 0, so the first onStart
     * plays the first channel, and only requestUrl changes it, after its bounds check.
     */
    private int _curChannelIndex = 0;
    /**
     * Time of the last successful parser result. While it is 0 no timed refresh happens, so
     * refreshing begins only after one success.
     */
    private long _pq_update_time = 0;
    /**
     * Starting at 0 makes the first timer tick run the channel check at once.
     */
    private long _live_ch_check_time = 0;

    private long _last_cash_time = System.currentTimeMillis();

    private AppConfigData _appCfg = null;

    /**
     * Countdown for the video ad. It is cancelled when onStart skips the ad, when ad setup fails,
     * and in onDestroy.
     */
    private CountDownTimer _countTimer = null;
    /**
     * True while a video ad plays. Channel buttons ignore taps then, so the ad cannot be replaced
     * early.
     */
    private boolean _isAdTime = false;
    private VadData _curVad = null;
    /**
     * Counts ads shown by this activity instance. onStart plays an ad only while it is 0.
     */
    private int _ad_show_count = 0;

    /**
     * Does something only after playAd has chosen an ad; it opens that ad's link.
     */
    @OnClick(R.id.ad_more)
    public void onClickAdMore(){
        if(_curVad != null){
            XIntentManager.getInstance().redirectLink(this,_curVad.link);
        }
    }

    /**
     * Buttons ch_1 to ch_4 map to indices 0 to 3. requestUrl rejects an index beyond channel_list
     * and shows error 200.
     */
    @OnClick({R.id.ch_1,R.id.ch_2,R.id.ch_3,R.id.ch_4})
    public void onClickCh(View view){
        try{
            if(_isAdTime)return;

            switch (view.getId()){
                case R.id.ch_1:
                    requestUrl(0,true);
                    break;
                case R.id.ch_2:
                    requestUrl(1,true);
                    break;
                case R.id.ch_3:
                    requestUrl(2,true);
                    break;
                case R.id.ch_4:
                    requestUrl(3,true);
                    break;
            }

        }catch (Exception ex){}
    }

    @OnClick(R.id.pop_window)
    public void onClickPopWindow(){
       showPlayerPopWindow();
    }

    /**
     * Has the same effect on the function bar as the player's "land" event.
     */
    @OnClick(R.id.full_screen)
    public void onClickFullScreen(){
        try{
            _playerView.setFullScreen(true);
            _function_layout.setVisibility(View.GONE);
        }catch (Exception ex){}
    }

    /**
     * Sends the invite text through the system chooser as plain text.
     */
    @OnClick(R.id.share)
    public void onClickShare(){
        AppConfigData cfgData = Singt.I().getAppConfigData();
        // Without a config yet there is no invite message to send.
        String invite_msg = (cfgData != null) ? cfgData.invite_msg : null;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, invite_msg);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "공유할 앱을 선택해 주세요."));
    }

    @OnClick(R.id.ico_favorite)
    public void onClickFavorite(){
        // Toggles the stored favourite. The icon is then loaded from a fresh DB lookup, so it
        // shows the stored state rather than the assumed one.
        if(DB.I().isFavorite(_broadData.id)){
            DB.I().deleteFavorite(_broadData.id);
            showToastMessage("즐겨찾기가 해제되었습니다.");
        }else{
            DB.I().updateFavorite(_broadData);
            showToastMessage("즐겨찾기가 추가되었습니다.");
        }
        Picasso.get().load((DB.I().isFavorite(_broadData.id)) ? R.drawable.favorite_select : R.drawable.favorite).into(_iv_favorite);
    }

    @OnClick(R.id.back)
    public void onClickBack(){
        exitPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views. Every later step in onCreate uses them.
        setContentsViewBind(this, R.layout.activity_bplayer);
        try{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Intent intent = getIntent();
            if(intent != null) {
                _channel = intent.getStringExtra("channel");
                String data = intent.getStringExtra("data");

                Gson gson = new Gson();
                _broadData = gson.fromJson(data,BroadcastData.class);

            }

            _tv_channel_title.setText(_channel);

            // Shows one button per channel entry. Entries past the fourth get no button and cannot
            // be selected.
            if(_broadData.channel_list != null) {

                int len = _broadData.channel_list.size();

                for (int i = 0; i < len; i++) {

                    switch (i){
                        case 0:
                            _ch_1.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            _ch_2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            _ch_3.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            _ch_4.setVisibility(View.VISIBLE);
                            break;
                        default:break;
                    }
                }
            }
            Picasso.get().load((DB.I().isFavorite(_broadData.id)) ? R.drawable.favorite_select : R.drawable.favorite).into(_iv_favorite);

            // volume
            _audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
            // The observer's constructor reads _audioManager and sizes the slider, so
            // _audioManager must be set on the line above first.
            _settingsObserver = new SettingsContentObserver(this, new Handler());
            // Watches all system settings, descendants included, so a volume change from any
            // source reaches onChange. Registering on the application context means onDestroy must
            // unregister it.
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, _settingsObserver);

            // The player view reports UI events as strings. Pop enters picture-in-picture, land
            // and portrait hide or show the function bar, and exit leaves the player.
            _playerView.setExoPlayerCallBack(new ExoPlayerCallBack() {
                @Override
                public void onEvent(String event) {
                    try{
                        if(event.equals("pop")){
                            showPlayerPopWindow();
                        }else if(event.equals("land")){
                            _function_layout.setVisibility(View.GONE);
                        }else if(event.equals("portrait")){
                            _function_layout.setVisibility(View.VISIBLE);
                        }else if(event.equals("exit")){
                            exitPlayer();
                        }

                    }catch (Exception ex){}
                }
                @Override
                public void onError() {}
            });

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on its own thread, so the tick is moved to the UI thread
                    // because onProcTimer touches views and player state.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onProcTimer();
                        }
                    });
                }
            };

            _timer = new Timer();

            // First tick after 0 ms, then one every 10000 ms.
            _timer.schedule(timerTask, 0, 10000);

            _volume_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Dragging writes the progress straight to the music stream volume. The
                    // slider's max equals the stream max, so progress is a volume index.
                    _audioManager
                            .setStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    progress,
                                    AudioManager.FLAG_VIBRATE);

                    _tv_volume.setText(String.valueOf(progress));

                    Picasso.get().load((progress == 0) ? R.mipmap.outline_volume_off_white_48 : R.mipmap.outline_volume_up_white_48).into(_iv_speaker);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // When a touch begins, shows the current system volume, which may differ from
                    // the slider.
                    int progress = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    _tv_volume.setText(String.valueOf(progress));
                    _tv_volume.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    _tv_volume.setVisibility(View.GONE);
                }
            });

            // 현재 볼륨으로 스피커 아이콘 설정하기
            int volume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Picasso.get().load((volume == 0) ? R.mipmap.outline_volume_off_white_48 : R.mipmap.outline_volume_up_white_48).into(_iv_speaker);

            // The ad SDK is initialized once, before showBanner may need it.
            if(!IgawSSP.isInitialized(this)) {
                IgawSSP.init(this);
            }

            AppConfigData cfgData = Singt.I().getAppConfigData();
            if(cfgData != null && cfgData.use_home_ad){
                showBanner();
            }

        }catch (Exception ex){}
    }

    @Override
    protected void onStart() {
        super.onStart();

        AppConfigData cfgData = Singt.I().getAppConfigData();
        // onStart runs on every return to the foreground, after onStop has stopped the player. The
        // counter limits the video ad to one per activity instance. Otherwise the current channel
        // is requested again from scratch, as it is when the config is still missing.
        if(cfgData != null && cfgData.use_vad && QApplication.isShowVadTime(cfgData.vad_time) && _ad_show_count == 0){

            // playAd returns false when there is no ad or setup failed. In that case the channel
            // plays at once.
            boolean isPlayAd = playAd();

            if(isPlayAd){
                // The counter and the last-ad time are recorded only when an ad really started.
                _ad_show_count++;
                QApplication.setLastVadTime();
            }else{
                _isAdTime = false;
                _vad_info_layout.setVisibility(View.GONE);
                requestUrl(_curChannelIndex, true);
            }

        }else{
            // A countdown left running from before the stop is cancelled, so its onFinish does not
            // request the channel a second time.
            if(_countTimer != null){
                _countTimer.cancel();
            }
            _isAdTime = false;
            _vad_info_layout.setVisibility(View.GONE);
            requestUrl(_curChannelIndex, true);
        }
    }

    /**
     * Stopping here is why onStart always requests a source again.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try{
            _playerView.stopPlayer();
        }catch (Exception ex){}
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner is told about resume and pause only if showBanner created one.
        if(_igawBannerAd != null){
            _igawBannerAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(_igawBannerAd != null){
            _igawBannerAd.onPause();
        }
    }

    /**
     * Both timers are cancelled so no tick or onFinish runs against a destroyed activity. The
     * observer is unregistered from the application context, and the banner and player are
     * stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            if(_timer != null){
                _timer.cancel();
            }

            if(_countTimer != null){
                _countTimer.cancel();
                _countTimer = null;
            }

            getApplicationContext().getContentResolver().unregisterContentObserver(_settingsObserver);

            if(_igawBannerAd != null){
                _igawBannerAd.stopAd();
                _igawBannerAd = null;
            }

            _playerView.stopPlayer();

        }catch (Exception ex){}
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {}

    /**
     * Inner class that reads and updates the activity's audio manager, slider and speaker icon. It
     * must be built after _audioManager is assigned.
     */
    public class SettingsContentObserver extends ContentObserver {

        SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            context = c;
            previousVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // The slider range matches the stream's maximum. For example, with a max of 15, volume
            // 7 puts the thumb near the middle.
            int max = _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            _volume_seek.setMax(max);
            _volume_seek.setProgress(previousVolume);
        }

        Context context;
        int previousVolume;

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        /**
         * Called for any system settings change, not only volume, so it reads the music volume
         * again each time.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            int currentVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Whichever way the volume moved, previousVolume takes the new value. With delta 0, as
            // when another setting changed, it keeps its value.
            int delta = previousVolume - currentVolume;

            if(delta>0)
            {
                previousVolume = currentVolume;
            }
            else if(delta<0)
            {
                previousVolume = currentVolume;
            }

            // setProgress also reaches the seek listener, which writes the same value back to the
            // music stream.
            _volume_seek.setProgress(previousVolume);

            if(previousVolume == 0){
                Picasso.get().load(R.mipmap.outline_volume_off_white_48).into(_iv_speaker);
            }else{
                Picasso.get().load(R.mipmap.outline_volume_up_white_48).into(_iv_speaker);
            }
        }
    }

    /**
     * Returns true once an ad source has been given to the player and its countdown has started.
     * It returns false for a null or empty ad list or any setup exception.
     */
    private boolean playAd(){
        try{
            List<VadData> list = Singt.I().get_vad_list();
            if(list == null)return false;

            if(list.size() <= 0){
                return false;
            }

            // data random
            Collections.shuffle(list);
            _curVad = list.get(0);

            _isAdTime = true;

            // The countdown lasts pretime seconds and ticks each second. The skip count shows
            // whole seconds left, rounded down, so 3500 ms shows 3.
            _countTimer = new CountDownTimer((_curVad.pretime * 1000), 1000) {
                @Override
                public void onTick(long millis) {
                    _skip_count.setText(String.valueOf((millis / 1000)));
                }

                @Override
                public void onFinish() {
                    _isAdTime = false;
                    _vad_info_layout.setVisibility(View.GONE);
                    requestUrl(_curChannelIndex,true);
                }
            };

            _vad_info_layout.setVisibility(View.VISIBLE);
            _countTimer.start();

            // The ad plays in the same player view the channel uses, so requestUrl later replaces
            // it.
            _playerView.setSource(_curVad.source);

        }catch (Exception ex){
            // A failed setup shows no ad: a started countdown is cancelled and onStart plays the
            // channel.
            if(_countTimer != null){
                _countTimer.cancel();
            }
            return false;
        }

        return true;
    }

    /**
     * Any earlier banner is stopped before a new one loads.
     */
    private void showBanner() {
        try{

            if(_igawBannerAd != null){
                _igawBannerAd.stopAd();
                _igawBannerAd = null;
            }

            _igawBannerAd= new IgawBannerAd(this);
            _igawBannerAd.setPlacementId("YOUR_PLACEMENT_ID");
            _igawBannerAd.setAdSize(AdSize.BANNER_320x50);
            _igawBannerAd.setBannerEventCallbackListener(new IBannerEventCallbackListener() {
                @Override
                public void OnBannerAdReceiveSuccess() {
                    // The banner view is added only on success, after clearing the layout. A
                    // failed load leaves the layout untouched.
                    _banner_layout.setVisibility(View.VISIBLE);
                    _banner_layout.removeAllViews();
                    _banner_layout.addView(_igawBannerAd);
                }

                @Override
                public void OnBannerAdClicked() {}

                @Override
                public void OnBannerAdReceiveFailed(SSPErrorCode sspErrorCode) {}
            });
            _igawBannerAd.loadAd();


        }catch (Exception ex){}
    }

    private void showPlayerPopWindow(){
        try{
            // Picture-in-picture needs API 26 (O). Below that the button does nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
            }

        }catch (Exception ex){}
    }

    private void exitPlayer(){
        try{
            // Playback stops before the screen is popped.
            _playerView.stopPlayer();
            XIntentManager.getInstance().pop(this);
        }catch (Exception ex){}
    }

    /**
     * Runs every ten seconds, but the stream check below runs at most once per minute, so a
     * refresh comes at the first check after pqtime has passed.
     */
    private void onProcTimer(){
        try {
            long now = System.currentTimeMillis();

            if(_appCfg == null){
                _appCfg = Singt.I().getAppConfigData();
            }

            // 1분마다 스트림 주소 갱신 시간 확인
            if ((now - _live_ch_check_time) > (60 * 1000)) {
                _live_ch_check_time = now;

                BroadcastChannelData chData = getCurChannelData();
                if (chData != null) {
                    // Types 100 and 300 are parser channels; pqtime is in seconds. For example,
                    // pqtime 300 gives 300000 ms: a success at minute 0 is refreshed at the first
                    // check after minute 5.
                    if ((chData.type == 100) && chData.pqtime > 0) {
                        long uptime = chData.pqtime * 1000;
                        if (((now - _pq_update_time) > uptime) && _pq_update_time > 0) {
                            // Stamping now before the request makes the next refresh wait a full
                            // interval even if this request fails. A success stamps it again.
                            _pq_update_time = now;
                            // Passing false keeps the button highlights as they are.
                            requestUrl(_curChannelIndex, false);
                        }

                    }else if ((chData.type == 300) && chData.pqtime > 0) {
                        long uptime = chData.pqtime * 1000;
                        if (((now - _pq_update_time) > uptime) && _pq_update_time > 0) {
                            _pq_update_time = now;
                            requestUrl(_curChannelIndex, false);
                        }
                    }
                }
            }

            // Time since _last_cash_time. Once it exceeds cash_check_time seconds, the interval
            // restarts at now.
            long diff = (now - _last_cash_time);

            if(diff > (_appCfg.cash_check_time * 1000)){

                long diff_sec = diff / 1000;
                _last_cash_time = now;

            }
        } catch (Exception ex) {}
    }

    /**
     * Returns null when the data or list is missing, empty or too short for _curChannelIndex, so
     * callers need only one null check.
     */
    private BroadcastChannelData getCurChannelData(){
        if(_broadData == null)return null;
        if(_broadData.channel_list == null)return null;
        if(_broadData.channel_list.size() <= 0)return null;
        if(_broadData.channel_list.size() <= _curChannelIndex)return null;

        return _broadData.channel_list.get(_curChannelIndex);
    }

    /**
     * ch_ui_update chooses whether the selected button is highlighted. Errors 100, 101 and 200
     * mean no data, no channel list, or an index not below the list size.
     */
    private void requestUrl(int ch_index , boolean ch_ui_update){
        try{
            if(_broadData == null){
                showError("채널 오류입니다.(100)");
                return;
            }

            if(_broadData.channel_list == null){
                showError("채널 오류입니다.(101)");
                return;
            }

            if(_broadData.channel_list.size() > 0 && _broadData.channel_list.size() > ch_index){

                // Every button is reset to the normal background first, so only the chosen one is
                // highlighted.
                if(ch_ui_update) {
                    _ch_1.setBackgroundResource(R.drawable.sub_channel_bg);
                    _ch_2.setBackgroundResource(R.drawable.sub_channel_bg);
                    _ch_3.setBackgroundResource(R.drawable.sub_channel_bg);
                    _ch_4.setBackgroundResource(R.drawable.sub_channel_bg);

                    switch (ch_index) {
                        case 0:
                            _ch_1.setBackgroundResource(R.drawable.sub_channel_select_bg);
                            break;
                        case 1:
                            _ch_2.setBackgroundResource(R.drawable.sub_channel_select_bg);
                            break;
                        case 2:
                            _ch_3.setBackgroundResource(R.drawable.sub_channel_select_bg);
                            break;
                        case 3:
                            _ch_4.setBackgroundResource(R.drawable.sub_channel_select_bg);
                            break;
                        default:
                            break;
                    }
                }


                // The index is saved before the stream resolves, so timer refreshes and onStart
                // use the new channel even while its request is pending.
                _curChannelIndex = ch_index;
                BroadcastChannelData chData = _broadData.channel_list.get(ch_index);

                // 파서코드 추출
                if(chData.type == 100){

                    String pqcode = _broadData.channel_list.get(ch_index).pqcode;

                    // task start
                    new PQTask().executeParser(pqcode, new ParserTask.OnResultListener() {
                        @Override
                        public void onSuccess(String rlt_url, String rlt_data) {
                            _pq_update_time = System.currentTimeMillis();
                            playUrl(rlt_url);
                        }
                        @Override
                        public void onFail(String rlt_errmsg) {}
                    });

                }else if(chData.type == 200){

                    // A direct-link channel plays its link as is and shows its name when one is
                    // set. It never sets _pq_update_time.
                    if(!StringUtil.isNull(chData.name)){
                        _tv_channel_title.setText(chData.name);
                    }

                    String url = chData.link;
                    playUrl(url);

                }else if(chData.type == 300){

                    String pqcode = _broadData.channel_list.get(ch_index).pqcode;
                    // Like type 100, but through GTTask. rlt_data, URL-decoded as UTF-8, becomes
                    // the title, and a decode error leaves the title unchanged.
                    new GTTask().executeParser(pqcode, new ParserTask.OnResultListener() {
                        @Override
                        public void onSuccess(String rlt_url, String rlt_data) {
                            _pq_update_time = System.currentTimeMillis();
                            playUrl(rlt_url);

                            if(!StringUtil.isNull(rlt_data)){
                                try{
                                    String data = URLDecoder.decode(rlt_data, "UTF-8");
                                    _tv_channel_title.setText(data);
                                }catch (Exception ex){}
                            }
                        }
                        @Override
                        public void onFail(String rlt_errmsg) {}
                    });
                }

            }else{
                showError("채널 오류입니다.(200)");
            }

        }catch (Exception ex){}
    }

    /**
     * Errors from the player are swallowed, so a bad URL leaves the screen as it was.
     */
    private void playUrl(String url){
        try{
            _playerView.setSource(url);
        }catch (Exception ex){}
    }

    private void showError(String msg){
        showToastMessage(msg);
    }
    //-------------------------------------------------------------------------
    //* NetworkWorker Listener
    //-------------------------------------------------------------------------
    @Override
    public void initNetworkListener() {
        // Each event first hides the loading indicator and is ignored once the activity is
        // finishing. For any state other than the home success, a parser error's display message
        // is shown as a toast.
        _netManagerListener = new NetManagerListener() {
            @Override
            public void onNetworkEvent(String state, String message, int errorCode, BasicParser data, int httpStatus, int requestCode, boolean isMore) {

                try {

                    hideIndicator();

                    if (isFinishing()) return;

                    if ("NET_R_HOME_SUCCESS".equals(state)) {

                    } else {
                        if (data.isError()) {
                            showToastMessage(data.getErrorData().getDpMsg());
                        }
                    }

                } catch (Exception ex) {
                }
            }

            @Override
            public void onNetworkUploadProgress(BasicParser data, int percent) {

            }

            @Override
            public void onNetworkConnectedFail(boolean isMore, int errorCode) {}
        };
    }
}
