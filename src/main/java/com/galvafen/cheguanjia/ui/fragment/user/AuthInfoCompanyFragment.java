/*
 * Shows a truck company's verification details and its deposit state for the record id passed
 * under "id". initData fires two independent requests, load and loadDeposit, and their results
 * arrive separately in onLoadResult and onDepositResult. The withdraw button refunds when
 * paid_deposit is 1. Otherwise it opens the pay-deposit screen, passing the deposit text currently
 * displayed.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.AuthFile;
import com.galvafen.cheguanjia.api.mode.AuthInfo;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AuthInfoDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.widget.PureRowTextView;

/**
 * Describe:认证信息/货车公司
 */
@Route(path = "/user/auth_info/company")
public class AuthInfoCompanyFragment extends ToolbarFragment implements AuthInfoDetailPresenter.View {

    AuthInfoDetailPresenter presenter;
    /**
     * Null until load succeeds; onWithClick ignores taps until then.
     */
    AuthInfo authInfo;
    String id;

    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.typeTv)
    PureRowTextView typeTv;
    @BindView(R.id.companyNameTv)
    PureRowTextView companyNameTv;
    @BindView(R.id.agentTypeTv)
    PureRowTextView agentTypeTv;
    @BindView(R.id.withdrawTv)
    TextView withdrawTv;
    @BindView(R.id.depositTv)
    TextView depositTv;
    @BindView(R.id.fileIv)
    ImageView fileIv;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("认证信息");
        presenter = new AuthInfoDetailPresenter(this);
        Bundle arguments = getArguments();
        id = arguments.getString("id");
        // Both requests go out back to back with no ordering, so either result may arrive first.
        presenter.load(id);
        presenter.loadDeposit();
    }

    @OnClick(R.id.withdrawTv)
    void onWithClick() {
        // Taps before a successful load do nothing, because paid_deposit is not yet known.
        if (authInfo == null) {
            return;
        }
        // Only the value 1 leads to refund; any other value opens the payment screen.
        if (authInfo.paid_deposit == 1) {
            presenter.refund(id);
        } else {
            // Sends the displayed text, e.g. "¥500" once onDepositResult has set amount "500".
            // Before that result arrives, it sends whatever text the layout holds. The type label
            // and record id are sent alongside it.
            ARouter.getInstance().build(RouteUtils.createFragment("/user/pay_deposit").build()).withString("data", depositTv.getText().toString())
                    .withString("type", "货车公司").withString("id",id).navigation(getActivity());
        }
    }

    @Override
    public void onDepositResult(String amount) {
        // The currency sign is prefixed here, so the "data" extra in onWithClick carries it too.
        depositTv.setText("¥" + amount);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_auth_info_company;
    }

    private void setAuthInfo() {
        AuthFile authFile = authInfo.data;
        // Without data, none of the rows or the withdraw label are updated.
        if (authFile == null) {
            return;
        }
        // The avatar is drawn with 6dp rounded corners, converted to pixels for the current
        // display.
        Glide.with(getActivity()).load(authInfo.data.avatar).apply(new ImageRequestOption().transform(new RoundedCorners(QMUIDisplayHelper.dpToPx(6)))).into(avatarIv);
        typeTv.setPureText("货车公司");
        companyNameTv.setPureText(authFile.name);
        Glide.with(getActivity()).load(authFile.licence).into(fileIv);
        agentTypeTv.setText("");
        // A value of 0 labels the button as pay; any other value labels it as refund.
        withdrawTv.setText(authInfo.paid_deposit == 0 ? "交押金" : "退押金");
    }

    @Override
    public void onLoadResult(boolean success, String msg, AuthInfo authInfo) {
        // authInfo is replaced only on success; on failure the earlier info and labels stay.
        if (success) {
            this.authInfo = authInfo;
            setAuthInfo();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
