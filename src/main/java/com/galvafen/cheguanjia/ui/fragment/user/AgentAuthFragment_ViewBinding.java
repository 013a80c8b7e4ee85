/*
 * Binds AgentAuthFragment's fields and click handlers to views looked up under a root view, and
 * undoes the binding in unbind. The constructor stores the target, assigns its view fields and
 * attaches debouncing click listeners that call the fragment's handlers. Clicked views are kept in
 * fields so unbind can detach their listeners after nulling the fragment's view fields. unbind may
 * run only once per binding, because a second call finds the target cleared and throws.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class AgentAuthFragment_ViewBinding implements Unbinder {
    private AgentAuthFragment target;

    /**
     * Kept only so unbind can remove the listeners; the fragment itself never holds the publish
     * button.
     */
    private View uploadIvView;
    private View publishBtView;

    @UiThread
    public AgentAuthFragment_ViewBinding(final AgentAuthFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout, and the description names
        // both the field and the click method for that error.
        view = Utils.findRequiredView(source, R.id.uploadIv, "field 'uploadIv' and method 'onAvatarCLick'");
        target.uploadIv = Utils.castView(view, R.id.uploadIv, "field 'uploadIv'", ImageView.class);
        uploadIvView = view;
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so one tap opens at most one avatar picker action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarCLick();
            }
        });
        target.depositTv = Utils.findRequiredViewAsType(source, R.id.depositTv, "field 'depositTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.publishBt, "method 'onAuthClick'");
        publishBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAuthClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentAuthFragment target = this.target;
        // A null target means unbind already ran; throwing here stops a second call from working
        // on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are reset, so the guard above sees the cleared
        // state even if a later step fails.
        this.target = null;

        target.uploadIv = null;
        target.depositTv = null;
        target.recyclerView = null;

        uploadIvView.setOnClickListener(null);
        uploadIvView = null;
        publishBtView.setOnClickListener(null);
        publishBtView = null;

    }
}
