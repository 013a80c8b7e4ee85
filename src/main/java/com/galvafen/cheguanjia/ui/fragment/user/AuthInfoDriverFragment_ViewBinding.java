/*
 * Connects AuthInfoDriverFragment's six view fields to the views with matching ids under the given
 * root, and clears them again on unbind. The constructor must run on a view that holds every one
 * of these ids with the right type, because each lookup is required and fails otherwise.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;

public class AuthInfoDriverFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards marks the bindings as cleared.
   */
  private AuthInfoDriverFragment target;

  @UiThread
  public AuthInfoDriverFragment_ViewBinding(AuthInfoDriverFragment target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", QMUIRadiusImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", PureRowTextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", PureRowTextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", PureRowTextView.class);
    target.uploadIv1 = Utils.findRequiredViewAsType(source, R.id.uploadIv1, "field 'uploadIv1'", UploadImageView.class);
    target.uploadIv2 = Utils.findRequiredViewAsType(source, R.id.uploadIv2, "field 'uploadIv2'", UploadImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthInfoDriverFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.typeTv = null;
    target.nameTv = null;
    target.idCardTv = null;
    target.uploadIv1 = null;
    target.uploadIv2 = null;
  }
}
