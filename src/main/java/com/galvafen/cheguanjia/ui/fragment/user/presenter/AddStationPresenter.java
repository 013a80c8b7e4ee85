package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormCheckBox;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;

import me.drakeet.multitype.Items;

//添加检查站
public class AddStationPresenter extends BasePresenter<AddStationPresenter.View> {


    public AddStationPresenter(View view) {
        super(view);
    }


    /**
     * Builds the check station form only; this presenter has no method that submits it. Blank rows
     * space the groups.
     */
    public void loadForm() {
        Items items = new Items();
        items.add(new FormInput("price", "检查站名称", "", "请输入检查站名称，不超过12字"));
        items.add(new FormAddress("price", "地址", "", "请选择地址"));
        items.add(new FormInput("price", "联系电话", "", "请输入联系电话"));
        items.add(new FormCheckBox("", "检查类型", "", ""));
        items.add(new Blank());
        items.add(new FormInputLarge("", "服务介绍", "", "", true));
        items.add(new Blank());
        items.add(new FormImage(true, "pics", "检查站照片", "", 6));
        getView().onFormResult(items);
    }

    public interface View extends IBaseView.IFragmentView {
        void onFormResult(Items items);
    }

}
