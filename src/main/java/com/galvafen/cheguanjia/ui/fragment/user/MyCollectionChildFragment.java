/*
 * Lists collected cars of one type. getInstance stores the type under "data", and initData reads
 * it back, lets the base list set itself up, then has MyCollectionCarPresenter load that type.
 * registerAdapter passes the same type to MyCollectionCarViewBinder.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import com.galvafen.cheguanjia.multitype.MyCollectionCarViewBinder;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.ui.fragment.CommonListFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.MyCollectionCarPresenter;

public class MyCollectionChildFragment extends CommonListFragment {
    MyCollectionCarPresenter presenter;
    String type;

    public static MyCollectionChildFragment getInstance(String type){
        MyCollectionChildFragment fragment = new MyCollectionChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(View view) {
        // type is set before super.initData runs, so registerAdapter already sees it if the base
        // class calls it from there.
        type = getArguments().getString("data");
        super.initData(view);
        presenter = new MyCollectionCarPresenter(this);
        presenter.load(type);
    }

    @Override
    protected void registerAdapter() {
        adapter.register(CarInfo.class,new MyCollectionCarViewBinder(type));
    }
}
