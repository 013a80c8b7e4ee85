/*
 * Shows a horizontally scrolling strip of vehicle cards and blank entries for an IllegalList
 * model. Each Holder owns a MultiTypeAdapter and an IllegalInfoPresenter, and it starts a load as
 * soon as the holder is created. Results come back through onLoadResult, which shows them and
 * stores them in the bound IllegalList. Later binds therefore show the stored list unless loadNow
 * asks for a fresh load.
 */
package com.galvafen.cheguanjia.multitype;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miviro.base.BaseActivity;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;
import com.galvafen.cheguanjia.multitype.model.IllegalList;
import com.galvafen.cheguanjia.ui.fragment.presenter.IllegalInfoPresenter;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class IllegalListViewBinder extends ItemViewBinder<IllegalList, IllegalListViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_service_list, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull IllegalList illegalList) {
        holder.setData(illegalList);
    }

    /**
     * Acts as the presenter's view, so load results arrive at this holder's onLoadResult.
     */
    static class Holder extends RecyclerView.ViewHolder implements IllegalInfoPresenter.View {

        RecyclerView recyclerView;

        MultiTypeAdapter adapter;

        IllegalInfoPresenter presenter;

        /**
         * The model bound most recently; onLoadResult writes results into it so that a rebind can
         * show them.
         */
        IllegalList current;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Sets the strip's background and a 10dp top and left padding in code instead of in
            // the inflated layout.
            itemView.setBackgroundColor(Color.parseColor("#F2F4F6"));
            itemView.setPadding(QMUIDisplayHelper.dp2px(itemView.getContext(), 10),QMUIDisplayHelper.dp2px(itemView.getContext(), 10),0,0);
            // The root of item_service_list must be a RecyclerView, or this cast throws.
            recyclerView = (RecyclerView) itemView;
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            adapter = new MultiTypeAdapter();
            adapter.register(IllegalInfo.class, new IllegalInfoViewBinder());
            adapter.register(Blank.class, new BlankViewBinder2());
            recyclerView.setAdapter(adapter);

            // The presenter is given whatever activity ActivityManager reports as current, and the
            // cast throws if that activity is not a BaseActivity.
            presenter = new IllegalInfoPresenter((BaseActivity) ActivityManager.getInstance().currentActivity(), this);
            // This load starts before any setData, so results can arrive while current is still
            // null.
            presenter.load();
        }

        void setData(IllegalList illegalList) {
            current = illegalList;
            // a pending reload request takes precedence over the cached list
            if (illegalList.loadNow) {
                presenter.load();
                // cleared so the next bind shows illegalList.list instead of loading again.
                illegalList.loadNow = false;
            } else {
                // loaded results are also kept in illegalList.list, so this shows the last
                // loaded list.
                adapter.setItems(illegalList.list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoadResult(boolean success, String msg, Items data) {
            if (!success) {
                ToastUtils.showShort(msg);
            }
            // current is null when the load started in the constructor finishes before the first
            // bind; then only the adapter is updated.
            if (current != null) {
                current.list = data;
            }
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }
}
