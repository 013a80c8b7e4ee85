/*
 * Shows one agent's details. initData adds a complaint menu entry and asks the presenter to load
 * the agent whose id is stored in the arguments under "id". The result comes back in onLoadResult.
 * On success, setData stores the agent and fills the avatar, name, rating, tags and info; on
 * failure, a toast shows the message. The contact action dials the stored agent's phone, so it
 * does nothing until a load has succeeded and the agent has a phone.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Agent;
import com.galvafen.cheguanjia.ui.fragment.presenter.AgentDetailPresenter;
import com.galvafen.cheguanjia.utils.IntentUtils;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

/**
 * 代办商详情
 */
@Route(path = "/pub/agent_detail")
public class AgentDetailFragment extends ToolbarFragment implements AgentDetailPresenter.View {
    @BindView(R.id.avatarIv)
    QMUIRadiusImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.stationNameTv)
    TextView stationNameTv;
    @BindView(R.id.infoTv)
    TextView infoTv;
    @BindView(R.id.ratingBar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.tagLayout)
    TagLayout tagLayout;
    @BindView(R.id.descTv)
    TextView descTv;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("代办商详情");
        // Opens the complaint page with this screen's type string, so the complaint is filed
        // against an agent.
        toolbar.addImageMenu(R.drawable.ic_complaint, v -> {
            ARouter.getInstance().build(RouteUtils.createFragment("/user/complain").build())
                    .withString("type", "代办商")
                    .navigation(getActivity());
        });
        presenter = new AgentDetailPresenter(this);
        presenter.load(getArguments().getString("id"));
    }

    @OnClick(R.id.contactTv)
    void onContactClick() {
        // Covers a tap before the load returns and an agent without a phone number.
        if (agent == null || TextUtils.isEmpty(agent.getPhone())) {
            return;
        }
        startActivity(IntentUtils.getDialIntent(agent.getPhone()));
    }

    Agent agent;

    /**
     * data and comment are optional parts. Each group of views is filled only when its part is
     * present, while agent_info is set in every case.
     */
    private void setData(Agent agent) {
        this.agent = agent;
        if (agent.data != null) {
            Glide.with(getActivity())
                    .load(agent.data.avatar)
                    .into(avatarIv);
            nameTv.setText(agent.data.name);
        }

        if (agent.comment != null) {
            // Rating and tags come from the comment part, so an agent without comments keeps the
            // bar's initial rating and no tags.
            ratingBar.setRating(agent.comment.rate);
            tagLayout.addAllTags(agent.comment.tags);
        }
        infoTv.setText(agent.agent_info);
    }

    AgentDetailPresenter presenter;

    @Override
    public int layoutRes() {
        return R.layout.frag_agent_detail;
    }

    @Override
    public void onLoadResult(boolean success, String message, Agent agent) {
        if (success) {
            setData(agent);
        } else {
            ToastUtils.showShort(message);
        }
    }
}
