/*
 * Builds the repair garage registration form and submits it. loadForm hands the rows to the view
 * through onFormResult, each row keyed by the parameter code it fills. save posts the collected
 * map through addGarage and reports through onAddResult. The address row is a route row that
 * carries the path /pub/map_search instead of being a typed input.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.text.InputType;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormRoute;

import java.util.Map;

import me.drakeet.multitype.Items;

public class AddRepairDepotPresenter extends BasePresenter<AddRepairDepotPresenter.View> {

    public AddRepairDepotPresenter(View view) {
        super(view);
    }

    public void loadForm() {
        Items items = new Items();
        // maxLength(12) limits the name field itself, matching the twelve-character hint.
        items.add(new FormInput("name", "修理厂名称", "", "请输入修理厂名称，不超过12字").maxLength(12));
        items.add(new FormRoute("address", "地址", "", "/pub/map_search", "请选择"));
        items.add(new FormInput("contact", "联系人", "", "请输入联系人"));
        items.add(new FormInput("phone", "联系电话", "", "请输入联系电话", InputType.TYPE_CLASS_PHONE));
        // Spacer rows use the common_5 height and systemBg colour to separate the contact group
        // from the service text and the photos.
        items.add(new Blank(R.dimen.common_5, R.color.systemBg));
        items.add(new FormInputLarge("service", "服务介绍", "", "请输入服务介绍", true));
        items.add(new Blank(R.dimen.common_5, R.color.systemBg));
        items.add(new FormImage(true, "pics", "修理厂照片", "", 6));
        getView().onFormResult(items);
    }

    /**
     * Posts the map as collected, with no checks here; progress is shown first.
     */
    public void save(Map<String, String> params) {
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
