/*
 * Loads one station's detail by id and hands the success flag, message and Station to the view.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.Station;

public class StationDetailPresenter extends BasePresenter<StationDetailPresenter.View> {

    public StationDetailPresenter(View iView) {
        super(iView);
    }


    public void load(String stationId) {
        getView().showProgress(true);
        ApiService.user().getStationDetail(stationId)
                .compose(new AppTransformer<Response<Station>>(getView()))
                .subscribe(stationResponse -> {
                    getView().onLoadResult(stationResponse.isSuccess(), stationResponse.msg, stationResponse.data);
                });
    }

    /**
     * The view declares its own three-argument onLoadResult because the result is a single Station
     * rather than a list.
     */
    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(boolean result, String msg, Station station);
    }
}
