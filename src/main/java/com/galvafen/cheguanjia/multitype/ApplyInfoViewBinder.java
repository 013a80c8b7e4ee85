/*
 * Shows an ApplyInfo as a titled block of up to three key/value pairs. onCreateViewHolder inflates
 * the info layout and builds a Holder, whose lists tvs and tvTitles hold three value views and
 * three label views at matching indexes. onBindViewHolder calls setData, which stores the item,
 * sets the title and then lets setContentStatus show one pair per entry of the item's list.
 * Tapping the row opens the item's route as a fragment page, unless the route is empty.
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
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyInfoViewBinder extends ItemViewBinder<ApplyInfo, ApplyInfoViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_apply_info, parent, false);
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
        @BindViews({R.id.tv1, R.id.tv2, R.id.tv3})
        List<TextView> tvs;
        @BindViews({R.id.tv1Title, R.id.tv2Title, R.id.tv3Title})
        List<TextView> tvTitles;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (TextUtils.isEmpty(applyInfo.route)) {
                    return;
                }
                ARouter.getInstance().build(RouteUtils.createFragment(applyInfo.route).build()).navigation(v.getContext());
            });
        }

        void setData(ApplyInfo item) {
            applyInfo = item;
            titleTv.setText(item.title);
            // Runs after applyInfo is assigned, because setContentStatus reads the list from that
            // field.
            setContentStatus();
        }

        /**
         * Shows pair i only when the list has an entry at index i, and hides the rest. For
         * example, a list of two entries shows tv1 with tv1Title and tv2 with tv2Title, and hides
         * the third pair. Entries beyond the third are never displayed.
         */
        private void setContentStatus() {
            // A null list is treated as empty, so every pair is hidden.
            int listSize = applyInfo.list == null ? 0 : applyInfo.list.size();
            for (int i = 0; i < tvs.size(); i++) {
                TextView tv = tvs.get(i);
                // GONE, so hidden pairs take no space in the block.
                tv.setVisibility(i < listSize ? View.VISIBLE : View.GONE);
                TextView tvTitle = tvTitles.get(i);
                tvTitle.setVisibility(i < listSize ? View.VISIBLE : View.GONE);
            }
            // The inner loop acts only when j equals i, so entry j puts its value into value view
            // j and its key into label view j. With two entries, only indexes 0 and 1 are written,
            // and the hidden third pair keeps its old text out of sight. An entry at j of 3 or
            // more matches no index and is skipped.
            for (int j = 0; j < listSize; j++) {
                for (int i = 0; i < tvs.size(); i++) {
                    if (j == i) {
                        tvs.get(i).setText(applyInfo.list.get(i).value);
                        tvTitles.get(i).setText(applyInfo.list.get(i).key);
                    }
                }
            }
        }
    }
}
