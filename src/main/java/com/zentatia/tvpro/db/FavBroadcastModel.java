/*
 * Stores a favorite broadcast as its id plus a JSON snapshot taken from BroadcastData.getJsonData.
 * getData rebuilds the object from that snapshot with Gson.
 */
package com.zentatia.tvpro.db;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zentatia.tvpro.data.BroadcastData;

public class FavBroadcastModel extends BaseModel {
    public long id;
    public int broad_id;
    public String json_data;
    public int regtime;

    public FavBroadcastModel() {
    }

    public FavBroadcastModel(int broad_id, BroadcastData data) {
        this.broad_id = broad_id;
        this.json_data = data.getJsonData();
        this.regtime = (int)(System.currentTimeMillis() / 1000);
    }

    public BroadcastData getData() {
        // Parses a new object on every call.
        return (new Gson()).fromJson(json_data, BroadcastData.class);
    }
}
