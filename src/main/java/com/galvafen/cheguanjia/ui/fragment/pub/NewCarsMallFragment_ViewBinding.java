/*
 * Assigns NewCarsMallFragment's view fields from the inflated layout and sends banner clicks to
 * onBannerClick, and unbind undoes both. The constructor runs the parent binding first so
 * inherited fields are set as well. unbind clears this class's fields and listener before calling
 * the parent's unbind.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;
import com.galvafen.cheguanjia.widget.FilterView;

public class NewCarsMallFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {
  private NewCarsMallFragment target;

  private View view2131296336;

  @UiThread
  public NewCarsMallFragment_ViewBinding(final NewCarsMallFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.bannerView, "field 'convenientBanner' and method 'onBannerClick'");
    target.convenientBanner = Utils.castView(view, R.id.bannerView, "field 'convenientBanner'", ImageView.class);
    // Kept so unbind can detach the click listener.
    view2131296336 = view;
    // The debouncing listener drops repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerClick();
      }
    });
    target.filerView = Utils.findRequiredViewAsType(source, R.id.filerView, "field 'filerView'", FilterView.class);
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.tagRv, "field 'tagRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewCarsMallFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.filerView = null;
    target.tagRv = null;

    view2131296336.setOnClickListener(null);
    view2131296336 = null;

    super.unbind();
  }
}
