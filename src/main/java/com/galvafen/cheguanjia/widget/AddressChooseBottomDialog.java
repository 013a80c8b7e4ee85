/*
 * Bottom sheet with up to three linked wheels for picking a place from a tree of City objects,
 * where each entry's child list feeds the next wheel. The constructor only stores the list,
 * listener and level flag. onCreate inflates the layout, binds the views and fills the wheels, so
 * the pickers exist only once the dialog has been shown. A change on the first wheel cascades down
 * the lower wheels, and confirming reports the deepest non-empty level to the listener.
 */
package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.widget.interf.OnCityResultListener;

import java.util.ArrayList;
import java.util.List;

public class AddressChooseBottomDialog extends BottomSheetDialog {
    @BindView(R.id.picker1)
    WheelPicker picker1;
    @BindView(R.id.picker2)
    WheelPicker picker2;
    @BindView(R.id.picker3)
    WheelPicker picker3;
    List<City> cityList;
    private OnCityResultListener onChooseResult;
    boolean cityLevel; // true 只选到市   false 选到区县
    public AddressChooseBottomDialog(@NonNull Context context, OnCityResultListener onChooseResult, List<City> cityList, boolean cityLevel) {
        super(context);
        this.cityList = cityList;
        this.onChooseResult = onChooseResult;
        this.cityLevel = cityLevel;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_address_choose);
        // Paints the sheet's design_bottom_sheet container transparent, so the default sheet
        // background does not show behind the inflated layout.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding has to follow setContentView because the lookups search the inflated layout, and
        // initPicker has to follow binding because it reads the picker fields.
        ButterKnife.bind(this);
        initPicker();
    }
    /**
     * Expects a non-empty cityList, because get(0) is read without a check; the initial wheels
     * show the first entry's children and that child's own children.
     */
    private void initPicker() {
        picker1.setData(cityList);
        if (cityList.get(0).child != null) {
            picker2.setData(cityList.get(0).child);
            if(cityList.get(0).child.get(0).child != null){
                picker3.setData(cityList.get(0).child.get(0).child);
            }
        }
        // Rebuilds the lower wheels and resets them to index 0 whenever the first wheel changes;
        // null children become empty lists, so a leaf clears them. For example, a province with 2
        // cities whose first city has 3 districts gives picker2 2 items and picker3 those 3
        // districts.
        picker1.setOnItemSelectedListener((picker, data, position) -> {
            City child = (City) data;
            List<City> cities = child.child != null ? child.child : new ArrayList<City>();
            picker2.setData(cities);
            picker2.setSelectedItemPosition(0);
            picker3.setData(!cities.isEmpty() && cities.get(0).child != null ? cities.get(0).child : new ArrayList<City>());
            picker3.setSelectedItemPosition(0);
        });
        // In city-level mode the third wheel is hidden and picker2 gets no listener, so picker3 is
        // not refreshed when the city changes; onSureClick ignores picker3 in this mode.
        if(cityLevel){
            picker3.setVisibility(View.GONE);
        }else{
            // Refills the third wheel with the children of the chosen city and resets it to the
            // top.
            picker2.setOnItemSelectedListener((picker, data, position) -> {
                City child = (City) data;
                picker3.setData(child.child);
                picker3.setSelectedItemPosition(0);
            });
        }
    }
    @OnClick(R.id.sureTv)
    void onSureClick(){
        // The dialog is dismissed before the listener runs, so the callback sees it already
        // closed.
        dismiss();
        if(onChooseResult != null){
            int index1 = picker1.getCurrentItemPosition();
            int index2 = picker2.getCurrentItemPosition();
            int index3 = picker3.getCurrentItemPosition();
            // Falls back level by level: district when enabled and present, else city when the
            // second wheel has data, else the first-level entry. A city with no children therefore
            // reports the city itself.
            if(!cityLevel && !picker3.getData().isEmpty()){
                onChooseResult.onCityResult((City) picker3.getData().get(index3));
            }else if(!picker2.getData().isEmpty()){
                onChooseResult.onCityResult((City) picker2.getData().get(index2));
            }else{
                onChooseResult.onCityResult((City) picker1.getData().get(index1));
            }
        }
    }
    @OnClick(R.id.cancelTv)
    void onCancelClick(){
        dismiss();
    }
}
