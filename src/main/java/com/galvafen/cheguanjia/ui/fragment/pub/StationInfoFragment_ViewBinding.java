/*
 * Butter Knife binding for StationInfoFragment. The constructor looks up the six required views
 * and sends mapTv clicks to onMapClick through a debouncing listener. unbind nulls the fields,
 * detaches the listener and may run only once.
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

public class StationInfoFragment_ViewBinding implements Unbinder {
    private StationInfoFragment target;

    /**
     * Held so unbind can remove the listener from the same view it was set on.
     */
    private View view2131296597;

    @UiThread
    public StationInfoFragment_ViewBinding(final StationInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated layout or has another view
        // type.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.contactTv = Utils.findRequiredViewAsType(source, R.id.contactTv, "field 'contactTv'", TextView.class);
        target.telTv = Utils.findRequiredViewAsType(source, R.id.telTv, "field 'telTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.contentIv, "field 'contentIv'", ImageView.class);
        view2131296597 = Utils.findRequiredView(source, R.id.mapTv, "method 'onMapClick'");
        // Repeat clicks are suppressed until the listener re-enables itself, so one burst of taps
        // navigates once.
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
        StationInfoFragment target = this.target;
        // A second unbind fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.contactTv = null;
        target.telTv = null;
        target.addressTv = null;
        target.contentTv = null;
        target.contentIv = null;

        // Removing the listener breaks the view's reference to the fragment through the anonymous
        // class.
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
    }
}
