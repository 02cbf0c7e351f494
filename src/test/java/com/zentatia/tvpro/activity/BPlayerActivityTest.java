package com.zentatia.tvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.PicassoProvider;
import com.zentatia.tvpro.Backend;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.BroadcastChannelData;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.data.VadData;
import com.zentatia.tvpro.db.DB;
import com.zentatia.tvpro.global.Singt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BPlayerActivityTest {

    /**
     * Streams resolved through the backend come back under this base, while direct links keep
     * their own host.
     */
    private static final String STAND_IN = "http://127.0.0.1:" + Backend.PORT;

    private final Backend _backend = new Backend();
    private final AppConfigData _config = new AppConfigData();

    @Before
    public void setUp() throws Exception {
        // Clearing Singt and then setting a config gives every test the same starting state.
        Singt.I().clear();
        Singt.I().setAppConfig(_config);
        // Android installs the providers of the manifest when the app starts; Robolectric does on
        // request.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zentatia.tvpro.com.squareup.picasso");
        // Started last; start returns only once the port accepts connections.
        _backend.start();
    }

    @After
    public void tearDown() throws Exception {
        _backend.stop();
    }

    private static BroadcastChannelData channel(int type, String pqcode, String link) {
        BroadcastChannelData data = new BroadcastChannelData(0, type, pqcode);
        data.link = link;
        return data;
    }

    /**
     * Opens the player as BroadcastAdapter does, with the channel's title and its data as JSON.
     */
    private BPlayerActivity open(BroadcastChannelData... channels) {
        ArrayList<BroadcastChannelData> list = new ArrayList<>();
        for (BroadcastChannelData data : channels) {
            list.add(data);
        }
        // The fixed id 101 is the one the favourite test looks up in the DB.
        return open(new BroadcastData(101, "지상파", "KTV1", "", "KTV1", 0, "", list));
    }

    private static BPlayerActivity open(BroadcastData data) {
        // The title goes in as "channel" and the whole BroadcastData as JSON under "data".
        Intent intent = new Intent().putExtra("channel", data.name).putExtra("data", data.getJsonData());
        // setup() moves the activity through create, start and resume, so the first channel is
        // already playing on return.
        return Robolectric.buildActivity(BPlayerActivity.class, intent).setup().get();
    }

    /**
     * Clicks and lets ButterKnife's click debouncing settle, so the next click counts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String playing(BPlayerActivity player) {
        // ShadowVideoView records the URI set on the view, so no real playback is needed.
        return shadowOf((VideoView) player.findViewById(R.id.player_video)).getVideoURIString();
    }

    private static int iconOf(ImageView view) throws InterruptedException {
        // Picasso delivers icons later on the main looper; once a BitmapDrawable is in place,
        // getCreatedFromResId tells which resource it was decoded from.
        Backend.await(() -> view.getDrawable() instanceof BitmapDrawable);
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void playsEachChannelTypeAndSwitchesByButton() throws Exception {
        BPlayerActivity player = open(channel(200, null, "http://127.0.0.1/live/a.m3u8"),
                channel(100, "ktv1", null), channel(300, "mtv", null));
        assertEquals("http://127.0.0.1/live/a.m3u8", playing(player));
        // One button is shown for each channel, so with three channels ch_3 is visible and ch_4 is
        // gone.
        assertEquals(View.VISIBLE, player.findViewById(R.id.ch_3).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ch_4).getVisibility());

        click(player.findViewById(R.id.ch_2));
        // The lookup goes over the network, so the test waits for the URI to change.
        assertTrue(Backend.await(() -> (STAND_IN + "/live/ktv1-now.m3u8").equals(playing(player))));
        // The chosen button takes the selected background and the one before it goes back to the
        // plain background.
        assertEquals(R.drawable.sub_channel_select_bg,
                shadowOf(player.findViewById(R.id.ch_2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.sub_channel_bg,
                shadowOf(player.findViewById(R.id.ch_1).getBackground()).getCreatedFromResId());

        click(player.findViewById(R.id.ch_3));
        assertTrue(Backend.await(() -> (STAND_IN + "/live/mtv-now.m3u8").equals(playing(player))));
        assertEquals("MTV 저녁 뉴스", ((TextView) player.findViewById(R.id.channel_title)).getText().toString());

        click(player.findViewById(R.id.ch_4));
        // ch_4 is hidden but performClick still runs its listener, and the activity answers with
        // an error toast.
        assertEquals("채널 오류입니다.(200)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playsWhileTheConfigIsStillMissing() {
        // This removes the config set in setUp, so the player opens with none; playing and sharing
        // must still work.
        Singt.I().clear();
        BPlayerActivity player = open(channel(200, null, "http://127.0.0.1/live/a.m3u8"));
        assertEquals("http://127.0.0.1/live/a.m3u8", playing(player));
        click(player.findViewById(R.id.share));
        // Sharing starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void unknownCodeKeepsWhatPlays() throws Exception {
        BPlayerActivity player = open(channel(200, null, "http://127.0.0.1/live/a.m3u8"), channel(100, "nothing", null));
        click(player.findViewById(R.id.ch_2));
        // One second lets the failed lookup come back; the first channel's link must still be
        // playing afterwards.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/live/a.m3u8", playing(player));
    }

    @Test
    public void favouriteAndVolumeControls() throws Exception {
        BPlayerActivity player = open(channel(200, null, "http://127.0.0.1/live/a.m3u8"));
        ImageView favorite = player.findViewById(R.id.ico_favorite);

        // Each click toggles the favourite: the first stores id 101 and shows the selected icon,
        // the second removes it.
        click(favorite);
        assertTrue(DB.I().isFavorite(101));
        assertEquals(R.drawable.favorite_select, iconOf(favorite));
        click(favorite);
        assertFalse(DB.I().isFavorite(101));

        ((SeekBar) player.findViewById(R.id.volume_seek)).setProgress(0);
        // Moving the seek bar to 0 sets the music stream to 0 and shows the muted speaker icon.
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.outline_volume_off_white_48, iconOf(player.findViewById(R.id.speaker)));
    }

    @Test
    public void videoAdPlaysFirstAndBlocksChannelButtons() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is done once it starts its next activity; by then Singt holds both lists.
        assertTrue(Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        VadData ad = Singt.I().get_vad_list().get(0);

        // The intent a home row starts for the first channel of the loaded list.
        BPlayerActivity player = open(Singt.I().get_broadcast_list().get(0));
        // The ad plays before the channel, and a channel click during the ad leaves the ad URI in
        // place.
        assertEquals(STAND_IN + "/live/vad1.mp4", playing(player));
        assertEquals(View.VISIBLE, player.findViewById(R.id.vad_info_layout).getVisibility());
        click(player.findViewById(R.id.ch_2));
        assertEquals(STAND_IN + "/live/vad1.mp4", playing(player));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ad.pretime));
        assertEquals(View.GONE, player.findViewById(R.id.vad_info_layout).getVisibility());
        assertTrue(Backend.await(() -> (STAND_IN + "/live/ktv1-now.m3u8").equals(playing(player))));
    }

    @Test
    public void backStopsThePlayerAndCloses() {
        BPlayerActivity player = open(channel(200, null, "http://127.0.0.1/live/a.m3u8"));
        // Back finishes the activity and leaves the VideoView in its STOP state.
        click(player.findViewById(R.id.back));
        assertTrue(player.isFinishing());
        assertEquals(ShadowVideoView.STOP, shadowOf((VideoView) player.findViewById(R.id.player_video)).getCurrentVideoState());
    }
}
