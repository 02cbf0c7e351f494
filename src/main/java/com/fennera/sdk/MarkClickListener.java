package com.fennera.sdk;

import android.view.View;

import com.fennera.manager.Utils;

/**
 * Opens the fenneraInfo url when the info mark is tapped.
 */
class MarkClickListener implements View.OnClickListener {

    final EndingRenderRunnable renderRunnable;
    MarkClickListener(EndingRenderRunnable renderRunnable){
        this.renderRunnable = renderRunnable;
    }
    @Override
    public void onClick(View view) {
        Utils.getBrowserPackageName(this.renderRunnable.owner.mContext, renderRunnable.owner.fenneraInfo, false);
    }

}
