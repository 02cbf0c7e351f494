/*
 * AsyncTask typed for String inputs and an HttpResponseCache result; its background step does no
 * work and returns null.
 */
package com.lorrovik.lib.xcommon.util;

import android.net.http.HttpResponseCache;
import android.os.AsyncTask;

public class MyAsyncTask extends AsyncTask<String, Void, HttpResponseCache> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected HttpResponseCache doInBackground(String... params) {
		
		return null;
	}

}
