/*
 * Paged list of Card items for one application type. initData loads the first page for the "type"
 * argument, and loadMore asks the presenter for the next page. The type string is stored in the
 * arguments by newInstance and read back in initData.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.OnlineApplyViewBinder;
import com.galvafen.cheguanjia.multitype.model.Card;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.OnlineApplyListPresenter;
import com.galvafen.cheguanjia.utils.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OnlineApplyChildFragment extends CommonPageFragment {


    OnlineApplyListPresenter presenter;
    String type;

    public static OnlineApplyChildFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        // The value "A" is replaced by the JSON array ["A","B"] built by Gson, and any other value
        // is stored as it is. type must not be null, because equals is called on it.
        if (type.equals("A")) {
            List<String> types = new ArrayList<>();
            types.add("A");
            types.add("B");
            type = new Gson().toJson(types);
        }
        bundle.putString("type", type);
        OnlineApplyChildFragment fragment = new OnlineApplyChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        presenter = new OnlineApplyListPresenter(this);
        // Puts a 5dp gap between cards, drawn in the systemBg colour.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(QMUIDisplayHelper.dpToPx(5))
                .color(getResources().getColor(R.color.systemBg))
                .build());
        type = getArguments().getString("type");
        presenter.load(type);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // The parent's loadMore runs before the presenter fetches the next page.
        presenter.loadMore();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Card.class, new OnlineApplyViewBinder());
    }
}
