package com.zentatia.tvpro.activity;

/**
 * Shows the "channel" extra and plays the "link" extra, a YouTube watch address, in a WebView.
 */
public class YPlayerActivity extends WebActivity {

    @Override
    protected String getTitleKey() {
        // Reads the title from the "channel" extra instead of "title".
        return "channel";
    }
}
