/*
 * Bottom sheet with a single wheel of IWheel items that reports the confirmed item and its index
 * to a WheelChooseResultListener. The data and starting position can be supplied before or after
 * creation: onCreate applies whatever is stored, and setData also pushes new values into the wheel
 * once it is bound. Neither button dismisses the dialog, so the listener has to close it, as
 * FilterView's listeners do.
 */
package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.IWheel;
import com.galvafen.cheguanjia.widget.interf.WheelChooseResultListener;

import java.util.List;

public class CommonBottomDialog extends BottomSheetDialog {
    @BindView(R.id.wheelPicker)
    WheelPicker wheelPicker;
    private List<? extends IWheel> data;
    private WheelChooseResultListener listener;
    /**
     * The wheel index applied in onCreate; 0 selects the first item unless setData changes it
     * first.
     */
    private int position = 0;

    public CommonBottomDialog(@NonNull Context context, WheelChooseResultListener listener, List<? extends IWheel> data) {
        // Passes the design bottom-sheet theme explicitly instead of relying on the default dialog
        // theme.
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_common_bottom_choose);
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        wheelPicker.setData(data);
        wheelPicker.setSelectedItemPosition(position);
    }

    public void setData(List<IWheel> data, int position) {
        this.data = data;
        this.position = position;
        // wheelPicker stays null until onCreate binds it; before then only the stored fields
        // change, and onCreate applies them later.
        if (wheelPicker != null) {
            wheelPicker.setData(this.data);
            wheelPicker.setSelectedItemPosition(position);
        }
    }

    @OnClick(R.id.sureTv)
    void onSureClick() {
        if (listener != null) {
            // The same index reads both the item and the reported position, so data has to be the
            // same list the wheel is showing.
            listener.onResult(data.get(wheelPicker.getCurrentItemPosition()), wheelPicker.getCurrentItemPosition());
        }
    }

    @OnClick(R.id.cancelTv)
    void onCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
    }

}
