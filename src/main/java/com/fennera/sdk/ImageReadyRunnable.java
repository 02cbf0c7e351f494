/*
 * Runs after the bacon image has been placed in its view. If setPalette on the bitmap returns
 * 16777215, the ad is reported as having no image and the dialog is dismissed. Otherwise, if the
 * host activity is visible, the dialog is shown through the plain Dialog show and the site is
 * recorded in BaconDB.
 */
package com.fennera.sdk;

import android.graphics.drawable.BitmapDrawable;

import com.fennera.db.BaconDB;

class ImageReadyRunnable implements Runnable {
    final ImageLoadListener listener;

    ImageReadyRunnable(ImageLoadListener imageLoadListener) {
        listener = imageLoadListener;
    }

    public void run() {
        if (listener.imageView.getDrawable() != null) {
            // The cast assumes Glide put a BitmapDrawable into the view, which is a precondition
            // of this check.
            if (CommonUtils.setPalette(((BitmapDrawable) listener.imageView.getDrawable()).getBitmap()) == 16777215) {
                if (listener.dialog.mInterstitialAdCallback != null) {
                    listener.dialog.mInterstitialAdCallback.onLoadedAdInfo(false, "No Image");
                }
                listener.dialog.dismiss();
                return;
            }
        }
        // When the activity is not visible nothing is shown or recorded, and no result is
        // reported.
        if (CommonUtils.isActivityVisible(listener.dialog.mContext)) {
            // showDialog bypasses InterstitialDialog.show(), which would otherwise read and clear
            // the cached data again.
            listener.dialog.showDialog();
            new BaconDB(listener.dialog.mContext).insertInstallIcon(listener.title, listener.url);
        }
    }
}
