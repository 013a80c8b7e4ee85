/*
 * Shows an address form as a list of form rows and submits it either as an edit of an existing
 * address or as a new one. initData reads the "edit" flag and the Parcelable "data" address from
 * the arguments, sets the button label and title, and asks EditAddressPresenter to build the form
 * from that address. registerAdapter maps FormAddress and FormInput rows to their binders. On
 * submit, the rows are checked and copied into the shared params map, which is sent to
 * presenter.edit or presenter.addNew. onEditResult then closes the activity on success or shows
 * the message.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.FormAddressViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.EditAddressPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/edit_address")
public class EditAddressFragment extends CommonTitleListFragment implements EditAddressPresenter.View {

    @BindView(R.id.submitBt)
    Button submitBt;

    EditAddressPresenter presenter;
    /**
     * Request fields built in initData (the id when editing) and on each submit; entries stay
     * between submits, and a later submit overwrites the same keys.
     */
    Map<String, String> params = new HashMap<>();
    boolean edit;
    Address address;

    @Override
    protected void initData(View view) {
        super.initData(view);
        presenter = new EditAddressPresenter(this);
        // Edit mode reads address.id below, so a caller that passes edit=true must also pass the
        // address under "data".
        edit = getArguments().getBoolean("edit");
        address = getArguments().getParcelable("data");
        if (edit) {
            submitBt.setText("保存");
            setTitle("编辑地址");
            params.put("id", address.id);
        } else {
            submitBt.setText("确认添加");
            setTitle("新增地址");
        }
        // The address is passed in both modes; in add mode it is whatever "data" held, possibly
        // null.
        presenter.loadForm(address);
    }

    @Override
    protected void registerAdapter() {
        // Rows supplied by the presenter are displayed through these two binders, so they are
        // expected to be FormAddress or FormInput.
        adapter.register(FormAddress.class, new FormAddressViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_edit_address;
    }

    @OnClick(R.id.submitBt)
    void onSubmitClick() {
        // Raw list from the adapter; rows that are not BaseForm are skipped.
        List items = adapter.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (Object item : items) {
            if (item instanceof BaseForm) {
                BaseForm form = (BaseForm) item;
                // Rows without an itemCode are neither checked nor submitted.
                if (TextUtils.isEmpty(form.itemCode)) {
                    continue;
                }
                // The first coded row with an empty value stops the submit and shows that row's
                // hint as the toast, so nothing is sent.
                if (TextUtils.isEmpty(form.getValue())) {
                    ToastUtils.showShort(form.hint);
                    return;
                }
                // Forms with their own submit map contribute several fields at once
                if (form.getSubmitMap() == null || form.getSubmitMap().isEmpty()) {
                    params.put(form.itemCode, form.getValue());
                } else {
                    params.putAll(form.getSubmitMap());
                }
            }
        }
        // The flag read in initData picks the request; in edit mode params already carries "id".
        if (edit) {
            presenter.edit(params);
        } else {
            presenter.addNew(params);
        }
    }


    @Override
    public void onEditResult(boolean success, String message) {
        // Success closes the whole hosting activity, not just this fragment.
        if (success) {
            getActivity().finish();
        } else {
            ToastUtils.showShort(message);
        }
    }
}
