/*
 * Attaches CommonMultiChooseFragment to its view. The constructor looks up recyclerView and the
 * sureBt button, failing if either id is missing, and sends sureBt clicks to onSureClick. unbind
 * undoes this once, nulling the fragment field and the button listener.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class CommonMultiChooseFragment_ViewBinding implements Unbinder {
  private CommonMultiChooseFragment target;

  private View sureBtView;

  @UiThread
  public CommonMultiChooseFragment_ViewBinding(final CommonMultiChooseFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sureBt, "method 'onSureClick'");
    sureBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonMultiChooseFragment target = this.target;
    // A second unbind throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    sureBtView.setOnClickListener(null);
    sureBtView = null;
  }
}
