/*
 * Shows an agent's avatar and name above a paged list of AgentHistory rows, and lets the user edit
 * the agent text and act on each row. The presenter is only created in initData, which also starts
 * the first load, so loadMore and onResume depend on initData having run. onResume, and any
 * RESULT_OK return from the edit screen, call getAgentInfo again. The presenter answers through
 * onAgentResult, onDeleteResult and onAgentUpdate, and the last two change the adapter at the
 * position captured when the row action fired.
 */
package com.galvafen.cheguanjia.ui.fragment.agent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.AgentInfoViewBinder;
import com.galvafen.cheguanjia.multitype.model.Agent;
import com.galvafen.cheguanjia.multitype.model.AgentHistory;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.agent.presenter.AgentInfoPresenter;

@Route(path = "/agent/agent_info")
public class AgentInfoFragment extends CommonTitlePageFragment implements AgentInfoPresenter.View {

    @BindView(R.id.avatarIv)
    QMUIRadiusImageView avatarIv;
    @BindView(R.id.agentNameTv)
    TextView agentNameTv;

    AgentInfoPresenter presenter;

    /**
     * Holds the last agent from a successful result; it stays null until then, so the edit screen
     * receives an empty string.
     */
    Agent agent;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("代办商信息");
        presenter = new AgentInfoPresenter(this);
        presenter.load();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }

    @OnClick(R.id.editTv)
    void onEditClick() {
        String info = "";
        if (agent != null)
            info = agent.agent_info;
        // Request code 111 is sent, but onActivityResult only checks resultCode, so any OK result
        // from any request triggers a re-fetch.
        ARouter.getInstance().build(RouteUtils.createFragment("/agent/edit_agent_info").build())
                .withString("data", info)
                .navigation(getActivity(), 111);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getAgentInfo();
    }

    @Override
    protected void registerAdapter() {
        // The binder reports an action string: "delete" removes the row, and any other string is
        // sent to update as-is and later becomes the row's status.
        adapter.register(AgentHistory.class, new AgentInfoViewBinder((action, position, item) -> {
            AgentHistory history = (AgentHistory) item;
            if ("delete".equals(action)) {
                presenter.delete(String.valueOf(history.id), position);
            } else {
                presenter.update(String.valueOf(history.id), action, position);
            }
        }));
    }

    @Override
    public void onAgentResult(boolean success, String message, Agent instance) {
        if (success) {
            this.agent = instance;
            // When data is null, only the agent is stored and the views are untouched; an empty
            // avatar URL leaves whatever image was shown before.
            if (instance.data != null) {
                if (!TextUtils.isEmpty(instance.data.avatar)) {
                    Glide.with(getActivity()).load(instance.data.avatar).into(avatarIv);
                }
                agentNameTv.setText(instance.data.name);
            }
        } else {
            ToastUtils.showShort(message);
        }

    }

    @Override
    public void onDeleteResult(boolean success, String message, int position) {
        if (success) {
            // The item is removed from the backing list before notifyItemRemoved so the adapter's
            // count matches the notification.
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onAgentUpdate(boolean success, String message, String action, int position) {
        if (success) {
            // The row at the saved position is mutated in place; its status becomes the action
            // string, e.g. an action of "P" sets status "P".
            AgentHistory agentHistory = (AgentHistory) adapter.getItems(position);
            agentHistory.status = action;

            adapter.notifyItemChanged(position);

        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            presenter.getAgentInfo();
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_agent_info;
    }
}
