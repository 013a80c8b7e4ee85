/*
 * Shows an agent's verification details for the record id passed under "id". initData creates the
 * presenter and calls load. onLoadResult stores the AuthInfo and calls setAuthInfo, which fills
 * the rows and captures stationId and level for the click handlers. The level row opens the level
 * screen with that level. The station row opens station detail only when a station id is known.
 * The withdraw text asks for confirmation and then calls presenter.refund with the same id.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.galvafen.cheguanjia.api.mode.AuthFile;
import com.galvafen.cheguanjia.api.mode.AuthInfo;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AuthInfoDetailPresenter;
import com.galvafen.cheguanjia.widget.PureRowTextView;

/**
 * Describe:认证信息/代办商
 */
@Route(path = "/user/auth_info/agent")
public class AuthInfoAgentFragment extends ToolbarFragment implements AuthInfoDetailPresenter.View {

    /**
     * Created in initData and used by both load and refund.
     */
    AuthInfoDetailPresenter presenter;
    AuthInfo authInfo;

    @BindView(R.id.avatarIv)
    QMUIRadiusImageView avatarIv;
    @BindView(R.id.typeTv)
    PureRowTextView typeTv;
    @BindView(R.id.levelTv)
    PureRowTextView levelTv;
    @BindView(R.id.idCardTv)
    PureRowTextView idCardTv;
    @BindView(R.id.stationTv)
    PureRowTextView stationTv;
    @BindView(R.id.withdrawTv)
    TextView withdrawTv;
    /**
     * Record id read from the arguments; both load and refund use it.
     */
    String id;
    /**
     * Copied from AuthFile in setAuthInfo; it stays null until a successful load, and
     * onStationClick ignores taps while it is null.
     */
    String stationId;
    /**
     * Copied from AuthInfo in setAuthInfo; before a successful load it is 0, and that 0 is what
     * onLevelClick sends.
     */
    int level;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("认证信息");
        presenter = new AuthInfoDetailPresenter(this);
        Bundle arguments = getArguments();
        // Requires non-null arguments; a missing "id" key passes null to load.
        id = arguments.getString("id");
        presenter.load(id);
    }

    @OnClick(R.id.levelTv)
    void onLevelClick() {
        // The current level travels to the level screen as the int extra "data".
        ARouter.getInstance().build(RouteUtils.createFragment("/user/auth_level").build()).withInt("data", level).navigation(getActivity());
    }

    @OnClick(R.id.withdrawTv)
    void onWithClick() {
        // Only the positive button triggers the refund; cancel just dismisses the dialog.
        new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setMessage("确认退换押金？")
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    dialog.dismiss();
                    presenter.refund(id);
                }).create().show();
    }

    @OnClick(R.id.stationTv)
    void onStationClick() {
        // Skips navigation until setAuthInfo has supplied a non-empty station id.
        if (TextUtils.isEmpty(stationId)) {
            return;
        }
        ARouter.getInstance().build(RouteUtils.createFragment("/user/station_detail").build()).withString("id", stationId).navigation(getActivity());
    }

    @Override
    public void onDepositResult(String amount) {

    }

    @Override
    public int layoutRes() {
        return R.layout.frag_auth_info_agent;
    }

    private void setAuthInfo() {
        AuthFile authFile = authInfo.data;
        // When the response carries no data, no rows change and stationId and level keep their
        // earlier values.
        if (authFile == null) {
            return;
        }
        // authInfo.data is the same object as authFile, so the avatar comes from the checked
        // AuthFile.
        Glide.with(getActivity()).load(authInfo.data.avatar).into(avatarIv);
        typeTv.setPureText("代办商");
        idCardTv.setPureText(authFile.ID);
        stationTv.setPureText(authFile.station_name);
        stationId = authFile.station_id;
        // Level is read from the AuthInfo wrapper, not from AuthFile.
        level = authInfo.level;
    }

    @Override
    public void onLoadResult(boolean success, String msg, AuthInfo authInfo) {
        // authInfo is replaced only on success; on failure the previous info stays and a toast
        // shows the message.
        if (success) {
            this.authInfo = authInfo;
            setAuthInfo();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
