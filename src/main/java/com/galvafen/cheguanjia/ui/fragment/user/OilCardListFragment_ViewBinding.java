/*
 * Sends taps on the add button to onAddClick, on top of the parent list binding. unbind removes
 * the listener and then unbinds the parent.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment_ViewBinding;

public class OilCardListFragment_ViewBinding extends CommonTitleListFragment_ViewBinding {

    private OilCardListFragment target;

    private View addView;

    @UiThread
    public OilCardListFragment_ViewBinding(final OilCardListFragment target, View source) {
        super(target, source);
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.addTv, "method 'onAddClick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the target has already been nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        addView.setOnClickListener(null);
        addView = null;

        super.unbind();
    }
}
