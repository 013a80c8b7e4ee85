/*
 * Lists the agents of one station. newInstance stores the station id under the "id" argument, and
 * initData reads it back and passes it to the presenter's load. Rows of type Agent render through
 * AnnualSelectAgentViewBinder.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import com.galvafen.cheguanjia.multitype.AnnualSelectAgentViewBinder;
import com.galvafen.cheguanjia.multitype.model.Agent;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;

public class AnnualSelectAgentFragment extends CommonPageFragment {
    AnnualSelectAgentPresenter presenter;

    public static AnnualSelectAgentFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        AnnualSelectAgentFragment fragment = new AnnualSelectAgentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Load-more is turned off because the presenter's load takes only the station id and has
        // no page argument.
        adapter.setLoadMoreEnable(false);
        presenter = new AnnualSelectAgentPresenter(this);
        presenter.load(getArguments().getString("id"));
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Agent.class, new AnnualSelectAgentViewBinder());
    }
}
