/*
 * Shows a FormSelect model in the shared item_form_normal row with a right-arrow drawable. Tapping
 * the row opens the common select fragment route, with the model's type under the key "type". It
 * starts from the current activity and passes the row's adapter position as the request code.
 * Because the click listener reads the form field set by setData, it always uses the model most
 * recently bound to this holder.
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
import com.galvafen.cheguanjia.multitype.model.FormSelect;

import me.drakeet.multitype.ItemViewBinder;

public class FormSelectViewBinder extends ItemViewBinder<FormSelect, FormSelectViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates the layout shared with the normal and route binders, so the view ids match
        // theirs.
        return new Holder(inflater.inflate(R.layout.item_form_normal, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormSelect item) {
        holder.setData(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemNameTv)
        TextView itemNameTv;
        @BindView(R.id.valueTv)
        TextView valueTv;
        FormSelect form;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once at creation because every select row shows the same arrow, and rebinding
            // leaves drawables untouched.
            valueTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            // form.type is read at tap time, so after recycling the extra comes from the current
            // model. The position is also read then, and it is -1 (NO_POSITION) for a row being
            // removed.
            itemView.setOnClickListener(v -> ARouter.getInstance().build(RouteUtils.createFragment("/pub/common_select").build())
                    .withString("type", form.type).navigation(ActivityManager.getInstance().currentActivity(), getAdapterPosition()));
        }

        void setData(FormSelect form) {
            this.form = form;
            itemNameTv.setText(form.itemName);
            valueTv.setHint(form.hint);
            valueTv.setText(form.value);
        }
    }
}
