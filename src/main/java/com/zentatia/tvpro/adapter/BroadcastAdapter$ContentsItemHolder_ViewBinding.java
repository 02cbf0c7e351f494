/*
 * Connects a BroadcastAdapter.ContentsItemHolder to its row layout. The constructor finds the name
 * TextView and the image ImageView in the source view and stores them in the holder's fields, and
 * unbind sets those fields back to null.
 */
package com.zentatia.tvpro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class BroadcastAdapter$ContentsItemHolder_ViewBinding implements Unbinder {
  private BroadcastAdapter.ContentsItemHolder target;

  public BroadcastAdapter$ContentsItemHolder_ViewBinding(
      BroadcastAdapter.ContentsItemHolder target, View source) {
    this.target = target;

    target._channel_name = Utils.findRequiredViewAsType(source, R.id.cannel_name, "field '_channel_name'", TextView.class);
    target._channel_image = Utils.findRequiredViewAsType(source, R.id.channel_image, "field '_channel_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    BroadcastAdapter.ContentsItemHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._channel_name = null;
    target._channel_image = null;
  }
}
