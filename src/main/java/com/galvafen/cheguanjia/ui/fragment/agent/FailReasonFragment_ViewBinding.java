/*
 * Binds the reason field, the upload view and the Sure button of FailReasonFragment, and
 * implements Unbinder with no superclass binding. Clicks on the button call onSureClick. unbind
 * clears both fields and detaches the listener, and a second call throws.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.UploadImageView;

public class FailReasonFragment_ViewBinding implements Unbinder {
    private FailReasonFragment target;

    /**
     * The button is kept only so unbind can remove its listener.
     */
    private View sureBt;

    @UiThread
    public FailReasonFragment_ViewBinding(final FailReasonFragment target, View source) {
        this.target = target;


        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        // The view id is uploadView while the field is uploadImageView, and the description string
        // names the field.
        target.uploadImageView = Utils.findRequiredViewAsType(source, R.id.uploadView, "field 'uploadImageView'", UploadImageView.class);


        View view;
        view = Utils.findRequiredView(source, R.id.sureBt, "method 'onSureClick'");
        sureBt = view;
        // The debouncing listener drops rapid repeat taps, so one tap sends one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSureClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FailReasonFragment target = this.target;
        // A null target means the bindings were already cleared, so a repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.uploadImageView = null;


        sureBt.setOnClickListener(null);
        sureBt = null;


    }
}
