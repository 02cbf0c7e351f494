/*
 * Shows a translucent, untitled dialog with a title and a body text over a dimmed screen. The
 * constructor stores both strings, and onCreate later copies them into the views once ButterKnife
 * has bound them. Either close control dismisses it.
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

public class ComMsgDialog extends Dialog {

    @BindView(R.id.title)
    TextView _tv_title;
    @BindView(R.id.context)
    TextView _tv_context;
    Unbinder _unbinder;

    String _title = "";
    String _context = "";

    public ComMsgDialog(Context context,
                               String title,
                               String body) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        _title = title;
        _context = body;
    }

    /**
     * Both bound ids lead here. The clicked view is not read, so both controls behave the same.
     */
    @OnClick({R.id.confirm_layout, R.id.close})
    public void onClickClose(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes with only the dim flag and a dim
        // of 0.8, which darkens what lies behind the dialog to 80%.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.com_msg_dialog);

        // If binding or setText throws, the trace is printed and the dialog still shows, with the
        // text views left as the layout defines them.
        try {
            _unbinder = ButterKnife.bind(this);

            _tv_title.setText(_title);
            _tv_context.setText(_context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
