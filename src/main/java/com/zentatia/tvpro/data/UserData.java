/*
 * Holds a user's profile with a nested UserPointData; Gson fills it from JSON, and it can be
 * parcelled, serialized or cloned. The nested point object is written with writeValue, which
 * stores its class name and then calls its own writeToParcel, so the UserPointData parcel layout
 * becomes part of this one.
 */
package com.zentatia.tvpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.log.L;

import java.io.Serializable;

public class UserData implements Parcelable, Cloneable, Serializable{
    private static final long serialVersionUID = 100L;
    public final String TAG = UserData.class.getSimpleName();

    @SerializedName("toast")
    public String toast;

    @SerializedName("uid")
    public String uid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("invite_count")
    public int invite_count;

    @SerializedName("friend_uid")
    public String friend_uid;

    @SerializedName("join_datetime")
    public int join_datetime;

    @SerializedName("point")
    public UserPointData point;

    public UserData() {
    }

    /**
     * The read order, with uid first and toast after join_datetime, differs from the field
     * declaration order but matches writeToParcel; both methods must keep the same sequence.
     */
    public UserData(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        invite_count = in.readInt();
        friend_uid = in.readString();
        join_datetime = in.readInt();
        toast = in.readString();
        // readValue uses the UserPointData class loader to find its CREATOR; a point written as
        // null reads back as null.
        point = (UserPointData) in.readValue(UserPointData.class.getClassLoader());
    }

    public void writeToParcel( Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeInt(invite_count);
        dest.writeString(friend_uid);
        dest.writeInt(join_datetime);
        dest.writeString(toast);
        dest.writeValue(point);
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Makes a shallow copy, so the copy and the original share one UserPointData object, and a
     * change to a point field through one shows in the other. It logs and returns null on a caught
     * exception.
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
