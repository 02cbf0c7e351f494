/*
 * Links a MissionDialog to its layout under a root view. The image layout and the join title are
 * plain fields. The image and the mission title are both fields and click targets, and both go to
 * onClickJoinMission. The close control goes to onCloseDialog. The three clickable views are kept
 * in fields so unbind can remove their listeners. unbind also nulls the four dialog fields and
 * fails on a second call.
 */
package com.zentatia.tvpro.activity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class MissionDialog_ViewBinding implements Unbinder {
  private MissionDialog target;

  private View view7f0901a8;

  private View view7f0901a9;

  private View view7f0900a7;

  public MissionDialog_ViewBinding(MissionDialog target) {
    // Starts the search at the dialog window's decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  public MissionDialog_ViewBinding(final MissionDialog target, View source) {
    this.target = target;

    View view;
    // Throws if image_layout is missing or is not a LinearLayout, and names the field in the
    // message.
    target._image_layout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field '_image_layout'", LinearLayout.class);
    // Each view that is both a field and a click target is found once, cast for the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.mission_image, "field '_mission_image' and method 'onClickJoinMission'");
    target._mission_image = Utils.castView(view, R.id.mission_image, "field '_mission_image'", ImageView.class);
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, though the dialog treats the image and the title alike.
        target.onClickJoinMission(p0);
      }
    });
    target._join_title = Utils.findRequiredViewAsType(source, R.id.join_title, "field '_join_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mission_title, "field '_mission_title' and method 'onClickJoinMission'");
    target._mission_title = Utils.castView(view, R.id.mission_title, "field '_mission_title'", TextView.class);
    view7f0901a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoinMission(p0);
      }
    });
    // Close has no field on the dialog. It is only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseDialog'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseDialog();
      }
    });
  }

  @Override
  public void unbind() {
    MissionDialog target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four view fields on the dialog are nulled, including the two that had no listener.
    target._image_layout = null;
    target._mission_image = null;
    target._join_title = null;
    target._mission_title = null;

    // Each of the three stored click targets loses its listener and is released.
    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
  }
}
