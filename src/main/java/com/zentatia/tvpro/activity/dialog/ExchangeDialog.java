/*
 * Collects a name and a phone number in a dimmed, translucent dialog. The confirm control copies
 * both fields into _name and _phone, marks the exchange and dismisses. The close control dismisses
 * without marking it. After dismissal the caller checks isExchange and then reads the two public
 * strings.
 */
package com.zentatia.tvpro.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentatia.tvpro.R;

public class ExchangeDialog extends Dialog {

    @BindView(R.id.edt_phone)
    EditText _edt_phone;
    @BindView(R.id.edt_name)
    EditText _edt_name;
    @BindView(R.id.desc)
    TextView _tv_desc;
    Unbinder _unbinder;

    public static final int RESULT_EXCHANGE = 1;

    /**
     * 0 means no exchange was made. Only onClickExchange sets RESULT_EXCHANGE.
     */
    int _result = 0;

    public ExchangeDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Closing leaves _result as it was, so isExchange stays false unless confirm came first.
     */
    @OnClick(R.id.close)
    public void onClickClose(View view) {
        dismiss();
    }

    @OnClick(R.id.confirm_layout)
    public void onClickExchange() {
        // The text is read at the moment of the click. Empty fields give empty strings, and
        // nothing is checked.
        _name = _edt_name.getText().toString();
        _phone = _edt_phone.getText().toString();

        _result = RESULT_EXCHANGE;
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.exchange_dialog);

        // A failure while binding is only printed. The confirm handler then needs the edit fields
        // to be bound.
        try {
            _unbinder = ButterKnife.bind(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the name and phone number read on confirm. Both stay "" if the user closed the dialog.
     */
    public String _name = "";
    public String _phone = "";

    /**
     * True only after the confirm control was clicked.
     */
    public boolean isExchange() {
        return _result == RESULT_EXCHANGE;
    }
}
