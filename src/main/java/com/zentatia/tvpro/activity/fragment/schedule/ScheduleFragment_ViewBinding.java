/*
 * Connects ScheduleFragment's WebView field to the view with the webview id in the fragment's
 * layout and clears it on unbind. The lookup fails if the id is missing or is not a WebView.
 */
package com.zentatia.tvpro.activity.fragment.schedule;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  @UiThread
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    target._webview = Utils.findRequiredViewAsType(source, R.id.webview, "field '_webview'", WebView.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._webview = null;
  }
}
