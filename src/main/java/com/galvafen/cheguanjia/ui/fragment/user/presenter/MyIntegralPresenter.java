/*
 * Fetches one fixed page of points records (page "1", size "20") and marks the final record before
 * passing the page object to the view.
 */
package com.galvafen.cheguanjia.ui.fragment.user.presenter;

import com.miviro.base.BasePresenter;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.multitype.model.Integral;
import com.galvafen.cheguanjia.utils.ILoadMoreView;

public class MyIntegralPresenter extends BasePresenter<MyIntegralPresenter.View> {
    public MyIntegralPresenter(View view) {
        super(view);
    }

    public void load() {
        getView().showProgress(true);

        ApiService.user().getMyIntegrals("1", "20")
                .compose(new AppTransformer<>(getView()))
                .subscribe(it -> {
                    // 将最后一个item标记上。
                    if (it.data != null && it.data.list != null && !it.data.list.isEmpty()) {
                        Integral integral = it.data.list.get(it.data.list.size() - 1);
                        integral.last = true;
                    }

                    getView().onLoadResult(it.isSuccess(), it.msg, it.data);
                });
    }

    public interface View extends ILoadMoreView {
    }
}
