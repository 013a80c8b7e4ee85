/*
 * Binds only the content field of EditAgentInfoFragment, because the submit action goes through
 * the toolbar menu rather than a bound click. unbind clears that field after checking it has not
 * run before.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;

public class EditAgentInfoFragment_ViewBinding implements Unbinder {
    private EditAgentInfoFragment target;

    @UiThread
    public EditAgentInfoFragment_ViewBinding(final EditAgentInfoFragment target, View source) {
        this.target = target;


        target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        EditAgentInfoFragment target = this.target;
        // A repeat unbind throws because the target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field drops the fragment's reference to the view after unbinding.
        target.contentEt = null;


    }
}
