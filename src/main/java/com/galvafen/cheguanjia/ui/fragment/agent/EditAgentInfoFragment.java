/*
 * Edits the agent's info text, which arrives under the "data" argument. The toolbar menu sends
 * non-empty text through EditAgentInfoPresenter.load. On success it sets RESULT_OK on the host
 * activity and goes back, which makes the agent info screen fetch the agent again. On failure it
 * shows the message.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.IMessageView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.agent.presenter.EditAgentInfoPresenter;

@Route(path = "/agent/edit_agent_info")
public class EditAgentInfoFragment extends ToolbarFragment implements IMessageView {

    @BindView(R.id.contentEt)
    EditText contentEt;

    EditAgentInfoPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);

        setTitle("代办商信息");
        // The lambda uses presenter, which is assigned at the end of initData; it runs only on a
        // tap, after initData has finished. Empty text does nothing and shows no toast.
        toolbar.addTextMenu("编辑", v -> {
            if (!TextUtils.isEmpty(contentEt.getText())) {
                presenter.load(contentEt.getText().toString());
            }
        });

        String data = getArguments().getString("data");
        contentEt.setText(data);

        presenter = new EditAgentInfoPresenter(this);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_edit_agent_info;
    }

    @Override
    public void onLoadResult(boolean ok, String message) {
        if (ok) {
            Intent intent = new Intent();
            // The result is set on the host activity and carries an empty intent, since the caller
            // only checks resultCode.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(message);
        }
    }
}
