/*
 * Lists the user's published used-car entries and lets each be deleted after confirmation. Loading
 * goes through the overridden loadData to the presenter, and onLoadResult appends each page,
 * putting a header above the first. A delete records the tapped item under a fresh integer key;
 * onDeleteResult takes the item back by that key and removes its row by looking it up in the list.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Dialog;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.multitype.MyPublishedCarViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.MyPublishedPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/myPublished")
public class MyPublishedFragment extends CommonTitlePageFragment implements MyPublishedPresenter.View {
    MyPublishedPresenter presenter;
    Dialog dialog;
    /**
     * Holds one entry per delete still waiting for its result; each result removes its entry, on
     * success or failure.
     */
    private final Map<Integer, Object> pendingDeletes = new HashMap<>();
    /**
     * Rises by one per confirmed delete, so two deletes in flight get keys 0 and 1 and their
     * results cannot be mixed up.
     */
    private int nextDeleteKey;
    @Override
    protected void initData(View v) {
        // Created before super.initData so it already exists whenever the base class calls
        // loadData.
        presenter = new MyPublishedPresenter(this);
        super.initData(v);
        setTitle("我发布的");
    }

    @Override
    protected void loadData() {
        presenter.load();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Title.class,new TitleViewBinder());
        // Delete asks for confirmation first. The id picks the server record, and a key mapped to
        // the item picks the row to drop when the result comes back.
        adapter.register(CarInfo.class,new MyPublishedCarViewBinder((info, position) -> {
            // The dialog field is replaced on each delete tap.
            dialog = DialogUtils.createMsgDialog(getActivity(), "提示", "确认删除该二手车信息吗？", v -> {
                dialog.dismiss();
                int key = nextDeleteKey++;
                pendingDeletes.put(key, info);
                presenter.delete(info.id,key);
            });
            dialog.show();
        }));
    }

    @Override
    public void onLoadResult(boolean success,String msg,PageInfo pageInfo) {
        if (success){
            adapter.addAll(pageInfo);
            // Only the first page gets the header, inserted at index 0 after the rows are added;
            // later pages are appended without one.
            if (pageInfo.page == 1){
                adapter.add(0,new Title("二手车"));
            }
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onDeleteResult(boolean success, String msg, int key) {
        // An unknown key gives null, which is then not found in the list, so nothing is removed.
        Object item = pendingDeletes.remove(key);
        if (success){
            // Removes the row holding the item captured when delete was tapped.
            int index = adapter.getItems().indexOf(item);
            // The item may be gone, for example after the list was reloaded; nothing is removed
            // then.
            if (index < 0) {
                return;
            }
            adapter.getItems().remove(index);
            // Uses the same index as the removal so the adapter animates the right row.
            adapter.notifyItemRemoved(index);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
