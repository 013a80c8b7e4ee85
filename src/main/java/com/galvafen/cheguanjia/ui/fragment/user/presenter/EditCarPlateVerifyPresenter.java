/*
 * Edits a saved plate's verification details. load fetches the plate record and flattens it into a
 * string map. loadForm turns such a map into four form rows, save posts edits, and delete removes
 * the truck by id. The usual order is load, then loadForm with the map delivered to onPlateResult,
 * then save or delete. Each call answers through its own View callback.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormSwitch;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

public class EditCarPlateVerifyPresenter extends BasePresenter<EditCarPlateVerifyPresenter.View> {

    public EditCarPlateVerifyPresenter(View view) {
        super(view);
    }

    /**
     * Each row's value is read from extras by key, so a missing key leaves that row null. extras
     * itself must not be null.
     */
    public void loadForm(Map<String, String> extras) {
        Items items = new Items();
        items.add(new FormInput("engine_no", "发动机号", extras.get("engine_no"), "请输入发动机号"));
        items.add(new FormDate("register_date", "车辆注册日期", extras.get("register_date"), "请选择车辆注册日期"));
        items.add(new FormSwitch("notify", "新违章消息通知及年检提醒服务", extras.get("notify"), "", ""));
        items.add(new FormInput("phone", "手机号码", extras.get("phone"), "请输入手机号码"));

        getView().onFormResult(items);
    }

    public void load(String id) {
        getView().showProgress(true);

        ApiService.user()
                .getPlateDetail(id)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    Map<String, String> info = new HashMap<>();
                    // With null data the view still receives an empty map rather than null.
                    if (response.data != null) {
                        Gson gson = new Gson();
                        // data is re-serialised to JSON and read back as Map<String, String>. Each
                        // top-level value must therefore be a JSON primitive that Gson can read as
                        // a string.
                        info = gson.fromJson(gson.toJson(response.data), new TypeToken<Map<String, String>>() {
                        }.getType());
                    }

                    getView().onPlateResult(response.isSuccess(), response.msg, info);
                });
    }

    public void delete(String cid){
        getView().showProgress(true);

        ApiService.car()
                .deleteTruck(cid)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onDeleteResult(response.isSuccess(), response.msg));
    }

    public void save(Map<String, String> params) {
        // Dashes are stripped before sending, so a value like yyyy-MM-dd becomes yyyyMMdd. The
        // caller's map is changed in place.
        if (params.get("register_date") != null) {
            params.put("register_date", params.get("register_date").replaceAll("-", ""));
        }

        getView().showProgress(true);
        ApiService.car()
                .editTruck(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onSaveResult(response.isSuccess(), response.msg));
    }

    public interface View extends IBaseView.IFragmentView {

        void onFormResult(Items items);

        void onPlateResult(boolean success, String msg, Map<String, String> data);

        void onDeleteResult(boolean success, String msg);

        void onSaveResult(boolean success, String msg);
    }
}
