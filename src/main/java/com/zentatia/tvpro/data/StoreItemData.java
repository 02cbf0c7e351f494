/*
 * Holds one store item that Gson reads from JSON, where the key id fills pid, and carries it
 * between components as a Parcelable or through Java serialization. writeToParcel and the Parcel
 * constructor handle pid, title, publish, cash, category and image in that fixed order.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.log.L;

import java.io.Serializable;

public class StoreItemData implements Parcelable, Cloneable, Serializable{
    private static final long serialVersionUID = 100L;
    public final String TAG = StoreItemData.class.getSimpleName();

    @SerializedName("id")
    public int pid;

    @SerializedName("title")
    public String title;

    @SerializedName("publish")
    public String publish;

    @SerializedName("cash")
    public int cash;

    @SerializedName("category")
    public String category;

    @SerializedName("image")
    public String image;

    /**
     * pid stays 0 until Gson or other code sets it.
     */
    public StoreItemData() {
        pid = 0;
    }

    /**
     * Reads by position to match writeToParcel; reading an int where a String was written would
     * shift every later field.
     */
    public StoreItemData(Parcel in) {
        pid = in.readInt();
        title = in.readString();
        publish = in.readString();
        cash = in.readInt();
        category = in.readString();
        image = in.readString();
    }

    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeString(title);
        dest.writeString(publish);
        dest.writeInt(cash);
        dest.writeString(category);
        dest.writeString(image);
    }

    public static final Creator<StoreItemData> CREATOR = new Creator<StoreItemData>() {
        public StoreItemData createFromParcel(Parcel in) {
            return new StoreItemData(in);
        }

        public StoreItemData[] newArray(int size) {
            return new StoreItemData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Copies each field through Object.clone; with only ints and Strings, the copy shares nothing
     * mutable. Returns null after logging on a caught exception.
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
