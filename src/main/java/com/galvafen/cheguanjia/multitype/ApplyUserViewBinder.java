/*
 * Shows each ApplyInfo as a list row. onCreateViewHolder inflates the row layout and builds a
 * Holder, whose view fields ButterKnife.bind fills, and onBindViewHolder hands each item to
 * Holder.setData. The Holder keeps the item it last bound, so the single click listener set at
 * creation acts on whatever item the reused row currently shows.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyUserViewBinder extends ItemViewBinder<ApplyInfo, ApplyUserViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_apply_user, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.ratingBar)
        AppCompatRatingBar ratingBar;
        @BindView(R.id.tagLayout)
        TagLayout tagLayout;
        /**
         * Item shown by this row, replaced on every setData and read by the click listener.
         */
        ApplyInfo applyInfo;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A row tap opens the item's route as a fragment page; an empty or null route makes
            // the tap do nothing.
            view.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(applyInfo.route)) {
                    ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build())
                            .navigation(view.getContext());
                }
            });
        }

        void setData(ApplyInfo item) {
            this.applyInfo = item;
            titleTv.setText(item.title);
            nameTv.setText(item.name);
            ratingBar.setRating(item.rate);
            // Tag views are removed before the new tags are added, because a reused row would
            // otherwise keep the previous item's tags beside the new ones.
            tagLayout.removeAllViews();
            tagLayout.addAllTags(item.tags);
        }
    }
}
