/*
 * Shows the confirmation after a pass application succeeds. The back button routes to "/app/main".
 * The see button routes to "/user/myPassport" and then calls ActivityManager.pop three times. Only
 * the status bar is set up in initData; the screen holds no data.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.BaseFragment;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.galvafen.cheguanjia.R;

/**
 * Describe: 申请护照通行证成功
 */
@Route(path = "/user/addPassport/success")
public class ApplyPassportSuccessFragment extends BaseFragment {

    @Override
    public int layoutRes() {
        return R.layout.frag_passport_apply_success;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Makes the status bar translucent for the activity hosting this fragment.
        QMUIStatusBarHelper.translucent(getActivity());
    }

    @OnClick(R.id.backBt)
    void onBackClick() {
        ARouter.getInstance().build(RouteUtils.create("/app/main").build()).navigation(getActivity());
    }

    @OnClick(R.id.seeBt)
    void onSeeClick() {
        // The route is requested first, and the three pop calls follow on the same ActivityManager
        // instance.
        ARouter.getInstance().build(RouteUtils.createFragment("/user/myPassport").build()).navigation(getActivity());
        ActivityManager.getInstance().pop();
        ActivityManager.getInstance().pop();
        ActivityManager.getInstance().pop();
    }
}
