/*
 * Holds an id, a type, name, link and source strings, and an int pretime. Gson builds it from
 * JSON, or the six-argument constructor builds it, and it moves between components as a Parcelable
 * or through Java serialization. The parcel stores the six fields by position, so the Parcel
 * constructor and writeToParcel must keep the same order.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.log.L;

import java.io.Serializable;

public class VadData implements Parcelable, Cloneable, Serializable{
    private static final long serialVersionUID = 100L;
    public final String TAG = VadData.class.getSimpleName();

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("link")
    public String link;

    @SerializedName("type")
    public int type;

    @SerializedName("source")
    public String source;

    /**
     * The JSON key ptime fills pretime, and the constructor parameter keeps the name ptime.
     */
    @SerializedName("ptime")
    public int pretime;

    public VadData(){
    }

    /**
     * The parameters arrive as id, type, name, link, source, ptime, which is also the parcel
     * order; in the field declarations, name comes before type.
     */
    public VadData(int id, int type, String name, String link, String source, int ptime) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.link = link;
        this.source = source;
        this.pretime = ptime;
    }

    public VadData(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        link = in.readString();
        source = in.readString();
        pretime = in.readInt();
    }

    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(source);
        dest.writeInt(pretime);
    }

    public static final Creator<VadData> CREATOR = new Creator<VadData>() {
        public VadData createFromParcel(Parcel in) {
            return new VadData(in);
        }

        public VadData[] newArray(int size) {
            return new VadData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Makes a shallow copy through Object.clone; with only ints and Strings, nothing mutable is
     * shared. It logs and returns null on a caught exception.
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
