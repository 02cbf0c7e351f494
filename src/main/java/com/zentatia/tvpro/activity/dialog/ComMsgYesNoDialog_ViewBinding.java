/*
 * Binds a ComMsgYesNoDialog to its layout under a root view. It fills the title and body fields
 * and sends clicks on both the no and yes controls to onConfirm's handler, onClickConfirm, with
 * the clicked view. That view's id is how the dialog tells the answer. unbind clears the fields
 * and listeners and throws on a second call.
 */
package com.zentatia.tvpro.activity.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class ComMsgYesNoDialog_ViewBinding implements Unbinder {
  private ComMsgYesNoDialog target;

  private View view7f0901e0;

  private View view7f0902d8;

  public ComMsgYesNoDialog_ViewBinding(ComMsgYesNoDialog target) {
    // Uses the window's decor view as the search root, which works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ComMsgYesNoDialog_ViewBinding(final ComMsgYesNoDialog target, View source) {
    this.target = target;

    View view;
    target._tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field '_tv_title'", TextView.class);
    target._tv_context = Utils.findRequiredViewAsType(source, R.id.context, "field '_tv_context'", TextView.class);
    // The no control is bound first. Order does not matter here, because both controls share one
    // handler that branches on the id.
    view = Utils.findRequiredView(source, R.id.no_layout, "method 'onClickConfirm'");
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0 on, since onClickConfirm needs the clicked view's id to choose between
        // RESULT_NO and RESULT_YES.
        target.onClickConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes_layout, "method 'onClickConfirm'");
    view7f0902d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComMsgYesNoDialog target = this.target;
    // target doubles as a guard: once it is null, the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_title = null;
    target._tv_context = null;

    // Each stored control loses its listener and its reference, so the dialog can be freed.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
  }
}
