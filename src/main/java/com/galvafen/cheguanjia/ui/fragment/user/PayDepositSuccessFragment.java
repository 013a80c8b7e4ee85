/*
 * Full-screen confirmation after a deposit payment: initData makes the status bar translucent, and
 * the back button leaves through ActivityManager.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.BaseFragment;
import com.miviro.base.utils.ActivityManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.galvafen.cheguanjia.R;

@Route(path = "/user/pay_deposit_success")
public class PayDepositSuccessFragment extends BaseFragment{

    @Override
    protected void initData(View root) {
        super.initData(root);
        // Applied to the host activity, so the translucent status bar affects the whole window,
        // not just this fragment.
        QMUIStatusBarHelper.translucent(getActivity());
    }

    @OnClick(R.id.backBt)
    void onBackClick() {
        // Leaves through ActivityManager's pop instead of the fragment's own back handling.
        ActivityManager.getInstance().pop();
    }

    private String getSecretPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return "";
        if (phone.length() > 8) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return "";
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_pay_deposit_success;
    }
}
