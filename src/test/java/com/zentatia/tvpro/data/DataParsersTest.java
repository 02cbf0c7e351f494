/*
 * Robolectric tests for the JSON parsers and the Parcelable data types. One test feeds each parser
 * a small reply and checks a field of its result. Another runs every parser, DefaultParser
 * included, through an x_error reply and then null input, checking the error data is set and then
 * cleared. The last writes AppConfigData, BroadcastData and UserPointData to a Parcel and reads
 * them back.
 */
package com.zentatia.tvpro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.data.DefaultParser;
import com.zentatia.tvpro.data.parser.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataParsersTest {

    /**
     * Error reply shape: an x_error object with a code and a display message.
     */
    private static final String ERROR_REPLY = "{\"x_error\":{\"code\":\"401.1001\",\"dp_msg\":\"login again\"}}";

    /**
     * Returns new parser instances on each call, one for each parser type plus DefaultParser.
     */
    private static List<BasicParser> allParsers() {
        return Arrays.asList(new CheckCashDataParser(), new JoinCheckDataParser(), new JoinDataParser(),
                new JoinMissionDataParser(), new LoadingDataParser(), new LoginDataParser(),
                new MissionCheckDataParser(), new StoreItemDetailDataParser(),
                new StoreItemExchangeDataParser(), new StoreItemListDataParser(), new DefaultParser());
    }

    @Test
    public void repliesFillTheirFields() throws Exception {
        LoadingDataParser loading = new LoadingDataParser();
        loading.parse("{\"notice\":\"hi\",\"config\":{\"vad_time\":30,\"use_vad\":true},"
                + "\"brlist\":[{\"id\":1,\"category\":\"news\",\"channel\":[{\"no\":7,\"type\":100,\"pqcode\":\"a1\"}]}]}");
        assertFalse(loading.isError());
        assertTrue(loading.isSuccess());
        assertEquals("hi", loading.get().notice);
        assertEquals(30, loading.get().appConfigData.vad_time);
        assertTrue(loading.get().appConfigData.use_vad);
        assertEquals("a1", loading.get().brlist.get(0).channel_list.get(0).pqcode);
        assertNull(loading.get().brlist_ex);

        LoginDataParser login = new LoginDataParser();
        login.parse("{\"uid\":\"u1\",\"token\":\"t1\",\"state\":2,\"appconfig\":{\"exit_type\":\"ad\"}}");
        assertEquals("t1", login.get().token);
        assertEquals(2, login.get().state);
        assertEquals("ad", login.get().configData.exit_type);

        JoinDataParser join = new JoinDataParser();
        join.parse("{\"uid\":\"u2\",\"token\":\"t2\"}");
        assertEquals("u2", join.get().uid);

        JoinCheckDataParser joinCheck = new JoinCheckDataParser();
        // The key must match the parser's field name exactly for the value to arrive.
        joinCheck.parse("{\"state\":1,\"inivte_url\":\"http://x\"}");
        assertEquals("http://x", joinCheck.get().inivte_url);

        CheckCashDataParser cash = new CheckCashDataParser();
        cash.parse("{\"uid\":\"u3\",\"invite_count\":4}");
        assertEquals(4, cash.get().invite_count);

        JoinMissionDataParser mission = new JoinMissionDataParser();
        mission.parse("{\"toast\":\"done\",\"link\":\"l\"}");
        assertEquals("done", mission.get().toast);

        MissionCheckDataParser missionCheck = new MissionCheckDataParser();
        missionCheck.parse("{\"set\":true,\"toast\":\"t\"}");
        assertTrue(missionCheck.get().set);

        StoreItemListDataParser list = new StoreItemListDataParser();
        // One empty object in the list still yields one list entry.
        list.parse("{\"count\":1,\"list\":[{}]}");
        assertEquals(1, list.get().list.size());

        StoreItemDetailDataParser detail = new StoreItemDetailDataParser();
        detail.parse("{\"title\":\"coupon\",\"cash\":500}");
        assertEquals(500, detail.get().cash);

        StoreItemExchangeDataParser exchange = new StoreItemExchangeDataParser();
        exchange.parse("{\"exchange_state\":3}");
        assertEquals(3, exchange.get().exchange_state);
    }

    @Test
    public void errorRepliesAndNullInput() throws Exception {
        for (BasicParser parser : allParsers()) {
            parser.parse(ERROR_REPLY);
            // The parser's class name is used as the assertion message, so a failure names the
            // parser.
            String name = parser.getClass().getSimpleName();
            assertTrue(name, parser.isError());
            assertEquals(name, "401.1001", parser.getErrorData().code);
            assertEquals(name, "login again", parser.getErrorData().getDpMsg());

            // The same parser is reused: null input must clear the error left by the previous
            // parse.
            parser.parse(null);
            assertFalse(name, parser.isError());
            assertNull(name, parser.getErrorData());
        }
        LoadingDataParser loading = new LoadingDataParser();
        loading.parse(null);
        // With null input, a LoadingDataParser gives no result and does not report success.
        assertNull(loading.get());
        assertFalse(loading.isSuccess());
    }

    @Test
    public void parcelRoundTrip() {
        AppConfigData config = new AppConfigData();
        config.id = 3;
        config.use_yt_live = true;
        config.yt_live_url = "http://yt";
        config.yt_filter = new ArrayList<>(Arrays.asList("a", "b"));
        config.vad_time = 60;
        config.use_home_ad = true;
        config.ending_link = "http://end";
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // The read position must go back to the start before the CREATOR reads what was written.
        parcel.setDataPosition(0);
        AppConfigData copy = AppConfigData.CREATOR.createFromParcel(parcel);
        assertEquals(3, copy.id);
        assertTrue(copy.use_yt_live);
        // use_vad was never set, so it must come back false.
        assertFalse(copy.use_vad);
        assertEquals(Arrays.asList("a", "b"), copy.yt_filter);
        assertEquals(60, copy.vad_time);
        assertTrue(copy.use_home_ad);
        assertEquals("http://end", copy.ending_link);

        ArrayList<BroadcastChannelData> channels = new ArrayList<>();
        // One channel inside the broadcast checks that the nested list survives the round trip.
        channels.add(new BroadcastChannelData(5, 300, "gt5"));
        BroadcastData data = new BroadcastData(9, "sports", "S", "img", "t", 1, "l", channels);
        parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BroadcastData back = BroadcastData.CREATOR.createFromParcel(parcel);
        assertEquals("sports", back.category);
        assertEquals(1, back.link_type);
        assertEquals(300, back.channel_list.get(0).type);
        assertEquals("gt5", back.channel_list.get(0).pqcode);

        UserPointData point = new UserPointData();
        point.req_exchange_c = 2;
        point.tv_c = 40;
        point.exh_c = 5;
        parcel = Parcel.obtain();
        point.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserPointData points = UserPointData.CREATOR.createFromParcel(parcel);
        assertEquals(2, points.req_exchange_c);
        assertEquals(40, points.tv_c);
        assertEquals(5, points.exh_c);
    }
}
