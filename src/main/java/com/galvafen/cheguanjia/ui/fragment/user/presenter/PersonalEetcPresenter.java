/*
 * Builds the fixed application form for a personal ETC card and submits it. loadForm assembles
 * image fields for the vehicle licence and ID card, a numeric phone input, a receive-info picker
 * and a tip, with Blank spacers between them. It hands the items to the view at once. publish
 * sends the filled map to addCard and reports the outcome through onPublishResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import android.text.InputType;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormReceiveInfo;
import com.galvafen.cheguanjia.multitype.model.FormTip;

import java.util.Map;

import me.drakeet.multitype.Items;

public class PersonalEetcPresenter extends BasePresenter<PersonalEetcPresenter.View> {

    public PersonalEetcPresenter(View iView) {
        super(iView);
    }


    /**
     * Nothing is fetched, so the view always receives true with an empty message.
     */
    public void loadForm() {
        Items items = new Items();
        items.add(new FormImage2(true, "license", "行驶证正副本", "", "license"));
        items.add(new Blank());
        items.add(new FormImage2(true, "IDCard", "身份证正反面", "", "id_card"));
        items.add(new Blank());
        items.add(new FormInput("phone", "申请人手机号", "", "ETC需绑定个人手机号", InputType.TYPE_CLASS_NUMBER));
        items.add(new Blank());
        items.add(new FormReceiveInfo("address_id", "收货信息", "", "请选择收货信息"));
        items.add(new FormTip("", "", "平台办理完成之后将发顺丰到付件至收货地址"));
        getView().onLoadResult(true, items, "");
    }

    public void publish(Map<String, String> map) {
        getView().showProgress(true);
        // The caller's map is changed in place, and any existing "type" value is overwritten with
        // "A" before sending.
        map.put("type", "A");
        ApiService.user().addCard(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onPublishResult(response.isSuccess(), response.msg));
    }

    public interface View extends IListView {
        void onPublishResult(boolean result, String msg);
    }
}
