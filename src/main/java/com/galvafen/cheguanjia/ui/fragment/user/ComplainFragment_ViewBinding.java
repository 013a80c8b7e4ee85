/*
 * Attaches ComplainFragment to its view. typeTv, editText and uploadView are looked up and cast to
 * their types, failing if an id is missing, and clicks on typeTv and sendBt go to onTypeClick and
 * onSendClick. unbind clears the three fields and both listeners once, and a second call throws
 * IllegalStateException.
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
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;

public class ComplainFragment_ViewBinding implements Unbinder {
  private ComplainFragment target;

  private View typeTvView;
  private View sendBtView;

  @UiThread
  public ComplainFragment_ViewBinding(final ComplainFragment target, View source) {
    this.target = target;

    View view;
    // typeTv is both a field and a click target, so the view is found once, then cast for the
    // field and kept in typeTvView for unbinding.
    view = Utils.findRequiredView(source, R.id.typeTv, "field 'typeTv' and method 'onTypeClick'");
    target.typeTv = Utils.castView(view, R.id.typeTv, "field 'typeTv'", PureRowTextView.class);
    typeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.uploadView = Utils.findRequiredViewAsType(source, R.id.uploadView, "field 'uploadView'", UploadImageView.class);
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
    ComplainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.editText = null;
    target.uploadView = null;

    // Removing the listeners stops a late click from calling into the fragment after its fields
    // are null.
    typeTvView.setOnClickListener(null);
    typeTvView = null;
    sendBtView.setOnClickListener(null);
    sendBtView = null;
  }
}
