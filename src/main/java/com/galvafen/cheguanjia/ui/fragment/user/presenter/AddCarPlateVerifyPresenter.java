/*
 * Shows the recognised or typed vehicle details for checking and saves them as a truck record.
 * loadForm reads plate_number, engine_no, phone, vin_no, contact and register_date from the given
 * map and fills one row for each, plus a notification switch that starts at 1. save strips the
 * dashes from the date again before posting the map through addTruck, so the two methods convert
 * the date in opposite directions.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.text.InputType;
import android.text.TextUtils;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormSwitch;

import java.util.Map;

import me.drakeet.multitype.Items;

public class AddCarPlateVerifyPresenter extends BasePresenter<AddCarPlateVerifyPresenter.View> {

    public AddCarPlateVerifyPresenter(View view) {
        super(view);
    }

    /**
     * A missing key gives a null value, which is passed to its row as is.
     */
    public void loadForm(Map<String, String> params) {
        Items items = new Items();
        String date = params.get("register_date");
        // A six-character date is split two-two-two, so 123456 becomes 12-34-56; an empty value or
        // any other length is shown unchanged.
        if (!TextUtils.isEmpty(date) && date.length() == 6) {
            date = date.substring(0, 2) + "-" + date.substring(2, 4) + "-" + date.substring(4);
        }
        items.add(new FormInput("plate_number", "车牌号", params.get("plate_number"), "请输入车牌号"));
        items.add(new FormInput("engine_no", "发动机号", params.get("engine_no"), "请输入发动机号"));
        items.add(new FormSwitch("notify", "新违章消息通知及年检提醒服务", "1", "", ""));
        // TYPE_CLASS_PHONE brings up the phone keypad.
        items.add(new FormInput("phone", "手机号码", params.get("phone"), "请输入手机号码", InputType.TYPE_CLASS_PHONE));
        items.add(new FormInput("vin_no", "车架号", params.get("vin_no"), "请输入车架号"));
        items.add(new FormInput("contact", "联系人", params.get("contact"), "请输入联系人"));
        items.add(new FormDate("register_date", "上牌日期", date, "请选择上牌日期"));
        getView().onFormResult(items);
    }

    /**
     * Changes the caller's map in place before sending it.
     */
    public void save(Map<String, String> params) {
        if (params.get("register_date") != null) {
            // Every dash is removed, so 2019-05-20 is sent as 20190520; a null date skips this
            // step.
            params.put("register_date", params.get("register_date").replaceAll("-", ""));
        }
        getView().showProgress(true);
        // Posts through the car API rather than the user API and passes the success flag and msg
        // to onSaveResult.
        ApiService.car()
                .addTruck(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onSaveResult(response.isSuccess(), response.msg));
    }

    public interface View extends IBaseView.IFragmentView {
        void onSaveResult(boolean success, String msg);

        void onFormResult(Items items);
    }

}
