/*
 * Robolectric tests for MainActivity's tabs, filled with Backend data. setUp starts the Backend,
 * runs SplashActivity until it starts its next screen, then builds MainActivity from that Intent.
 * The helpers switch tabs through the NavController and idle the looper. They also measure and lay
 * out a RecyclerView at 1080x1920 so rows are bound, then read each row back as text for
 * comparison. Tests then click rows and menus and check the Intent started or the view state.
 */
package com.zentatia.tvpro.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zentatia.tvpro.Backend;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.BPlayerActivity;
import com.zentatia.tvpro.activity.MainActivity;
import com.zentatia.tvpro.activity.SplashActivity;
import com.zentatia.tvpro.activity.WebActivity;
import com.zentatia.tvpro.activity.YPlayerActivity;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.db.DB;
import com.zentatia.tvpro.global.Singt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's tabs, from the start screen against the backend stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenFragmentsTest {

    /**
     * Base URL on the Backend's port; expected image and page links are built from it.
     */
    private static final String STAND_IN = "http://127.0.0.1:" + Backend.PORT;

    private final Backend _backend = new Backend();
    /**
     * Set in setUp to the MainActivity started from the splash's Intent.
     */
    private MainActivity _main;

    @Before
    public void setUp() throws Exception {
        Singt.I().clear();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zentatia.tvpro.com.squareup.picasso");
        _backend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setUp fails here if the splash never starts MainActivity.
        assertTrue(Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        _main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        _backend.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets ButterKnife's click debouncing settle, so the next click counts. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private void open(int tab) {
        Navigation.findNavController(_main, R.id.nav_host_fragment_content_main).navigate(tab);
        idle();
    }

    /**
     * Binds view holders only after an explicit measure and layout. Without this pass, row() would
     * find no holder for the rows.
     */
    private RecyclerView list(int id) {
        RecyclerView list = _main.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws for a position with no bound holder, so only rows that fit on the laid-out
        // 1920-pixel screen can be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What each row shows: "[name]" for a header, the channel name otherwise. */
    private static List<String> shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i);
            rows.add(view instanceof TextView ? "[" + ((TextView) view).getText() + "]"
                    : ((TextView) view.findViewById(R.id.cannel_name)).getText().toString());
        }
        return rows;
    }

    /** Opens another tab over the current one and comes back to it, as its view is rebuilt. */
    private RecyclerView back(int id) {
        open(R.id.nav_etc);
        Navigation.findNavController(_main, R.id.nav_host_fragment_content_main).popBackStack();
        idle();
        // The fragment's view is rebuilt on return, so the list is looked up again instead of
        // reusing the old reference.
        return _main.findViewById(id);
    }

    /** Waits for the trending section, which arrives after the channel list. */
    private RecyclerView homeWithTrending() throws InterruptedException {
        RecyclerView list = _main.findViewById(R.id.channel_list);
        // Before trending arrives, the home list has five rows: two headers and three channels. A
        // sixth row means trending has been added.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() > 5));
        return list(R.id.channel_list);
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(_main).getNextStartedActivity();
        // Fails unless the started Intent targets the given screen, then returns it so its extras
        // can be checked.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeListsChannelsByCategoryThenFilteredTrending() throws Exception {
        RecyclerView list = homeWithTrending();
        // Each category header comes before its channels, and the trending section comes last.
        assertEquals(Arrays.asList("[지상파]", "KTV1", "MTV", "[뉴스]", "News 24", "[실시간인기]", "뉴스채널", "예능채널"),
                shown(list));
        assertEquals("TV Pro 서비스 안내: 채널 목록이 새로 바뀌었습니다.",
                ((TextView) _main.findViewById(R.id.notice)).getText().toString());
    }

    @Test
    public void channelRowOpensBroadcastPlayerAndVideoRowTheYouTubePlayer() throws Exception {
        RecyclerView list = homeWithTrending();
        // Row 1 is KTV1, the first channel after its header. It opens BPlayerActivity with the
        // channel's JSON as "data".
        click(row(list, 1));
        Intent player = next(BPlayerActivity.class);
        assertEquals("KTV1", player.getStringExtra("channel"));
        assertEquals(Singt.I().get_broadcast_list().get(0).getJsonData(), player.getStringExtra("data"));

        // Row 6 is the first trending video, which opens the YouTube player with its link.
        click(row(list, 6));
        Intent video = next(YPlayerActivity.class);
        assertEquals("오늘의 뉴스 하이라이트", video.getStringExtra("channel"));
        assertEquals("https://www.youtube.com/watch?v=v1a2b3", video.getStringExtra("link"));
    }

    @Test
    public void iptvTabShowsTheExList() {
        open(R.id.nav_iptv);
        assertEquals(Arrays.asList("[IPTV]", "Movie"), shown(list(R.id.channel_list)));
    }

    @Test
    public void favouritesListEditAndDelete() {
        List<BroadcastData> channels = Singt.I().get_broadcast_list();
        // Marks the first and third broadcasts, KTV1 and News 24, as favourites before the tab is
        // opened.
        DB.I().updateFavorite(channels.get(0));
        DB.I().updateFavorite(channels.get(2));
        open(R.id.nav_fav);
        RecyclerView list = list(R.id.fav_list);
        assertEquals(Arrays.asList("KTV1", "News 24"), shown(list));
        TextView label = _main.findViewById(R.id.edit_text);

        // Edit mode changes the label and its colour and shows a delete icon on every row.
        click(_main.findViewById(R.id.edit));
        list = list(R.id.fav_list);
        assertEquals("완료", label.getText().toString());
        assertEquals(Color.parseColor("#DD2C00"), label.getCurrentTextColor());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ico_delete).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ico_delete).getVisibility());

        // Deleting row 0 removes KTV1's favourite (id 101) and keeps News 24's (id 201), and the
        // list shrinks to one row.
        click(row(list, 0).findViewById(R.id.ico_delete));
        assertFalse(DB.I().isFavorite(101));
        assertTrue(DB.I().isFavorite(201));
        assertEquals(Arrays.asList("News 24"), shown(list(R.id.fav_list)));

        // Leaving edit mode restores the label and hides the delete icons.
        click(_main.findViewById(R.id.edit));
        list = list(R.id.fav_list);
        assertEquals("편집", label.getText().toString());
        assertEquals(Color.parseColor("#9E9E9E"), label.getCurrentTextColor());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ico_delete).getVisibility());
    }

    @Test
    public void listsKeepTheirSpacingWhenTheirViewComesBack() {
        // If each view rebuild added the spacing decoration again, the count would grow after
        // every return.
        int decorations = ((RecyclerView) _main.findViewById(R.id.channel_list)).getItemDecorationCount();
        assertEquals(decorations, back(R.id.channel_list).getItemDecorationCount());
        open(R.id.nav_iptv);
        assertEquals(decorations, back(R.id.channel_list).getItemDecorationCount());
        open(R.id.nav_fav);
        assertEquals(decorations, back(R.id.fav_list).getItemDecorationCount());
    }

    @Test
    public void favouritesStopShakingAfterScrollingInEditMode() {
        for (int i = 0; i < 120; i++) {
            // 120 favourites, ids 1000 and up, give a list much taller than the screen, so
            // scrolling recycles rows.
            DB.I().updateFavorite(new BroadcastData(1000 + i, "지상파", "CH" + i, STAND_IN + "/img/ktv1.png", "CH" + i, 0, "", null));
        }
        open(R.id.nav_fav);
        list(R.id.fav_list);
        // Animation frames, and with them the end of the click debouncing, follow the looper's
        // clock, so the shake can be watched over time.
        ShadowChoreographer.setPaused(true);
        click(_main.findViewById(R.id.edit));
        // 100 ms of looper time lets the click debouncing end and the edit-mode shake start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = list(R.id.fav_list);
        // Scrolls down and back so rows are recycled and rebound while edit mode is on.
        list.scrollBy(0, 5000);
        list.scrollBy(0, -5000);
        click(_main.findViewById(R.id.edit));
        list = list(R.id.fav_list);
        // After edit mode ends, the delete icon is hidden again.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ico_delete).getVisibility());

        // Collects the row views before time advances, so the same views are checked at every
        // step.
        View[] rows = new View[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getChildAt(i).findViewById(R.id.icon_layout);
        }
        // Five steps of 70 ms, 350 ms in all, during which no row may move sideways.
        for (int step = 0; step < 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
            for (View row : rows) {
                assertEquals(0f, row.getTranslationX(), 0f);
            }
        }
    }

    @Test
    public void scheduleTabLoadsTheScheduleUrl() {
        open(R.id.nav_schedule);
        // Advances the looper 200 ms before the WebView's last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(STAND_IN + "/page/schedule",
                shadowOf((WebView) _main.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void etcMenusOpenTheirPagesAndTheInquiryMail() {
        open(R.id.nav_etc);
        // menus and pages line up by index: each menu opens WebActivity with the title and path at
        // the same index.
        int[] menus = {R.id.faq_menu, R.id.term_menu, R.id.privacy_menu};
        String[][] pages = {{"자주 묻는 질문", "/page/faq"}, {"이용약관", "/page/terms"}, {"개인정보처리방침", "/page/privacy"}};
        for (int i = 0; i < menus.length; i++) {
            click(_main.findViewById(menus[i]));
            Intent web = next(WebActivity.class);
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertEquals(STAND_IN + pages[i][1], web.getStringExtra("link"));
        }

        click(_main.findViewById(R.id.qna_menu));
        Intent mail = shadowOf(_main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@tvpro.example", mail.getDataString());
        // The inquiry goes out as a mailto to the cs mail address, with the app version in the
        // body.
        assertEquals("현재 버전 : 1.0 \n문의사항 :", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
