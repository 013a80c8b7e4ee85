/*
 * Assigns RepairDepotFragment's toolbar and address text on top of the parent bindings, and clears
 * both before calling the parent's unbind.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miviro.base.widget.CenterToolbar;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;

public class RepairDepotFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {
  private RepairDepotFragment target;

  @UiThread
  public RepairDepotFragment_ViewBinding(RepairDepotFragment target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CenterToolbar.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairDepotFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.addressTv = null;

    super.unbind();
  }
}
