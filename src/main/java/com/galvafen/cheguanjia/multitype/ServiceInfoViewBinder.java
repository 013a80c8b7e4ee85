/*
 * Shows each ServiceInfo as a row with a rounded avatar, a name and brief text, and opens the
 * item's link when its see button is tapped. onCreateViewHolder inflates item_service_info. The
 * Holder binds its views through ButterKnife, which also sends seeTv taps to onSeeClick.
 * onBindViewHolder calls setData, which stores the item that onSeeClick later reads.
 */
package com.galvafen.cheguanjia.multitype;

import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ServiceInfo;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceInfoViewBinder extends ItemViewBinder<ServiceInfo, ServiceInfoViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_service_info, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ServiceInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Set by setData and still null before the first bind, which is why onSeeClick checks it.
         */
        ServiceInfo serviceInfo;
        @BindView(R.id.avatarIv)
        ImageView avatarIv;
        @BindView(R.id.seeTv)
        TextView seeTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.descTv)
        TextView descTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.seeTv)
        void onSeeClick() {
            // Does nothing before the first bind or when the item has no link, so an empty link
            // never reaches IntentUtils.toWeb.
            if(this.serviceInfo != null && !TextUtils.isEmpty(this.serviceInfo.link)) {
                IntentUtils.toWeb(serviceInfo.link);
            }
        }

        void setData(ServiceInfo serviceInfo) {
            this.serviceInfo = serviceInfo;
            // For a remote avatar, CenterCrop and RoundedCorners run in that order inside one
            // MultiTransformation. The image is cropped to the view first, then its corners are
            // rounded by 4 dp converted to pixels.
            if (!TextUtils.isEmpty(serviceInfo.avatar)) {
                Glide.with(itemView.getContext())
                        .load(serviceInfo.avatar)
                        .apply(new ImageRequestOption()
                                .centerCrop()
                                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                        new RoundedCorners(QMUIDisplayHelper.dpToPx(4))))
                        )
                        .into(avatarIv);
            } else {
                // With no avatar URL, the launcher icon is still loaded through Glide rather than
                // set directly. It gets the same 4 dp rounding, and loading into avatarIv replaces
                // any request still pending on this reused view.
                Glide.with(itemView.getContext())
                        .load(R.mipmap.ic_launcher)
                        .apply(new ImageRequestOption()
                                .centerCrop()
                                .transform(new RoundedCorners(QMUIDisplayHelper.dpToPx(4)))
                        )
                        .into(avatarIv);
            }
            nameTv.setText(serviceInfo.name);
            descTv.setText(serviceInfo.brief);
        }
    }
}
