/*
 * Decodes a JSON response into a JoinCheckData with Gson and holds it for later queries. Call
 * parse before isError, getErrorData or get, because until then every query sees null.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.Gson;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.data.ErrorData;

import java.io.IOException;

public class JoinCheckDataParser implements BasicParser {

	public JoinCheckData _jsonObj;

	@Override
	public int parse(String resultStr)
			throws IllegalArgumentException, IOException {
		_jsonObj = new Gson().fromJson(resultStr, JoinCheckData.class);

		return 0;
	}

	@Override
	public boolean isError() {

		// Only a non-null x_error counts as an error. Before parse runs, or when parse yields
		// null, this reports false.
		if (_jsonObj != null && _jsonObj.errorData != null) {
			return true;
		}

		return false;
	}

	@Override
	public ErrorData getErrorData() {

		if (_jsonObj != null) {
			return _jsonObj.errorData;
		}

		return null;
	}

	public JoinCheckData get() {
		return _jsonObj;
	}
}
