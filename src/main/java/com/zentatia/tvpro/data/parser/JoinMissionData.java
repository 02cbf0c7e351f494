/*
 * Gson model of a mission-join reply holding a toast text and a link.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;

public class JoinMissionData extends ParserData {

	@SerializedName("toast")
	public String toast;

	@SerializedName("link")
	public String link;
}
