/*
 * Asks the user a yes or no question in a translucent dialog with a title and body over a dimmed
 * screen. onCreate binds the views and fills in the text. A click on the yes or no control records
 * the answer in _result and dismisses the dialog, and the caller reads the answer afterwards
 * through getResult.
 */
package com.zentatia.tvpro.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentatia.tvpro.R;

public class ComMsgYesNoDialog extends Dialog {

    @BindView(R.id.title)
    TextView _tv_title;
    @BindView(R.id.context)
    TextView _tv_context;
    Unbinder _unbinder;

    String _title = "";
    String _context = "";
    public static final int RESULT_NO = 0;
    public static final int RESULT_YES = 1;
    /**
     * Starts as RESULT_NO. Any dismissal that does not come from the yes control, such as the back
     * key, therefore reads as No.
     */
    int _result = RESULT_NO;

    public ComMsgYesNoDialog(Context context,
                               String title,
                               String body) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        _title = title;
        _context = body;
    }

    /**
     * A shared handler that tells the two controls apart by the clicked view's id.
     */
    @OnClick({R.id.yes_layout, R.id.no_layout})
    public void onClickConfirm(View view) {
        // An id not listed here leaves _result unchanged, but the dialog still dismisses.
        switch (view.getId()) {
            case R.id.no_layout:
                _result = RESULT_NO;
                break;
            case R.id.yes_layout:
                _result = RESULT_YES;
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the window attributes with a 0.8 dim behind the dialog.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.com_msg_yesno_dialog);

        // On any exception the trace is printed, and the text views keep the layout's own text.
        try {
            _unbinder = ButterKnife.bind(this);

            _tv_title.setText(_title);
            _tv_context.setText(_context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns RESULT_NO (0) or RESULT_YES (1). The value is final only once the dialog has been
     * dismissed.
     */
    public int getResult() {
        return _result;
    }
}
