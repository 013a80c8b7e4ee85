/*
 * Entry screen for passports with a title and two routes: the new-passport view opens the
 * "/user/selectMyCar" fragment, and both the my-passport text and icon open the "/user/myPassport"
 * fragment.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;

@Route(path = "/user/passport")
public class PassportFragment extends ToolbarFragment {

    @Override
    protected void initData(View root) {
        super.initData(root);

        setTitle("通行证办理");
    }

    @OnClick(R.id.newPassportTv)
    void onAddPassportClick() {
        ARouter.getInstance().build(RouteUtils.createFragment("/user/selectMyCar").build()).navigation(getActivity());
    }

    /**
     * The text and the icon share one handler, so a tap on either opens the same list.
     */
    @OnClick({R.id.myPassportTv, R.id.myPassportIv})
    void onMyPassportClick() {
        ARouter.getInstance().build(RouteUtils.createFragment("/user/myPassport").build()).navigation(getActivity());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_passport;
    }
}
