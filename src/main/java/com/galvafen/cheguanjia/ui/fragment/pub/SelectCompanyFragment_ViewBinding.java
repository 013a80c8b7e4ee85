/*
 * Butter Knife binding for SelectCompanyFragment. The parent binding binds the inherited views
 * first, then the required editText is looked up. unbind clears editText before handing over to
 * the parent's unbind.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment_ViewBinding;

public class SelectCompanyFragment_ViewBinding extends CommonTitlePageFragment_ViewBinding {
    private SelectCompanyFragment target;

    @UiThread
    public SelectCompanyFragment_ViewBinding(SelectCompanyFragment target, View source) {
        super(target, source);
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        SelectCompanyFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;

        super.unbind();
    }
}
