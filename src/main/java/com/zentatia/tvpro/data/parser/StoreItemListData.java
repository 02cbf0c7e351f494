/*
 * Gson model of a store listing reply holding StoreItemData entries, a count, and alert and toast
 * strings.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.StoreItemData;

import java.util.ArrayList;

public class StoreItemListData extends ParserData {

	@SerializedName("list")
	public ArrayList<StoreItemData> list;

	/**
	 * Decoded independently of list, so nothing here ties it to list.size(); list is null when its
	 * key is absent.
	 */
	@SerializedName("count")
	public int count;

	@SerializedName("alert_tile")
	public String alert_tile;

	@SerializedName("alert_context")
	public String alert_context;
	
	@SerializedName("alert_exit")
	public String alert_exit;

	@SerializedName("show_toast")
	public String showToast;
}
