/*
 * Gson model for a channel that extends ParserData; unlike BroadcastData, its category is an int.
 * The four-argument constructor fills the fields in code, fixes pcode to "S01" and leaves
 * link_type at 0.
 */
package com.zentatia.tvpro.data;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.parser.ParserData;

public class Channel extends ParserData {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("category")
    public int category;

    @SerializedName("image")
    public String image;

    @SerializedName("link_type")
    public int link_type;

    @SerializedName("pcode")
    public String pcode;

    public Channel(){
    }

    public Channel(int id, int category, String name, String imgUrl){
        this.id = id;
        this.category = category;
        this.name = name;
        this.image = imgUrl;
        pcode = "S01";
    }
}
