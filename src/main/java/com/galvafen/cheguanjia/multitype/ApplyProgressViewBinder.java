/*
 * Shows an ApplyInfo row with a title, a nested list of Progress entries and an add button that is
 * visible only when status equals "B". Each holder owns a MultiTypeAdapter over its own Items
 * list, plus an UpdatePassportPresenter. These are built once in the constructor and reused as the
 * row is recycled. setData refills the nested list from applyInfo.progresses. The add button opens
 * a progress dialog whose parameters, tagged with the item's id, go to presenter.update.
 * onUpdateResult, the presenter View callback this holder implements, then replaces the list on
 * success or shows the error.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.BaseActivity;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.multitype.model.Progress;
import com.galvafen.cheguanjia.ui.fragment.company.presenter.UpdatePassportPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ApplyProgressViewBinder extends ItemViewBinder<ApplyInfo, ApplyProgressViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_apply_progress, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder implements UpdatePassportPresenter.View {
        @BindView(R.id.titleTv)
        TextView titleTv;

        @BindView(R.id.addTv)
        TextView addTv;

        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ApplyInfo applyInfo;

        /**
         * This adapter is created per holder, so each row's nested list is independent.
         */
        MultiTypeAdapter adapter;

        /**
         * This is the adapter's backing list; setData and onUpdateResult change it in place and
         * then notify, so this instance must stay attached to the adapter.
         */
        Items items;

        UpdatePassportPresenter presenter;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(applyInfo.route)) {
                    ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build()).navigation(itemView.getContext());
                }
            });
            adapter = new MultiTypeAdapter();
            // Only Progress is registered, so the nested list can show only Progress items.
            adapter.register(Progress.class, new ProgressViewBinder());
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            items = new Items();
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);

            // The row's context is cast to BaseActivity, so this binder requires its list to be
            // hosted in a BaseActivity.
            presenter = new UpdatePassportPresenter((BaseActivity) itemView.getContext(), this);
        }

        @OnClick(R.id.addTv)
        void onAddClick() {
            // Before the dialog's parameters reach the presenter, the dialog callback adds the
            // item's id. A null progresses list is replaced with an empty one, so the dialog
            // always receives a list.
            DialogUtils.createProgressDialog(itemView.getContext(), param -> {
                param.put("id", applyInfo.id);
                presenter.update(param);
            }, applyInfo.progresses == null ? new ArrayList<>() : applyInfo.progresses).show();
        }

        void setData(ApplyInfo applyInfo) {
            this.applyInfo = applyInfo;
            // Example: status "B" shows the add button, while "A", null or any other value hides
            // it.
            addTv.setVisibility("B".equals(applyInfo.status) ? View.VISIBLE : View.GONE);
            titleTv.setText(applyInfo.title);
            // Clearing first keeps a recycled row from showing the previous item's entries; a null
            // progresses list leaves the nested list empty.
            items.clear();
            if (applyInfo.progresses != null) {
                items.addAll(applyInfo.progresses);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onUpdateResult(boolean success, String error, List<Progress> progresses) {
            if (success) {
                // On success the adapter's items are refilled with the list returned by the update.
                // On failure the error text is shown as a toast.
                items.clear();
                items.addAll(progresses);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort(error);
            }
        }
    }
}
