/*
 * Gson model of a store item's detail response. It holds the image, title, category, price,
 * validity, caution and publish texts, plus alert and toast strings.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;

public class StoreItemDetailData extends ParserData {

	@SerializedName("image")
	public String image;

	@SerializedName("title")
	public String title;

	@SerializedName("category")
	public String category;

	/**
	 * Primitive int, so an absent cash key decodes as 0.
	 */
	@SerializedName("cash")
	public int cash;

	@SerializedName("valid_date")
	public String valid_date;

	@SerializedName("caution")
	public String caution;

	@SerializedName("publish")
	public String publish;

	@SerializedName("alert_tile")
	public String alert_tile;

	@SerializedName("alert_context")
	public String alert_context;

	@SerializedName("alert_exit")
	public String alert_exit;

	@SerializedName("show_toast")
	public String showToast;
}
