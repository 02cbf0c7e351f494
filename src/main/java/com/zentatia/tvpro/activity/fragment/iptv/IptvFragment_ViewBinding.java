/*
 * Connects IptvFragment's three view fields to the views with matching ids inside the fragment's
 * layout, and clears them again on unbind. The constructor fills the fields from the given root
 * view and fails if any id is missing or has the wrong type.
 */
package com.zentatia.tvpro.activity.fragment.iptv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class IptvFragment_ViewBinding implements Unbinder {
  private IptvFragment target;

  @UiThread
  public IptvFragment_ViewBinding(IptvFragment target, View source) {
    this.target = target;

    target._channel_list = Utils.findRequiredViewAsType(source, R.id.channel_list, "field '_channel_list'", RecyclerView.class);
    target._banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field '_banner_layout'", FrameLayout.class);
    target._tv_notice = Utils.findRequiredViewAsType(source, R.id.notice, "field '_tv_notice'", TextView.class);
  }

  @Override
  public void unbind() {
    IptvFragment target = this.target;
    // unbind may run once per binding; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._channel_list = null;
    target._banner_layout = null;
    target._tv_notice = null;
  }
}
