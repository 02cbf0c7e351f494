/*
 * Gson model of the loading response. It holds VadData entries, a notice and update link, alert
 * texts paired with a show_alert flag, a support email, two BroadcastData lists and app config.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.data.VadData;

import java.util.ArrayList;

public class LoadingData extends ParserData {

	/**
	 * These ArrayList fields are null, not empty, when their key is absent from the JSON.
	 */
	@SerializedName("vad_list")
	public ArrayList<VadData> vad_list;

	@SerializedName("notice")
	public String notice;

	@SerializedName("update_url")
	public String update_url;

	@SerializedName("show_alert")
	public Boolean show_alert;

	@SerializedName("alert_action")
	public String alert_action;

	@SerializedName("alert_title")
	public String alert_title;

	@SerializedName("alert_context")
	public String alert_context;

	@SerializedName("cs_email")
	public String cs_email;

	@SerializedName("brlist")
	public ArrayList<BroadcastData> brlist;

	@SerializedName("brlist_ex")
	public ArrayList<BroadcastData> brlist_ex;

	@SerializedName("config")
	public AppConfigData appConfigData;
}
