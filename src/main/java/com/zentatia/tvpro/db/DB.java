/*
 * Wraps DBFlow queries behind a lazily created singleton. Favorites are kept as rows keyed by
 * broadcast id. Cash progress is kept as one DayCashLogModel row per local calendar day, keyed by
 * the yyyyMMdd string from getToday. Each daily method looks up today's row and then either
 * updates it through the model's capped update methods or inserts a new row, with the daily cap
 * fixed at 100. Totals across all days come from a SQL SUM that is read through CashSumQueryModel.
 */
package com.zentatia.tvpro.db;

import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zentatia.tvpro.data.BroadcastData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DB {
    private static DB _instance = null;
    public static void initInstance() { if(_instance == null) { _instance = new DB(); } }
    public static DB I() { if(_instance == null) { initInstance(); } return _instance; }

    public static final String NAME = "_gd_tvpor";
    public static final int VERSION = 1;

    public void updateFavorite(BroadcastData b_data) {
        // Inserts only when no row has this broadcast id, so repeated calls add no duplicates. An
        // existing row keeps its old JSON snapshot.
        if(null == SQLite.select().from(FavBroadcastModel.class).where(FavBroadcastModel_Table.broad_id.eq(b_data.id)).querySingle()) {
            (new FavBroadcastModel(b_data.id, b_data)).save();
        }
    }

    public void deleteFavorite(int br_id) {
        // Removes every row with this broadcast id, not just the first one.
        SQLite.delete().from(FavBroadcastModel.class).where(FavBroadcastModel_Table.broad_id.eq(br_id)).execute();
    }

    public boolean isFavorite(int br_id) {                        //query favorite
        return (null != SQLite.select().from(FavBroadcastModel.class).where(FavBroadcastModel_Table.broad_id.eq(br_id)).querySingle());
    }

    public List<FavBroadcastModel> getFavoriteList() {
        return SQLite.select().from(FavBroadcastModel.class).queryList();
    }

    /**
     * The model takes the time first and the cash second, the reverse of this method's parameters.
     * The method returns add_cash as passed in, not the capped stored value: with a stored
     * ready_cash of 90, adding 30 stores 100 but still returns 30.
     */
    public int updateReadyCash(int add_cash, int tv_time) {
        String day = getToday();
        DayCashLogModel model = SQLite.select().from(DayCashLogModel.class).where(DayCashLogModel_Table.day.eq(day)).querySingle();
        if(null != model) {
            model.updateReadyCash(tv_time, add_cash, 100);
        } else {
            new DayCashLogModel(day, tv_time, add_cash, 100).save();
        }

        return add_cash;
    }

    /**
     * A new day's row starts with both ready and accum set to w_cash, capped at 100. An existing
     * row grows only while accum is below both the cap and ready_cash. The method returns w_cash
     * whether or not anything was added.
     */
    public int updateAccumCash(int w_cash) {
        String day = getToday();
        DayCashLogModel model = SQLite.select().from(DayCashLogModel.class).where(DayCashLogModel_Table.day.eq(day)).querySingle();
        if(null != model) {
            model.updateAccumCash(w_cash, 100);
        } else {
            new DayCashLogModel(day, w_cash, 100).save();
        }

        return w_cash;
    }

    /**
     * Gives today's ready minus accum, floored at 0, or 0 when today has no row yet.
     */
    public int getTodayReadyCashForUpdate() {
        int cash = 0;
        String day = getToday();
        DayCashLogModel model = SQLite.select().from(DayCashLogModel.class).where(DayCashLogModel_Table.day.eq(day)).querySingle();
        if(null != model) cash = model.getCashForUpdate();
        return cash;
    }

    public int getTodayAccumCash() {
        int cash = 0;
        String day = getToday();
        DayCashLogModel model = SQLite.select().from(DayCashLogModel.class).where(DayCashLogModel_Table.day.eq(day)).querySingle();
        if(null != model) cash = model.accum_cash;
        return cash;
    }

    public int getTodayTvTime() {
        int time = 0;
        String day = getToday();
        DayCashLogModel model = SQLite.select().from(DayCashLogModel.class).where(DayCashLogModel_Table.day.eq(day)).querySingle();
        if(null != model) time = model.tv_view_time;
        return time;
    }

    public int getTotalAccumCash() {
        int accum_cash = 0;
        // The alias must match the sum_cash column that CashSumQueryModel_QueryTable reads.
        CashSumQueryModel m = SQLite.select(Method.sum(DayCashLogModel_Table.accum_cash).as("sum_cash"))
                .from(DayCashLogModel.class).queryCustomSingle(CashSumQueryModel.class);

        if(null != m) accum_cash = m.sum_cash;

        return accum_cash;
    }

    /**
     * Gets midnight of the current local day in epoch seconds by formatting the date and parsing
     * it back, which drops the time of day. Returns 0 if parsing fails.
     */
    private int getTodayTimestamp() {
        int ret_stamp = 0;
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = sdf.parse(sdf.format(new Date(cal.getTimeInMillis())));
            ret_stamp = (int) (date.getTime() / 1000);
        } catch(ParseException e) {
        }
        return ret_stamp;
    }

    /**
     * Uses the device's default time zone, so a new day row starts at local midnight.
     */
    public String getToday() {
        Calendar cal = Calendar.getInstance();
        return (new SimpleDateFormat("yyyyMMdd")).format(new Date(cal.getTimeInMillis()));
    }
}
