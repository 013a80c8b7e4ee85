/*
 * Drives the passport application screen: it builds the application form, submits it and fetches
 * an agreement text. loadForm sends its rows through onLoadResult without any request. auth posts
 * the filled map through applyPassport, and getProtocol loads the agreement of the given type.
 * Both auth and getProtocol show progress before their request starts and answer through the View
 * callbacks.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.Protocol;

import java.util.Map;

import me.drakeet.multitype.Items;

public class AddPassportPresenter extends BasePresenter<AddPassportPresenter.View> {

    public interface View extends IListView {
        void onApplyResult(boolean success, String msg);

        /**
         * content is the first agreement returned, or null when none came back.
         */
        void onHtmlResult(boolean success, String msg, Protocol content);
    }

    public AddPassportPresenter(View view) {
        super(view);
    }

    /**
     * The plate number row is read-only, and Blank rows separate the contact rows, the note row
     * and the photo row.
     */
    public void loadForm(String plateNumber) {
        Items items = new Items();
        items.add(new FormNormal("plate_number", "车牌号", plateNumber));
        items.add(new FormInput("contact", "申请人", "", "请输入申请人姓名"));
        items.add(new FormInput("phone", "联系电话", "", "请输入联系电话"));
        items.add(new Blank());
        items.add(new FormInputLarge(false, "note", "备注信息", "", "请输入"));
        items.add(new Blank());
        items.add(new FormImage(false, "pics", "旧通行证照片 (选填）", "", 4));
        getView().onLoadResult(true, items, "");
    }

    /**
     * Sends the map unchanged through applyPassport and passes the success flag and message to
     * onApplyResult.
     */
    public void auth(Map<String, String> params) {
        getView().showProgress(true);
        ApiService.user()
                .applyPassport(params)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> getView().onApplyResult(response.isSuccess(), response.msg));
    }

    public void getProtocol(String type) {
        getView().showProgress(true);
        ApiService.api()
                .getProtocol(type)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    // Starts as null so that an empty or missing list still reaches the view with
                    // the response's own success flag; when several agreements arrive, only the
                    // first is used.
                    Protocol content = null;
                    if (response.data != null && !response.data.isEmpty()) {
                        content = response.data.get(0);
                    }
                    getView().onHtmlResult(response.isSuccess(), response.msg, content);
                });
    }

}
