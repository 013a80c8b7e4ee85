/*
 * Looks up each annotated view of AgentDetailFragment in the source layout, casts it to the
 * field's type and assigns it. contactTv clicks go through a debouncing listener to
 * onContactClick. contactTv has no field, so its view is kept only in a private field for unbind.
 * unbind clears every field and the listener, and it throws on any later call.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

public class AgentDetailFragment_ViewBinding implements Unbinder {
    private AgentDetailFragment target;

    /**
     * Only reference to contactTv, needed to detach its click listener in unbind.
     */
    private View view2131296424;

    @UiThread
    public AgentDetailFragment_ViewBinding(final AgentDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing or the view is of another type, and the quoted
        // field name appears in the error.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", QMUIRadiusImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.stationNameTv = Utils.findRequiredViewAsType(source, R.id.stationNameTv, "field 'stationNameTv'", TextView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
        // Only the method name is quoted because contactTv is bound to a click handler, not a
        // field.
        view = Utils.findRequiredView(source, R.id.contactTv, "method 'onContactClick'");
        view2131296424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes the check above reject a repeated unbind.
        this.target = null;

        target.avatarIv = null;
        target.nameTv = null;
        target.stationNameTv = null;
        target.infoTv = null;
        target.ratingBar = null;
        target.tagLayout = null;
        target.descTv = null;

        // Removing the listener drops the handler's reference to the fragment.
        view2131296424.setOnClickListener(null);
        view2131296424 = null;
    }
}
