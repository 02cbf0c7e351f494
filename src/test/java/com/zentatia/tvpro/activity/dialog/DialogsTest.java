/*
 * Robolectric tests for the app's dialogs. Each dialog is built on a plain Activity and shown,
 * then one view is clicked and the dialog's result is read after it closes. The click helper fails
 * any test whose click leaves the dialog open. The review dialog is driven by hand at a low rating
 * because it stays open in that case.
 */
package com.zentatia.tvpro.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zentatia.tvpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Host Activity with no app screen, so the dialogs run without any other app code.
     */
    private Activity _activity;

    @Before
    public void setUp() {
        // A fresh host for each test, so no dialog from an earlier test is still attached.
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Shows the dialog, clicks the view and lets ButterKnife's click debouncing settle.
     */
    private <T extends Dialog> T click(T dialog, int viewId) {
        dialog.show();
        dialog.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every view passed to click must close the dialog; otherwise the test fails here.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void yesNoDialogReportsTheButton() {
        // The yes and no layouts give RESULT_YES and RESULT_NO, each checked on a new dialog.
        assertEquals(ComMsgYesNoDialog.RESULT_YES,
                click(new ComMsgYesNoDialog(_activity, "t", "b"), R.id.yes_layout).getResult());
        assertEquals(ComMsgYesNoDialog.RESULT_NO,
                click(new ComMsgYesNoDialog(_activity, "t", "b"), R.id.no_layout).getResult());
    }

    @Test
    public void missionDialogReportsJoinAndClose() {
        // The title gives "join" and the close button gives "close".
        assertEquals("join", click(new MissionDialog(_activity, "", "m", "j"), R.id.mission_title).getResult());
        assertEquals("close", click(new MissionDialog(_activity, "", "m", "j"), R.id.close).getResult());
    }

    @Test
    public void exchangeDialogKeepsTheTypedNameAndPhone() {
        ExchangeDialog dialog = new ExchangeDialog(_activity);
        // Shown before the text is typed so the EditTexts exist. click calls show() again on the
        // already showing dialog.
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("홍길동");
        ((EditText) dialog.findViewById(R.id.edt_phone)).setText("01012345678");
        click(dialog, R.id.confirm_layout);
        assertTrue(dialog.isExchange());
        // The typed name and phone are still on the dialog after it closes.
        assertEquals("홍길동", dialog._name);
        assertEquals("01012345678", dialog._phone);

        // Closing without confirming reports no exchange.
        assertFalse(click(new ExchangeDialog(_activity), R.id.close).isExchange());
    }

    @Test
    public void reviewDialogGoesToTheStoreFromThreeStars() {
        ReviewDialog low = new ReviewDialog(_activity, "t", "c");
        // Driven by hand instead of through click, because at a rating of 2 the dialog stays open
        // and click would fail.
        low.show();
        ((RatingBar) low.findViewById(R.id.rating_bar)).setRating(2);
        low.findViewById(R.id.rating_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(low.isShowing());
        // At 2 stars the dialog does not ask for the store review.
        assertFalse(low._goto_store_review);

        ReviewDialog high = new ReviewDialog(_activity, "t", "c");
        high.show();
        ((RatingBar) high.findViewById(R.id.rating_bar)).setRating(4);
        // At 4 stars the click closes the dialog and sets the store-review flag.
        click(high, R.id.rating_bar);
        assertTrue(high._goto_store_review);
    }

    @Test
    public void endingDialogReportsAdClickExitAndCancel() {
        // Each of the three views gives its own result; a new dialog is used for each.
        assertEquals(EndingDialog.AD_CLICK, click(new EndingDialog(_activity, ""), R.id.ending_image).getResult());
        assertEquals(EndingDialog.EXIT, click(new EndingDialog(_activity, ""), R.id.exit).getResult());
        assertEquals(EndingDialog.CANCEL, click(new EndingDialog(_activity, ""), R.id.cancel).getResult());
    }
}
