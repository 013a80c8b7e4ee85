/*
 * Bottom-sheet date picker that turns the chosen year, month and day into epoch milliseconds for
 * an OnDateResultListener. The year bounds are stored by setLimit and applied only inside
 * initPicker, which onCreate runs when the dialog is first shown. Confirming dismisses the sheet
 * and then reports the date, while cancelling only dismisses it.
 */
package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.miviro.base.utils.TimeUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.interf.OnDateResultListener;

public class DateChooseBottomDialog extends BottomSheetDialog {
    @BindView(R.id.datePicker)
    WheelDatePicker wheelDatePicker;
    private OnDateResultListener onChooseResult;
    /**
     * -1 means no bound; initPicker applies only positive values, so the wheel's default year
     * range stays in effect otherwise.
     */
    private int startYear = -1;
    private int endYear = -1;
    public DateChooseBottomDialog(@NonNull Context context, OnDateResultListener onChooseResult) {
        super(context);
        this.onChooseResult = onChooseResult;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_date_choose);
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        initPicker();
    }
    private void initPicker() {
        // The bounds are read only here, during onCreate, so setLimit has to be called before the
        // dialog is first shown to take effect.
        if (startYear > 0) wheelDatePicker.setYearStart(startYear);
        if (endYear > 0) wheelDatePicker.setYearEnd(endYear);
        wheelDatePicker.setVisibility(View.VISIBLE);
        wheelDatePicker.setIndicator(true);
        wheelDatePicker.setIndicatorColor(getContext().getResources().getColor(R.color.colorAccent));
        wheelDatePicker.setIndicatorSize(1);
        wheelDatePicker.setItemSpace(getContext().getResources().getDimensionPixelSize(R.dimen.padding));
        wheelDatePicker.setItemTextColor(getContext().getResources().getColor(R.color.subTitle));
        wheelDatePicker.setItemTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.body));
        // Shows five rows at a time, with the selected row in the accent color.
        wheelDatePicker.setVisibleItemCount(5);
        wheelDatePicker.setSelectedItemTextColor(getContext().getResources().getColor(R.color.colorAccent));
    }
    /**
     * Only stores the bounds; each is applied only if positive.
     */
    public void setLimit(@IntRange(from = 1900) int start, @IntRange(from = 1900) int end){
        startYear = start;
        endYear = end;
    }
    @OnClick(R.id.sureTv)
    void onSureClick(){
        dismiss();
        if(onChooseResult != null){
            // Pads month and day below 10 with a zero so the text fits the yyyy-MM-dd pattern;
            // year Y, month 3 and day 7 give "Y-03-07", while month 11 and day 25 stay unpadded.
            String date = wheelDatePicker.getCurrentYear() + "-" + (wheelDatePicker.getCurrentMonth() < 10 ? "0" + wheelDatePicker.getCurrentMonth() :  wheelDatePicker.getCurrentMonth())
                    + "-" + (wheelDatePicker.getCurrentDay() < 10 ? "0" + wheelDatePicker.getCurrentDay() : wheelDatePicker.getCurrentDay()) ;
            // Parses the formatted text back into milliseconds using the same pattern that built
            // it.
            onChooseResult.selectDate(TimeUtils.string2Millis(date, "yyyy-MM-dd"));
        }
    }
    @OnClick(R.id.cancelTv)
    void onCancelClick(){
        dismiss();
    }
}
