/*
 * Displays ApplyAgentInfo items in a MultiType list using the layout item_apply_info_agent.
 * onCreateViewHolder builds a Holder whose views ButterKnife binds at construction.
 * onBindViewHolder passes each item to Holder.setData, which fills the title, avatar and name.
 * These rows have no click handling.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyAgentInfo;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyAgentInfoViewBinder extends ItemViewBinder<ApplyAgentInfo, ApplyAgentInfoViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_apply_info_agent, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyAgentInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.avatarIv)
        QMUIRadiusImageView avatarIv;
        @BindView(R.id.nameTv)
        TextView nameTv;

        ApplyAgentInfo applyInfo;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(ApplyAgentInfo applyInfo){
            this.applyInfo = applyInfo;
            titleTv.setText(applyInfo.title);
            // An empty avatar skips the Glide load, and avatarIv is cleared.
            if (!TextUtils.isEmpty(applyInfo.avatar)){
                // ImageRequestOption supplies the request options for the load. Glide puts the
                // image into avatarIv when the load finishes, which can be after setData has
                // returned.
                Glide.with(itemView.getContext())
                        .load(applyInfo.avatar)
                        .apply(new ImageRequestOption())
                        .into(avatarIv);
            } else {
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageDrawable(null);
            }
            // nameTv and titleTv are set on every bind, so a recycled row does not keep text from
            // a previous item.
            nameTv.setText(applyInfo.name);
        }
    }
}
