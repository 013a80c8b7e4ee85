/*
 * Backs an add-or-edit address screen. loadForm turns an existing Address, or a blank one, into
 * four form rows. addNew or edit then posts the collected map. Both post methods report through
 * onEditResult, while the form itself goes through IListView's onLoadResult with success always
 * true.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.text.InputType;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormInput;

import java.util.Map;

import me.drakeet.multitype.Items;

public class EditAddressPresenter extends BasePresenter<EditAddressPresenter.View> {

    public EditAddressPresenter(View view) {
        super(view);
    }

    public void loadForm(Address address) {
        // A null address becomes a blank Address, so new and existing addresses take the same path
        // through the row building.
        if (address == null) {
            address = new Address();
        }

        Items items = new Items();
        // The area row shows the city name looked up from area_id. It also keeps area_id and
        // citycode as codes, matching the two names joined in its key.
        FormAddress formAddress = new FormAddress("citycode-area_id", "地址", City.getCityName(getView().context(), address.area_id), "请选择", true);
        formAddress.valueCode = address.area_id;
        formAddress.citycode = address.citycode;
        items.add(formAddress);
        items.add(new FormInput("address", "详细地址", address.address, "请输入门牌号等详细信息"));
        items.add(new FormInput("contact", "联系人", address.contact, "请输入联系人姓名"));
        // This row uses a numeric keyboard.
        items.add(new FormInput("phone", "手机号", address.phone, "请输入联系人手机号", InputType.TYPE_CLASS_NUMBER));

        getView().onLoadResult(true, items, "");
    }

    /**
     * addNew and edit differ only in the endpoint they call; both show progress and pass the map
     * unchanged.
     */
    public void addNew(Map<String, String> params) {
        getView().showProgress(true);

        ApiService.user()
                .addAddress(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onEditResult(response.isSuccess(), response.msg));
    }

    public void edit(Map<String, String> params) {
        getView().showProgress(true);

        ApiService.user()
                .editAddress(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onEditResult(response.isSuccess(), response.msg));
    }

    public interface View extends IListView {

        void onEditResult(boolean success, String msg);
    }
}
