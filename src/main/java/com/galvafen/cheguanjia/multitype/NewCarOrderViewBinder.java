/*
 * Renders CarOrder items in a MultiType list. onCreateViewHolder inflates the row, and
 * onBindViewHolder hands each item to Holder.setData. setData stores the order and fills car name,
 * status text and colour, contact and creation time. The holder's click handlers read the stored
 * order, so they act on whichever item was bound last. A row tap opens the order-detail route with
 * the order id, and the contact view starts a dial intent with the order's phone.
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
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.CarOrder;
import com.galvafen.cheguanjia.utils.IntentUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新车预约 NewCarOrder
 */
public class NewCarOrderViewBinder extends ItemViewBinder<CarOrder, NewCarOrderViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false keeps the row detached while still using parent for layout params;
        // RecyclerView attaches the row itself.
        return new Holder(inflater.inflate(R.layout.item_new_car_order, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CarOrder item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        /**
         * Set by setData on every bind and read by both click handlers, so it follows the row
         * through view recycling.
         */
        CarOrder carOrder;

        @BindView(R.id.carNameTv)
        TextView carNameTv;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.dateTv)
        TextView dateTv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Must run before any bound field is used; it fills the @BindView fields and connects
            // onContactClick to the contact view.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                ARouter.getInstance().build(RouteUtils.createFragment("/user/myNewCarOrderDetail").build())
                        .withString("data", carOrder.id)
                        .navigation(v.getContext());
            });

        }

        @OnClick(R.id.contactTv)
        void onContactClick() {
            // A null or empty phone does nothing, so no dial screen opens with a blank number.
            if (TextUtils.isEmpty(carOrder.phone)) {
                return;
            }
            itemView.getContext().startActivity(IntentUtils.getDialIntent(carOrder.phone));
        }

        void setData(CarOrder carOrder) {
            this.carOrder = carOrder;

            carNameTv.setText(carOrder.truck_name);
            statusTv.setText(carOrder.getStatusStr());
            statusTv.setTextColor(carOrder.getStatusTextColor());

            nameTv.setText("预约人：" + carOrder.contact);
            dateTv.setText(carOrder.create_time);

        }
    }

}
