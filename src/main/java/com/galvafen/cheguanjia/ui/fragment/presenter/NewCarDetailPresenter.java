/*
 * Drives a car detail screen: loads the car by id and then its shops, and handles collecting,
 * coupons and booking. load reports the car first and requests the shops listed in its shops ids
 * only when that step succeeded with data, so onShopResult always comes after onCarDetailResult.
 * Adding and deleting a collect share onCollectResult, so that callback alone does not tell which
 * call answered. Every request goes through AppTransformer with the view.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.Shop;

import java.util.List;

public class NewCarDetailPresenter extends BasePresenter<NewCarDetailPresenter.View> {
    public NewCarDetailPresenter(View view) {
        super(view);
    }

    public void load(String carId) {
        getView().showProgress(true);
        ApiService.car().getCarDetail(carId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onCarDetailResult(response.isSuccess(), response.data, response.msg);
                    // On failure or null data the chain ends after the car result, and no shop
                    // request is made.
                    if (response.isSuccess() && response.data != null) {
                        loadShop(response.data.shops);
                    }
                });
    }

    public void addCollect(String carId) {
        // Collecting is keyed by type "A" and the car id, while deleting takes the collect id
        // instead.
        ApiService.user().addCollect("A", carId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onCollectResult(response.isSuccess(), response.msg);
                });
    }

    public void deleteCollect(String collectId) {
        ApiService.user().deleteCollect(collectId)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onCollectResult(response.isSuccess(), response.msg);
                });
    }

    private void loadShop(List<Integer> shopIds) {
        new ApiService();
        ApiService.car().getShops(shopIds)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    // The response's sysdate is passed along with the shop list.
                    getView().onShopResult(response.isSuccess(), response.data, response.sysdate);
                });
    }

    public void addCoupon(String shopId, String discount, int position) {
        // Type "A", the shop id and the discount string are sent, and the given position is
        // returned so the view can update that coupon row.
        ApiService.user().addCoupon("A", shopId, discount)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    getView().onCouponResult(response.isSuccess(), response.msg,position);
                });
    }

    public void order(String carId, String phone, String name){
        getView().showProgress(true);
        // The outcome is shown only as a toast, with no view callback.
        ApiService.user().orderTruck(carId, name, phone)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        ToastUtils.showShort("预约成功");
                    } else {
                        ToastUtils.showShort(response.msg);
                    }
                });
    }

    public interface View extends IBaseView.IFragmentView {
        void onCarDetailResult(boolean isSuccess, CarInfo data, String msg);

        void onShopResult(boolean isSuccess, List<Shop> data, String sysdate);

        void onCollectResult(boolean isSuccess, String msg);

        void onCouponResult(boolean isSuccess, String msg,int position);
    }
}
