/*
 * Gson model of an item-exchange reply holding an exchange state, the updated user, and alert and
 * toast strings.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.UserData;

public class StoreItemExchangeData extends ParserData {

	/**
	 * A missing exchange_state key reads as 0.
	 */
	@SerializedName("exchange_state")
	public int exchange_state;

	@SerializedName("user")
	public UserData userData;

	@SerializedName("alert_tile")
	public String alert_tile;

	@SerializedName("alert_context")
	public String alert_context;

	@SerializedName("alert_exit")
	public String alert_exit;

	@SerializedName("show_toast")
	public String showToast;
}
