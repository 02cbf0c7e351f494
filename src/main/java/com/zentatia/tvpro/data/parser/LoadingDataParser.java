/*
 * Decodes the loading response into a LoadingData with Gson. Besides the shared error queries,
 * this parser adds isSuccess, which only tests whether an object was produced.
 */
package com.zentatia.tvpro.data.parser;

import com.google.gson.Gson;
import com.lorrovik.lib.xcommon.data.BasicParser;
import com.lorrovik.lib.xcommon.data.ErrorData;

import java.io.IOException;

public class LoadingDataParser implements BasicParser {

	public LoadingData _jsonObj;

	@Override
	public int parse(String resultStr)
			throws IllegalArgumentException, IOException {
		_jsonObj = new Gson().fromJson(resultStr, LoadingData.class);

		return 0;
	}

	@Override
	public boolean isError() {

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

	/**
	 * Returns true as soon as parse produced any object, even one whose x_error is set, so check
	 * isError separately.
	 */
	public boolean isSuccess() {
		return (_jsonObj != null ? true : false);
	}

	public LoadingData get() {
		return _jsonObj;
	}
}
