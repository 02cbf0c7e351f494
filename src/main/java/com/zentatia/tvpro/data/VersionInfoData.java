/*
 * Holds an update URL, an update flag, a last version string and a message that Gson reads from
 * JSON, and passes them between components as a Parcelable. Unlike the other data classes here, it
 * is neither Serializable nor Cloneable.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VersionInfoData implements Parcelable {
    @SerializedName("update_url")
    public String update_url;

    /**
     * Starts as false; Gson builds the object with the no-argument constructor, so the flag stays
     * false when the JSON omits is_update.
     */
    @SerializedName("is_update")
    public boolean is_update = false;

    @SerializedName("last_version")
    public String last_version;

    @SerializedName("update_msg")
    public String update_msg;

    public VersionInfoData() {}

    public VersionInfoData(Parcel in) {
        update_url = in.readString();
        // The flag was written with writeValue as a boxed Boolean, so it is read with readValue,
        // cast and unboxed, between the two strings as in writeToParcel.
        is_update = (Boolean) in.readValue(Boolean.class.getClassLoader());
        last_version = in.readString();
        update_msg = in.readString();
    }

    public void writeToParcel( Parcel dest, int flags) {
        dest.writeString(update_url);
        dest.writeValue(is_update);
        dest.writeString(last_version);
        dest.writeString(update_msg);
    }

    public static final Creator<VersionInfoData> CREATOR = new Creator<VersionInfoData>() {
        public VersionInfoData createFromParcel(Parcel in) {
            return new VersionInfoData(in);
        }

        public VersionInfoData[] newArray(int size) {
            return new VersionInfoData[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
