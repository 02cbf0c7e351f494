/*
 * Wires the player screen's views into BPlayerActivity's fields and connects its tap targets to
 * the activity's handlers, and unbind reverses both. Every view is looked up by id once in the
 * constructor. Each clickable view is kept in a field of its own. unbind must run only once,
 * before the views are discarded, so that the activity and its views stop referring to each other.
 */
package com.zentatia.tvpro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;
import com.zentatia.tvpro.player.AndExoPlayerView;

public class BPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BPlayerActivity target;

  /**
   * Clickable views are kept here, including those with no activity field, so unbind can detach
   * their listeners.
   */
  private View view_ch_1;

  private View view_ch_2;

  private View view_ch_3;

  private View view_ch_4;

  private View view_ico_favorite;

  private View view_ad_more;

  private View view_pop_window;

  private View view_full_screen;

  private View view_share;

  private View view_back;

  /**
   * Searches the whole window from its decor view, so any id in the activity's content is found.
   */
  public BPlayerActivity_ViewBinding(BPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BPlayerActivity_ViewBinding(final BPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from source or the
    // view is of another type; the quoted text only names the field in that message.
    target._playerView = Utils.findRequiredViewAsType(source, R.id.andExoPlayerView, "field '_playerView'", AndExoPlayerView.class);
    target._banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field '_banner_layout'", FrameLayout.class);
    target._tv_channel_title = Utils.findRequiredViewAsType(source, R.id.channel_title, "field '_tv_channel_title'", TextView.class);
    // The four channel views share onClickCh and pass the tapped view along, so the handler can
    // tell from it which channel was chosen.
    view = Utils.findRequiredView(source, R.id.ch_1, "field '_ch_1' and method 'onClickCh'");
    target._ch_1 = Utils.castView(view, R.id.ch_1, "field '_ch_1'", RelativeLayout.class);
    view_ch_1 = view;
    // The debouncing listener drops taps that arrive before clicks are re-enabled on the main
    // thread after the previous one, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCh(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_2, "field '_ch_2' and method 'onClickCh'");
    target._ch_2 = Utils.castView(view, R.id.ch_2, "field '_ch_2'", RelativeLayout.class);
    view_ch_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCh(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_3, "field '_ch_3' and method 'onClickCh'");
    target._ch_3 = Utils.castView(view, R.id.ch_3, "field '_ch_3'", RelativeLayout.class);
    view_ch_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCh(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_4, "field '_ch_4' and method 'onClickCh'");
    target._ch_4 = Utils.castView(view, R.id.ch_4, "field '_ch_4'", RelativeLayout.class);
    view_ch_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCh(p0);
      }
    });
    target._function_layout = Utils.findRequiredViewAsType(source, R.id.function_layout, "field '_function_layout'", LinearLayout.class);
    target._iv_speaker = Utils.findRequiredViewAsType(source, R.id.speaker, "field '_iv_speaker'", ImageView.class);
    target._tv_volume = Utils.findRequiredViewAsType(source, R.id.volume, "field '_tv_volume'", TextView.class);
    // The favorite view is both stored in _iv_favorite and clickable; its handler takes no view
    // argument.
    view = Utils.findRequiredView(source, R.id.ico_favorite, "field '_iv_favorite' and method 'onClickFavorite'");
    target._iv_favorite = Utils.castView(view, R.id.ico_favorite, "field '_iv_favorite'", ImageView.class);
    view_ico_favorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorite();
      }
    });
    target._volume_seek = Utils.findRequiredViewAsType(source, R.id.volume_seek, "field '_volume_seek'", SeekBar.class);
    target._vad_info_layout = Utils.findRequiredViewAsType(source, R.id.vad_info_layout, "field '_vad_info_layout'", LinearLayout.class);
    target._skip_count = Utils.findRequiredViewAsType(source, R.id.skip_count, "field '_skip_count'", TextView.class);
    // From here on the views only carry click handlers and get no activity field, so they are
    // reachable only through the view_ fields.
    view = Utils.findRequiredView(source, R.id.ad_more, "method 'onClickAdMore'");
    view_ad_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_window, "method 'onClickPopWindow'");
    view_pop_window = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPopWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_screen, "method 'onClickFullScreen'");
    view_full_screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClickShare'");
    view_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    BPlayerActivity target = this.target;
    // target is nulled before the fields are cleared, so a second call finds it null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be freed while the activity object lives on.
    target._playerView = null;
    target._banner_layout = null;
    target._tv_channel_title = null;
    target._ch_1 = null;
    target._ch_2 = null;
    target._ch_3 = null;
    target._ch_4 = null;
    target._function_layout = null;
    target._iv_speaker = null;
    target._tv_volume = null;
    target._iv_favorite = null;
    target._volume_seek = null;
    target._vad_info_layout = null;
    target._skip_count = null;

    // Removing the listeners breaks the path from each view back to target through the anonymous
    // handler classes.
    view_ch_1.setOnClickListener(null);
    view_ch_1 = null;
    view_ch_2.setOnClickListener(null);
    view_ch_2 = null;
    view_ch_3.setOnClickListener(null);
    view_ch_3 = null;
    view_ch_4.setOnClickListener(null);
    view_ch_4 = null;
    view_ico_favorite.setOnClickListener(null);
    view_ico_favorite = null;
    view_ad_more.setOnClickListener(null);
    view_ad_more = null;
    view_pop_window.setOnClickListener(null);
    view_pop_window = null;
    view_full_screen.setOnClickListener(null);
    view_full_screen = null;
    view_share.setOnClickListener(null);
    view_share = null;
    view_back.setOnClickListener(null);
    view_back = null;
  }
}
