/*
 * FenneraSDK is created with a media id before either dialog is built, and one Printer serves as
 * the callback of both dialogs. For each dialog the ad's JSON is written to SpManager under its
 * cache key after build() and before show(). showAndClick then shows the dialog, runs the main
 * looper, prints the texts, presses the close or OK view and runs the looper again.
 */
package com.zentatia.tvpro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennera.manager.SpManager;
import com.fennera.sdk.EndingDialog;
import com.fennera.sdk.FenneraSDK;
import com.fennera.sdk.InterstitialDialog;
import com.fennera.sdk.Key;
import com.fennera.sdk.callback.iFenneraEndingPopupCallback;
import com.fennera.sdk.callback.iFenneraInterstitialAdCallback;
import com.zentatia.tvpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's part with the Fennera dialogs: it hands in ad data the way the SDK caches a loaded
 * ad, shows an InterstitialDialog and an EndingDialog, and prints what they show and report.
 * Run: mvn -B test -Dtest=FenneraExample
 */
@RunWith(RobolectricTestRunner.class)
public class FenneraExample {

    /** Prints every callback of both dialogs. */
    static class Printer implements iFenneraInterstitialAdCallback, iFenneraEndingPopupCallback {
        public void onLoadedAdInfo(boolean isSuccess, String message) { System.out.println("  callback: loaded " + isSuccess + " " + message); }
        public void onOpened() { System.out.println("  callback: opened"); }
        public void onClosed() { System.out.println("  callback: closed"); }
        /**
         * The two onClickEvent overloads differ only in their enum parameter, which is what lets
         * one class implement both callback interfaces.
         */
        public void onClickEvent(Key.INTERSTITIAL_KEYCODE code) { System.out.println("  callback: click " + code); }
        public void onClickEvent(Key.ENDING_KEYCODE code) { System.out.println("  callback: click " + code); }
    }

    /**
     * Walks the view tree depth first and prints each TextView with non-empty text, buttons
     * included since they are TextViews; other leaf views such as images print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  shows: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void showAndClick(Dialog dialog, int closeId) {
        dialog.show();
        // Robolectric's main looper runs posted work only when idled, so this lets the dialog
        // finish what it posted while showing before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(dialog.getWindow().getDecorView());
        // closeId has to be a view inside the dialog's layout, or findViewById returns null and
        // the call throws.
        dialog.findViewById(closeId).performClick();
        // Idling again lets anything the click posted, such as a close callback, print before the
        // next dialog starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so the dialogs have a
        // running activity to show over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FenneraSDK(activity, "media1");
        Printer printer = new Printer();

        System.out.println("InterstitialDialog, a product ad; the user closes it:");
        InterstitialDialog interstitial = new InterstitialDialog(activity, printer).setUnitId("unit1").build();
        // The product ad sits at client[0].data[0]; its price is given as text, not as a number.
        SpManager.setString(activity, "Key.INTERSTITIAL_CACHE_DATA", "{\"client\":[{\"data\":[{\"pcode\":\"P1\","
                + "\"pnm\":\"Electric kettle 1.7 l\",\"price\":\"12900\",\"site_name\":\"Kitchen Shop\",\"site_desc\":\"Free delivery\"}]}]}");
        showAndClick(interstitial, R.id.btn_layout);

        System.out.println("EndingDialog, a site ad; the user presses OK to leave the app:");
        EndingDialog ending = new EndingDialog(activity, printer).build();
        // Unlike the interstitial, this ad carries only site fields, at the same client[0].data[0]
        // place.
        SpManager.setString(activity, "Key.ENDING_CACHE_DATA", "{\"client\":[{\"data\":[{"
                + "\"site_name\":\"Kitchen Shop\",\"desc\":\"Everything for your kitchen\"}]}]}");
        showAndClick(ending, R.id.okBtn);
    }
}
