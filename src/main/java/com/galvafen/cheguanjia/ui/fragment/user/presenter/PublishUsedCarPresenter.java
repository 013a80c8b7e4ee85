/*
 * Builds the two item lists of the form for publishing or editing a used truck, and submits the
 * result. loadForm covers register date, engine, price, mileage, power, capacity, length and
 * emission standard. loadForm2 covers brand, axle, transferability, contact, viewing address,
 * pictures and description. Both pre-fill from an optional CarInfo. Option lists and display
 * labels come from CommonConfig by category code, and the area name comes from City, both using
 * the view's context. publish posts the map to addUsedCar and edit posts it to editUsedTruck, and
 * both report through onPublishResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.text.InputType;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormSelect;
import com.galvafen.cheguanjia.multitype.model.Title;

import java.util.Map;

import me.drakeet.multitype.Items;

public class PublishUsedCarPresenter extends BasePresenter<PublishUsedCarPresenter.View> {

    public PublishUsedCarPresenter(View iView) {
        super(iView);
    }


    public void loadForm(String carName, CarInfo carInfo) {
        // A null CarInfo is replaced by a blank one, so every field below starts from the object's
        // defaults instead of throwing.
        if (carInfo == null) carInfo = new CarInfo();
        final CarInfo ci = carInfo;
        Items items = new Items();
        items.add(new Title("车辆信息(必填)"));
        // The model is display-only and comes from carName, not from carInfo.
        items.add(new FormNormal("", "车型", carName));
        items.add(new FormDate("register_date", "上牌时间", ci.register_date, "请选择"));
        // The label for the saved engine_id is looked up in category "B", and its .value is read
        // directly, so the lookup must return non-null even for an empty id.
        items.add(new FormSelect("engine_id", "发动机型号", ci.engine_id, CommonConfig.getCommonConfigById("B", getView().context(), ci.engine_id).value, "B", "请选择"));

        // TYPE_CLASS_NUMBER without the decimal flag gives a digits-only keyboard, which applies
        // to all four numeric inputs here.
        items.add(new FormInput("price", "车辆价格", ci.price, "请输入售卖价格,单位万元", InputType.TYPE_CLASS_NUMBER, true));
        items.add(new FormInput("mileage", "行驶路程", ci.mileage, "请输入里程数,单位万里", InputType.TYPE_CLASS_NUMBER, true));
        items.add(new FormInput("power", "马力", ci.power, "请输入最大马匹,单位吨", InputType.TYPE_CLASS_NUMBER, true));
        items.add(new FormInput("capacity", "载重", ci.capacity, "请输入最大载重,单位吨", InputType.TYPE_CLASS_NUMBER, true));
        // FormChoose receives the whole "C" option list together with the saved id, unlike
        // FormSelect, which receives only the matching label.
        items.add(new FormChoose("length_id", "车长", ci.length_id, CommonConfig.getCommonConfig("C", getView().context()), "请选择"));
        items.add(new FormChoose("effluent_id", "排放标准", ci.effluent_id, CommonConfig.getCommonConfig("D", getView().context()), "请选择"));

        getView().onLoadResult(true, items, "");
    }

    public void loadForm2(CarInfo carInfo) {
        if (carInfo == null) carInfo = new CarInfo();
        final CarInfo ci = carInfo;
        Items items = new Items();
        items.add(new Title("车辆信息(必填)"));
        // The brand is handled like the engine: category "E", and the lookup result's value is
        // read without a null check.
        items.add(new FormSelect("brand_id", "车辆品牌", ci.brand_id, CommonConfig.getCommonConfigById("E", getView().context(), ci.brand_id).value, "E", "请选择"));
        items.add(new FormChoose("axle_id", "拖挂轮轴", ci.axle_id, CommonConfig.getCommonConfig("F", getView().context()), "请选择"));
        items.add(new FormChoose("transferable_id", "是否可过户", ci.transferable_id, CommonConfig.getCommonConfig("G", getView().context()), "请选择"));

        items.add(new Title("联系人信息(必填)"));
        items.add(new FormInput("contact", "联系人", ci.contact, "请输入联系人姓名"));
        items.add(new FormInput("phone", "手机号", ci.phone, "请输入联系人手机号", InputType.TYPE_CLASS_PHONE));
        items.add(new Blank());

        // The displayed name is resolved from area_id, and the raw id is kept in valueCode, which
        // the constructor is not given.
        FormAddress formAddress = new FormAddress("area_id", "看车地址", City.getCityName(getView().context(), ci.area_id), "请选择", true);
        formAddress.valueCode = ci.area_id;
        items.add(formAddress);

        items.add(new FormInput("address", "详细地址", ci.address, "请输入详细地址"));
        items.add(new Blank());
        // Existing pictures from CarInfo pre-fill the image field.
        items.add(new FormImage(true, "pics", "图片上传", "", 6, ci.pics, "请选择图片"));
        items.add(new Blank());
        items.add(new FormInputLarge(false, "description", "车辆说明", ci.description, "请输入车辆说明"));
        getView().onLoadResult(true, items, "");
    }

    public void publish(Map<String, String> map) {
        getView().showProgress(true);
        ApiService.api().addUsedCar(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onPublishResult(response.isSuccess(), response.msg));
    }

    /**
     * edit differs from publish only in the endpoint. Progress and the result callback are handled
     * the same way.
     */
    public void edit(Map<String, String> map) {
        getView().showProgress(true);
        ApiService.api().editUsedTruck(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onPublishResult(response.isSuccess(), response.msg));
    }

    public interface View extends IListView {
        void onPublishResult(boolean result, String msg);
    }
}
