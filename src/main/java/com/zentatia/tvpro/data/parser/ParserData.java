/*
 * Shared base of the response models. Gson fills these inherited fields, so every subclass also
 * decodes x_version_info and x_error.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.annotations.SerializedName;
import com.lorrovik.lib.xcommon.data.ErrorData;
import com.zentatia.tvpro.data.VersionInfoData;

public abstract class ParserData {

	@SerializedName("x_version_info")
	public VersionInfoData versionInfo;

	@SerializedName("x_error")
	public ErrorData errorData;
}
