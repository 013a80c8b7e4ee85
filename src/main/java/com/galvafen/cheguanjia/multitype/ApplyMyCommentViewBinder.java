/*
 * Shows an ApplyInfo row with a title and one of two blocks. When comment_info is present, the row
 * shows a rating, tags and a description; when it is null, it shows the comment text view instead,
 * plus a comment-now action when status equals "D". The binder inflates the row and builds a
 * Holder that receives the optional listener the binder was created with. onBindViewHolder passes
 * each item to setData, which stores it for the two click handlers. Tapping the row opens the
 * item's route through ARouter. Tapping comment-now reports the status, adapter position and item
 * to the listener.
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
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.interf.OnOrderManagerListener;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.multitype.model.Tag;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyMyCommentViewBinder extends ItemViewBinder<ApplyInfo, ApplyMyCommentViewBinder.Holder> {

    /**
     * This is null when the no-argument constructor is used, and the holder then ignores
     * comment-now taps.
     */
    OnOrderManagerListener<ApplyInfo> listener;

    public ApplyMyCommentViewBinder() {
    }

    public ApplyMyCommentViewBinder(OnOrderManagerListener<ApplyInfo> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_apply_my_comment, parent, false);
        // Each holder receives the listener reference the binder held when that holder was
        // created.
        return new Holder(root, listener);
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

        @BindView(R.id.commentNowTv)
        TextView commentNowTv;

        @BindView(R.id.ratingBar)
        AppCompatRatingBar ratingBar;

        @BindView(R.id.tagLayout)
        TagLayout tagLayout;

        @BindView(R.id.descTv)
        TextView descTv;

        /**
         * setData assigns this field, and both click handlers read it, so they rely on the holder
         * having been bound.
         */
        ApplyInfo applyInfo;

        OnOrderManagerListener<ApplyInfo> listener;

        public Holder(View itemView, OnOrderManagerListener<ApplyInfo> listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // A null or empty route makes the tap do nothing; otherwise RouteUtils turns the
                // route into a fragment path that is opened in the row's context.
                if (!TextUtils.isEmpty(applyInfo.route)) {
                    ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build()).navigation(itemView.getContext());
                }
            });
        }

        @OnClick(R.id.commentNowTv)
        void onCommentClick() {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or the data has changed without a new layout.
                listener.onAction(applyInfo.status, getAdapterPosition(), applyInfo);
            }
        }

        void setData(ApplyInfo applyInfo) {
            this.applyInfo = applyInfo;
            titleTv.setText(applyInfo.title);
            if (applyInfo.comment_info == null) {
                ratingBar.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
                descTv.setVisibility(View.GONE);
                // Example: status "D" shows comment-now, while "B", null or any other value hides
                // it, because "D".equals(null) is false.
                if ("D".equals(applyInfo.status)) {
                    commentNowTv.setVisibility(View.VISIBLE);
                } else {
                    commentNowTv.setVisibility(View.GONE);
                }
                commentTv.setVisibility(View.VISIBLE);
            } else {
                if (this.applyInfo.comment_info != null) {
                    ratingBar.setRating(this.applyInfo.rate);
                    // Clearing the tags first matters because the holder is recycled; a reused row
                    // would otherwise keep the previous item's tags.
                    tagLayout.removeAllViews();
                    // The rating comes from applyInfo.rate on the item itself, while the tags are
                    // derived from comment_info.tag.
                    tagLayout.addAllTags(Tag.getTagsById(itemView.getContext(), this.applyInfo.comment_info.tag));
                }
                descTv.setText(applyInfo.comment_info.text);
                // Both branches set the visibility of every view, so a recycled row never keeps
                // the state of the item it showed before.
                ratingBar.setVisibility(View.VISIBLE);
                tagLayout.setVisibility(View.VISIBLE);
                descTv.setVisibility(View.VISIBLE);
                commentNowTv.setVisibility(View.GONE);
                commentTv.setVisibility(View.GONE);
            }
        }
    }
}
