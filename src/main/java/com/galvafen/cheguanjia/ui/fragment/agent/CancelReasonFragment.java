/*
 * Collects a cancel reason for the record whose id comes from the "id" argument. The Sure button
 * sends status "C", the id and the entered text as cancel_reason through
 * AnnualOperatePresenter.save. onLoadResult shows the returned message and, on success, leaves the
 * screen.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.IMessageView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.agent.presenter.AnnualOperatePresenter;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/agent/cancel_reason")
public class CancelReasonFragment extends ToolbarFragment implements IMessageView {

    @BindView(R.id.editText)
    EditText editText;

    AnnualOperatePresenter presenter;

    String id;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("取消原因");
        // getArguments must be non-null here; a missing "id" leaves id null, and it is sent as a
        // null map value.
        id = getArguments().getString("id");

        presenter = new AnnualOperatePresenter(this);
    }

    @OnClick(R.id.sureBt)
    void onSureClick() {
        // Empty input shows the field's hint as the toast and sends nothing.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.showShort(editText.getHint());
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("status", "C");
        map.put("id", id);
        map.put("cancel_reason", editText.getText().toString());
        presenter.save(map);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_cancel_reason;
    }

    @Override
    public void onLoadResult(boolean ok, String message) {
        // The message is shown on success as well as failure, before going back.
        ToastUtils.showShort(message);
        if (ok) {
            getActivity().onBackPressed();
        }
    }
}
