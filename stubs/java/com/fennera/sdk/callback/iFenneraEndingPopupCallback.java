/*
 * Stand-in for the Fennera ad SDK's ending popup callback: what EndingDialog reports to the app.
 */
package com.fennera.sdk.callback;

import com.fennera.sdk.Key;

public interface iFenneraEndingPopupCallback {

    void onLoadedAdInfo(boolean isSuccess, String message);

    void onOpened();

    void onClosed();

    void onClickEvent(Key.ENDING_KEYCODE code);
}
