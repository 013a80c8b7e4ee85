/*
 * Connects PassportDetailFragment to its layout. The constructor looks up each bound view in
 * source, stores it in the fragment's field, and attaches debounced click listeners that forward
 * to onStatusClick and onCallCompanyClick. The two clicked views are kept in fields so that unbind
 * can remove their listeners. unbind clears target first, so a second call throws.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;

public class PassportDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which marks this binding as
   * spent.
   */
  private PassportDetailFragment target;

  /**
   * The status row, kept only so unbind can detach its listener.
   */
  private View view2131296786;

  /**
   * The call view, which has a click handler but no field in the fragment, so this reference is
   * the only one kept.
   */
  private View view2131296367;

  /**
   * Each lookup is a required one, so a layout lacking any of these ids throws here instead of
   * leaving a fragment field null.
   */
  @UiThread
  public PassportDetailFragment_ViewBinding(final PassportDetailFragment target, View source) {
    this.target = target;

    View view;
    target.plateTv = Utils.findRequiredViewAsType(source, R.id.plateTv, "field 'plateTv'", TextView.class);
    // statusTv needs both a field and a listener, so it is found once as a plain View, then cast
    // to PureRowTextView for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onStatusClick'");
    target.statusTv = Utils.castView(view, R.id.statusTv, "field 'statusTv'", PureRowTextView.class);
    view2131296786 = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession before
    // forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'remarkTv'", TextView.class);
    target.companyIv = Utils.findRequiredViewAsType(source, R.id.companyIv, "field 'companyIv'", ImageView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.companyContactTv = Utils.findRequiredViewAsType(source, R.id.companyContactTv, "field 'companyContactTv'", TextView.class);
    target.uploadView = Utils.findRequiredViewAsType(source, R.id.uploadView, "field 'uploadView'", UploadImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.progressRv, "field 'recyclerView'", RecyclerView.class);
    target.titleTv5 = Utils.findRequiredViewAsType(source, R.id.titleTv5, "field 'titleTv5'", TextView.class);
    target.cancelReasonTv = Utils.findRequiredViewAsType(source, R.id.cancelReasonTv, "field 'cancelReasonTv'", TextView.class);
    // callTv is looked up only for its click handler; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.callTv, "method 'onCallCompanyClick'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallCompanyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassportDetailFragment target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.plateTv = null;
    target.statusTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.remarkTv = null;
    target.companyIv = null;
    target.companyNameTv = null;
    target.companyContactTv = null;
    target.uploadView = null;
    target.recyclerView = null;
    target.titleTv5 = null;
    target.cancelReasonTv = null;

    // The listeners are detached because the anonymous listeners hold the fragment; the stored
    // views are then released.
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
