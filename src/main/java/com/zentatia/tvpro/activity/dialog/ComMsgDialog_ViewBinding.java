/*
 * Wires a ComMsgDialog to its layout. The constructor finds the two text views and the two close
 * controls under a root view. It keeps each control in a field and sends clicks on either one to
 * onClickClose. unbind undoes all of this and may run only once.
 */
package com.zentatia.tvpro.activity.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class ComMsgDialog_ViewBinding implements Unbinder {
  private ComMsgDialog target;

  private View view7f0900ae;

  private View view7f0900a7;

  public ComMsgDialog_ViewBinding(ComMsgDialog target) {
    // Searches from the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ComMsgDialog_ViewBinding(final ComMsgDialog target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the id is missing or is not a TextView. The quoted string names the
    // field in that error.
    target._tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field '_tv_title'", TextView.class);
    target._tv_context = Utils.findRequiredViewAsType(source, R.id.context, "field '_tv_context'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_layout, "method 'onClickClose'");
    view7f0900ae = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClickClose'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComMsgDialog target = this.target;
    // The first call nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_title = null;
    target._tv_context = null;

    // The listeners are removed so the views no longer hold references back to the dialog.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
  }
}
