/*
 * Holds one mission record that Gson parses, mapping fields prefixed with m to plain JSON keys
 * such as id and cash. It passes between components as a Parcelable or through Java serialization.
 * The Parcel constructor and writeToParcel move the same eight values in the same order.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.log.L;

import java.io.Serializable;

public class MissionData implements Parcelable, Cloneable, Serializable{
    private static final long serialVersionUID = 100L;
    public final String TAG = MissionData.class.getSimpleName();

    /**
     * mId is a long, so the parcel uses writeLong and readLong for it; changing only one side to
     * int would misalign every field after it.
     */
    @SerializedName("id")
    public long mId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("join_title")
    public String mJoinTitle;

    @SerializedName("type")
    public int mType;

    @SerializedName("link")
    public String mLink;

    @SerializedName("image_url")
    public String mImage;

    @SerializedName("cash")
    public int mCash;

    @SerializedName("toast")
    public String mToast;

    /**
     * Sets mId to 0 for objects built in code; Gson replaces it when the JSON has an id.
     */
    public MissionData() {
        mId = 0;
    }

    public MissionData(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mJoinTitle = in.readString();
        mType = in.readInt();
        mLink =in.readString();
        mImage = in.readString();
        mCash = in.readInt();
        mToast = in.readString();
    }

    public void writeToParcel( Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mJoinTitle);
        dest.writeInt(mType);
        dest.writeString(mLink);
        dest.writeString(mImage);
        dest.writeInt(mCash);
        dest.writeString(mToast);
    }

    public static final Creator<MissionData> CREATOR = new Creator<MissionData>() {
        public MissionData createFromParcel(Parcel in) {
            return new MissionData(in);
        }

        public MissionData[] newArray(int size) {
            return new MissionData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Makes a shallow copy through Object.clone; with only primitives and Strings, nothing mutable
     * is shared. It logs and returns null on a caught exception.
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
