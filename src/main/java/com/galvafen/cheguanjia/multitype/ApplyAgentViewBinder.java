/*
 * Renders ApplyInfo items as agent cards in a MultiType list using the layout
 * item_apply_agent_info. Each Holder binds its views through ButterKnife at construction and
 * installs a row click handler. setData then stores the item and fills the title, discount,
 * company, name and logo. The row click and the contact click both read the item stored by the
 * latest setData. The row opens the item's route when it has one, and the contact button starts a
 * dial intent for its phone.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyAgentViewBinder extends ItemViewBinder<ApplyInfo, ApplyAgentViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_apply_agent_info, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.avatarIv)
        ImageView avatarIv;
        @BindView(R.id.couponTv)
        TextView couponTv;
        @BindView(R.id.companyNameTv)
        TextView companyNameTv;
        @BindView(R.id.nameTv)
        TextView nameTv;

        /**
         * Item from the latest setData. Both click handlers read it.
         */
        ApplyInfo applyInfo;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // A null or empty route makes the tap do nothing. Otherwise the route string
                // itself is the path passed to RouteUtils.createFragment.
                if (!TextUtils.isEmpty(applyInfo.route)){
                    ARouter.getInstance()
                            .build(RouteUtils.createFragment(applyInfo.route).build())
                            .navigation(v.getContext());
                }
            });
        }

        @OnClick(R.id.contactTv) void onPhoneClick(){
            // A null or empty phone makes the button do nothing.
            if (TextUtils.isEmpty(applyInfo.phone)){
                return;
            }
            itemView.getContext().startActivity(IntentUtils.getDialIntent(applyInfo.phone));
        }

        void setData(ApplyInfo applyInfo){
            this.applyInfo = applyInfo;
            titleTv.setText(applyInfo.title);
            // The discount is shown after a yuan sign; for example, a discount of 20 displays as
            // ¥20.
            couponTv.setText("¥" + applyInfo.discount);
            companyNameTv.setText(applyInfo.companyName);
            nameTv.setText(applyInfo.name);

            if (!TextUtils.isEmpty(applyInfo.avatar)){
                // The logo is center-cropped and its corners are rounded by 5 dp converted to
                // pixels. ImageRequestOption is given ic_default_company.
                Glide.with(itemView.getContext())
                        .load(applyInfo.avatar)
                        .apply(new ImageRequestOption(R.drawable.ic_default_company)
                                .centerCrop()
                                .transform(new RoundedCorners(QMUIDisplayHelper.dpToPx(5))))
                        .into(avatarIv);
            }else{
                // Without an avatar, any pending load is cancelled and the default company image
                // is shown, so a recycled row does not keep the previous item's logo.
                Glide.with(itemView.getContext()).clear(avatarIv);
                avatarIv.setImageResource(R.drawable.ic_default_company);
            }
        }
    }
}
