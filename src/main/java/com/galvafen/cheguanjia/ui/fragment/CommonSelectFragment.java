/*
 * Lets the user pick one CommonConfig entry from a letter-grouped list, reached through route
 * /pub/common_select, and returns it to the hosting activity. The "type" argument chooses both the
 * title and the data that CommonConfig.getCommonConfig loads. setData sorts a list, records the
 * first position of each letter for the side bar and fills the sticky-header adapter. search
 * filters the full list and reuses setData.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.ToolbarFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.CommonListWithHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Route(path = "/pub/common_select")
public class CommonSelectFragment extends ToolbarFragment implements OnQuickSideBarTouchListener {
    CommonListWithHeadersAdapter adapter;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.cityRv)
    RecyclerView cityRv;
    @BindView(R.id.noDataFl)
    FrameLayout noDataFl;

    /**
     * Maps each letter to the adapter position of its first item in the list currently shown.
     */
    HashMap<String, Integer> letters = new HashMap<>();
    /**
     * This is the full, unfiltered data for the current type. search always filters this list, not
     * the subset on screen.
     */
    List<CommonConfig> list;
    String type;

    @Override
    public int layoutRes() {
        return R.layout.frag_select_common;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be non-null. A null type makes the switch below throw
        // NullPointerException.
        type = getArguments().getString("type");
        String title = "选择";
        // Only "B" and "E" extend the title. Any other type keeps the bare prefix.
        switch (type) {
            case "B":
                title += "发动机型号";
                break;
            case "E":
                title += "车辆品牌";
                break;
            default:
                break;
        }
        setTitle(title);

        quickSideBarView.setOnQuickSideBarTouchListener(this);
        cityRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tap returns the chosen entry. The cast assumes the adapter holds only CommonConfig
        // items.
        adapter = new CommonListWithHeadersAdapter((item, position) -> setResult((CommonConfig)item));
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        cityRv.addItemDecoration(headersDecoration);
        cityRv.setAdapter(adapter);
        // Search runs only on the keyboard's search action, not on each keystroke. An empty box
        // passes "", which every value contains, so the full list comes back.
        RxTextView.editorActionEvents(searchEt).subscribe(textViewEditorActionEvent -> {
            if (textViewEditorActionEvent.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchEt.getText())) {
                    search("");
                } else {
                    search(searchEt.getText().toString());
                }
            }
        });
        initData();
    }

    private void initData() {
        list = CommonConfig.getCommonConfig(getArguments().getString("type"), getActivity());
        setData(list);
    }

    /**
     * The match is a case-sensitive substring test on value, so "Fo" matches "Ford" but not
     * "ford". Before initData sets list, the method returns without effect.
     */
    private void search(String value) {
        if (this.list == null) {
            return;
        }
        List<CommonConfig> newList = new ArrayList<>();
        for (CommonConfig item : this.list) {
            if (item.value.contains(value)) {
                newList.add(item);
            }
        }
        setData(newList);
    }

    /**
     * The result is set before going back so the caller receives RESULT_OK with the entry under
     * "data".
     */
    private void setResult(CommonConfig config) {
        Intent data = new Intent();
        data.putExtra("data", config);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().onBackPressed();
    }

    private void setData(List<CommonConfig> list) {
        // The adapter is cleared first so an empty result leaves no old rows behind the no-data
        // view.
        adapter.clear();
        if (list == null || list.isEmpty()) {
            noDataFl.setVisibility(View.VISIBLE);
        } else {
            noDataFl.setVisibility(View.GONE);
            ArrayList<String> index = new ArrayList<>();
            // This sorts in place using CommonConfig's own ordering. When called from initData it
            // also reorders the stored full list.
            Collections.sort(list);
            HashMap<String, Integer> lastLetters = new HashMap<>();
            // letter positions belong to the list being shown
            letters.clear();
            int position = 0;
            for (CommonConfig item : list) {
                String letter = item.letter;
                // Only a letter's first occurrence is recorded. For letters A, A, B, the map holds
                // A→0 and B→2, and index is [A, B].
                if (!letters.containsKey(letter)) {
                    this.letters.put(letter, position);
                    index.add(letter);
                }
                position++;
            }
            quickSideBarView.setLetters(index);
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        if(letters.containsKey(letter)){
            cityRv.scrollToPosition(letters.get(letter));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // INVISIBLE hides the tip while keeping its space in the layout.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }
}
