/*
 * Shows an ApplyComment as a row with a title, an optional edit label, a star rating, a set of
 * tags and the comment text. onCreateViewHolder inflates the comment layout and binds the views.
 * onBindViewHolder hands each item to setData, which rewrites every view so nothing from a
 * previously bound comment stays visible. Unlike the ApplyInfo rows in this package, these rows
 * have no click handling.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyComment;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyCommentViewBinder extends ItemViewBinder<ApplyComment, ApplyCommentViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_apply_comment, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyComment item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        ApplyComment applyComment;

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.editTv)
        TextView editTv;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.tagLayout)
        TagLayout tagLayout;
        @BindView(R.id.contentTv)
        TextView contentTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(ApplyComment item) {
            applyComment = item;
            titleTv.setText(item.title);
            // GONE rather than INVISIBLE, so a comment that cannot be edited leaves no blank space
            // where the label would sit.
            editTv.setVisibility(applyComment.edit ? View.VISIBLE : View.GONE);
            ratingBar.setRating(applyComment.rating);
            // A recycled holder still shows the tags of the comment it was bound to before.
            tagLayout.removeAllViews();
            // After the clear above, null tags leave the layout empty instead of failing.
            if (item.tags != null) {
                tagLayout.addAllTags(item.tags);
            }
            contentTv.setText(applyComment.comment);
        }
    }
}
