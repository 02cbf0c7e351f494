/*
 * Glide listener for the image of a bacon ad, which the dialog keeps hidden until the image has
 * been checked. On success it posts an ImageReadyRunnable that inspects the drawable now in the
 * image view. If the load fails, or the post throws, the listener reports "No Image" and dismisses
 * the dialog. When a bacon load fails, the title and site URL are still recorded in BaconDB.
 */
package com.fennera.sdk;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennera.db.BaconDB;

class ImageLoadListener implements RequestListener<Drawable> {
    final InterstitialDialog dialog;
    final boolean isBacon;
    final String title;
    final String url;
    final ImageView imageView;

    ImageLoadListener(InterstitialDialog interstitialDialog, boolean isBacon, String title, String url, ImageView imageView) {
        this.dialog = interstitialDialog;
        this.isBacon = isBacon;
        this.title = title;
        this.url = url;
        this.imageView = imageView;
    }

    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // new Handler() binds to the calling thread's looper. Glide sets the drawable on its
            // target only after this listener returns false, so deferring the check lets
            // ImageReadyRunnable read the finished view.
            new Handler().post(new ImageReadyRunnable(this));
        } catch (Exception exception) {
            exception.printStackTrace();
            if (dialog.mInterstitialAdCallback != null) {
                dialog.mInterstitialAdCallback.onLoadedAdInfo(false, "No Image");
            }
            dialog.dismiss();
        }
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }

    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (dialog.mInterstitialAdCallback != null) {
            dialog.mInterstitialAdCallback.onLoadedAdInfo(false, "No Image");
        }
        dialog.dismiss();
        // On failure the site is recorded for bacon ads only; direct ads just close.
        if (isBacon) {
            new BaconDB(dialog.mContext).insertInstallIcon(title, url);
        }
        return false;
    }
}
