/*
 * Gson model that pairs a category id with its name and extends ParserData; Gson uses the
 * no-argument constructor to create instances before filling their fields.
 */
package com.zentatia.tvpro.data;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.parser.ParserData;

public class ChannelCategory extends ParserData{
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    public ChannelCategory() {
    }

    public ChannelCategory(int id, String name){
        this.id = id;
        this.name = name;
    }
}
