/*
 * Butter Knife binding for StationDetailFragment. The constructor assigns the seven view fields
 * from the inflated layout. It also routes clicks on mapTv to onMapClick through a debouncing
 * listener. unbind undoes both steps and may be called only once.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class StationDetailFragment_ViewBinding implements Unbinder {
    private StationDetailFragment target;

    /**
     * Keeps the mapTv view so unbind can detach the click listener it attached.
     */
    private View view2131296597;

    @UiThread
    public StationDetailFragment_ViewBinding(final StationDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has a different
        // type, so layout and fields must stay in step.
        target.topIv = Utils.findRequiredViewAsType(source, R.id.topIv, "field 'topIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.contactTv = Utils.findRequiredViewAsType(source, R.id.contactTv, "field 'contactTv'", TextView.class);
        target.telTv = Utils.findRequiredViewAsType(source, R.id.telTv, "field 'telTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.contentIv, "field 'contentIv'", ImageView.class);
        view2131296597 = Utils.findRequiredView(source, R.id.mapTv, "method 'onMapClick'");
        // The debouncing listener ignores further clicks until it re-enables itself, so a rapid
        // double tap calls onMapClick once.
        view2131296597.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMapClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StationDetailFragment target = this.target;
        // target is nulled on the first call, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topIv = null;
        target.nameTv = null;
        target.contactTv = null;
        target.telTv = null;
        target.addressTv = null;
        target.contentTv = null;
        target.contentIv = null;

        // Clearing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer keeps it reachable.
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
    }
}
