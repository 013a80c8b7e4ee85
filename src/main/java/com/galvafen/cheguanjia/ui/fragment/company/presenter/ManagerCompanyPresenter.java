/*
 * Edits the logged-in user's company profile. loadForm fetches the company detail and, on success,
 * load turns it into an ordered list of form rows prefilled with current values. The view gets
 * that list along with the Company. publish sends the edited field map and reports success and
 * message. The rows' first arguments appear to be the keys for those fields.
 */
package com.galvafen.cheguanjia.ui.fragment.company.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;

import java.util.Map;

import me.drakeet.multitype.Items;

public class ManagerCompanyPresenter extends BasePresenter<ManagerCompanyPresenter.View> {

    public interface View extends IListView {
        void onLoadResult(boolean isSuccess, Items items, String msg, Company company);
        void onPublishResult(boolean isSuccess, String msg);
    }

    public ManagerCompanyPresenter(View view) {
        super(view);
    }

    public void loadForm() {
        getView().showProgress(true);
        // The company id comes from the current user's getIs_company value, converted to a string.
        ApiService.api()
                .getCompanyDetail(String.valueOf(App.getInstance().getUser_2().getIs_company()))
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        load(response.data);
                    } else {
                        ToastUtils.showShort(response.msg);
                    }
                });
    }

    private void load(Company data) {
        Items dataItems = new Items();
        dataItems.add(new FormInput("contact", "联系人", data.contact, "请输入联系人姓名"));
        dataItems.add(new FormInput("phone", "手机号", data.phone, "请输入联系人手机号"));
        // The address row is built with an empty value and then filled in. Both citycode and
        // valueCode get the company's code.
        FormAddress address = new FormAddress("citycode-cityId", "地址", "", "请选择");
        address.citycode = data.citycode;
        address.valueCode = data.citycode;
        // The display name is looked up from the code using the view's context.
        address.value = City.getCityNameByCode(getView().context(), data.citycode);
        dataItems.add(address);
        dataItems.add(new FormInput("address", "详细地址", data.address, "请输入门牌号等详细信息"));
        // The discount number is shown as text; for example, 0 becomes "0".
        dataItems.add(new FormInput("discount", "优惠券", String.valueOf(data.discount), "请输入优惠价格"));
        // Blank rows act as spacers around each large text input.
        dataItems.add(new Blank());
        dataItems.add(new FormInputLarge("benefit", "优惠信息", data.benefit, "请输入优惠信息", true));
        dataItems.add(new Blank());
        dataItems.add(new FormInputLarge("service", "服务内容", data.service, "请输入服务内容", true));
        dataItems.add(new Blank());
        dataItems.add(new FormInputLarge("brief", "公司简介", data.brief, "请输入公司简介", true));
        dataItems.add(new Blank());
        dataItems.add(new FormImage(true, "pics", "图片", "", 6, data.pics));
        getView().onLoadResult(true, dataItems, "", data);
    }

    /**
     * The params map goes to updateCompany unchanged. Progress is shown first, and only success
     * and message come back.
     */
    public void publish(Map<String, String> params) {
        getView().showProgress(true);
        ApiService.user().updateCompany(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onPublishResult(response.isSuccess(), response.msg));
    }

}
