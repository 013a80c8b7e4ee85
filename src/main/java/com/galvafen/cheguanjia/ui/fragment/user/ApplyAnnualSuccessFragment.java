/*
 * Shows the confirmation after an annual inspection application is submitted. The phone number
 * passed under "data" is shown masked in the contact line, and the full number is dialled when the
 * contact text is tapped. Both the back button and the system back key route to "/app/main".
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.BaseFragment;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.utils.IntentUtils;

/**
 * Describe: 年检服务申请提交成功
 */
@Route(path = "/user/addAnnual/success")
public class ApplyAnnualSuccessFragment extends BaseFragment {
    /**
     * Full, unmasked number from the arguments; it is kept only so onSeeClick can dial it.
     */
    String phone;
    @BindView(R.id.phoneTv)
    TextView textView;

    @Override
    public int layoutRes() {
        return R.layout.frag_annual_apply_success;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        QMUIStatusBarHelper.translucent(getActivity());
        Bundle arguments = getArguments();
        // getArguments must be non-null here. A missing "data" key gives null, which leaves the
        // masked text empty and turns onSeeClick into a no-op.
        phone = arguments.getString("data");
        textView.setText(getString(R.string.format_contact_agent, getSecretPhone(phone)));
    }

    @OnClick(R.id.backBt)
    void onBackClick() {
        ARouter.getInstance().build(RouteUtils.create("/app/main").build()).navigation(getActivity());
    }

    @OnClick(R.id.contactTv)
    void onSeeClick() {
        // Stops a dial intent from being built with no number.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        startActivity(IntentUtils.getDialIntent(phone));
    }

    @Override
    protected boolean onBackPressed() {
        onBackClick();
        // The navigation to the main screen always happens before false is handed back to the base
        // class.
        return false;
    }

    /**
     * 手机号加*处理
     */
    private String getSecretPhone(String phoneData) {
        String phone = "";
        if (TextUtils.isEmpty(phoneData)) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters. For example, "12345678901" (11 chars) becomes
        // "123****8901". Input of 8 or fewer characters falls through and returns an empty string.
        if (phoneData.length() > 8) {
            phone = phoneData.substring(0, 3) + "****" + phoneData.substring(phoneData.length() - 4);
        }
        return phone;
    }
}
