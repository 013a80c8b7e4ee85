/*
 * Shows vehicle information as a read-only list of mixed rows on a four-column grid. KeyValue rows
 * take one column each, and every other row type spans the full width. The AnnualHistory passed
 * under "data" is handed to CarInfoPresenter.loadForm. registerAdapter maps each row model class
 * to the binder that draws it.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.PropertyInfoViewBinder;
import com.galvafen.cheguanjia.multitype.SimpleInfoViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.KeyValue;
import com.galvafen.cheguanjia.multitype.model.SimpleInfo;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment;
import com.galvafen.cheguanjia.ui.fragment.agent.presenter.CarInfoPresenter;

@Route(path = "/user/carInfo")
public class CarInfoFragment extends CommonTitleListFragment {

    CarInfoPresenter presenter;

    @Override
    protected void initData(View view) {
        // The presenter is assigned before super.initData, unlike the other screens here that
        // create it afterwards.
        presenter = new CarInfoPresenter(this);
        super.initData(view);
        setTitle("车辆信息");


        // Example: for rows Title, KeyValue×5, the title fills row one, four KeyValues share row
        // two, and the fifth starts row three alone.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the adapter's current items on every call, so it follows later
                // list changes; the position must be a valid index.
                if (adapter.getItems().get(position) instanceof KeyValue) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);


        // A missing "data" parcelable gives null, which is passed to loadForm as-is.
        AnnualHistory history = getArguments().getParcelable("data");
        presenter.loadForm(history);
    }

    @Override
    protected void registerAdapter() {
        adapter.register(SimpleInfo.class, new SimpleInfoViewBinder());
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());
        // KeyValue rows are drawn by PropertyInfoViewBinder, and these are the only rows the span
        // lookup narrows to one column.
        adapter.register(KeyValue.class, new PropertyInfoViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
    }


}
