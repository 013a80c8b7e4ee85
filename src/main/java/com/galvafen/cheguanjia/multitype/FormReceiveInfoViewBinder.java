/*
 * Shows a FormReceiveInfo model as a tappable row with a label, a name-and-phone value and an
 * address. Tapping the row opens the address manager fragment route with select_mode set to the
 * string "true". It starts from the current activity and passes the row's adapter position as the
 * request code. setData fills the three texts each time a model is bound.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.FormReceiveInfo;

import me.drakeet.multitype.ItemViewBinder;

public class FormReceiveInfoViewBinder extends ItemViewBinder<FormReceiveInfo, FormReceiveInfoViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_form_receive_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormReceiveInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.namePhoneTv)
        TextView valueTv;
        @BindView(R.id.addressTv)
        TextView addressTv;
        FormReceiveInfo form;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition is read when the row is tapped, not when the holder is built, so
            // the request code follows the row's current position after recycling or reordering.
            // For a row being removed it can be RecyclerView.NO_POSITION (-1).
            itemView.setOnClickListener(v -> ARouter.getInstance().build(RouteUtils.createFragment("/user/addressManager").build())
                    .withString("select_mode", "true").navigation(ActivityManager.getInstance().currentActivity(), getAdapterPosition()));
        }

        void setData(FormReceiveInfo form) {
            this.form = form;
            itemNameTv.setText(form.itemName);
            // The hint shows only while the name-and-phone text is empty, so a model with no value
            // shows its hint in that line.
            valueTv.setHint(form.hint);
            valueTv.setText(form.value);
            addressTv.setText(form.address);
        }
    }
}
