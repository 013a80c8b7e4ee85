/*
 * Paged list of oil card Card items for one application type. It loads the first page in initData
 * and further pages in loadMore through OnlineApplyListPresenter, and draws each row with
 * OnlineOilCardViewBinder.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.OnlineOilCardViewBinder;
import com.galvafen.cheguanjia.multitype.model.Card;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.OnlineApplyListPresenter;
import com.galvafen.cheguanjia.utils.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OnlineApplyOilCardFragment extends CommonPageFragment {

    OnlineApplyListPresenter presenter;
    String type;

    public static OnlineApplyOilCardFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        // "A" becomes the Gson JSON array ["A","B"]. OnlineApplyFragment passes "C", which is
        // stored unchanged. A null type throws here.
        if (type.equals("A")) {
            List<String> types = new ArrayList<>();
            types.add("A");
            types.add("B");
            type = new Gson().toJson(types);
        }
        bundle.putString("type", type);
        OnlineApplyOilCardFragment fragment = new OnlineApplyOilCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        presenter = new OnlineApplyListPresenter(this);
        // Separates rows with a 5dp divider in the systemBg colour.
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
        // Calls the parent first, then requests the next page from the presenter.
        presenter.loadMore();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Card.class, new OnlineOilCardViewBinder());
    }
}
