/*
 * Connects EtcFragment's four menu views to its click handlers with ButterKnife debouncing
 * listeners, keeping each view so unbind can remove its listener. No fields of the fragment are
 * set. After unbind, a second call throws IllegalStateException.
 */
package com.zentatia.tvpro.activity.fragment.etc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatia.tvpro.R;

public class EtcFragment_ViewBinding implements Unbinder {
  private EtcFragment target;

  private View faqMenuView;

  private View qnaMenuView;

  private View termMenuView;

  private View privacyMenuView;

  /**
   * Every view is required, so a layout without any one of these ids throws during binding.
   */
  public EtcFragment_ViewBinding(final EtcFragment target, View source) {
    this.target = target;

    View view;
    // The single local view is reused for each lookup, and each result is copied to its own field
    // first so it can be unbound later.
    view = Utils.findRequiredView(source, R.id.faq_menu, "method 'onClickFaq'");
    faqMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.qna_menu, "method 'onClickQna'");
    qnaMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQna();
      }
    });
    view = Utils.findRequiredView(source, R.id.term_menu, "method 'onClickTerm'");
    termMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTerm();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_menu, "method 'onClickPrivacy'");
    privacyMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    target = null;

    faqMenuView.setOnClickListener(null);
    faqMenuView = null;
    qnaMenuView.setOnClickListener(null);
    qnaMenuView = null;
    termMenuView.setOnClickListener(null);
    termMenuView = null;
    privacyMenuView.setOnClickListener(null);
    privacyMenuView = null;
  }
}
