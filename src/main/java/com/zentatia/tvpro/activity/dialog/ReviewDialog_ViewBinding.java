/*
 * Connects a ReviewDialog to its layout. It fills the dialog's title, context and rating bar
 * fields from a root view, and sends clicks on the rating bar and exit views to the dialog's
 * handlers through ButterKnife's debouncing listeners. unbind clears those fields and listeners.
 */
package com.zentatia.tvpro.activity.dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class ReviewDialog_ViewBinding implements Unbinder {
  private ReviewDialog target;

  private View ratingBarView;

  private View exitView;

  public ReviewDialog_ViewBinding(ReviewDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog must already have a window
    // with its content set.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    this.target = target;

    target._txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field '_txtTitle'", TextView.class);
    target._txtContext = Utils.findRequiredViewAsType(source, R.id.context, "field '_txtContext'", TextView.class);
    // The rating bar gets a field and a click handler, so it is found once here and then cast to
    // RatingBar.
    View view = Utils.findRequiredView(source, R.id.rating_bar, "field '_rating_bar' and method 'onClickRatingBar'");
    target._rating_bar = Utils.castView(view, R.id.rating_bar, "field '_rating_bar'", RatingBar.class);
    // Kept so unbind can remove the listener after the dialog's field has been cleared.
    ratingBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRatingBar();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClickClose'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewDialog target = this.target;
    // A second unbind lands here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._txtTitle = null;
    target._txtContext = null;
    target._rating_bar = null;

    ratingBarView.setOnClickListener(null);
    ratingBarView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
