/*
 * Gson model of a join response with an invite link, toast, uid, token, user and app config.
 * Because state is a primitive int, an absent key reads as 0.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.UserData;

public class JoinData extends ParserData {

	@SerializedName("inivte_url")
	public String inivte_url;

	@SerializedName("state")
	public int state;

	@SerializedName("toast")
	public String toast;

	@SerializedName("uid")
	public String uid;

	@SerializedName("token")
	public String token;

	@SerializedName("user")
	public UserData userData;

	@SerializedName("appconfig")
	public AppConfigData configData;
}
