/*
 * Connects an EndingDialog to its layout. The image view is both a bound field and a click target.
 * The cancel and exit controls are click targets only. Each control is kept in a field so unbind
 * can remove its listener, and each listener calls the matching no-argument handler on the dialog.
 * unbind clears the image field, detaches all three listeners and refuses a second call.
 */
package com.zentatia.tvpro.activity.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class EndingDialog_ViewBinding implements Unbinder {
  private EndingDialog target;

  private View view7f0900f7;

  private View view7f090083;

  private View view7f0900fb;

  public EndingDialog_ViewBinding(EndingDialog target) {
    // Needs the dialog's content view in place, because lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EndingDialog_ViewBinding(final EndingDialog target, View source) {
    this.target = target;

    View view;
    // The image is found once, then cast to ImageView for the field. The same view object gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ending_image, "field '_ending_image' and method 'onClickEndingImage'");
    // castView throws if the view found under ending_image is not an ImageView.
    target._ending_image = Utils.castView(view, R.id.ending_image, "field '_ending_image'", ImageView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view p0 is not passed on.
        target.onClickEndingImage();
      }
    });
    // Cancel and exit are bound only as click targets and have no fields on the dialog.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClickExit'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit();
      }
    });
  }

  @Override
  public void unbind() {
    EndingDialog target = this.target;
    // The second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._ending_image = null;

    // All three listeners are removed so the views no longer point at the dialog.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
