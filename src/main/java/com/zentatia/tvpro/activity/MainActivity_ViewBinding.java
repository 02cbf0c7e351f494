/*
 * Binds the main screen's toolbar, drawer, navigation view, center ad area and cash layout into
 * MainActivity's fields, and connects the center ad close button to onClickCenterAdClose. unbind
 * undoes both and may be called only once.
 */
package com.zentatia.tvpro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.zentatia.tvpro.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewCenterAdClose;

  /**
   * Looks ids up from the window's decor view, so the whole activity content is searched.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target._toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field '_toolbar'", Toolbar.class);
    target._drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field '_drawer_layout'", DrawerLayout.class);
    target._nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field '_nav_view'", NavigationView.class);
    target._center_ad_layout = Utils.findRequiredViewAsType(source, R.id.center_ad_layout, "field '_center_ad_layout'", LinearLayout.class);
    // Only findRequiredView is used here, so any view type is accepted; a missing id still throws
    // IllegalStateException.
    target._center_ad_bottom_margin = Utils.findRequiredView(source, R.id.center_ad_bottom_margin, "field '_center_ad_bottom_margin'");
    target._center_ad_banner_layout = Utils.findRequiredViewAsType(source, R.id.center_ad_banner_layout, "field '_center_ad_banner_layout'", FrameLayout.class);
    // The close button is both stored in a field and clickable; its debounced listener means a
    // quick double tap calls the handler once.
    view = Utils.findRequiredView(source, R.id.center_ad_close, "field '_center_ad_close' and method 'onClickCenterAdClose'");
    target._center_ad_close = Utils.castView(view, R.id.center_ad_close, "field '_center_ad_close'", RelativeLayout.class);
    viewCenterAdClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCenterAdClose();
      }
    });
    target._main_cash_layout = Utils.findRequiredViewAsType(source, R.id.main_cash_layout, "field '_main_cash_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a second unbind fails here rather than touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._toolbar = null;
    target._drawer_layout = null;
    target._nav_view = null;
    target._center_ad_layout = null;
    target._center_ad_bottom_margin = null;
    target._center_ad_banner_layout = null;
    target._center_ad_close = null;
    target._main_cash_layout = null;

    // Detaching the listener drops the reference from the view back to the activity held by the
    // anonymous handler.
    viewCenterAdClose.setOnClickListener(null);
    viewCenterAdClose = null;
  }
}
