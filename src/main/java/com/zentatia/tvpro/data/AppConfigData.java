/*
 * Holds app-wide settings that Gson fills from the JSON keys named in the SerializedName
 * annotations, and moves them between Android components as a Parcelable or stores them through
 * Java serialization. The Parcel constructor and writeToParcel form one pair that moves the same
 * 28 fields in the same order, so a field that is added or moved must change in both. clone gives
 * a shallow copy.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.log.L;

import java.io.Serializable;
import java.util.ArrayList;

public class AppConfigData implements Parcelable, Cloneable , Serializable{
    /**
     * Java serialization compares this value with the one in a stored stream, so changing it makes
     * earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 100L;
    /**
     * This is an instance field, not a static one, so Java serialization and Gson output both
     * include it; here it is used only as the log tag in clone.
     */
    public final String TAG = AppConfigData.class.getSimpleName();

    @SerializedName("id")
    public int id;
    @SerializedName("use_cash_button")
    public boolean use_cash_button;
    @SerializedName("term_url")
    public String term_url;
    @SerializedName("privacy_url")
    public String privacy_url;
    @SerializedName("faq_url")
    public String faq_url;
    @SerializedName("help_email")
    public String help_email;
    @SerializedName("tv_sc_url")
    public String tv_sc_url;
    @SerializedName("offer_cash_desc")
    public String offer_cash_desc;
    @SerializedName("mission_cash_desc")
    public String mission_cash_desc;
    @SerializedName("invite_cash_desc")
    public String invite_cash_desc;
    @SerializedName("exit_type")
    public String exit_type;

    @SerializedName("invite_msg")
    public String invite_msg;
    @SerializedName("cash_check_time")
    public int cash_check_time;
    @SerializedName("p_cash")
    public int p_cash;
    @SerializedName("p_max")
    public int p_max;
    @SerializedName("fv_ad_cr")
    public int fv_ad_cr;
    @SerializedName("fv_ad_show_count")
    public int fv_ad_show_count;
    @SerializedName("fv_ad_min_height")
    public int fv_ad_min_height;
    @SerializedName("use_yt_live")
    public boolean use_yt_live;
    @SerializedName("yt_live_url")
    public String yt_live_url;
    @SerializedName("yt_filter")
    public ArrayList<String> yt_filter;

    @SerializedName("use_vad")
    public boolean use_vad;
    @SerializedName("vad_time")
    public int vad_time;
    @SerializedName("use_endad")
    public boolean use_endad;
    @SerializedName("inter_ad_time")
    public int inter_ad_time;
    /**
     * The JSON keys end_image and end_link fill fields named ending_image and ending_link.
     */
    @SerializedName("end_image")
    public String ending_image;
    @SerializedName("end_link")
    public String ending_link;

    @SerializedName("use_home_ad")
    public boolean use_home_ad;

    public AppConfigData() {}

    /**
     * Rebuilds an instance by reading values by position, because a Parcel carries no field names.
     * Each read must match the type and position of its write in writeToParcel, or every later
     * field is read from the wrong bytes.
     */
    public AppConfigData(Parcel in) {
        id = in.readInt();
        // Booleans go through writeValue and readValue, which store a type tag with the boxed
        // value, so the returned Object is cast and unboxed.
        use_cash_button = (Boolean) in.readValue(Boolean.class.getClassLoader());
        term_url = in.readString();
        privacy_url = in.readString();
        faq_url = in.readString();
        help_email = in.readString();
        tv_sc_url = in.readString();
        offer_cash_desc = in.readString();
        mission_cash_desc = in.readString();
        invite_cash_desc = in.readString();
        exit_type = in.readString();
        invite_msg = in.readString();
        cash_check_time = in.readInt();
        p_cash = in.readInt();
        p_max = in.readInt();
        fv_ad_cr = in.readInt();
        fv_ad_show_count = in.readInt();
        fv_ad_min_height = in.readInt();
        use_yt_live = (Boolean) in.readValue(Boolean.class.getClassLoader());
        yt_live_url = in.readString();
        // writeList stores each element with a type tag, and readArrayList restores the elements
        // using this class loader; a list written as null reads back as null.
        yt_filter = in.readArrayList(String.class.getClassLoader());
        use_vad = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vad_time = in.readInt();
        use_endad = (Boolean) in.readValue(Boolean.class.getClassLoader());
        inter_ad_time = in.readInt();
        ending_image = in.readString();
        ending_link = in.readString();
        use_home_ad = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them; flags is not used.
     */
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeValue(use_cash_button);
        dest.writeString(term_url);
        dest.writeString(privacy_url);
        dest.writeString(faq_url);
        dest.writeString(help_email);
        dest.writeString(tv_sc_url);
        dest.writeString(offer_cash_desc);
        dest.writeString(mission_cash_desc);
        dest.writeString(invite_cash_desc);
        dest.writeString(exit_type);
        dest.writeString(invite_msg);
        dest.writeInt(cash_check_time);
        dest.writeInt(p_cash);
        dest.writeInt(p_max);
        dest.writeInt(fv_ad_cr);
        dest.writeInt(fv_ad_show_count);
        dest.writeInt(fv_ad_min_height);
        dest.writeValue(use_yt_live);
        dest.writeString(yt_live_url);
        dest.writeList(yt_filter);
        dest.writeValue(use_vad);
        dest.writeInt(vad_time);
        dest.writeValue(use_endad);
        dest.writeInt(inter_ad_time);
        dest.writeString(ending_image);
        dest.writeString(ending_link);
        dest.writeValue(use_home_ad);
    }

    /**
     * Android calls this Creator to rebuild single objects and arrays of this type from a Parcel;
     * it must be a public static field named CREATOR.
     */
    public static final Creator<AppConfigData> CREATOR = new Creator<AppConfigData>() {
        public AppConfigData createFromParcel(Parcel in) {
            return new AppConfigData(in);
        }

        public AppConfigData[] newArray(int size) {
            return new AppConfigData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone copies each field as it is, so the copy shares the yt_filter list and a change
     * to that list shows in both objects. Callers must cast the returned Object.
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
        // Reached only after an exception was caught and logged, so the caller gets null instead
        // of a copy.
        return null;
    }
}
