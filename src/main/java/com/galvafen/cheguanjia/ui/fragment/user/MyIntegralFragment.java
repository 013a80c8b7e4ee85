/*
 * Points screen. initData sets the title, fills the header with avatar, nickname and point balance
 * from the user held by App, then creates the presenter, which this fragment serves as a View, and
 * asks it to load the detail rows, drawn as Integral items. Two buttons navigate away: recharge
 * opens a fragment route, and mall opens the main route with an int extra "tab" of 1.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.RouteUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.IntegralDetailViewBinder;
import com.galvafen.cheguanjia.multitype.model.Integral;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.MyIntegralPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

@Route(path = "/user/myIntegral")
public class MyIntegralFragment extends CommonTitlePageFragment implements MyIntegralPresenter.View {
    @BindView(R.id.avatarIv)
    QMUIRadiusImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.integralTv)
    TextView integralTv;
    @BindView(R.id.rechargeTv)
    TextView rechargeTv;
    @BindView(R.id.mallTv)
    TextView mallTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initData after the header is filled; this fragment is the presenter's View
     * callback.
     */
    MyIntegralPresenter presenter;
    @Override
    protected void initData(View v) {
        super.initData(v);
        setTitle("我的积分");
        initUser();
        presenter = new MyIntegralPresenter(this);
        presenter.load();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Integral.class,new IntegralDetailViewBinder());
    }

    private void initUser() {
        // Assumes App already holds a user; its fields are read below with no null check.
        User user = App.getInstance().getUser_2();
        // Glide is bound to the activity, so the request follows that activity's lifecycle.
        Glide.with(getActivity()).load(user.getAvatar()).apply(new ImageRequestOption()).into(avatarIv);
        nameTv.setText(user.getNickName());
        // The point count is turned into text first, because TextView.setText with an int argument
        // looks up a string resource instead of showing the number.
        integralTv.setText(String.valueOf(user.getPoint()));
    }

    @OnClick(R.id.rechargeTv)
    void onRechargeClick(){
        // Opens the recharge screen through the router, with the host activity as the navigation
        // context.
        ARouter.getInstance().build(RouteUtils.createFragment("/user/integralRecharge").build())
                .navigation(getActivity());
    }

    @OnClick(R.id.mallTv)
    void onMallClick(){
        // Goes to the main route and adds the int extra "tab" with value 1.
        ARouter.getInstance().build(RouteUtils.create("/app/main").build())
                .withInt("tab",1)
                .navigation(getActivity());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_integral;
    }
}
