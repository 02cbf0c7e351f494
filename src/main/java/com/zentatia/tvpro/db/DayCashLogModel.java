/*
 * Holds one day's cash record. ready_cash is the amount made available, accum_cash is the amount
 * collected, and both are capped by a maximum the caller passes in. The constructors build a new
 * day's row. The update methods change fields, stamp times in epoch seconds and write the row back
 * with update().
 */
package com.zentatia.tvpro.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DayCashLogModel extends BaseModel {
    public long id;
    public String day;
    public int accum_cash;
    public int ready_cash;
    public int tv_view_time;
    public int last_ready_time;
    public int last_accum_time;
    public int regtime;

    public DayCashLogModel() {
    }

    public DayCashLogModel(String day, int tv_view_time, int ready_cash, int max_cash) {
        this.day = day;
        this.tv_view_time = tv_view_time;
        // Caps ready_cash at max_cash. accum_cash starts at 0.
        this.ready_cash = (ready_cash > max_cash ? max_cash : ready_cash);
        this.accum_cash = 0;
        this.regtime = (int)(System.currentTimeMillis() / 1000);
    }

    public DayCashLogModel(String day, int cash, int max_cash) {
        this.day = day;
        this.tv_view_time = 0;
        if(cash > max_cash) cash = max_cash;
        this.ready_cash = cash;
        this.accum_cash = cash;
        this.regtime = (int)(System.currentTimeMillis() / 1000);
    }

    public int updateReadyCash(int tv_view_time, int ready_cash, int max_cash) {
        // Ready cash grows only while accum_cash is at most the cap, but the view time is added in
        // every case. With a cap of 100, ready at 80 plus 30 gives 100.
        if(this.accum_cash <= max_cash) {
            if((this.ready_cash + ready_cash) >= max_cash) {
                this.ready_cash = max_cash;
            } else
                this.ready_cash += ready_cash;
        }
        this.tv_view_time += tv_view_time;
        this.last_ready_time = (int)(System.currentTimeMillis() / 1000);
        update();
        return this.ready_cash;
    }

    public int updateAccumCash(int w_value, int max_cash) {
        // Adds only while accum is below both the cap and ready_cash. The new sum is limited only
        // by max_cash, not by ready_cash. When nothing is added, the method returns 0 without
        // saving.
        if((this.accum_cash < max_cash) && (this.accum_cash < this.ready_cash)) {
            this.accum_cash += w_value;
            if(this.accum_cash >= max_cash) this.accum_cash = max_cash;
            this.last_accum_time = (int) (System.currentTimeMillis() / 1000);
            update();
            return (this.accum_cash);
        }

        return 0;
    }

    public int getCashForUpdate() {
        // Floored at 0 because accum can exceed ready.
        int cash = (this.ready_cash - this.accum_cash);
        return (cash < 0 ? 0 : cash);
    }
}
