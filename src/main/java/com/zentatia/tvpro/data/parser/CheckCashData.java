/*
 * Gson model of a cash-check response holding a uid, an invite count and a user object, plus the
 * inherited x_error and version fields.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.UserData;

public class CheckCashData extends ParserData {

	@SerializedName("uid")
	public String uid;

	@SerializedName("invite_count")
	public int invite_count;

	@SerializedName("user")
	public UserData userData;
}
