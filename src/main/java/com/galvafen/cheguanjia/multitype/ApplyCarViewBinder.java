/*
 * Shows an ApplyInfo as a row with a title and a name. onCreateViewHolder inflates the row layout
 * and builds a Holder, whose constructor binds the views and installs one click listener.
 * onBindViewHolder passes each item to setData, which stores it so the listener reads the current
 * item's route. A row with a route gets a right arrow and opens that route as a fragment page when
 * tapped; a row without one shows no arrow and ignores taps.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyCarViewBinder extends ItemViewBinder<ApplyInfo, ApplyCarViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_apply_car, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ApplyInfo item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        ApplyInfo applyInfo;

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.contentTv)
        TextView contentTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder and reads applyInfo at click time, so after
            // recycling it follows whichever item setData stored last.
            itemView.setOnClickListener(v -> {
                if (TextUtils.isEmpty(applyInfo.route)) {
                    return;
                }
                ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build()).navigation(v.getContext());
            });
        }

        void setData(ApplyInfo item) {
            applyInfo = item;
            // The arrow sits at the right edge. Passing 0 when the route is empty also removes an
            // arrow left by an item this recycled row showed before.
            contentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(applyInfo.route) ? 0 : R.drawable.ic_arrow_right, 0);
            titleTv.setText(item.title);
            contentTv.setText(item.name);
        }
    }
}
