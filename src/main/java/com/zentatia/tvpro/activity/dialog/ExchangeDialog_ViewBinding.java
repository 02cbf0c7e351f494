/*
 * Attaches an ExchangeDialog to its layout. It fills the phone, name and description fields from a
 * root view. It sends close clicks to onClickClose, with the view, and confirm clicks to
 * onClickExchange, without it. Both controls are kept so unbind can remove their listeners, and
 * target becomes null to block a second unbind.
 */
package com.zentatia.tvpro.activity.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class ExchangeDialog_ViewBinding implements Unbinder {
  private ExchangeDialog target;

  private View view7f0900a7;

  private View view7f0900ae;

  public ExchangeDialog_ViewBinding(ExchangeDialog target) {
    // The decor view is searched, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeDialog_ViewBinding(final ExchangeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target._edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field '_edt_phone'", EditText.class);
    target._edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field '_edt_name'", EditText.class);
    target._tv_desc = Utils.findRequiredViewAsType(source, R.id.desc, "field '_tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClickClose'");
    view7f0900a7 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on close calls dismiss
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_layout, "method 'onClickExchange'");
    view7f0900ae = view;
    // Confirm goes to onClickExchange, which reads the two edit fields. Those fields are assigned
    // above, before any click can arrive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExchange();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeDialog target = this.target;
    // target is null after the first unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views.
    target._edt_phone = null;
    target._edt_name = null;
    target._tv_desc = null;

    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
