/*
 * Wires the avatar and name views and the edit button of AgentInfoFragment, on top of whatever the
 * superclass binding sets up. The constructor looks up each view by id in source and casts it to
 * the declared type. unbind clears those fields, detaches the click listener and then releases the
 * superclass bindings. A second unbind throws.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;

public class AgentInfoFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {

    private AgentInfoFragment target;
    /**
     * The edit view is kept only so unbind can remove its listener.
     */
    private View editTv;

    @UiThread
    public AgentInfoFragment_ViewBinding(final AgentInfoFragment target, View source) {
        super(target, source);

        this.target = target;

        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", QMUIRadiusImageView.class);
        target.agentNameTv = Utils.findRequiredViewAsType(source, R.id.agentNameTv, "field 'agentNameTv'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.editTv, "method 'onEditClick'");
        editTv = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap opens the edit screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick();
            }
        });
    }

    @Override
    public void unbind() {
        AgentInfoFragment target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.avatarIv = null;
        target.agentNameTv = null;


        editTv.setOnClickListener(null);
        editTv = null;


        // The superclass bindings are released after this class's own fields.
        super.unbind();
    }
}
