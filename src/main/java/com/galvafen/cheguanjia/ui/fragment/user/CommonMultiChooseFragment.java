/*
 * Shows a checkable list of CommonConfig entries, loaded for the key "H" under the title 挂靠类型, and
 * returns the chosen ones to the calling activity. initData gives the same list to a
 * MultiTypeAdapter that draws rows with CommonMultiViewBinder. onSureClick later reads each
 * entry's selected flag from that list, so it depends on initData having run.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.CommonMultiViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pub/common_multi_choose")
public class CommonMultiChooseFragment extends ToolbarFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiTypeAdapter adapter;
    List<CommonConfig> list;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("挂靠类型");
        adapter = new MultiTypeAdapter();
        adapter.register(CommonConfig.class, new CommonMultiViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Held in a field because onSureClick reads the selected flags from these same objects.
        list = CommonConfig.getCommonConfig("H", getActivity());
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_multi_choose;
    }

    @OnClick(R.id.sureBt)
    void onSureClick() {
        // names and ids are parallel: index i of each comes from the same selected entry.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (CommonConfig config : list) {
            if (config.selected) {
                names.add(config.value);
                ids.add(config.id);
            }
        }
        // With nothing selected the click does nothing: no result is set and the screen stays
        // open.
        if (ids.isEmpty()) {
            return;
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("name", names);
        intent.putStringArrayListExtra("id", ids);
        // The extras "name" and "id" go back with RESULT_OK, and the back action then leaves this
        // screen.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }
}
