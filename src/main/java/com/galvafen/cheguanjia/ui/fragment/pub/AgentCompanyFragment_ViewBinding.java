/*
 * Binds AgentCompanyFragment's annotated view fields to views found in the source layout and sends
 * addressTv clicks to onAddressClick through a debouncing listener. unbind reverses this by
 * nulling the fields and detaching the listener, and it can succeed only once.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class AgentCompanyFragment_ViewBinding implements Unbinder {
    private AgentCompanyFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View view2131296292;

    @UiThread
    public AgentCompanyFragment_ViewBinding(final AgentCompanyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks addressTv. The one view found here serves as
        // both the field and the click target.
        view = Utils.findRequiredView(source, R.id.addressTv, "field 'addressTv' and method 'onAddressClick'");
        target.addressTv = Utils.castView(view, R.id.addressTv, "field 'addressTv'", TextView.class);
        view2131296292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddressClick();
            }
        });
        // Each findRequiredViewAsType fails if the id is missing or the view is of another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentCompanyFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressTv = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.editText = null;

        // Detaching the listener stops the view from holding the fragment through the click
        // handler.
        view2131296292.setOnClickListener(null);
        view2131296292 = null;
    }
}
