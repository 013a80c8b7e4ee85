/*
 * Connects EditAddressFragment to its layout: the constructor lets the parent binding handle the
 * title list views, then finds the required submitBt view, stores it in the fragment's field and
 * attaches a debouncing click listener that calls onSubmitClick. unbind undoes this and can run
 * only once.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment_ViewBinding;

public class EditAddressFragment_ViewBinding extends CommonTitleListFragment_ViewBinding {
  private EditAddressFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131296790;

  @UiThread
  public EditAddressFragment_ViewBinding(final EditAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submitBt, "field 'submitBt' and method 'onSubmitClick'");
    target.submitBt = Utils.castView(view, R.id.submitBt, "field 'submitBt'", Button.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBt = null;

    view2131296790.setOnClickListener(null);
    view2131296790 = null;

    // This class's field and listener are released before the parent's bindings.
    super.unbind();
  }
}
