/*
 * Binds and releases the views of EtcApplyDetailFragment. The constructor looks up each id in the
 * source view and writes the view into the fragment's fields. unbind nulls those same fields, so
 * the fragment holds no views after its layout is gone.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.UploadImageView;

public class EtcApplyDetailFragment_ViewBinding implements Unbinder {
  private EtcApplyDetailFragment target;

  @UiThread
  public EtcApplyDetailFragment_ViewBinding(EtcApplyDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.licenseUI = Utils.findRequiredViewAsType(source, R.id.licenseUI, "field 'licenseUI'", UploadImageView.class);
    target.idCardUI = Utils.findRequiredViewAsType(source, R.id.idCardUI, "field 'idCardUI'", UploadImageView.class);
    // The field named recyclerView is bound to the progressRv id, not to a view with a
    // recyclerView id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.progressRv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EtcApplyDetailFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.typeTv = null;
    target.licenseUI = null;
    target.idCardUI = null;
    target.recyclerView = null;
  }
}
