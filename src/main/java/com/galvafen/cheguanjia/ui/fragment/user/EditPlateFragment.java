/*
 * Shows one vehicle's certification form and lets the user save or delete it. initData builds a
 * MultiTypeAdapter for input, switch and date rows and calls presenter.load with the "id"
 * argument. The calls then run in order: onPlateResult stores the returned params map, shows the
 * plate number and calls presenter.loadForm(params), and onFormResult puts the resulting Items
 * into the adapter. Saving copies each coded row's value into that same map, adds the id and calls
 * presenter.save. Deleting goes through a confirm dialog opened from the plate number text. A
 * successful save or delete pops the current activity, and a delete also posts "load_illegal" on
 * the default EventBus.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormSwitchViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormSwitch;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.EditCarPlateVerifyPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;

import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/edit_plate")
public class EditPlateFragment extends ToolbarFragment implements EditCarPlateVerifyPresenter.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cardNumTv)
    TextView cardNumTv;

    MultiTypeAdapter adapter;
    EditCarPlateVerifyPresenter presenter;

    /**
     * Null until onPlateResult succeeds; after that it is the map the presenter returned, later
     * filled with form values and sent on save.
     */
    Map<String, String> params;
    String id;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("车辆认证");
        adapter = new MultiTypeAdapter();
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormSwitch.class, new FormSwitchViewBinder());
        adapter.register(FormDate.class, new FormDateViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        presenter = new EditCarPlateVerifyPresenter(this);

        // Vehicle id used for load, save and delete alike.
        id = getArguments().getString("id");
        presenter.load(id);

        // Tapping the plate number opens a delete confirmation; only the confirm action sends the
        // delete.
        cardNumTv.setOnClickListener(v -> {
            DialogUtils.createConfirmDialog(getActivity(), "提示", "确认删除这辆车吗？", new QMUIDialogAction(getActivity(), R.string.sure, (dialog, which) -> {
                // The dialog is closed before the delete request starts.
                dialog.dismiss();
                presenter.delete(id);
            })).show();
        });
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_edit_plate_card;
    }

    @OnClick(R.id.saveBt)
    void onPublishClick() {
        // Nothing to save until the record has loaded and onFormResult has set the Items instance.
        if (params == null || !(adapter.getItems() instanceof Items)) {
            return;
        }
        // The check above guarantees this cast holds.
        Items items = (Items) adapter.getItems();
        for (Object item : items) {
            if (item instanceof BaseForm) {
                BaseForm form = (BaseForm) item;
                // Rows without itemCode are skipped; an empty value on a coded row shows its hint
                // and aborts the save.
                if (TextUtils.isEmpty(form.itemCode)) {
                    continue;
                }
                if (TextUtils.isEmpty(form.getValue())) {
                    ToastUtils.showShort(form.hint);
                    return;
                }
                // Form values overwrite keys of the loaded record, so an edited field replaces
                // what the load returned under the same code.
                params.put(form.itemCode, form.getValue());
            }
        }
        // The id is set after the loop, so a form row coded "id" cannot replace it.
        params.put("id", id);
        presenter.save(params);
    }

    @Override
    public void onFormResult(Items items) {
        // Setting the Items here is what lets onPublishClick pass its Items check.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPlateResult(boolean success, String message, Map<String, String> params) {
        if (success) {
            this.params = params;
            // The plate number comes from the loaded record, not from the form rows.
            cardNumTv.setText(params.get("plate_number"));
            presenter.loadForm(params);
        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onSaveResult(boolean success, String message) {
        ToastUtils.showShort(message);
        if (success) {
            ActivityManager.getInstance().pop();
        }
    }

    @Override
    public void onDeleteResult(boolean success, String message) {
        ToastUtils.showShort(message);
        if (success) {
            ActivityManager.getInstance().pop();
            // A plain string event so any subscriber listening for "load_illegal" can reload after
            // the vehicle is removed.
            EventBus.getDefault().post("load_illegal");
        }
    }
}
