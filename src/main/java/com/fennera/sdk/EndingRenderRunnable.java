/*
 * Builds the ad content into the dialog's mTargetLayout on the main thread, using the values that
 * updateUI extracted. An item without pcode gets the site/banner layout, with title, description
 * and the first image whose url ends in a supported extension. An item with pcode gets the product
 * layout, with logo, title, a price or CTA button, and a square image. Finally it wires the info
 * mark to MarkClickListener and the whole target layout to LandingClickListener, both of which
 * read back these fields and the owner's state.
 */
package com.fennera.sdk;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennera.manager.Utils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Builds the ad view inside mTargetLayout on the main thread. An empty pcode uses the site/banner
 * layout; otherwise the product layout with logo and price is used.
 */
class EndingRenderRunnable implements Runnable {

    /**
     * Shared with the click listeners, which reach the context, callback, checkbox and fenneraInfo
     * through it.
     */
    final EndingDialog owner;
    final String pcode;
    final JSONObject data;
    final String siteTitle;
    final boolean isBacon;
    final String advCode;
    final String ctaText;
    /**
     * Final url opened on click; for bacon items it already carries the au_id and bacon_drc
     * parameters.
     */
    final String landingUrl;
    final String siteUrl;
    final String userId;
    final String siteCode;

    EndingRenderRunnable(EndingDialog owner, String pcode, JSONObject data, String siteTitle, boolean isBacon, String advCode, String ctaText, String landingUrl, String siteUrl, String userId, String siteCode){
        this.owner = owner;
        this.pcode = pcode;
        this.data = data;
        this.siteTitle = siteTitle;
        this.isBacon = isBacon;
        this.advCode = advCode;
        this.ctaText = ctaText;
        this.landingUrl = landingUrl;
        this.siteUrl = siteUrl;
        this.userId = userId;
        this.siteCode = siteCode;
    }

    @Override
    public void run() {

        // mTargetLayout has to be set by init(), since both branches inflate into it.
        owner.mTargetLayout.setVisibility(View.VISIBLE);


        if (TextUtils.isEmpty(pcode)) {
            String[] contents = null;
            //ending popup layout 호출
            View.inflate(owner.mContext, owner.isFull ? R.layout.full_ending_ad_layout : R.layout.ending_ad_layout, owner.mTargetLayout);
            owner.mContentIv = owner.mTargetLayout.findViewById(R.id.t_img);
            TextView contentTitle = owner.mTargetLayout.findViewById(R.id.t_title);
            TextView contentDesc = owner.mTargetLayout.findViewById(R.id.t_desc);


            // pnm wins over the site title when present.
            String title = !TextUtils.isEmpty(data.optString("pnm")) ? data.optString("pnm") : siteTitle;
            contentTitle.setText(title);

            String desc = data.optString("desc");
            if (TextUtils.isEmpty(desc))
                desc = isBacon ? URLDecoder.decode(data.optString("site_desc1")) : data.optString("site_desc1");
            contentDesc.setText(desc);
            // Candidates are tried in this order, from largest preferred size down to the generic
            // img, with a smaller list for the full layout.
            if (owner.isFull) {
                contents = new String[]{data.optString("mimg_850_800"), data.optString("mimg_640_350"), data.optString("mimg_300_250"), data.optString("img")};
            } else {
                contents = new String[]{data.optString("mimg_850_800"), data.optString("mimg_300_250"), data.optString("mimg_250_250"), data.optString("mimg_640_350"), data.optString("img")};
            }
            // load the first image with a supported extension
            for (int ii = 0; ii < contents.length; ii++) {
                // The extension is whatever follows the last dot: "a/b.png" gives "png", while
                // "a/b.jpeg" or "a/b.png?x=1" matches nothing and is skipped. If no candidate
                // matches, no image is loaded.
                String extension = contents[ii].substring(contents[ii].lastIndexOf(".") + 1);
                if (extension.equals("jpg") || extension.equals("png") || extension.equals("gif")) {
                    Glide.with(owner.mContext).load(contents[ii]).centerInside().dontAnimate().into(
                            owner.mContentIv
                    );
                    break;
                }
            }
        } else {
            // The product layout hides the bacon background if the dialog layout has one.
            RelativeLayout bacon_bg = owner.findViewById(R.id.bacon_bg);
            if (null != bacon_bg) {
                bacon_bg.setVisibility(View.GONE);
            }

            View.inflate(owner.mContext, owner.isFull ? R.layout.full_ending_sr_layout : R.layout.ending_sr_layout, owner.mTargetLayout);
            ImageView logo = owner.mTargetLayout.findViewById(R.id.t_logo);
            owner.mContentIv = owner.mTargetLayout.findViewById(R.id.t_img);
            TextView t_title = owner.mTargetLayout.findViewById(R.id.t_title);
            TextView t_price = owner.mTargetLayout.findViewById(R.id.t_price);


            // The logo is loaded only when logo2 is present; otherwise the view keeps its layout
            // default.
            String logoUrl = data.optString("logo2");
            if (!TextUtils.isEmpty(logoUrl))
                Glide.with(owner.mContext).load(logoUrl).dontAnimate().into(
                        logo
                );
            String title = data.optString("pnm");
            String url = data.optString("img");
            String price = data.optString("price");
            if (!TextUtils.isEmpty(title)) {
                t_title.setText(title);
            } else {
                // Without pnm, the site description stands in as the title.
                t_title.setText(data.optString("site_desc1"));
            }
            // replacement code "02"/"2" shows the CTA text as a button instead of the price
            if (TextUtils.equals(advCode, "02") || TextUtils.equals(advCode, "2")) {
                ViewGroup.LayoutParams params = t_price.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = Utils.convertDpToPx(owner.mContext, 42);
                t_price.setLayoutParams(params);
                t_price.setGravity(Gravity.CENTER);
                t_price.setMinWidth(Utils.convertDpToPx(owner.mContext, 200));
                t_price.setTextColor(Color.WHITE);
                t_price.setText(ctaText);
                t_price.setTextSize(Utils.convertDpToPx(owner.mContext, 6));
                t_price.setBackground(owner.mContext.getResources().getDrawable(R.drawable.round_banner_text));

            } else if (!TextUtils.isEmpty(price) && null != t_price) {
                // For example, a price of 12000 is shown in comma-grouped form followed by the
                // currency string resource.
                t_price.setText(CommonUtils.getCommaNumeric(price) + owner.mContext.getResources().getString(R.string.fennera_won));
            }

            if (!TextUtils.isEmpty(url)) {
                owner.isImageLoad = true;
                // square image view filling the screen width
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) owner.mContentIv.getLayoutParams();
                DisplayMetrics dm = owner.mContext.getResources().getDisplayMetrics();
                // The image is made square at the screen width less its side margins; for example,
                // 1080 px with 40 px margins on each side gives 1000 x 1000.
                params.width = dm.widthPixels - params.leftMargin - params.rightMargin;
                params.height = params.width;
                owner.mContentIv.setLayoutParams(params);
                Glide.with(owner.mContext).load(url).centerInside().dontAnimate().into(
                        owner.mContentIv
                );

            }
        }

        ImageView fenneraMarkIv = owner.findViewById(R.id.fennera_mark);
        // The info mark is clickable only when the response carried fenneraInfo.
        if (null != fenneraMarkIv && !TextUtils.isEmpty(owner.fenneraInfo)) {
            fenneraMarkIv.setOnClickListener(new MarkClickListener(EndingRenderRunnable.this)
            );
        }


        // Any tap on the ad area goes to LandingClickListener, which reports ADCLICK and may
        // schedule the bacon install report.
        owner.mTargetLayout.setOnClickListener(new LandingClickListener(EndingRenderRunnable.this)
        );
    }

}
