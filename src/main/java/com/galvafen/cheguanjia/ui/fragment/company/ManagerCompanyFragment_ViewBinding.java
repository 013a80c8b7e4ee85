/*
 * Binds the fragment's recycler list, avatar image and company name views from a layout root into
 * its fields, and routes clicks on managerTv to onManagerClick. unbind later clears those fields,
 * detaches that listener, and may run only once per binding.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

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

public class ManagerCompanyFragment_ViewBinding implements Unbinder {
  private ManagerCompanyFragment target;

  /**
   * Holds the managerTv view so unbind can remove the click listener set in the constructor.
   */
  private View view2131296596;

  @UiThread
  public ManagerCompanyFragment_ViewBinding(final ManagerCompanyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.managerTv, "method 'onManagerClick'");
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManagerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerCompanyFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.avatarIv = null;
    target.companyNameTv = null;

    view2131296596.setOnClickListener(null);
    view2131296596 = null;
  }
}
