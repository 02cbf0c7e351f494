/*
 * Describes one channel entry that Gson fills from JSON or that code builds directly. It crosses
 * components through a Parcel that writes and reads its six fields in the same order. clone
 * returns a field-by-field copy.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.log.L;

import java.io.Serializable;

public class BroadcastChannelData implements Parcelable, Cloneable, Serializable{
    private static final long serialVersionUID = 100L;
    public final String TAG = BroadcastChannelData.class.getSimpleName();

    @SerializedName("no")
    public int no;
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("link")
    public String link;
    @SerializedName("pqcode")
    public String pqcode;
    @SerializedName("pqtime")
    public int pqtime;

    public BroadcastChannelData(){}
    /**
     * Builds an entry without JSON and leaves name and link null. pqtime is fixed at 180, so new
     * BroadcastChannelData(1, 2, code) always has pqtime 180.
     */
    public BroadcastChannelData(int no, int type, String pCode) {
        this.no = no;
        this.type = type;
        this.pqcode = pCode;
        this.pqtime = 180;
    }

    /**
     * Reads no, type, name, link, pqcode and pqtime in the order writeToParcel writes them;
     * reordering either side shifts every later value.
     */
    public BroadcastChannelData(Parcel in) {
        no = in.readInt();
        type = in.readInt();
        name = in.readString();
        link = in.readString();
        pqcode = in.readString();
        pqtime = in.readInt();
    }

    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(no);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(pqcode);
        dest.writeInt(pqtime);
    }

    public static final Creator<BroadcastChannelData> CREATOR = new Creator<BroadcastChannelData>() {
        public BroadcastChannelData createFromParcel(Parcel in) {
            return new BroadcastChannelData(in);
        }

        public BroadcastChannelData[] newArray(int size) {
            return new BroadcastChannelData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Makes a shallow copy through Object.clone; every field is a primitive or a String, so the
     * copy shares no mutable state. On a caught exception it logs and returns null.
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
