/*
 * Connects FavFragment to its layout: it fills the list and edit-label fields and sends clicks on
 * the edit view to onClickEdit through a debouncing listener. unbind clears both fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.zentatia.tvpro.activity.fragment.favorite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  private View editView;

  public FavFragment_ViewBinding(final FavFragment target, View source) {
    this.target = target;

    target._fav_list = Utils.findRequiredViewAsType(source, R.id.fav_list, "field '_fav_list'", RecyclerView.class);
    target._tv_edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field '_tv_edit_text'", TextView.class);
    // The edit view only gets a listener, so it is kept here instead of in a fragment field, for
    // unbind to clear.
    View view = Utils.findRequiredView(source, R.id.edit, "method 'onClickEdit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
  }

  @Override
  public void unbind() {
    FavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._fav_list = null;
    target._tv_edit_text = null;

    editView.setOnClickListener(null);
    editView = null;
  }
}
