/*
 * Checks, under Robolectric, what the app's database layer keeps for favorite broadcasts and for
 * daily cash, by calling it and asserting the results. Each test expects to start from empty
 * tables, as the first assertions of the cash tests show. Within a cash test, each assertion
 * depends on the totals left by the calls before it.
 */
package com.zentatia.tvpro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.zentatia.tvpro.data.BroadcastData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBTest {

    private final DB db = DB.I();

    @Before
    public void setUp() {
        // DBFlow needs FlowManager.init before any model is read or saved, so this runs ahead of
        // every test.
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Only id and name vary, so favorites differ just by these two.
     */
    private static BroadcastData broadcast(int id, String name) {
        return new BroadcastData(id, "news", name, null, null, 0, null, null);
    }

    @Test
    public void updateFavoriteKeepsOneRowPerBroadcast() {
        db.updateFavorite(broadcast(7, "Seven"));
        // A second update for id 7 is expected neither to add a row nor to replace the first data:
        // the list holds 2 rows and id 7 still reads "Seven".
        db.updateFavorite(broadcast(7, "Seven again"));
        db.updateFavorite(broadcast(8, "Eight"));

        List<FavBroadcastModel> list = db.getFavoriteList();
        assertEquals(2, list.size());
        assertEquals(7, list.get(0).broad_id);
        assertEquals("Seven", list.get(0).getData().name);
        assertEquals(8, list.get(1).getData().id);
    }

    @Test
    public void deleteFavoriteRemovesOnlyThatBroadcast() {
        db.updateFavorite(broadcast(7, "Seven"));
        db.updateFavorite(broadcast(8, "Eight"));
        assertTrue(db.isFavorite(7));

        db.deleteFavorite(7);
        assertFalse(db.isFavorite(7));
        assertTrue(db.isFavorite(8));
    }

    @Test
    public void updateReadyCashCapsCashAndAddsViewingTime() {
        // The call is expected to return the amount passed in, here 30.
        assertEquals(30, db.updateReadyCash(30, 10));
        assertEquals(30, db.getTodayReadyCashForUpdate());

        // 30 + 90 = 120 is expected to read back as 100, a cap, while viewing time adds up as 10 +
        // 5 = 15.
        assertEquals(90, db.updateReadyCash(90, 5));
        assertEquals(100, db.getTodayReadyCashForUpdate());
        assertEquals(15, db.getTodayTvTime());
    }

    @Test
    public void updateAccumCashCreditsOnlyBehindReadyCashAndBelowCap() {
        // With no ready cash yet, this first 30 is still expected to be credited, with ready cash
        // for update staying at 0.
        db.updateAccumCash(30);
        assertEquals(30, db.getTodayAccumCash());
        assertEquals(0, db.getTodayReadyCashForUpdate());

        // With ready cash for update at 0, another 10 is expected to be refused.
        db.updateAccumCash(10);
        assertEquals(30, db.getTodayAccumCash());

        // With ready cash at 100, 30 + 60 = 90 is credited; the next 60 would make 150 and is
        // expected to stop at 100.
        db.updateReadyCash(100, 0);
        db.updateAccumCash(60);
        assertEquals(90, db.getTodayAccumCash());
        db.updateAccumCash(60);
        assertEquals(100, db.getTodayAccumCash());
    }

    @Test
    public void readyCashForUpdateIsNeverNegative() {
        assertEquals(0, db.getTodayReadyCashForUpdate());
        // Ready cash 60 against accumulated 50 + 30 = 80 would give -20; the test expects 0
        // instead.
        db.updateReadyCash(60, 0);
        db.updateAccumCash(50);
        db.updateAccumCash(30);
        assertEquals(80, db.getTodayAccumCash());
        assertEquals(0, db.getTodayReadyCashForUpdate());
    }

    @Test
    public void getTotalAccumCashSumsEveryDay() {
        assertEquals(0, db.getTotalAccumCash());
        // A saved row for another day whose 40 counts in the total: 40 + today's 30 = 70, while
        // today's figure stays 30.
        assertTrue(new DayCashLogModel("20000101", 40, 100).save());
        db.updateAccumCash(30);
        assertEquals(70, db.getTotalAccumCash());
        assertEquals(30, db.getTodayAccumCash());
    }
}
