/*
 * Binds HomeFragment's view fields to views found by id under the given root view, and clears them
 * again on unbind.
 */
package com.zentatia.tvpro.activity.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.igaworks.ssp.part.nativead.IgawNativeAd;
import com.zentatia.tvpro.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes the constructor
    // throw with the field named in the message.
    target._channel_list = Utils.findRequiredViewAsType(source, R.id.channel_list, "field '_channel_list'", RecyclerView.class);
    target._banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field '_banner_layout'", FrameLayout.class);
    target._tv_notice = Utils.findRequiredViewAsType(source, R.id.notice, "field '_tv_notice'", TextView.class);
    target._igaNativeAd = Utils.findRequiredViewAsType(source, R.id.igaw_native_ad, "field '_igaNativeAd'", IgawNativeAd.class);
    target._toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field '_toolbar'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // unbind works only once: target is cleared first, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._channel_list = null;
    target._banner_layout = null;
    target._tv_notice = null;
    target._igaNativeAd = null;
    target._toolbar = null;
  }
}
