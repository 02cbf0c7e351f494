/*
 * Handles a tap on the rendered ad: it logs the landing url, hands it to
 * Utils.getBrowserPackageName and reports ADCLICK to the dialog's callback.
 */
package com.fennera.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fennera.manager.LogPrint;
import com.fennera.manager.Utils;

class LandingClickListener implements View.OnClickListener {
    final EndingRenderRunnable renderRunnable;

    LandingClickListener(EndingRenderRunnable renderRunnable){
        this.renderRunnable = renderRunnable;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        LogPrint.d("landing url : " + renderRunnable.landingUrl);
        intent.setData(Uri.parse(renderRunnable.landingUrl));
        Utils.getBrowserPackageName(this.renderRunnable.owner.mContext, renderRunnable.landingUrl, false);

        if (this.renderRunnable.owner.mIEndingAdCallback != null) {
            this.renderRunnable.owner.mIEndingAdCallback.onClickEvent(Key.ENDING_KEYCODE.ADCLICK);
        }

        if (this.renderRunnable.isBacon) {
            // For bacon ads, BaconInstallRunnable is scheduled 5000 ms later, only while the
            // checkbox is checked and no install has been recorded.
            if ((this.renderRunnable.owner.mCheckbox != null) && this.renderRunnable.owner.mCheckbox.isChecked() && !this.renderRunnable.owner.isBaconInstalled) {
                new Handler(Looper.getMainLooper()).postDelayed(new BaconInstallRunnable(LandingClickListener.this), 5000);
            }
        }
    }

}
