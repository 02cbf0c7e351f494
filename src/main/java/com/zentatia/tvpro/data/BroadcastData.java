/*
 * Represents one broadcast item with a list of BroadcastChannelData entries; Gson reads it from
 * JSON, getJsonData turns it back into JSON, and it moves between components as a Parcelable. The
 * channel list is nested in the parcel with writeList, so each entry is written by its own
 * writeToParcel and restored through its CREATOR.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.log.L;

import java.io.Serializable;
import java.util.ArrayList;

public class BroadcastData implements Parcelable, Cloneable, Serializable{
    private static final long serialVersionUID = 100L;
    public final String TAG = BroadcastData.class.getSimpleName();

    @SerializedName("id")
    public int id;
    @SerializedName("category")
    public String category;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("title")
    public String title;
    @SerializedName("link_type")
    public int link_type;
    @SerializedName("link")
    public String link;
    /**
     * The JSON key channel fills channel_list; the constructor stores the list passed in by
     * reference and does not copy it.
     */
    @SerializedName("channel")
    public ArrayList<BroadcastChannelData> channel_list;

    public BroadcastData(Parcel in) {
        id = in.readInt();
        category = in.readString();
        name = in.readString();
        image = in.readString();
        title = in.readString();
        link_type = in.readInt();
        link = in.readString();
        // The BroadcastChannelData class loader lets the parcel find that class's CREATOR for each
        // nested entry; a list written as null comes back as null.
        channel_list = in.readArrayList(BroadcastChannelData.class.getClassLoader());
    }

    public BroadcastData(int id, String category, String name, String image, String title, int link_type, String link, ArrayList<BroadcastChannelData> chList) {
        this.id = id;
        this.category = category;
        this.name = name;
        this.image = image;
        this.title =title;
        this.link_type = link_type;
        this.link = link;
        this.channel_list = chList;
    }

    /**
     * Serializes this object with a new Gson instance using the SerializedName keys, so
     * channel_list appears under "channel". The public TAG field is also emitted, because by
     * default Gson skips only static and transient fields.
     */
    public String getJsonData(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(category);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeInt(link_type);
        dest.writeString(link);
        dest.writeList(channel_list);
    }

    public static final Creator<BroadcastData> CREATOR = new Creator<BroadcastData>() {
        public BroadcastData createFromParcel(Parcel in) {
            return new BroadcastData(in);
        }

        public BroadcastData[] newArray(int size) {
            return new BroadcastData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Makes a shallow copy, so the clone and the original share the same channel_list and its
     * entries; adding to the list through one object changes both. Returns null after logging if
     * an exception is caught.
     */
    @Override
    public Object clone() {
        try {
            // call Object.clone() method
            return super.clone();
        } catch(CloneNotSupportedException ex) {
            L.getInstance().e(TAG, "Clone Error: CloneNotSupportedException");
        } catch (Exception e) {
            L.getInstance().e(TAG, "Exception: " + e);
        }
        return null;
    }
}
