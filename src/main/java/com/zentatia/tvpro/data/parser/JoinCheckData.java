/*
 * Gson model of a join-check response. It carries texts for a toast or alert, identity values
 * (uid, token, state), an invite link, and nested user and app-config objects, alongside the
 * inherited x_error and version fields.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.UserData;

public class JoinCheckData extends ParserData {

	@SerializedName("toast")
	public String toast;

	@SerializedName("alert_title")
	public String alert_title;

	@SerializedName("alert_context")
	public String alert_context;

	@SerializedName("alert_action")
	public String alert_action;

	/**
	 * Boxed, so an absent key stays null rather than false.
	 */
	@SerializedName("show_alert")
	public Boolean show_alert;

	@SerializedName("uid")
	public String uid;

	@SerializedName("inivte_url")
	public String inivte_url;

	@SerializedName("state")
	public int state;

	@SerializedName("token")
	public String token;

	@SerializedName("user")
	public UserData userData;

	@SerializedName("appconfig")
	public AppConfigData configData;
}
