/*
 * Connects a BroadcastFavAdapter.ContentsItemHolder to its row layout. It finds the name, the
 * image, the icon frame and the delete icon, stores them in the holder, and sends clicks on the
 * delete icon to onClickDelete. unbind undoes all of this by clearing the four fields and the
 * listener. Like any binding, it can be unbound only once.
 */
package com.zentatia.tvpro.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class BroadcastFavAdapter$ContentsItemHolder_ViewBinding implements Unbinder {
  private BroadcastFavAdapter.ContentsItemHolder target;

  private View icoDeleteView;

  public BroadcastFavAdapter$ContentsItemHolder_ViewBinding(
      final BroadcastFavAdapter.ContentsItemHolder target, View source) {
    this.target = target;

    target._channel_name = Utils.findRequiredViewAsType(source, R.id.cannel_name, "field '_channel_name'", TextView.class);
    target._channel_image = Utils.findRequiredViewAsType(source, R.id.channel_image, "field '_channel_image'", ImageView.class);
    target._icon_layout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field '_icon_layout'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.ico_delete, "field '_ico_delete' and method 'onClickDelete'");
    target._ico_delete = Utils.castView(view, R.id.ico_delete, "field '_ico_delete'", ImageView.class);
    // The view is kept here so unbind can still remove its listener after the holder's own field
    // has been cleared.
    icoDeleteView = view;
    // The debouncing listener ignores a click that comes right after one it has just passed on, so
    // a quick double tap reaches onClickDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastFavAdapter.ContentsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._channel_name = null;
    target._channel_image = null;
    target._icon_layout = null;
    target._ico_delete = null;

    // Removing the listener keeps a later tap on the icon from calling into a holder whose fields
    // are now null.
    icoDeleteView.setOnClickListener(null);
    icoDeleteView = null;
  }
}
