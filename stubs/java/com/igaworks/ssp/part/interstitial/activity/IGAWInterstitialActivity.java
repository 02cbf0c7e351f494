/*
 * Stand-in for the IGAW SSP ad SDK's interstitial screen: it shows the ad's image (or its markup
 * when it has no image), sends the impression addresses, reports a click on the ad after sending
 * the click report addresses, and reports close event 0 when it ends.
 */
package com.igaworks.ssp.part.interstitial.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.igaworks.ssp.common.SspCore;
import com.igaworks.ssp.common.image.ImageDownloader;
import com.igaworks.ssp.common.network.NetworkRequest;
import com.igaworks.ssp.part.interstitial.listener.InterstitialActivityEventManager;
import com.igaworks.ssp.part.interstitial.model.InterstitialModel;

public class IGAWInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final InterstitialModel model = (InterstitialModel) getIntent().getSerializableExtra("interstitial_intent_model_data");
        View content;
        if (model.getImageUrl() != null) {
            final ImageView image = new ImageView(this);
            ImageDownloader.loadImage(this, model.getImageUrl(), image, 0, 0, new ImageDownloader.Callback() {
                @Override
                public void onComplete(Bitmap bitmap) {
                    image.setImageBitmap(bitmap);
                }
            });
            content = image;
        } else {
            WebView web = new WebView(this);
            web.loadData(model.getAdMarkup(), "text/html", "UTF-8");
            content = web;
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SspCore.getInstance().getNetworkManager().sendRequests(IGAWInterstitialActivity.this, NetworkRequest.RequestType.CLICK_REPORT_URL, model.getClickReportUrls());
                if (InterstitialActivityEventManager.getInstance().getListener() != null) {
                    InterstitialActivityEventManager.getInstance().getListener().onClickEvent();
                }
            }
        });
        setContentView(content);
        SspCore.getInstance().getNetworkManager().sendRequests(this, NetworkRequest.RequestType.IMPRESSION, model.getImpressionUrls());
    }

    @Override
    protected void onDestroy() {
        if (InterstitialActivityEventManager.getInstance().getListener() != null) {
            InterstitialActivityEventManager.getInstance().getListener().onCloseEvent(0);
        }
        super.onDestroy();
    }
}
