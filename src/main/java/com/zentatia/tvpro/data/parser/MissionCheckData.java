/*
 * Gson model of a mission-check reply with a boxed set flag, a MissionData object and a toast
 * text.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.zentatia.tvpro.data.MissionData;

public class MissionCheckData extends ParserData {

	@SerializedName("set")
	public Boolean set;

	@SerializedName("mission")
	public MissionData mission;

	@SerializedName("toast")
	public String toast;
}
