/*
 * Stand-in for the IGAW SSP ad SDK's own banner view: it downloads the campaign's first image and
 * shows it, sends the impression addresses once it shows and the click report addresses on a
 * click, and reports through InnerBannerListener. No viewability check is made.
 */
package com.igaworks.ssp.part.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.common.SspCore;
import com.igaworks.ssp.common.image.ImageDownloader;
import com.igaworks.ssp.common.model.Campaign;
import com.igaworks.ssp.common.network.NetworkRequest;
import com.igaworks.ssp.part.IClickURLCheckListener;

public class IgaworksBannerView extends FrameLayout {

    public interface InnerBannerListener {
        void onSuccess();

        void onFail();

        void onClick();
    }

    private final boolean _autoBgColor;
    private Context _context;
    private InnerBannerListener _listener;

    public IgaworksBannerView(Context context, AdSize adSize, boolean autoBgColor, IClickURLCheckListener listener) {
        super(context);
        _context = context;
        _autoBgColor = autoBgColor;
    }

    public void updateContext(Context context) {
        _context = context;
    }

    public void setInnerIgaworksBannerListener(InnerBannerListener listener) {
        _listener = listener;
    }

    public void loadAd(Context context, final Campaign campaign, boolean viewabilityEnabled) {
        ImageDownloader.downloadImage(context, campaign.getImages().get(0).getUrl(), null, 0, 0, new ImageDownloader.Callback() {
            @Override
            public void onComplete(Bitmap bitmap) {
                if (_listener == null) {
                    return;
                }
                if (bitmap == null) {
                    _listener.onFail();
                    return;
                }
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(bitmap);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SspCore.getInstance().getNetworkManager().sendRequests(_context, NetworkRequest.RequestType.CLICK_REPORT_URL, campaign.getClickReportUrls());
                        if (_listener != null) {
                            _listener.onClick();
                        }
                    }
                });
                if (_autoBgColor) {
                    setBackgroundColor(bitmap.getPixel(0, 0));
                }
                removeAllViews();
                addView(image);
                SspCore.getInstance().getNetworkManager().sendRequests(_context, NetworkRequest.RequestType.IMPRESSION, campaign.getImpressionUrls());
                _listener.onSuccess();
            }
        });
    }

    /** A released view reports nothing more. */
    public void release() {
        _listener = null;
    }
}
