/*
 * Renders a CommonConfig as a toggleable row in a multitype RecyclerView list. The inflated
 * layout's root is used directly as the TextView. A tap flips the selected flag on the model
 * itself, so a recycled row shows the right check state again when setData reads the flag back.
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;

import me.drakeet.multitype.ItemViewBinder;

public class CommonMultiViewBinder extends ItemViewBinder<CommonConfig, CommonMultiViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CommonMultiViewBinder.Holder(inflater.inflate(R.layout.item_multi_choose, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CommonConfig item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView textView;
        CommonConfig commonConfig;

        public Holder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
            itemView.setOnClickListener(v -> {
                // The flag is written to the bound model rather than kept in the holder, so the
                // choice lasts after the row scrolls away and can be read from the list later.
                commonConfig.selected = !commonConfig.selected;
                setSelectStatus(commonConfig.selected);
            });
        }

        private void setSelectStatus(boolean selected) {
            // A zero id leaves a slot empty. The check icon goes only in the right slot: selected
            // true shows ic_multi_choose, and false passes 0 there too, which clears it.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.ic_multi_choose : 0, 0);
        }

        void setData(CommonConfig commonConfig) {
            this.commonConfig = commonConfig;
            textView.setText(commonConfig.value);
            setSelectStatus(commonConfig.selected);
        }
    }
}
