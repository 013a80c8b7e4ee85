/*
 * Connects an ApplyAgentInfoViewBinder.Holder to its row views by filling titleTv, avatarIv and
 * nameTv from source by id. unbind clears those fields again. No click listeners are attached, so
 * unbind has only fields to reset.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;

public class ApplyAgentInfoViewBinder$Holder_ViewBinding implements Unbinder {
  private ApplyAgentInfoViewBinder.Holder target;

  @UiThread
  public ApplyAgentInfoViewBinder$Holder_ViewBinding(ApplyAgentInfoViewBinder.Holder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", QMUIRadiusImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAgentInfoViewBinder.Holder target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.avatarIv = null;
    target.nameTv = null;
  }
}
