/*
 * Connects the station screen's search field to its view and releases it again, on top of the
 * bindings the paged-list parent already makes.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;

public class SelectStationFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {
  private SelectStationFragment target;

  @UiThread
  public SelectStationFragment_ViewBinding(SelectStationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectStationFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here, and the
    // parent's fields are released last through super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    super.unbind();
  }
}
