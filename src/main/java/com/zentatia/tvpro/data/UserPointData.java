/*
 * Holds twelve int counters that Gson fills from JSON keys ending in _p into fields ending in _c.
 * Parcelling writes and reads the twelve values in one fixed order. UserData embeds this layout
 * inside its own parcel through writeValue, so a change here also changes what UserData reads.
 * clone gives an independent copy because every counter is a primitive.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.log.L;

import java.io.Serializable;

public class UserPointData implements Parcelable, Cloneable, Serializable{
    private static final long serialVersionUID = 100L;
    public final String TAG = UserPointData.class.getSimpleName();

    /**
     * Code uses the field name and JSON uses the key, so "total_p": 500 in the JSON sets total_c
     * to 500.
     */
    @SerializedName("total_p")
    public int total_c;
    @SerializedName("join_p")
    public int join_c;
    @SerializedName("invite_p")
    public int invite_c;
    @SerializedName("start_p")
    public int start_c;
    @SerializedName("offer_p")
    public int offer_c;
    @SerializedName("event_p")
    public int event_c;
    @SerializedName("ad_p")
    public int ad_c;
    @SerializedName("friend_active_p")
    public int friend_active_c;
    @SerializedName("mission_p")
    public int mission_c;
    @SerializedName("req_exchange_p")
    public int req_exchange_c;
    @SerializedName("tv_p")
    public int tv_c;
    @SerializedName("exh_p")
    public int exh_c;

    public UserPointData() {}

    /**
     * Reads the twelve ints in the order writeToParcel writes them; if two reads such as tv_c and
     * exh_c were swapped, each would receive the other's value.
     */
    public UserPointData(Parcel in) {
        total_c = in.readInt();
        join_c = in.readInt();
        invite_c = in.readInt();
        start_c = in.readInt();
        offer_c = in.readInt();
        event_c = in.readInt();
        ad_c = in.readInt();
        friend_active_c = in.readInt();
        mission_c = in.readInt();
        req_exchange_c = in.readInt();
        tv_c = in.readInt();
        exh_c = in.readInt();
    }

    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(total_c);
        dest.writeInt(join_c);
        dest.writeInt(invite_c);
        dest.writeInt(start_c);
        dest.writeInt(offer_c);
        dest.writeInt(event_c);
        dest.writeInt(ad_c);
        dest.writeInt(friend_active_c);
        dest.writeInt(mission_c);
        dest.writeInt(req_exchange_c);
        dest.writeInt(tv_c);
        dest.writeInt(exh_c);
    }

    public static final Creator<UserPointData> CREATOR = new Creator<UserPointData>() {
        public UserPointData createFromParcel(Parcel in) {
            return new UserPointData(in);
        }

        public UserPointData[] newArray(int size) {
            return new UserPointData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone copies all twelve ints, so the copy can be changed without touching the
     * original. Returns null after logging on a caught exception.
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
