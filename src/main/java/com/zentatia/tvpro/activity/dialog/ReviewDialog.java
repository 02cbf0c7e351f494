/*
 * Shows a rating bar with a title and a text in a dimmed, translucent dialog. onCreate binds the
 * views, sets the texts and adds a touch listener to the rating bar. Both that listener and the
 * bar's click handler call setEvaluationText, which reads the current rating and acts on it. An
 * exit control dismisses the dialog without setting the flag.
 */
package com.zentatia.tvpro.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentatia.tvpro.R;

/**
 * Rating dialog. A rating of three stars or more sets _goto_store_review and closes the dialog.
 */
public class ReviewDialog extends Dialog {

    @BindView(R.id.title)
    TextView _txtTitle;
    @BindView(R.id.context)
    TextView _txtContext;
    @BindView(R.id.rating_bar)
    RatingBar _rating_bar;
    Unbinder _unbinder;

    /**
     * Stays false if the user leaves through exit, or if every rating read stays at two stars or
     * less. The caller reads it after dismissal.
     */
    public boolean _goto_store_review = false;

    String _title;
    String _context;

    /**
     * With this constructor _title and _context stay null.
     */
    public ReviewDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public ReviewDialog(Context context,
                            String title,
                            String reviewContext) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        _title = title;
        _context = reviewContext;
    }

    @OnClick(R.id.exit)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.rating_bar)
    public void onClickRatingBar() {
        setEvaluationText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.review_dialog);

        try {
            _unbinder = ButterKnife.bind(this);

            _txtTitle.setText(_title);
            _txtContext.setText(_context);

            // A touch listener runs before the bar handles the same event itself, so each call
            // sees the rating from earlier events. Returning false lets the bar go on to process
            // the touch and update its stars.
            _rating_bar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    setEvaluationText();
                    return false;
                }
            });

        } catch (Exception e) {

        }
    }

    private void setEvaluationText() {
        // The cast truncates the fraction: 2.5 stars becomes 2 and does not pass, while 3.0
        // becomes 3 and does.
        int score = (int) _rating_bar.getRating();
        if (score > 2) {
            _goto_store_review = true;
            dismiss();
        }
    }
}
