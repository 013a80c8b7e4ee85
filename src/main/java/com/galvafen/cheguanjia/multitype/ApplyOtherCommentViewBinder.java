/*
 * Shows an ApplyInfo row with a title and one of two blocks: a rating, tags and a description from
 * comment_info, or only the comment text view when comment_info is null. Unlike the row that has a
 * comment-now action, it takes no listener. Each holder keeps the last bound item so that a tap on
 * the row can open that item's route through ARouter. setData sets every visibility in both
 * branches, so recycled holders show only the current item's state.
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
import com.galvafen.cheguanjia.multitype.model.Tag;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyOtherCommentViewBinder extends ItemViewBinder<ApplyInfo, ApplyOtherCommentViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_apply_other_comment, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        TextView titleTv;

        @BindView(R.id.commentTv)
        TextView commentTv;

        @BindView(R.id.ratingBar)
        AppCompatRatingBar ratingBar;

        @BindView(R.id.tagLayout)
        TagLayout tagLayout;

        @BindView(R.id.descTv)
        TextView descTv;

        /**
         * setData assigns this field, and the row click handler reads it.
         */
        ApplyInfo applyInfo;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // A null or empty route makes the tap do nothing; otherwise the route is opened as
                // a fragment path in the row's context.
                if (!TextUtils.isEmpty(applyInfo.route)) {
                    ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build()).navigation(itemView.getContext());
                }
            });
        }


        void setData(ApplyInfo applyInfo) {
            this.applyInfo = applyInfo;
            titleTv.setText(applyInfo.title);
            if (applyInfo.comment_info == null) {
                ratingBar.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
                descTv.setVisibility(View.GONE);
                // Without a comment, the comment text view is the only block shown below the
                // title.
                commentTv.setVisibility(View.VISIBLE);
            } else {
                if (this.applyInfo.comment_info != null) {
                    // The rating comes from applyInfo.rate on the item itself, not from
                    // comment_info.
                    ratingBar.setRating(this.applyInfo.rate);
                    // Removing the old tags first keeps a recycled row from showing the previous
                    // item's tags alongside the new ones.
                    tagLayout.removeAllViews();
                    tagLayout.addAllTags(Tag.getTagsById(itemView.getContext(), this.applyInfo.comment_info.tag));

                }
                descTv.setText(applyInfo.comment_info.text);
                ratingBar.setVisibility(View.VISIBLE);
                tagLayout.setVisibility(View.VISIBLE);
                descTv.setVisibility(View.VISIBLE);
                commentTv.setVisibility(View.GONE);
            }
        }
    }
}
