/*
 * Binds the feedback layout to a FeedbackFragment. The constructor fills editText and uploadView
 * and routes debounced taps on sendBt to onSendClick. unbind() nulls both fields and detaches that
 * listener, and it throws if it has already been called once.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.UploadImageView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * sendBt has no field on the fragment, so its View is kept here only so unbind() can remove the
   * listener.
   */
  private View sendBtView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.uploadView = Utils.findRequiredViewAsType(source, R.id.uploadView, "field 'uploadView'", UploadImageView.class);
    // Throws at bind time if the layout lacks sendBt.
    view = Utils.findRequiredView(source, R.id.sendBt, "method 'onSendClick'");
    sendBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A null target means unbind() has already been called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.uploadView = null;

    // The anonymous listener captures the fragment, so it is detached before the reference is
    // dropped.
    sendBtView.setOnClickListener(null);
    sendBtView = null;
  }
}
