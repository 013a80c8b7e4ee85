/*
 * Builds and submits the check station form in the same way as the repair garage form. loadForm
 * gives the rows to the view through onFormResult. save checks the name length, then posts through
 * addGarage, the same call AddRepairDepotPresenter.save uses, and reports through onAddResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormCheckBox;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;

import java.util.Map;

import me.drakeet.multitype.Items;

//添加检查站
public class AddStationPresenter extends BasePresenter<AddStationPresenter.View> {


    public AddStationPresenter(View view) {
        super(view);
    }


    /**
     * Builds the check station form; each row fills the parameter of its itemCode. Blank rows space
     * the groups.
     */
    public void loadForm() {
        Items items = new Items();
        // Unlike the repair garage form, this name row sets no maxLength, so the twelve-character
        // limit is enforced only in save.
        items.add(new FormInput("name", "检查站名称", "", "请输入检查站名称，不超过12字"));
        // The address is submitted under area_id from a FormAddress row, and check_type comes from
        // a check box row.
        items.add(new FormAddress("area_id", "地址", "", "请选择地址"));
        items.add(new FormInput("phone", "联系电话", "", "请输入联系电话"));
        items.add(new FormCheckBox("check_type", "检查类型", "", "请选择检查类型"));
        items.add(new Blank());
        items.add(new FormInputLarge("service", "服务介绍", "", "请输入服务介绍", true));
        items.add(new Blank());
        items.add(new FormImage(true, "pics", "检查站照片", "", 6));
        getView().onFormResult(items);
    }

    /**
     * Submits the check station form and reports the success flag and message through onAddResult.
     */
    public void save(Map<String, String> params) {
        String name = params.get("name");
        // Counts Java string chars: a 13-character name fails here without progress or a request,
        // while a null name passes on to the server.
        if (name != null && name.length() > 12) {
            getView().onAddResult(false, "检查站名称不超过12字");
            return;
        }
        getView().showProgress(true);
        ApiService.user()
                .addGarage(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onAddResult(response.isSuccess(), response.msg));
    }

    public interface View extends IBaseView.IFragmentView {
        void onFormResult(Items items);

        void onAddResult(boolean success, String msg);
    }

}
