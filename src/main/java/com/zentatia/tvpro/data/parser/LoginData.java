/*
 * Gson model of a login response carrying the uid, token, state code, user and app config. It also
 * holds toast and alert texts, a show_alert flag and an invite link.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.UserData;

public class LoginData extends ParserData {

	@SerializedName("uid")
	public String uid;

	@SerializedName("state")
	public int state;

	@SerializedName("toast")
	public String toast;

	@SerializedName("user")
	public UserData userData;

	@SerializedName("appconfig")
	public AppConfigData configData;

	/**
	 * Boxed Boolean, so callers must handle null when the key is missing.
	 */
	@SerializedName("show_alert")
	public Boolean show_alert;

	@SerializedName("alert_title")
	public String alert_title;

	@SerializedName("alert_context")
	public String alert_context;

	@SerializedName("inivte_url")
	public String inivte_url;

	@SerializedName("alert_action")
	public String alert_action;

	@SerializedName("token")
	public String token;
}
